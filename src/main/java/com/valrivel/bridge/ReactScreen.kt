package com.valrivel.bridge

/** The bridge's name for the React Native screens (GuideExportsActivity). */
typealias ReactScreen = app.core.screens.ReactScreen
