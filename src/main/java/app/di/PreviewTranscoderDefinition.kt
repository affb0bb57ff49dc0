package app.di

import android.content.Context
import app.media.audio.PreviewTranscoder
import org.koin.core.definition.Definition

/**
 * context is the receiver scope's Context; only fileManager goes through get().
 */
val PreviewTranscoderDefinition: Definition<PreviewTranscoder> = {
    PreviewTranscoder(
        context = this.get<Context>(),
            fileManager = get()
    )
}
