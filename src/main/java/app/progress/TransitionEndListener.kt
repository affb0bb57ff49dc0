/*
 * Runs the given action each time a transition it listens to ends.
 */
package app.progress

class TransitionEndListener(val action: () -> Unit): androidx.transition.TransitionListenerAdapter() {
    override fun onTransitionEnd(transition: androidx.transition.Transition) {
        action()
    }
}
