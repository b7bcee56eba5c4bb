/*
 * Feeds AudioRecordThread synthetic 16-bit little-endian PCM through ShadowAudioRecord sources.
 * One test plays a whistle tone into WhistleDetector and counts listener calls; the other checks
 * that silent or quiet reads give no data.
 */
package app.service

import android.media.AudioRecord
import app.whistle.core.detector.WhistleDetector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioRecord
import kotlin.math.PI
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class AudioRecordThreadTest {

    @After
    fun clearSource() = ShadowAudioRecord.clearSource()

    /** A microphone that plays a 2500 Hz whistle for maxReads reads, then calls onEnd. */
    private fun whistleSource(maxReads: Int, onEnd: () -> Unit) {
        // sample persists across reads, so the sine wave carries on from one buffer to the next
        // without a phase jump.
        var sample = 0
        var reads = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                // onEnd runs on the maxReads-th read, before that buffer is filled; in the
                // detector test it clears the recorder, and run then returns.
                if (++reads == maxReads) onEnd()
                for (i in 0 until sizeInBytes / 2) {
                    // The amplitude is 8000; at 44100 samples per second a 2500 Hz tone repeats
                    // about every 17.64 samples.
                    val v = (8000 * sin(2 * PI * 2500 * sample++ / 44100)).toInt()
                    // The low byte goes first, then the high byte, which makes little-endian
                    // order.
                    audioData[offsetInBytes + 2 * i] = v.toByte()
                    audioData[offsetInBytes + 2 * i + 1] = (v shr 8).toByte()
                }
                return sizeInBytes
            }
        })
    }

    @Test
    fun recordedWhistleReachesTheDetectorsListener() {
        val recorder = AudioRecordThread()
        // run is called directly on the test thread, not through start, so recording has already
        // begun when it returns.
        recorder.run()
        assertEquals(AudioRecord.RECORDSTATE_RECORDING, recorder.audioRecord.recordingState)
        val detector = WhistleDetector(recorder)
        var whistles = 0
        detector.listener = WhistleDetector.OnWhistleListener { whistles++ }
        // Twenty reads of the tone, and then the recorder is cleared so the detector loop ends.
        whistleSource(maxReads = 20) { detector.recorder = null }
        detector.run()
        assertEquals(1, whistles)
    }

    /** A microphone whose every 16-bit little-endian sample is the given level. */
    private fun levelSource(level: Int) = ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
        override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
            // The loop steps over whole byte pairs, so sizeInBytes is expected to be even.
            for (i in offsetInBytes until offsetInBytes + sizeInBytes step 2) {
                audioData[i] = level.toByte()
                audioData[i + 1] = (level shr 8).toByte()
            }
            return sizeInBytes
        }
    })

    @Test
    fun silentOrQuietReadIsReportedAsNoData() {
        levelSource(0)
        assertNull(AudioRecordThread().readAmplitudeBuffer())
        // A hum of level 80 is below the level of 120 that a read needs.
        levelSource(80)
        assertNull(AudioRecordThread().readAmplitudeBuffer())
        levelSource(-300)
        // -300 still gives data even though it is below 120 as a signed number, so the check is
        // not on the raw signed sample.
        assertNotNull(AudioRecordThread().readAmplitudeBuffer())
    }
}
