package com.valrivel.feature.guide

/** The editor's mode under the name the activity's callers use; GuideMode holds the constants. */
typealias GuideCreateMode = app.guide.create.GuideMode
