/*
 * Folds the links into one Disclosure, starting from Passthrough. Links with either host string
 * combine Optional and all other links combine Partial, so an empty list stays Passthrough.
 */
package app.progress

import app.valrivel.model.Disclosure

class LinkChecker {
    fun classify(links: List<String>) : Disclosure = links.asSequence()
            .fold<String, Disclosure>(Disclosure.Passthrough) { disclosure, link -> disclosure.combine(if (link.contains("amazon.com") || link.contains("amzn.to")) Disclosure.Optional else Disclosure.Partial) }
}
