/*
 * Binds the advanced-mode editing screen: a title, a ViewPager2 with left and right arrows, two
 * frame containers and a row of edit action views, among them a media thumbnail and its divider.
 * The constructor looks up every view by id from one root, and inflate is the only way to get an
 * instance. All fields are final, so the binding reflects the tree as it was at creation.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.valrivel.android.R;
import com.valrivel.widget.MediaThumbnailView;

/** Binding of fragment_advanced_mode (AdvancedModeFragment). */
public final class FragmentAdvancedModeBinding implements ViewBinding {
    /**
     * Held as a plain View, so getRoot makes no claim about the class of the layout's root.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView cardTitle;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final ImageView arrowLeft;

    @NonNull
    public final ImageView arrowRight;

    @NonNull
    public final FrameLayout childFragmentContainer;

    @NonNull
    public final FrameLayout editControlsContainer;

    /**
     * The view under this id must be a MediaThumbnailView or a subclass; otherwise the cast at
     * assignment throws ClassCastException in the constructor.
     */
    @NonNull
    public final MediaThumbnailView mediaButton;

    @NonNull
    public final View mediaButtonDivider;

    @NonNull
    public final TextView speedButton;

    @NonNull
    public final TextView trimButton;

    @NonNull
    public final TextView effectsButton;

    @NonNull
    public final TextView cropButton;

    @NonNull
    public final TextView filterButton;

    @NonNull
    public final TextView muteButton;

    @NonNull
    public final TextView audioButton;

    @NonNull
    public final TextView stickersButton;

    @NonNull
    public final TextView selectCoverImageButton;

    @NonNull
    public final TextView deleteButton;

    @NonNull
    public final TextView doneButton;

    /**
     * Each findViewById searches the root and its whole subtree and returns the first match, so
     * each id must be unique within this layout for every field to get its intended view.
     */
    private FragmentAdvancedModeBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.cardTitle = rootView.findViewById(R.id.cardTitle);
        this.viewPager = rootView.findViewById(R.id.viewPager);
        this.arrowLeft = rootView.findViewById(R.id.arrowLeft);
        this.arrowRight = rootView.findViewById(R.id.arrowRight);
        this.childFragmentContainer = rootView.findViewById(R.id.childFragmentContainer);
        this.editControlsContainer = rootView.findViewById(R.id.editControlsContainer);
        this.mediaButton = rootView.findViewById(R.id.mediaButton);
        this.mediaButtonDivider = rootView.findViewById(R.id.mediaButtonDivider);
        this.speedButton = rootView.findViewById(R.id.speedButton);
        this.trimButton = rootView.findViewById(R.id.trimButton);
        this.effectsButton = rootView.findViewById(R.id.effectsButton);
        this.cropButton = rootView.findViewById(R.id.cropButton);
        this.filterButton = rootView.findViewById(R.id.filterButton);
        this.muteButton = rootView.findViewById(R.id.muteButton);
        this.audioButton = rootView.findViewById(R.id.audioButton);
        this.stickersButton = rootView.findViewById(R.id.stickersButton);
        this.selectCoverImageButton = rootView.findViewById(R.id.selectCoverImageButton);
        this.deleteButton = rootView.findViewById(R.id.deleteButton);
        this.doneButton = rootView.findViewById(R.id.doneButton);
    }

    @NonNull
    public static FragmentAdvancedModeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable View parent, boolean attachToParent) {
        // When attachToParent is true, LayoutInflater returns the parent instead of the new root,
        // so the stored root and every lookup then start from the parent. Casting a null parent is
        // allowed, but a non-null parent that is not a ViewGroup throws ClassCastException.
        return new FragmentAdvancedModeBinding(
                inflater.inflate(R.layout.fragment_advanced_mode, (ViewGroup) parent, attachToParent));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
