// Replacement for the android-audio-recorder library (com.github.lassana.recorder), written from the app's callers.
package com.github.lassana.recorder;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Records one take from the microphone into an MPEG-4 (AAC) file with MediaRecorder. pause()
 * ends the take and hands over the finished file; cancel() ends it and deletes the file.
 */
public class AudioRecorder {
    private static final String TAG = "AudioRecorder";

    private enum Status {READY, RECORDING, PAUSED}

    private final String fileName;
    private final MediaRecorderConfig config;
    private final boolean loggable;
    private MediaRecorder mediaRecorder;
    private Status status = Status.READY;

    AudioRecorder(String fileName, MediaRecorderConfig config, boolean loggable) {
        this.fileName = fileName;
        this.config = config;
        this.loggable = loggable;
    }

    public void start(OnStartListener listener) {
        if (status != Status.READY) {
            // A paused take is a finished file here; each take gets a new recorder.
            listener.onException(new IllegalStateException("Recorder is " + status));
            return;
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            File parent = new File(fileName).getParentFile();
            if (parent != null && !parent.isDirectory()) parent.mkdirs();
            recorder.setAudioSource(config.audioSource);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(config.audioEncoder);
            recorder.setAudioEncodingBitRate(config.audioEncodingBitRate);
            recorder.setAudioChannels(config.audioChannels);
            recorder.setAudioSamplingRate(config.audioSamplingRate);
            recorder.setOutputFile(fileName);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            log("start failed: " + e);
            listener.onException(e);
            return;
        }
        mediaRecorder = recorder;
        status = Status.RECORDING;
        log("recording to " + fileName);
        listener.onStarted();
    }

    /** The app's second way in to a take; it starts one as {@link #start} does. */
    public void startAdd(OnStartListener listener) {
        start(listener);
    }

    public void pause(OnPauseListener listener) {
        if (status != Status.RECORDING) {
            listener.onException(new IllegalStateException("Recorder is " + status));
            return;
        }
        try {
            // Stopping ends the take for good here, unlike the library, whose pause keeps the take
            // open so that a later start appends to the same file.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any audio was written: the file is not usable.
            release();
            new File(fileName).delete();
            status = Status.READY;
            log("stop failed: " + e);
            listener.onException(e);
            return;
        }
        release();
        status = Status.PAUSED;
        log("finished " + fileName);
        listener.onPaused(fileName);
    }

    public void cancel() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException ignored) {
                // Nothing usable was recorded; the file goes anyway.
            }
            release();
        }
        new File(fileName).delete();
        status = Status.READY;
        log("cancelled " + fileName);
    }

    public boolean isRecording() {
        return status == Status.RECORDING;
    }

    public boolean isPaused() {
        return status == Status.PAUSED;
    }

    private void release() {
        mediaRecorder.release();
        mediaRecorder = null;
    }

    private void log(String message) {
        if (loggable) Log.d(TAG, message);
    }

    public interface OnException {
        void onException(Exception e);
    }

    public interface OnStartListener extends OnException {
        void onStarted();
    }

    public interface OnPauseListener extends OnException {
        void onPaused(String activeRecordFileName);
    }

    public static class MediaRecorderConfig {
        public static final MediaRecorderConfig DEFAULT = new MediaRecorderConfig(
                64 * 1024, 1, MediaRecorder.AudioSource.MIC, MediaRecorder.AudioEncoder.AAC);

        final int audioEncodingBitRate;
        final int audioChannels;
        final int audioSource;
        final int audioEncoder;
        final int audioSamplingRate = 44100;

        public MediaRecorderConfig(int audioEncodingBitRate, int audioChannels, int audioSource, int audioEncoder) {
            this.audioEncodingBitRate = audioEncodingBitRate;
            this.audioChannels = audioChannels;
            this.audioSource = audioSource;
            this.audioEncoder = audioEncoder;
        }
    }
}
