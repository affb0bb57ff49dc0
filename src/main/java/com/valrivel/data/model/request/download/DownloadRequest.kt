package com.valrivel.data.model.request.download

/** A download the React bridge asks for: the address to fetch. */
class DownloadRequest {
    private var url: String = ""

    fun setUrl(url: String) {
        this.url = url
    }

    fun getUrl(): String = url
}
