/*
 * Throws NullPointerException if the activity's view model is null; otherwise does nothing.
 */
package app.guide.export

import com.valrivel.feature.guide.export.ExportValrivelActivity
import java.util.Objects

class RequireViewModel(private val activity: ExportValrivelActivity): () -> Unit {
    override fun invoke() {
        Objects.requireNonNull(activity.viewModel)
    }
}
