package app.analytics.screen.screens

import app.analytics.previewFormatName
import app.guide.formats.PinFormat
import app.preview.model.FrameStyle

/**
 * previewStyle merges styles into three labels, so some styles cannot be told apart in reports.
 */
class VideoPreviewScreen(previewFormatType: PinFormat, previewStyle: FrameStyle): ScreenEvent(
    "Video Preview",
    "Preview",
    mapOf(
        "previewFormatType" to previewFormatType.previewFormatName(),
        "previewStyle" to when(previewStyle){
            /**
             * Only TIGHT is reported as "Framed".
             */
            FrameStyle.TIGHT -> "Framed"
            FrameStyle.EXPANDED -> "Split"
            /**
             * Both full-bleed variants report the same label.
             */
            FrameStyle.FULL_BLEED,
            FrameStyle.FULL_BLEED_CROP ->"Full Bleed"
            /**
             * SPLIT and EXPANDED both report "Split".
             */
            FrameStyle.SPLIT -> "Split"
        }
    )
)
