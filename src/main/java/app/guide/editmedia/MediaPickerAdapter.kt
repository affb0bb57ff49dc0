/*
 * Shows picked images as tappable thumbnails, each of which toggles its own selection and then
 * notifies the listener. Selection is stored in each wrapper's selectedAt: zero means unselected,
 * and otherwise it holds the uptime of the tap, so a later selection has a larger value.
 */
package app.guide.editmedia

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.places.data.PlaceImageResult
import app.util.inflate
import com.valrivel.android.R
import com.valrivel.android.databinding.ItemMediaPickerBinding

 internal class MediaPickerAdapter(private val listener: Listener) :
 RecyclerView.Adapter<MediaPickerAdapter.ViewHolder>() {

 val items: MutableList<ItemWrapper> = mutableListOf()
 /**
  * Read-only view of the same list, so changes made through items show here too.
  */
 val itemList: List<ItemWrapper> = items

 init {
 setHasStableIds(true)
 }

 override fun getItemCount() = items.size

 override fun getItemId(position: Int) = items[position].hashCode().toLong()

 override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
 parent.inflate(R.layout.item_media_picker)
 )

 override fun onBindViewHolder(holder: ViewHolder, position: Int) {
 val item = items[position]
 holder.binding.image.setImageBitmap(item.result.bitmap)
 val icon = holder.binding.checkmark
 icon.visibility = if (item.selectedAt > 0) View.VISIBLE else View.GONE
 holder.itemView.setOnClickListener {
 // The click updates the wrapper and its checkmark directly without notifying the adapter. The
 // listener only learns that some selection changed.
 item.selectedAt = if (item.selectedAt > 0) 0L else SystemClock.uptimeMillis()
 icon.visibility = if (item.selectedAt > 0) View.VISIBLE else View.GONE
 listener.onSelectionChanged()
 }
 }

 class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
 val binding = ItemMediaPickerBinding.bind(view)
 }

 data class ItemWrapper(
 val result: PlaceImageResult, var selectedAt: Long = 0
 )

 interface Listener {
 fun onSelectionChanged()
 }
 }
