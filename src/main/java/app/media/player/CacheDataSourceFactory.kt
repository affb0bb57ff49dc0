/*
 * Supplies player data sources that stream from the upstream factory while a TeeDataSource copies
 * the bytes it reads into a CacheDataSink.
 */
package app.media.player

import app.files.FileManager
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.TeeDataSource

class CacheDataSourceFactory(
    private val upstreamFactory: DataSource.Factory,
    private val fileManager: FileManager
) : DataSource.Factory {
    override fun createDataSource(): DataSource {
        // Each call builds a new upstream source and sink, and only fileManager is shared between
        // calls.
        return TeeDataSource(
            upstreamFactory.createDataSource(),
            CacheDataSink(fileManager)
        )
    }
}
