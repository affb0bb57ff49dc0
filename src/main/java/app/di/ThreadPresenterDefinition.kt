package app.di

import app.media.audio.PreviewTranscoder
import x.a.a.a.v0.m.u

/**
 * appScope comes from u.i on the receiver; only fileManager goes through get().
 */
val ThreadPresenterDefinition: Definition<PreviewTranscoder> = {
    PreviewTranscoder(
        appScope = u.i(this),
            fileManager = get()
    )
}
