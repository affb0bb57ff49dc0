package com.valrivel.common

/** The older screens' name for the view-model activity base (ReorderStepsActivity, the old preview). */
typealias ValrivelViewModelActivity<T> = app.base.BaseViewModelActivity<T>
