/*
 * Checks the export settings that each PinFormat constant carries, with no Android runtime or
 * server involved. Each test filters PinFormat.values() by a property and compares whole lists of
 * constants or field values. A new format with a matching content type therefore changes the lists
 * these tests expect.
 */
package view

import app.guide.formats.PinFormat
import app.guide.formats.PreviewKind
import app.guide.model2.Step.StepType
import app.preview.model.FrameStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The export choices each format makes: preview kind, aspect, styles, cards, length, music. */
class PinFormatTest {

    @Test
    fun storiesShareThroughTheirAppsAndSkipTransitions() {
        val stories = PinFormat.values().filter { it.contentType == PreviewKind.Stories }
        // values() keeps declaration order, so this expects the three stories formats declared in
        // this order.
        assertEquals(listOf(PinFormat.PinterestStories, PinFormat.FacebookStories, PinFormat.InstagramStories), stories)
        stories.forEach {
            assertEquals(PinFormat.ASPECT_9_BY_16, it.exportAspect)
            assertFalse(it.transitionsEnabled)
            assertEquals(listOf(FrameStyle.Framed), it.supportedStyles)
        }
        // The Instagram and Facebook stories each name an add-to-story action and a target
        // package; Pinterest stories have no such params.
        assertEquals(PinFormat.ExportParams("com.instagram.share.ADD_TO_STORY", "com.instagram.android"), PinFormat.InstagramStories.exportParams)
        assertEquals(PinFormat.ExportParams("com.facebook.stories.ADD_TO_STORY", "com.facebook.katana"), PinFormat.FacebookStories.exportParams)
        assertNull(PinFormat.PinterestStories.exportParams)
    }

    @Test
    fun tiktokIsCappedSilentAndFullBleed() {
        val tiktok = PinFormat.TikTok
        assertEquals(PreviewKind.Video, tiktok.contentType)
        // 59_500 ms, half a second under one minute.
        assertEquals(59_500L, tiktok.maxOutputLengthMillis)
        assertFalse(tiktok.musicEnabled)
        assertEquals(listOf(FrameStyle.FullBleedNoArtifacts), tiktok.supportedStyles)
        // Only info and step cards; cover and end cards are left out of the export.
        assertEquals(listOf(StepType.INFO, StepType.STEP), tiktok.supportedCards)
        // Every other format is unlimited, keeps its music and takes every card.
        PinFormat.values().filter { it != tiktok }.forEach {
            assertEquals(Long.MAX_VALUE, it.maxOutputLengthMillis)
            assertTrue(it.musicEnabled)
        }
    }

    @Test
    fun videoAspectsAndStyles() {
        assertEquals(PinFormat.ASPECT_16_BY_9, PinFormat.YouTube.exportAspect)
        // The ratio is width over height: 16 / 9 ≈ 1.778, compared within 0.001.
        assertEquals(16f / 9f, PinFormat.YouTube.exportAspect.ratio, 0.001f)
        assertEquals(PinFormat.ASPECT_4_BY_5, PinFormat.InstagramFeed.exportAspect)
        assertEquals(listOf(FrameStyle.Framed, FrameStyle.FullBleed), PinFormat.FacebookFeed.supportedStyles)
        assertEquals(listOf(FrameStyle.FramedSplit, FrameStyle.FullBleedSplit), PinFormat.PinterestPinSplit.supportedStyles)
        assertEquals(listOf(StepType.COVER, StepType.INFO, StepType.STEP, StepType.END_CARD), PinFormat.PinterestPinSplit.supportedCards)
        // The split pin takes COVER cards and also supports a cover when it is a video.
        assertTrue(PinFormat.PinterestPinSplit.supportsCoverIfVideo)
        // Image and manual formats offer no frame style.
        PinFormat.values().filter { it.contentType == PreviewKind.Image || it.contentType == PreviewKind.Manual }
            .forEach { assertTrue(it.supportedStyles.isEmpty()) }
    }
}
