/*
 * Screen view for video preview that records the pin format through previewFormatName and folds
 * the frame style into three labels.
 */
package app.analytics.screen.screens

import app.analytics.previewFormatName
import app.guide.formats.PinFormat
import app.preview.model.FrameStyle

class VideoPreviewScreen(previewFormatType: PinFormat, previewStyle: FrameStyle): ScreenEvent(
    "Video Preview",
    "Preview",
    mapOf(
        "previewFormatType" to previewFormatType.previewFormatName(),
        "previewStyle" to when(previewStyle){
            /**
             * Only Framed is reported as "Framed".
             */
            FrameStyle.Framed -> "Framed"
            FrameStyle.FramedSplit -> "Split"
            /**
             * Both full-bleed variants share one label; the when has no else branch, so any new
             * FrameStyle value must be mapped here to compile.
             */
            FrameStyle.FullBleed,
            FrameStyle.FullBleedNoArtifacts ->"Full Bleed"
            /**
             * FullBleedSplit and FramedSplit both report "Split".
             */
            FrameStyle.FullBleedSplit -> "Split"
        }
    )
)
