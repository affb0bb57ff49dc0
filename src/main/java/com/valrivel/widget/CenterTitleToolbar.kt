package com.valrivel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import app.util.inflate
import com.valrivel.android.R
import androidx.appcompat.widget.TintTypedArray

// supply custom title for the toolbar
class CenterTitleToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {

    // lazy load title view
    private var titleView: AppCompatTextView? = null

    /**
     * Created on first use, so every title override works whenever it is called.
     */
    private fun getOrInflateTextView() : AppCompatTextView {
        if (titleView == null) {
            titleView = inflate(R.layout.toolbar_title, false) as AppCompatTextView
        }
        return titleView!!
    }

    init {
        // setup the inner text view's configuration
        val styledAttrs = TintTypedArray.obtainStyledAttributes(context, attrs, androidx.appcompat.R.styleable.Toolbar, 0, 0)

        if (styledAttrs.hasValue(androidx.appcompat.R.styleable.Toolbar_title)) {
            getOrInflateTextView().text = styledAttrs.getText(androidx.appcompat.R.styleable.Toolbar_title)
        }

        val textAppearance = styledAttrs.getResourceId(androidx.appcompat.R.styleable.Toolbar_titleTextAppearance, R.style.Toolbar_Text)
        getOrInflateTextView().setTextAppearance(textAppearance)
        // Gravity.CENTER asks Toolbar to center this custom view across the bar.
        val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER

        addView(getOrInflateTextView(), params)
        styledAttrs.recycle()
    }

    // make sure attempts to set the title configure the inner text view instead
    override fun setTitle(resId: Int) {
        getOrInflateTextView().setText(resId)
    }

    // make sure attempts to set the title configure the inner text view instead
    override fun setTitleTextAppearance(context: Context?, resId: Int) {
        getOrInflateTextView().setTextAppearance(resId)
    }

    // make sure attempts to set the title configure the inner text view instead
    override fun setTitleTextColor(color: Int) {
        getOrInflateTextView().setTextColor(color)
    }

    // make sure attempts to set the title configure the inner text view instead
    override fun setTitle(title: CharSequence) {
        getOrInflateTextView().text = title
    }
}
