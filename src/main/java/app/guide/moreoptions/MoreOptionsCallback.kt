package app.guide.moreoptions

/**
 * Handler for various results from "More Actions" Dialog specific to guides.
 */
interface MoreOptionsCallback {
    /**
     * MoreOptionsDialog calls this on every dismissal, whatever closed it.
     */
    fun onDismissed()
    fun onGuideLinkReady(link: String)
    fun onBlockGuide(guideId: String)
    fun onError(error: Throwable)
}
