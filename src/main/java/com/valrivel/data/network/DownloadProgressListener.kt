package com.valrivel.data.network

/** Hears how many bytes of a download are in, of its whole. */
interface DownloadProgressListener {
    fun onProgress(bytesTotal: Long, bytesTransmitted: Long)
}
