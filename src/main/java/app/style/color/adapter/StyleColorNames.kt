package app.style.color.adapter

import app.guide.stylecolor.StyleColorItemWrapper

// The colour list's entries under the name the adapter, its diff and click listener read them by.

val StyleColorItemWrapper.styleColor get() = color
