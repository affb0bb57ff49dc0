package app.di

import app.guide.preview2.FrameRenderer
import x.a.a.a.v0.m.u

/**
 * appScope comes from u.i on the receiver; only remoteSource goes through get().
 */
val MessagePresenterDefinition: Definition<FrameRenderer> = {
    FrameRenderer(
        appScope = u.i(this),
            remoteSource = get()
    )
}
