package com.valrivel.media.image

/** The older screens' name for the image loader. */
typealias ImageLoader = app.glide.ImageLoader
