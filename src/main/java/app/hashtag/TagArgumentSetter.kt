/*
 * Writes the tag under the argument key that HashtagFragment reads its tag from.
 */
package app.hashtag

import android.os.Bundle

class TagArgumentSetter(private val tag: String) : Function1<Bundle, Unit> {
    override fun invoke(bundle: Bundle) {
        bundle.putString("data_1", tag)
    }
}
