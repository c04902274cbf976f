/*
 * Message content for the delete-friend notice, carrying only the sender's and the receiver's
 * numeric user IDs. encode and the byte[] constructor turn it into and back from UTF-8 JSON with
 * keys from_user_id and to_user_id. writeToParcel, the Parcel constructor and CREATOR move it
 * between components by writing and reading the two ints in a fixed order. The MessageTag value is
 * the type name that ties this content to its display provider.
 */
package com.calvoria.ThireteenFriend.ui.RongMessage;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "shisan_deleteFriend", flag = 3)
public class DeleteFriMsgSend extends MessageContent {

    /**
     * Both IDs default to 0, and they keep that value when the decoded JSON lacks their key.
     */
    private int fromUserId = 0;//自己的ID
    private int toUserId = 0;// 对方的ID



    public DeleteFriMsgSend() {

    }

    /**
     * Reads the two ints in the order writeToParcel writes them; changing the order on either side
     * would swap the IDs.
     */
    public DeleteFriMsgSend(Parcel in) {
        setFromUserId(ParcelUtils.readIntFromParcel(in));
        setToUserId(ParcelUtils.readIntFromParcel(in));
    }

    public DeleteFriMsgSend(byte[] data) {
        // Stays null if UTF-8 decoding fails, and the next block then hands that null to the JSON
        // parser.
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {

        }
        // Only keys that are present are applied, so a missing key keeps the field at 0, and
        // optInt also yields 0 for a value that is not a number. Malformed text throws
        // JSONException, which is swallowed, leaving both fields at their defaults.
        try {
            JSONObject object = new JSONObject(jsonStr);
            if (object.has("from_user_id")) {
                setFromUserId(object.optInt("from_user_id"));
            }
            if (object.has("to_user_id")) {
                setToUserId(object.optInt("to_user_id"));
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

        } catch (JSONException e) {

        }
        try {
            // Returns null only on UnsupportedEncodingException, in which case the caller gets no
            // bytes at all.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The Parcelable factory; each instance it builds goes through the Parcel constructor, so the
     * read order there applies.
     */
    public static final Creator<DeleteFriMsgSend> CREATOR = new Creator<DeleteFriMsgSend>() {
        @Override
        public DeleteFriMsgSend createFromParcel(Parcel source) {
            return new DeleteFriMsgSend(source);
        }

        @Override
        public DeleteFriMsgSend[] newArray(int size) {
            return new DeleteFriMsgSend[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getFromUserId());
        ParcelUtils.writeToParcel(dest, getToUserId());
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



    public static Creator<DeleteFriMsgSend> getCREATOR() {
        return CREATOR;
    }
}
