/*
 * A function value that hides a RecyclerView by setting it to GONE.
 */
package app.guide.cards

import android.view.View
import androidx.recyclerview.widget.RecyclerView

val hideViewAction = { view: RecyclerView -> view.visibility = View.GONE }
