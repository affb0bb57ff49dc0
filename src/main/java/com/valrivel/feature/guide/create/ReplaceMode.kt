package com.valrivel.feature.guide.create

/** How picked media replace a card's media. */
enum class ReplaceMode { Default }
