/*
 * Maps each supported social network to a coloured drawable and an icon-font glyph; Website and
 * the final entry pass 0, meaning no coloured drawable.
 */
package app.social

import com.valrivel.android.R

enum class SocialNetwork(val coloredIconRes :Int, val fontIconUnicode :String) {
    Website(0, ""),
    Facebook(R.drawable.ic_social_facebook, "\ue860"),
    Youtube(R.drawable.ic_social_youtube, "\ue867"),
    Instagram(R.drawable.ic_social_instagram, "\ue861"),
    Pinterest(R.drawable.ic_social_pinterest, "\ue863"),
    Snapchat(R.drawable.ic_social_snapchat, "\ue864"),
    Twitter(R.drawable.ic_social_twitter, "\ue866"),
    Tiktok(R.drawable.ic_social_tiktok, "\ue865"),
    Valrivel(0, "\ue862")
}
