package com.valrivel.util

import app.core.util.ReadableMapConverter
import com.facebook.react.bridge.ReadableMap

/** A JS screen's props as the Bundle a React activity is started with (ReadableMapConverter). */
object PropsConverter {
    fun toBundle(props: ReadableMap) = ReadableMapConverter.convert(props)
}
