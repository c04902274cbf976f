// Replacement for the android-audio-recorder library (com.github.lassana.recorder), written from the app's callers.
package com.github.lassana.recorder;

import android.content.Context;

public class AudioRecorderBuilder {
    private String fileName;
    private AudioRecorder.MediaRecorderConfig config = AudioRecorder.MediaRecorderConfig.DEFAULT;
    private boolean loggable;

    private AudioRecorderBuilder() {
    }

    /** The recorder writes to the path it is given, so it keeps no context. */
    public static AudioRecorderBuilder with(Context context) {
        return new AudioRecorderBuilder();
    }

    public AudioRecorderBuilder fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public AudioRecorderBuilder config(AudioRecorder.MediaRecorderConfig config) {
        this.config = config;
        return this;
    }

    public AudioRecorderBuilder loggable() {
        loggable = true;
        return this;
    }

    public AudioRecorder build() {
        return new AudioRecorder(fileName, config, loggable);
    }
}
