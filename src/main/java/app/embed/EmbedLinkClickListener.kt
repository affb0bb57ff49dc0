package app.embed

import android.view.View
import app.guide.formats.PinFormat

class EmbedLinkClickListener(private val embedType: PinFormat, private val callback: (String) -> Unit, private val shortCode: String): Function1<View, Unit> {
    override fun invoke(view: View) {
        // Only the blog and player embed formats call back with a URL; every other format ignores the click.
        when (embedType) {
            PinFormat.BlogEmbed -> {
                callback.invoke("https://host.example/g/embedHTML/" + shortCode + "?view=blog-preview")
            }
            PinFormat.PlayerEmbed -> {
                callback.invoke("https://host.example/g/amp/site/" + shortCode)
            }
            else -> {
            }
        }
    }

}
