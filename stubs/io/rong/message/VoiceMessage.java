// Stand-in for the RongCloud voice message: no IM SDK can be had here; the app only tests for this type.
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Holds no data: encode gives an empty JSON object and the parcel stays empty, unlike the SDK
 * class, which writes its voice fields.
 */
@MessageTag(value = "RC:VcMsg", flag = 3)
public class VoiceMessage extends MessageContent {

    @Override
    public byte[] encode() {
        return "{}".getBytes();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
