package com.valrivel.data.network

/** The React bridge's name for the app's downloader (MediaManagerModule). */
typealias FileDownloader = app.network.graphql.FileDownloader
