package app.webview

/** What a screen showing a web page hears of it while it loads: the page's title and the load's progress (0-100). */
interface WebViewCallbacks {
    fun setTitle(title: String)
    fun setProgress(progress: Int)
}
