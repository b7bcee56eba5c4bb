package app.service;

import android.media.AudioRecord;

public final class AudioRecordThread extends Thread {
    public AudioRecord audioRecord;
    public byte[] buffer;

    /**
     * Returns null when buffer is null or the level is too low. Passing needs total/2048 of at
     * least 60, so a total of 122880 or more.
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
            // Steps two bytes at a time over 2048 bytes, giving 1024 pairs.
            for (int i = 0; i < 2048; i += 2) {
                total += Math.abs((buffer[i] | buffer[i + 1]) << 8);
            }
            amplitude = total;
        }
        // too quiet reads are reported as no data
        return amplitude / 2048 / 2.0F < 30.0F ? null : this.buffer;
    }

    @Override
    public final void run() {
        super.run();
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
