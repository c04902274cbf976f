/*
 * Message content for the friend reminder, holding two numeric user IDs and a digest text that
 * defaults to a fixed greeting. encode and the byte[] constructor convert it to and from UTF-8
 * JSON with keys from_user_id, to_user_id and conversationDigest. writeToParcel and the Parcel
 * constructor carry the same three fields in the same order, two ints and then a string. The
 * display provider reads only the IDs, to build its link; it does not show the digest.
 */
package com.calvoria.ThireteenFriend.ui.RongMessage;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友提醒(Item)
 */

@MessageTag(value = "gs:invite", flag = 3)
public class TipOneMessageSend extends MessageContent {

    private int fromUserId = 0;//自己的ID
    private int toUserId = 0;// 对方的ID
    /**
     * Keeps the greeting unless the decoded JSON has a conversationDigest key, in which case
     * whatever optString returns for that key replaces it.
     */
    private String conversationDigest = "我们已经是好友了,快来聊天吧~";//消息

    public TipOneMessageSend() {

    }

    /**
     * Must read in writeToParcel's order: the from ID, then the to ID, then the digest string.
     */
    public TipOneMessageSend(Parcel in) {
        setFromUserId(ParcelUtils.readIntFromParcel(in));
        setToUserId(ParcelUtils.readIntFromParcel(in));
        setConversationDigest(ParcelUtils.readFromParcel(in));
    }

    public TipOneMessageSend(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {

        }
        // Each key is applied only when present, so a missing one keeps the field's default: 0 for
        // the IDs and the greeting for the digest. Malformed JSON throws JSONException, which is
        // swallowed and leaves all three defaults in place.
        try {
            JSONObject object = new JSONObject(jsonStr);
            if (object.has("from_user_id")) {
                setFromUserId(object.optInt("from_user_id"));
            }
            if (object.has("to_user_id")) {
                setToUserId(object.optInt("to_user_id"));
            }
            if (object.has("conversationDigest")) {
                setConversationDigest(object.optString("conversationDigest"));
            }


        } catch (JSONException e) {

        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("from_user_id", getFromUserId());//发送者用户id
            jsonObject.put("to_user_id", getToUserId());// 接收者用户id
            // With a null digest, put removes the key, so decoding then falls back to the default
            // greeting.
            jsonObject.put("conversationDigest", getConversationDigest());//消息
        } catch (JSONException e) {

        }
        try {
            // Returns null only on UnsupportedEncodingException.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final Creator<TipOneMessageSend> CREATOR = new Creator<TipOneMessageSend>() {
        @Override
        public TipOneMessageSend createFromParcel(Parcel source) {
            return new TipOneMessageSend(source);
        }

        @Override
        public TipOneMessageSend[] newArray(int size) {
            return new TipOneMessageSend[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ints before the string, and the Parcel constructor depends on this order to read
     * them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getFromUserId());
        ParcelUtils.writeToParcel(dest, getToUserId());
        ParcelUtils.writeToParcel(dest, getConversationDigest());
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public String getConversationDigest() {
        return conversationDigest;
    }

    /**
     * Accepts null; encode then leaves the conversationDigest key out of the JSON.
     */
    public void setConversationDigest(String conversationDigest) {
        this.conversationDigest = conversationDigest;
    }

    public static Creator<TipOneMessageSend> getCREATOR() {
        return CREATOR;
    }
}
