package app.guide.dto

import app.guide.model.GuideCover
import app.guide.model.GuideSection
import app.guide.model.MediaType

/**
 * Selects the covers of [publishedGuide]: the first cover media that is an image and the first
 * cover media that is a video.
 */
class CoverSelector {

    lateinit var guides: List<GuideEntity>
    lateinit var publishedGuide: PublishedGuide
    lateinit var media: List<MediaEntity>

    /**
     * [publishedGuide] must be assigned first, or reading it throws
     * UninitializedPropertyAccessException. The first cover of each type wins; a type with no
     * match gives null.
     */
    fun selectCovers(media: List<MediaEntity>) {
        this.media = media

        val coverMedia = media.filter { it.role == GuideSection.Cover }

        val stillImage = coverMedia.find { it.type == MediaType.Image }
        val video = coverMedia.find { it.type == MediaType.Video }
        publishedGuide.covers = GuideCover(stillImage, video)
    }

}
