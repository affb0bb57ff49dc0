/*
 * RecyclerView adapter listing guides a product is featured in, with one row type and one row per
 * entry in items. Each bound row gets its title, a views count shown only when positive, and a
 * cover thumbnail loaded through imageLoader.
 */
package app.guide.products

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.glide.ImageLoader
import app.guide.model2.ProductFeaturingGuide
import app.progress.CountFormatter
import app.ui.binding.ItemTaggedInBinding
import app.util.ViewUtils
import com.valrivel.android.R

class TaggedInAdapter(
    val imageLoader: ImageLoader,
    val listener: ItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers fill this list directly; the adapter never calls a notify method itself, so callers
     * must do so after each change.
     */
    val items = mutableListOf<ProductFeaturingGuide>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TaggedInViewHolder(
            ViewUtils.inflate(
                parent,
                R.layout.item_tagged_in
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is TaggedInViewHolder) {
            val item = items[position]

            holder.itemView.setOnClickListener(LinkClickListener(holder, item))
            holder.binding.title.text = item.title

            if (item.views > 0) {
                holder.binding.viewsCount.text = CountFormatter.format(item.views.toLong())
                holder.binding.viewsCount.visibility = View.VISIBLE
            }
            else {
                // GONE rather than just empty, so a recycled row does not keep an earlier count.
                holder.binding.viewsCount.visibility = View.GONE
            }

            // Cleared first so a recycled row never shows the previous guide's cover while loading
            // or when this guide has none.
            holder.binding.imageView.setImageDrawable(null)
            val coverMedia = item.coverMedia
            if (coverMedia != null) {
                val coverSource = coverMedia.resolveSource()
                if (coverSource != null) {
                    // Requests a 1080 by 1296 rendition of the cover source.
                    val url = coverSource.getUrlForSize(1080, 1296)
                    imageLoader.loadThumbnail(
                        url,
                        holder.binding.imageView,
                        null,
                        null
                    )
                }
            }
        }
    }

    /**
     * Inner so the holder can reach its adapter instance.
     */
    inner class TaggedInViewHolder(val rootView: View) :
        RecyclerView.ViewHolder(rootView) {
        val binding = ItemTaggedInBinding.bind(rootView)

        /** The adapter whose listener this row's clicks go to. */
        val owner: TaggedInAdapter get() = this@TaggedInAdapter
    }

    /**
     * Callback that receives the guide of a tapped row.
     */
    interface ItemClickListener {
        fun onItemClick(product: ProductFeaturingGuide)
    }
}
