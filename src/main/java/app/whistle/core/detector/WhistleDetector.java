/*
 * Runs on its own thread. run passes each recorder frame to detect, which counts consecutive
 * whistle frames as judged by isWhistleFrame through a Hann window, fft and a peak-power share.
 * Other threads steer it only through the volatile recorder and listener fields. Each pass rereads
 * recorder, so a null written there ends the loop once the current frame is handled.
 */
package app.whistle.core.detector;

import app.service.AudioRecordThread;

/**
 * Reads the recorder's frames (1024 samples of 16-bit little-endian PCM) until recorder is set to
 * null, and calls listener once for each whistle: a tone in the whistle band that holds most of
 * the frame's energy for MIN_FRAMES frames in a row.
 */
public final class WhistleDetector extends Thread {

    public interface OnWhistleListener {
        void onWhistle();
    }

    private static final int FRAME_SIZE = 1024;
    private static final float MIN_FREQUENCY = 1000F;
    private static final float MAX_FREQUENCY = 4000F;
    /** Share of the frame's energy that the peak and its two neighbours on each side must hold. */
    private static final double MIN_PEAK_SHARE = 0.5;
    /** About 93 ms at 44100 Hz. */
    private static final int MIN_FRAMES = 4;

    public volatile AudioRecordThread recorder;
    public volatile OnWhistleListener listener;

    private int whistleFrames;

    public WhistleDetector(AudioRecordThread recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        AudioRecordThread recorder;
        while ((recorder = this.recorder) != null) {
            if (detect(recorder.readAmplitudeBuffer())) {
                // The listener is copied to a local, so the one checked for null is the one
                // called, even if another thread replaces it.
                OnWhistleListener listener = this.listener;
                if (listener != null) listener.onWhistle();
            }
        }
    }

    /**
     * Takes one frame (null for a quiet one) and returns true on the frame that completes a
     * whistle; a longer whistle is reported once.
     */
    public boolean detect(byte[] frame) {
        // The count persists across calls, so frames must come in order from one thread. With
        // MIN_FRAMES 4, the fourth whistle frame in a row returns true, and the fifth and later
        // return false.
        whistleFrames = frame != null && isWhistleFrame(frame) ? whistleFrames + 1 : 0;
        return whistleFrames == MIN_FRAMES;
    }

    private static boolean isWhistleFrame(byte[] frame) {
        double[] re = new double[FRAME_SIZE];
        double[] im = new double[FRAME_SIZE];
        for (int i = 0; i < FRAME_SIZE && 2 * i + 1 < frame.length; i++) {
            // The low byte is unsigned and the high byte signed, so bytes 0x00 and 0xFF give -256.
            // A frame shorter than 2048 bytes leaves the remaining samples at zero.
            int sample = (frame[2 * i] & 0xff) | (frame[2 * i + 1] << 8);
            // Hann window, so that a pure tone stays within a few bins.
            re[i] = sample * (0.5 - 0.5 * Math.cos(2 * Math.PI * i / (FRAME_SIZE - 1)));
        }
        fft(re, im);
        double[] power = new double[FRAME_SIZE / 2];
        double total = 0;
        int peak = 1;
        // Only bins 1 to 511 count. Bin 0 is the DC offset, and for real input the upper half
        // mirrors the lower. The strict comparison keeps the lowest bin on a tie.
        for (int k = 1; k < power.length; k++) {
            power[k] = re[k] * re[k] + im[k] * im[k];
            total += power[k];
            if (power[k] > power[peak]) peak = k;
        }
        if (total == 0) return false;
        // If SAMPLE_RATE is 44100, one bin spans about 43 Hz, so only peaks in bins 24 to 92 pass
        // the range check.
        float frequency = (float) peak * AudioRecordThread.SAMPLE_RATE / FRAME_SIZE;
        if (frequency < MIN_FREQUENCY || frequency > MAX_FREQUENCY) return false;
        double peakEnergy = 0;
        for (int k = Math.max(1, peak - 2); k <= Math.min(power.length - 1, peak + 2); k++) {
            peakEnergy += power[k];
        }
        return peakEnergy / total >= MIN_PEAK_SHARE;
    }

    /** In-place iterative radix-2 FFT; the length is a power of two. */
    private static void fft(double[] re, double[] im) {
        int n = re.length;
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            // Advances j as a bit-reversed counter: for n 8, i values 1, 2 and 3 give j values 4,
            // 2 and 6. Swapping only when i < j moves each pair once.
            for (; (j & bit) != 0; bit >>= 1) j ^= bit;
            j ^= bit;
            if (i < j) {
                double t = re[i]; re[i] = re[j]; re[j] = t;
                t = im[i]; im[i] = im[j]; im[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double angle = -2 * Math.PI / len;
            for (int i = 0; i < n; i += len) {
                for (int k = 0; k < len / 2; k++) {
                    double wr = Math.cos(angle * k), wi = Math.sin(angle * k);
                    int a = i + k, b = i + k + len / 2;
                    double xr = re[b] * wr - im[b] * wi, xi = re[b] * wi + im[b] * wr;
                    re[b] = re[a] - xr; im[b] = im[a] - xi;
                    re[a] += xr; im[a] += xi;
                }
            }
        }
    }
}
