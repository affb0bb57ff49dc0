/*
 * Inflates fragment_custom_theme_tool and finds its container, tab strip and non-scrolling pager
 * when the binding is built.
 */
package com.valrivel.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout
import com.valrivel.android.R
import com.valrivel.widget.NonScrollableViewPager

/** fragment_custom_theme_tool: the theme tool's pages (colours, fonts, transitions) under their tabs. */
class FragmentCustomThemeToolBinding(private val rootView: View) : ViewBinding {
    /**
     * Each property is found in the constructor, so the layout must already be inflated. A missing
     * id throws at once, because the untyped lookup result is stored in a non-null property.
     */
    val container: View = rootView.findViewById(R.id.container)
    val tabLayout: TabLayout = rootView.findViewById(R.id.tabLayout)
    val viewPager: NonScrollableViewPager = rootView.findViewById(R.id.viewPager)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * parent is cast to ViewGroup, so a plain View throws ClassCastException. With
         * attachToParent true, inflate returns parent itself, so the binding then wraps parent.
         */
        fun inflate(inflater: LayoutInflater, parent: View, attachToParent: Boolean) =
            FragmentCustomThemeToolBinding(inflater.inflate(R.layout.fragment_custom_theme_tool, parent as ViewGroup, attachToParent))
    }
}
