/*
 * Shows place autocomplete results as rows with a title and an address, and reports a tapped row
 * to its Listener. Callers fill the public places list directly, and the adapter never notifies
 * itself, so a change only appears after a notify call.
 */
package app.guide.linkedaction

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.places.data.PlaceAutocompleteResult
import app.ui.binding.ItemPlaceResultBinding
import app.util.inflate
import app.util.setDebouncedClickListener
import com.valrivel.android.R

class PlaceResultsAdapter(private val actionListener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val places: MutableList<PlaceAutocompleteResult> = mutableListOf()

    override fun getItemCount() = places.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates a PlaceViewHolder.
        holder as PlaceViewHolder
        val place = places[position]

        // The listener is set again on each bind, so a recycled row reports the place it currently
        // shows.
        holder.itemView.setDebouncedClickListener(action = {
            actionListener.onPlaceClick(place)
        })

        holder.binding.placeTitle.text = place.primaryText
        holder.binding.placeAddress.text = place.secondaryText
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_place_result)
        return PlaceViewHolder(view)
    }

    interface Listener {
        fun onPlaceClick(place: PlaceAutocompleteResult)
    }

    inner class PlaceViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemPlaceResultBinding.bind(view)
    }
}
