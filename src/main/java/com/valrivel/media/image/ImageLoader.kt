package com.valrivel.media.image

/** The app's image loader under the name the older screens use. */
typealias ImageLoader = app.glide.ImageLoader
