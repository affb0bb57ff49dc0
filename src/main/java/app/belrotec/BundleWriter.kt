/*
 * Writes the stored uri and label into a Bundle under the keys data_1 and data_2, including null
 * values.
 */
package app.belrotec

import android.net.Uri
import android.os.Bundle

class BundleWriter(private val uri: Uri?, private val label: String?) : (Bundle) -> Unit  {
        override fun invoke(bundle: Bundle) {
          bundle.putParcelable("data_1", uri)
          bundle.putString("data_2", label)
        }
    }
