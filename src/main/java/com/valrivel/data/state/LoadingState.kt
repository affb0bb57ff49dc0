package com.valrivel.data.state

/** Whether a screen's load blocks it (a progress dialog) or nothing is loading. */
enum class LoadingState { BLOCKING, OFF }
