/*
 * Builds the checkbox's button in code: a white-outlined circle with a tinted check mark, placed
 * in a StateListDrawable whose layers depend on the checked state. setAccentColor assembles it and
 * is applied with black on construction.
 */
package com.valrivel.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import com.valrivel.android.R
import androidx.appcompat.widget.AppCompatCheckBox

/**
 * A checkbox drawn as a circle with a check mark, used to pick categories
 */
class CategoryCheckbox(context: Context, attrs: AttributeSet?) :
    AppCompatCheckBox(context, attrs, 0) {

    init {
        // Works even though baseDrawable is declared later, because that property is a getter
        // without a stored field.
        setAccentColor(Color.BLACK)
    }

    /**
     * Each read builds a new oval, so setColor on one result never changes another.
     */
    private val baseDrawable: GradientDrawable
        get() = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setStroke(
                resources.getDimensionPixelSize(R.dimen.purpose_stroke),
                Color.WHITE
            )
        }

    // check mark tinted with the given color
    fun getCheckmarkDrawable(@ColorInt accentColor: Int): Drawable? {
        // mutate keeps the tint from spreading to other users of the same drawable resource.
        return context.getDrawable(R.drawable.ic_icon_checkmark)?.mutate()?.apply {
            setTint(accentColor)
        }
    }

    // accent-filled circle with the check mark on top
    fun getLayeredDrawable(@ColorInt accent: Int): Drawable {
        val accentDrawable = baseDrawable.apply {
            setColor(accent)
        }
        return LayerDrawable(
            arrayOf(
                accentDrawable,
                getCheckmarkDrawable(accent)
            )
        )
    }

    /**
     * Tint the drawable appropriately based on check state
     */
    fun setAccentColor(@ColorInt accent: Int) {
        val stateDrawable = StateListDrawable()
        // Checked: white-filled circle with an accent check mark.
        stateDrawable.addState(
            intArrayOf(android.R.attr.state_checked),
            LayerDrawable(arrayOf(
                baseDrawable.apply {
                    setColor(Color.WHITE)
                },
                getCheckmarkDrawable(accent)
            ))
        )
        // Unchecked: circle and check mark both in the accent color.
        stateDrawable.addState(
            intArrayOf(-android.R.attr.state_checked),
            getLayeredDrawable(accent)
        )
        // An empty state set matches any state, so it acts as the fallback. StateListDrawable uses
        // the first matching entry, so this one must stay last.
        stateDrawable.addState(
            intArrayOf(),
            getLayeredDrawable(accent)
        )
        buttonDrawable = stateDrawable
    }
}
