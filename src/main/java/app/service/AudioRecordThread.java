/*
 * Records mono microphone audio and hands out 2048-byte chunks only when they are loud enough. run
 * starts recording on the thread. readAmplitudeBuffer then reads into the one shared buffer, sums
 * the sample levels, and returns either that buffer or null.
 */
package app.service;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public final class AudioRecordThread extends Thread {
    public static final int SAMPLE_RATE = 44100;

    public AudioRecord audioRecord;
    public byte[] buffer;

    /** Mono 16-bit PCM from the microphone; each read fills the 2048-byte buffer. */
    public AudioRecordThread() {
        // The recorder's internal buffer is never smaller than the 2048 bytes each read asks for.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 2048);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        buffer = new byte[2048];
    }

    /**
     * The returned array is the shared field, so the next call overwrites data a caller may still
     * hold.
     */
    public final byte[] readAmplitudeBuffer() {
        byte[] buffer = this.buffer;
        int amplitude = 0;
        if (buffer != null) {
            AudioRecord audioRecord = this.audioRecord;
            if (audioRecord != null) {
                audioRecord.read(buffer, 0, 2048);
            }
            int total = 0;
            // Steps two bytes at a time over 2048 bytes, giving 1024 little-endian samples.
            for (int i = 0; i < 2048; i += 2) {
                // The shift sign-extends the high byte, so each sample is signed. The sum of 1024
                // absolute values of at most 32768 stays far below the int limit.
                total += Math.abs((buffer[i] & 0xFF) | (buffer[i + 1] << 8));
            }
            // A total of 100000 gives 48 after integer division, then 24.0, which is below 30, so
            // null is returned. A total of 245760 gives 60.0, so the buffer is returned.
            amplitude = total;
        }
        // too quiet reads are reported as no data
        return amplitude / 2048 / 2.0F < 30.0F ? null : this.buffer;
    }

    @Override
    public final void run() {
        super.run();
        // Failures from startRecording are printed and swallowed, and the thread then ends without
        // recording.
        try {
            AudioRecord audioRecord = this.audioRecord;
            if (audioRecord != null) {
                audioRecord.startRecording();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
