/*
 * A profile header layout that shows a user's name, counts, website, social badges and bio, and
 * passes taps to an optional listener. `bindProfile` is the main entry. It fills the counts, shows
 * or hides the edit, follow and shop buttons depending on whether the profile is the user's own,
 * rebuilds the social badges, and then sizes the badge holder. The holder has content height only
 * while the bio is expanded and holds at least one badge. Tapping the bio flips its collapsed
 * state and re-runs that sizing with a short delay, so the badges open and close together with the
 * bio.
 */
package com.valrivel.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.linkinput.CardActionListener
import app.social.SocialNetwork
import app.util.ViewUtils
import app.util.animateHeight
import app.util.getContentView
import app.util.setClickListener
import app.progress.CountFormatter
import com.valrivel.android.R
import com.valrivel.data.models.User
import de.hdodenhof.circleimageview.CircleImageView

class UserProfileHeaderView constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    /**
     * While this is null, every tap handler in the header does nothing.
     */
    var profileHeaderListener: CardActionListener? = null

    init {
        ViewUtils.inflate(this, R.layout.view_user_profile_header, true)

        // Left and right share one padding value, while top and bottom each use their own
        // dimension.
        val horizontalPadding = resources.getDimension(R.dimen.padding_custom).toInt()
        setPadding(
            /* left = */ horizontalPadding,
            /* top = */ resources.getDimension(R.dimen.padding_medium).toInt(),
            /* right = */ horizontalPadding,
            /* bottom = */ resources.getDimension(R.dimen.padding_default).toInt())
        setBackgroundColor(Color.WHITE)

        // Follow asks for the opposite of the button's state, the shop button dismisses, edit
        // cancels; a bio tap flips it and resizes the social badges.
        findViewById<FollowButton>(R.id.followButton).setClickListener {
            // The flag is taken from the selected state at tap time; only `setFollowing` changes
            // that state, not this tap.
            profileHeaderListener?.setExpanded(!findViewById<FollowButton>(R.id.followButton).isSelected)
        }

        findViewById<TextView>(R.id.viewShopButton).setClickListener {
            profileHeaderListener?.onDismiss()
        }

        findViewById<ExpandableTextWithButton>(R.id.bio).setClickListener {
            val bio = findViewById<ExpandableTextWithButton>(R.id.bio)
            bio.collapsed = !bio.collapsed
            animateSocialHolder(true)
        }

        findViewById<TextView>(R.id.editProfileButton).setClickListener {
            profileHeaderListener?.onCancel()
        }
    }

    fun setName(name: String?) {
        findViewById<TextView>(R.id.name).text = name
    }

    /**
     * Re-enables the button on every call; the selected state set here is what the follow tap
     * inverts.
     */
    fun setFollowing(following: Boolean) {
        findViewById<FollowButton>(R.id.followButton).also {
            it.isEnabled = true
            it.isSelected = following
        }
    }

    private fun setWebsite(website: String?) {
        // A null, empty or whitespace-only website hides the whole row.
        if (website.isNullOrBlank()) {
            findViewById<LinearLayout>(R.id.websiteContainer).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.website).text = website
            findViewById<LinearLayout>(R.id.websiteContainer).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.websiteContainer).setClickListener {
                // The website string captured at bind time is reported as is under the Website
                // network.
                profileHeaderListener?.onSubmit(SocialNetwork.Website, website)
            }
        }
    }

    fun addSocialButton(network: SocialNetwork, url: String?) {
        val child = CircleImageView(context).also {
            it.setImageResource(network.coloredIconRes)
            val sizeSocial = resources.getDimension(R.dimen.social_badge_size).toInt()
            val layoutParams = ViewGroup.MarginLayoutParams(sizeSocial, sizeSocial)
            // Only badges after the first get a start margin, so spacing falls between badges; for
            // three badges the margins are 0, small and small.
            val margin = if (findViewById<LinearLayout>(R.id.socialHolder).childCount > 0) {
                resources.getDimension(R.dimen.margin_small).toInt()
            } else 0
            layoutParams.marginStart = margin
            it.layoutParams = layoutParams
            // A missing URL is reported as an empty string, so listeners always get a non-null
            // value.
            it.setClickListener { profileHeaderListener?.onSubmit(network, url ?: "") }
        }
        findViewById<LinearLayout>(R.id.socialHolder).addView(child)
    }

    fun animateSocialHolder(animate: Boolean) {
        val bioCollapsed = findViewById<ExpandableTextWithButton>(R.id.bio).collapsed
        val holderHasChild = findViewById<LinearLayout>(R.id.socialHolder).childCount > 0
        // Content height is used only when the bio is expanded and there is at least one badge; a
        // collapsed bio or an empty holder gives height 0.
        val anim = if (bioCollapsed || !holderHasChild) false else true
        // The animate flag changes only the start delay, 150 ms or none; the height change always
        // happens.
        val delay = if (animate) 150L else 0L
        val socialHolder = findViewById<LinearLayout>(R.id.socialHolder)
        val height = if (anim) {
            getContentView(socialHolder).height
        } else 0
        socialHolder.animateHeight(height, delay, true)
    }

    fun bindProfile(user: User?, isMyProfile: Boolean) {
        setName(user?.name)
        val publishedGuidesCount = user?.publishedGuidesCount
        val totalViews = user?.totalViews
        // A missing guide count shows as "0" rather than the undefined-views text used below.
        findViewById<TextView>(R.id.jumpropesCount).text = publishedGuidesCount?.toString() ?: 0.toString()
        if (totalViews == null) {
            findViewById<TextView>(R.id.viewsCount).setText(R.string.views_count_undefined)
        } else {
            findViewById<TextView>(R.id.viewsCount).text = CountFormatter.format(totalViews.toLong())
        }

        val hasShopProducts = user?.hasShopProducts ?: false
        findViewById<TextView>(R.id.editProfileButton).visibility = if (isMyProfile) View.VISIBLE else View.GONE
        findViewById<FollowButton>(R.id.followButton).visibility = if (isMyProfile) View.GONE else View.VISIBLE
        // The user's own profile always shows the shop button; other profiles show it only when
        // the user has shop products.
        findViewById<TextView>(R.id.viewShopButton).visibility = if (isMyProfile || hasShopProducts) View.VISIBLE else View.GONE

        setWebsite(user?.link)

        // The holder is cleared first so that rebinding does not stack duplicate badges; the order
        // of the checks below sets the badge order.
        findViewById<LinearLayout>(R.id.socialHolder).removeAllViews()
        if (!user?.facebook.isNullOrBlank()) addSocialButton(SocialNetwork.Facebook, user?.facebook)
        if (!user?.youtube.isNullOrBlank()) addSocialButton(SocialNetwork.Youtube, user?.youtube)
        if (!user?.instagram.isNullOrBlank()) addSocialButton(SocialNetwork.Instagram, user?.instagram)
        if (!user?.pinterest.isNullOrBlank()) addSocialButton(SocialNetwork.Pinterest, user?.pinterest)
        if (!user?.snapchat.isNullOrBlank()) addSocialButton(SocialNetwork.Snapchat, user?.snapchat)
        if (!user?.twitter.isNullOrBlank()) addSocialButton(SocialNetwork.Twitter, user?.twitter)
        if (!user?.tiktok.isNullOrBlank()) addSocialButton(SocialNetwork.Tiktok, user?.tiktok)

        // This must run after the badges are added, because it reads the holder's child count;
        // with no delay the holder snaps to its size for the new user.
        animateSocialHolder(false)

        val noSocialButtons = findViewById<LinearLayout>(R.id.socialHolder).childCount == 0
        val bioBlank = user?.bio.isNullOrBlank()
        // When there are badges the bio button is always offered, since toggling the bio is the
        // only path here that opens the badge holder.
        val bioButtonMode = if (noSocialButtons) {
            ExpandableTextWithButton.ButtonMode.IfRequired
        } else {
            ExpandableTextWithButton.ButtonMode.Always
        }
        findViewById<ExpandableTextWithButton>(R.id.bio).buttonMode = bioButtonMode
        // The bio is hidden only when there is neither bio text nor any badge; otherwise it stays
        // visible, even with empty text, so its button can show the badges.
        if (noSocialButtons && bioBlank) {
            findViewById<ExpandableTextWithButton>(R.id.bio).visibility = View.GONE
        } else {
            findViewById<ExpandableTextWithButton>(R.id.bio).visibility = View.VISIBLE
            findViewById<ExpandableTextWithButton>(R.id.bio).text = user?.bio ?: ""
        }
    }
}
