package com.valrivel.android.databinding

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.valrivel.android.R

/** View binding of res/layout/item_media_picker.xml (one place image and its check mark). */
class ItemMediaPickerBinding(private val rootView: View) : ViewBinding {
    val image: ImageView = rootView.findViewById(R.id.image)
    val checkmark: ImageView = rootView.findViewById(R.id.checkmark)

    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View) = ItemMediaPickerBinding(view)
    }
}
