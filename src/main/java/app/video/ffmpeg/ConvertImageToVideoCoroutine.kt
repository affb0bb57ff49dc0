package app.video.ffmpeg

import b.f.a.g
import b.f.a.h
import v2.a.f0
import v2.a.j1

class ConvertImageToVideoCoroutine {

    /**
     * Drops progress unless the scope's context check returns true, and caps it at 1.
     */
    class JobAwareProgressListener(
        private val durationMs: Float,
        private val onProgress: ((Float) -> Unit)?,
        private val scope: f0,
    ) : h {
        override fun a(g: g?) {
            if (scope.coroutineContext[j1.g]?.b() != true) return
            val progress = minOf(g?.a!! / durationMs, 1f)
            onProgress?.invoke(progress)
        }
    }
}
