/*
 * Checks MediaInfo and ImageUri with plain asserts under Robolectric, which supplies the Android
 * Uri and Parcel the models use. The first test checks playback length, audibility and the video
 * id read from a thumbnail name. The second writes a fully set MediaInfo to a Parcel and reads it
 * back. The third checks the sized image and stream urls built from a storage key.
 */
package create

import android.net.Uri
import android.os.Parcel
import app.edit.filter.FilterType
import app.guide.model.ImageTransform
import app.guide.model.MediaType
import app.guide.model2.ImageSize
import app.guide.model2.ImageUri
import app.guide.model2.MediaInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules a card's media follow in the editor: its length, its trip between screens, its urls. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CardMediaRulesTest {

    @Test
    fun playbackLengthFollowsTypeTrimBoomerangAndSpeed() {
        assertEquals(2000f, MediaInfo(originalType = MediaType.Image, speed = 2f).getPlaybackDurationMs(), 0f)
        // The trim window is 5000 − 2000 = 3000 ms. With trimEndMs set to null the check below
        // expects the whole 9000 ms divided by speed 2, giving 4500.
        val trimmed = MediaInfo(originalType = MediaType.Video, durationMs = 9000, trimStartMs = 2000, trimEndMs = 5000,
            boomerang = true, speed = 2f)
        assertEquals(3000f, trimmed.getPlaybackDurationMs(), 0f)
        // Without both trim bounds the whole duration counts.
        assertEquals(4500f, trimmed.copy(trimEndMs = null).getPlaybackDurationMs(), 0f)
        // A muted image is silent; a video needs sound and no mute.
        assertFalse(MediaInfo(originalType = MediaType.Image, muted = true).isAudible())
        assertFalse(MediaInfo(originalType = MediaType.Video, hasAudio = false).isAudible())
        // The 42 comes from the number in the thumbnail file name.
        assertEquals(42L, MediaInfo(thumbnailUri = "a_from_video_42.jpg").getSourceVideoId())
    }

    @Test
    fun mediaComesBackWholeFromAParcel() {
        // Every field is set to a value other than its default, including a null trimEndMs, so a
        // field the parcel drops or misreads makes the data-class equality fail.
        val media = MediaInfo(
            uri = Uri.parse("file:///media/1.mp4"), thumbnailUri = "thumb.jpg", originalType = MediaType.Video,
            speed = 0.5f, durationMs = 12000, translation = ImageTransform(0.1f, 0.2f, 0.5f, 0.6f, true, 1.5f),
            trimStartMs = 1000, trimEndMs = null, hasAudio = false, muted = true, voiceOverUri = "voice.m4a",
            width = 720, height = 1280, filter = FilterType.Warm, maxLengthSeconds = 5, defaultFps = 24,
            outputFps = 12, boomerang = true, processedMediaUri = Uri.parse("file:///media/1p.mp4"),
            playbackType = MediaType.Video, mediaId = 77
        )
        val parcel = Parcel.obtain()
        media.writeToParcel(parcel, 0)
        // Writing leaves the position at the end, so reading without this rewind would start past
        // the data.
        parcel.setDataPosition(0)
        assertEquals(media, MediaInfo.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test
    fun imageUrlsCarryTheRequestedSize() {
        val image = ImageUri.fromS3Key("bucket/s3/photo.jpg")
        // Only the key's file name is kept, under a size segment; with no size given the url uses
        // 360x640.
        assertEquals("https://images.media.example/360x640/photo.jpg", image.getImageUrl())
        assertEquals("https://images.media.example/180x320/photo.jpg", image.getUrlForPreset(ImageSize.Thumbnail180))
        // A zero width gives no url, not a url with a zero size in it.
        assertEquals("", image.getUrlForSize(0, 100))
        val video = ImageUri.create(MediaType.Video, "u/clip.mp4")
        assertTrue(video is ImageUri.ValrivelVideoUri)
        // The stream url is built from the file's base name, and the still image below swaps .mp4
        // for .jpg.
        assertEquals("https://streams.media.example/clip/hls/clip.m3u8", video.hlsUrl)
        assertEquals("https://images.media.example/720x1280/clip.jpg", video.getImageUrl(ImageSize.Thumbnail720))
    }
}
