package app.di

import android.content.Context
import app.media.audio.PreviewTranscoder

/**
 * appScope comes from u.i on the receiver; only fileManager goes through get().
 */
val ThreadPresenterDefinition: Definition<PreviewTranscoder> = {
    PreviewTranscoder(
        appScope = this.get<Context>(),
            fileManager = get()
    )
}
