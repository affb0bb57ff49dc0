/*
 * Combines an arrow image and a progress bar into one clickable, focusable view with a borderless
 * ripple. The first init inflates the layout. The second looks up both children and wraps them in
 * the binding that maxProgress and progress read and write, then applies the rotation and progress
 * drawable attributes.
 */
package com.valrivel.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import app.ui.binding.ProgressImageBinding
import com.valrivel.android.R

/**
 * Button view that groups an arrow icon and a progressbar
 */
class ArrowProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    /**
     * Runs before the second init because Kotlin runs init blocks in declaration order; the
     * lookups there need the inflated children.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_arrow_progress_button, this)
    }

    private lateinit var binding: ProgressImageBinding

    var maxProgress: Int
        get() = binding.progressBar.max
        set(value) { binding.progressBar.max = value }

    var progress: Int
        get() = binding.progressBar.progress
        set(value) { binding.progressBar.progress = value }

    init {
        val arrow: ImageView? = findViewById(R.id.arrow)
        val progress: ProgressBar? = findViewById(R.id.progress)
        // Construction fails with the resource name of whichever child is missing, with arrow
        // checked first.
        if (arrow == null || progress == null) {
            val missingId = if (arrow == null) R.id.arrow else R.id.progress
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = ProgressImageBinding(this, arrow, progress)

        context.obtainStyledAttributes(attrs, R.styleable.ArrowProgressButton).apply {
            // Attribute index 0 sets the arrow rotation in degrees, 270 when absent. Index 1
            // replaces the progress drawable only if given.
            val rotation = getInt(0, 270).toFloat()
            val progressDrawable = getDrawable(1)
            binding.image.rotation = rotation
            progressDrawable?.let {
                binding.progressBar.progressDrawable = it
            }
            recycle()
        }
        isClickable = true
        isFocusable = true

        val value = TypedValue()
        context.theme.resolveAttribute(
            android.R.attr.selectableItemBackgroundBorderless,
            value,
            true
        )
        setBackgroundResource(value.resourceId)
    }
}
