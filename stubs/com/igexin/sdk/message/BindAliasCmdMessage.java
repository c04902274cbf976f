// Stand-in for the GeTui push SDK: no push server can be had here; the result of binding an alias (action 10010).
package com.igexin.sdk.message;

public class BindAliasCmdMessage extends GTCmdMessage {

    /**
     * Unlike the SDK's BindAliasCmdMessage, this one carries no sn or code.
     */
    public BindAliasCmdMessage() {
        super(10010);
    }
}
