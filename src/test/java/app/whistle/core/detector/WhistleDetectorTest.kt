/*
 * Feeds WhistleDetector.detect with synthetic 16-bit little-endian PCM frames of 1024 samples at
 * 44100 Hz and records which frames it reports. A steady 2000 Hz tone is reported once, on its
 * fourth frame. Silence, null frames, noise, tones at 440 and 6000 Hz, a tone drowned in noise,
 * and runs broken by a gap are never reported. Each list is run through a fresh detector, because
 * detect keeps a count across calls.
 */
package app.whistle.core.detector

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Random
import kotlin.math.PI
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class WhistleDetectorTest {

    /** The frame-th 1024-sample frame of a continuous PCM16 little-endian signal. */
    private fun frame(index: Int, sample: (Int) -> Double): ByteArray {
        // 1024 samples at 2 bytes each.
        val bytes = ByteArray(2048)
        for (i in 0 until 1024) {
            // The absolute sample number index * 1024 + i keeps the sine phase continuous across
            // frame edges. coerceIn clips to the signed 16-bit range.
            val v = sample(index * 1024 + i).toInt().coerceIn(-32768, 32767)
            // Low byte first, then the high byte; toByte keeps the low 8 bits, so -2 becomes 0xFE,
            // 0xFF.
            bytes[2 * i] = v.toByte()
            bytes[2 * i + 1] = (v shr 8).toByte()
        }
        return bytes
    }

    /**
     * A sine of amplitude 8000 at the given frequency, sampled at 44100 Hz.
     */
    private fun tone(hz: Double): (Int) -> Double = { n -> 8000 * sin(2 * PI * hz * n / 44100) }

    /** The indexes of the frames on which detect reported a whistle. */
    private fun hits(frames: List<ByteArray?>): List<Int> {
        val detector = WhistleDetector(null)
        // Frames are fed in order to one detector, and the indexes where detect returned true are
        // kept.
        return frames.indices.filter { detector.detect(frames[it]) }
    }

    @Test
    fun sustainedWhistleIsReportedOnceOnItsFourthFrame() {
        // Frames 0 to 3 are needed before the first report; frames 4 to 19 of the same tone report
        // nothing more.
        assertEquals(listOf(3), hits(List(20) { frame(it, tone(2000.0)) }))
    }

    @Test
    fun silenceNoiseOtherTonesAndShortWhistlesAreNotReported() {
        // A fixed seed makes the noise the same on every run.
        val random = Random(1)
        assertEquals(emptyList<Int>(), hits(List(20) { frame(it) { 0.0 } }))
        assertEquals(emptyList<Int>(), hits(List(20) { null }))
        // Gaussian noise with a standard deviation of 8000, the same scale as the tone amplitude.
        assertEquals(emptyList<Int>(), hits(List(20) { frame(it) { random.nextGaussian() * 8000 } }))
        assertEquals(emptyList<Int>(), hits(List(20) { frame(it, tone(440.0)) }))
        assertEquals(emptyList<Int>(), hits(List(20) { frame(it, tone(6000.0)) }))
        // A tone buried in noise of equal power does not dominate the spectrum.
        assertEquals(emptyList<Int>(), hits(List(20) { frame(it) { n -> tone(2000.0)(n) + random.nextGaussian() * 8000 } }))
        // Three whistle frames, a quiet gap, three more: the gap restarts the count.
        val broken = List(7) { if (it == 3) null else frame(it, tone(2000.0)) }
        // Frames 0–2 and 4–6 each make a run of three, one short of the four the first test needs.
        assertEquals(emptyList<Int>(), hits(broken))
    }
}
