/*
 * Callback taking a published guide whose invoke ignores it entirely.
 */
package app.guide.create2

import app.guide.dto.PublishedGuide

object NoOpResultHandler : (PublishedGuide) -> Unit {

    override fun invoke(p1: PublishedGuide) {
    }
}
