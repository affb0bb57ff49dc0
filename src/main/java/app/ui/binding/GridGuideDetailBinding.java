/*
 * Binds a detail screen with a circular avatar, a rounded cover image, two shareable grid guide
 * views, a tab row and two text views, rooted in a plain View. Fields are final and set from a
 * long positional constructor, so argument order decides which view each field names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.valrivel.widget.ArrowProgressButton;
import com.valrivel.widget.ShareableGridGuideView;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;
import androidx.viewbinding.ViewBinding;

public final class GridGuideDetailBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final RoundedImageView coverImage;

    @NonNull
    public final ShareableGridGuideView gridGuide;

    @NonNull
    public final ShareableGridGuideView secondGridGuide;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final TextView footerText;

    /**
     * Seventeen views come in and eight are stored. The bottom navigation, scroll content, second
     * rounded image, badge card, divider and every arrow view except arrowAdd go into no field.
     */
    public GridGuideDetailBinding(@NonNull View rootView, @NonNull CircleImageView avatar,
            @NonNull BottomNavigationView bottomNavigation, @NonNull ScrollView content,
            @NonNull RoundedImageView gridImage, @NonNull RoundedImageView gridTileImage,
            @NonNull CardView badge, @NonNull ShareableGridGuideView gridGuide,
            @NonNull ShareableGridGuideView secondGridGuide, @NonNull TextView arrowAdd,
            @NonNull TextView arrowProgressLabel, @NonNull ImageView arrowRemove,
            @NonNull ArrowProgressButton arrowSeek,
            @NonNull ArrowProgressButton arrowProgressButton, @NonNull View divider,
            @NonNull TabLayout tabs, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.coverImage = gridImage;
        this.gridGuide = gridGuide;
        this.secondGridGuide = secondGridGuide;
        // titleText is filled from the tenth argument, arrowAdd, not from the parameter called
        // titleText.
        this.titleText = arrowAdd;
        this.tabs = tabs;
        // The last argument, named titleText, lands in footerText.
        this.footerText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
