/*
 * Handles the result of an overlay sticker download. A failure shows a short snackbar on the
 * editor's root view, and a success does nothing here.
 */
package app.editor.advanced

import app.selredex.entity.LocalMediaEntity
import app.guide.model2.Effect
import com.google.android.material.snackbar.Snackbar
import com.valrivel.android.R

class DownloadResultHandler(private val owner: EffectChangedObserver, v: Effect.Overlay) : (Boolean, LocalMediaEntity?) -> Unit {
    override fun invoke(success: Boolean, media: LocalMediaEntity?) {
        if (!success) {
            // requireContext throws if the fragment is detached when this result arrives.
            val errorMessage = owner.owner.requireContext().getString(R.string.sticker_download_error)
            Snackbar.make(owner.owner.vb.root, errorMessage, Snackbar.LENGTH_SHORT).show()
        }
    }

}
