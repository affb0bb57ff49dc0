package app.media.player

import app.files.FileManager
import b.m.a.b.m2.a0
import b.m.a.b.m2.k

class CacheDataSourceFactory(
    private val upstreamFactory: k.a,
    private val fileManager: FileManager
) : k.a {
    /**
     * Each call builds a new upstream source and a new CacheDataSink.
     */
    override fun a(): k {
        return a0(
            upstreamFactory.a(),
            CacheDataSink(fileManager)
        )
    }
}
