/*
 * Callbacks the colour list's rows use to report a swatch pick or a custom-row click.
 */
package app.style.color.adapter

import app.guide.stylecolor.StyleColorWithOption

interface StyleColorSelectedListener {
    fun onItemSelected(position: Int, option: StyleColorWithOption)
    fun onCustomSelected(selected: Boolean)
}
