// Stand-in for the Xiaomi push SDK: no push server can be had here; a pushed message, which only a test hands in.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {

    private final String content;
    private final int passThrough;
    private final String topic;
    private final String alias;
    private final String userAccount;

    public MiPushMessage(String content, int passThrough, String topic, String alias, String userAccount) {
        this.content = content;
        this.passThrough = passThrough;
        this.topic = topic;
        this.alias = alias;
        this.userAccount = userAccount;
    }

    public String getContent() {
        return content;
    }

    public int getPassThrough() {
        return passThrough;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }
}
