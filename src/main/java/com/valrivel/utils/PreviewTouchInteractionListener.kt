package com.valrivel.utils

/** The viewer's side-tap and press detector under the name the older viewer uses. */
typealias PreviewTouchInteractionListener = app.progress.SideTapDetector
