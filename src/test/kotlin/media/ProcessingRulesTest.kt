package media

import android.util.Size
import app.guide.model.ImageTransform
import app.video.ffmpeg.CropRegion
import app.video.ffmpeg.VideoMetadata
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The crop and size rules the video processors build their commands from. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProcessingRulesTest {

    @Test
    fun cropWithoutTransformCentresA5To6FrameAndFullscreenKeepsAll() {
        // Landscape keeps the height: 1920x1080 gives 900 wide, 510 from the left.
        assertEquals("900:1080:510:0", CropRegion.create(null, 1920, 1080, false).toString())
        // Portrait keeps the width: 720x1280 gives 864 high, 208 from the top.
        assertEquals("720:864:0:208", CropRegion.create(null, 720, 1280, false).toString())
        val transform = ImageTransform(0.1f, 0.2f, 0.5f, 0.5f, false, 1f)
        assertEquals("1920:1080:0:0", CropRegion.create(transform, 1920, 1080, true).toString())
    }

    @Test
    fun cropFromATransformStaysInsideTheFrameAndEvensOddSides() {
        // 0.75 of the width from 0.5 would run past the right edge, so the width is clamped.
        val transform = ImageTransform(0.5f, 0.25f, 0.75f, 0.5f, false, 1f)
        val crop = CropRegion.create(transform, 1000, 601, false)
        assertEquals("500:301:500:150", crop.toString())
        assertEquals("500:300:500:150", crop.withEvenSize().toString())
    }

    @Test
    fun scaleToFitPutsTheLongerSideOnTheTargetAndKeepsEvenSides() {
        val landscape = VideoMetadata(width = 1920, height = 1080)
        assertEquals(Size(1280, 720), landscape.scaleToFit(Size(720, 1280)))
        // 1080 / (1000 / 333) = 359.6, cut to 359 and then to an even 358.
        assertEquals(Size(1080, 358), VideoMetadata(width = 1000, height = 333).scaleToFit(Size(1080, 1080)))
        val portrait = VideoMetadata(width = 1080, height = 1920)
        assertEquals(Size(1080, 1920), portrait.scaleToFit(Size(1920, 1080)))
    }

    @Test
    fun sizesFromTheSmaller4kSideUpExceedTheLimit() {
        assertFalse(VideoMetadata(width = 1920, height = 1080).exceedsMaxSize())
        assertTrue(VideoMetadata(width = 2160, height = 1200).exceedsMaxSize())
        assertTrue(VideoMetadata(width = 1000, height = 3840).exceedsMaxSize())
    }
}
