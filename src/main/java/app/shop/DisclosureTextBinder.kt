/*
 * Sets the fragment's disclosure text from a disclosure level, choosing one of three string
 * resources. Partial and Passthrough both show the "other" text, while Optional and Full each have
 * their own string.
 */
package app.shop

import app.valrivel.model.Disclosure
import com.valrivel.android.R

class DisclosureTextBinder(private val fragment: ShopFragment): (Disclosure) -> Unit {
    override fun invoke(disclosure: Disclosure) {
        when (disclosure) {
            Disclosure.Optional -> {
                fragment.vb.disclosureText.setText(R.string.products_disclosure_amazon)
            }

            Disclosure.Partial, Disclosure.Passthrough -> {
                fragment.vb.disclosureText.setText(R.string.products_disclosure_other)
            }

            Disclosure.Full -> {
                fragment.vb.disclosureText.setText(R.string.products_disclosure_both)
            }

        }
    }
}
