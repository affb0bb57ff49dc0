package app.style.color.adapter

import app.guide.stylecolor.StyleColorItemWrapper

// The colour list's entries and the adapter's list under the names the adapter, its diff and
// StyleColorFragment read them by.

val StyleColorItemWrapper.styleColor get() = color

val StyleColorAdapter.data get() = items
