package app.analytics

import app.linkinput.EndlessScrollListener

/** Whether the list pages further: the guide list turns its scroll listener off after the last page. */
var EndlessScrollListener.hasNextPage: Boolean
    get() = enabled
    set(value) {
        enabled = value
    }
