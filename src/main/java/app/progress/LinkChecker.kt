package app.progress

import app.valrivel.model.Disclosure

class LinkChecker {
    /**
     * Folding starts at Passthrough; each link adds Optional if it contains either substring, else
     * Partial.
     */
    fun classify(links: List<String>) : Disclosure = x.q.g.t(links)
            .fold<String, Disclosure>(Disclosure.Passthrough) { disclosure, link -> disclosure + if (link.contains("amazon.com") || link.contains("amzn.to")) Disclosure.Optional else Disclosure.Partial }
}
