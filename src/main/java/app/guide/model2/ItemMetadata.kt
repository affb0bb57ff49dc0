/*
 * Mutable holder: three Int counters starting at 0, plus three optional strings.
 */
package app.guide.model2

class ItemMetadata {
  var rank = 0
  var position = 0
  var total = 0

  var label: String? = null
  var description: String? = null
  var url: String? = null
}
