package app.di

import android.content.Context
import app.guide.preview2.FrameRenderer

/**
 * appScope comes from u.i on the receiver; only remoteSource goes through get().
 */
val MessagePresenterDefinition: Definition<FrameRenderer> = {
    FrameRenderer(
        appScope = this.get<Context>(),
            remoteSource = get()
    )
}
