package com.valrivel.common

/** The view-model activity base under the name the older screens use. */
typealias ValrivelViewModelActivity<T> = app.base.BaseViewModelActivity<T>
