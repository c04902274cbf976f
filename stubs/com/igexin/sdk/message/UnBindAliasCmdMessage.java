// Stand-in for the GeTui push SDK: no push server can be had here; the result of unbinding an alias (action 10011).
package com.igexin.sdk.message;

public class UnBindAliasCmdMessage extends GTCmdMessage {

    public UnBindAliasCmdMessage() {
        // Unlike the SDK's UnBindAliasCmdMessage, this one carries no sn or code.
        super(10011);
    }
}
