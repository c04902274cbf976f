/*
 * Holds the voice introduction's path and duration, both as text; data is null when nothing was
 * filled in, so check it before reading its fields.
 */
package com.calvoria.ThireteenFriend.bean;

/**
 * The user's voice introduction (GET voice-inputs).
 */
public class VoiceRecord {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String voice_path;
        private String duration;

        public String getVoice_path() {
            return voice_path;
        }

        public String getDuration() {
            return duration;
        }
    }
}
