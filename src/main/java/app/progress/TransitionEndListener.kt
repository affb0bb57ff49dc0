package app.progress

class TransitionEndListener(val action: () -> Unit): k3.b0.m() {
    /**
     * The transition argument is ignored, and action runs on every call.
     */
    override fun c(transition: k3.b0.j) {
        action()
    }
}
