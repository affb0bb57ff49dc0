package app.di

import android.content.Context
import app.guide.preview2.FrameRenderer
import org.koin.core.definition.Definition

/**
 * appScope is the receiver scope's Context; only remoteSource goes through get().
 */
val FrameRendererDefinition: Definition<FrameRenderer> = {
    FrameRenderer(
        appScope = this.get<Context>(),
            remoteSource = get()
    )
}
