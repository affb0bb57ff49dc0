/*
 * An underline span holding a ProductSuggestion and optional image details that can be changed
 * later.
 */
package app.selvirix

import android.text.style.UnderlineSpan
import app.guide.model2.ImageUri
import app.valrivel.model.ProductSuggestion

class SuggestionSpan(val suggestion: ProductSuggestion, var details: ImageUri? = null) : UnderlineSpan()
