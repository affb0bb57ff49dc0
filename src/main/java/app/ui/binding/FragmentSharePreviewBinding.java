/*
 * Binds the share preview screen: a FrameLayout root with a cover media card, a progress bar
 * container and a view button. inflate builds the tree, attaches it when asked and delegates to
 * bind, which verifies every view before constructing, so an instance never holds a null field.
 * bind can also wrap a tree inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import com.valrivel.android.R;

/** The views of layout/fragment_share_preview.xml that the code reads, found by id (in place of generated view binding). */
public final class FragmentSharePreviewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    /** A com.valrivel.widget.PreviewMediaCardView in the layout. */
    public final LinearLayout cardCoverMedia;

    @NonNull
    public final LinearLayout guideProgressBarContainer;

    @NonNull
    public final AppCompatButton viewButton;

    private FragmentSharePreviewBinding(FrameLayout rootView, LinearLayout cardCoverMedia, LinearLayout guideProgressBarContainer, AppCompatButton viewButton) {
        this.rootView = rootView;
        this.cardCoverMedia = cardCoverMedia;
        this.guideProgressBarContainer = guideProgressBarContainer;
        this.viewButton = viewButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSharePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here keeps root as the new frame, since an attaching inflate returns the
        // parent; a given parent still supplies the layout params.
        View root = inflater.inflate(R.layout.fragment_share_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws when a view the code reads is missing from the layout. */
    @NonNull
    public static FragmentSharePreviewBinding bind(@NonNull View rootView) {
        // Checks run in the order cardCoverMedia, guideProgressBarContainer, viewButton, and the
        // first absent id ends bind with its resource name.
        LinearLayout cardCoverMedia = rootView.findViewById(R.id.cardCoverMedia);
        if (cardCoverMedia == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cardCoverMedia));
        LinearLayout guideProgressBarContainer = rootView.findViewById(R.id.guideProgressBarContainer);
        if (guideProgressBarContainer == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.guideProgressBarContainer));
        AppCompatButton viewButton = rootView.findViewById(R.id.viewButton);
        if (viewButton == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewButton));
        // The root is cast only after all three children are found, so a root that is not a
        // FrameLayout fails only then.
        return new FragmentSharePreviewBinding((FrameLayout) rootView, cardCoverMedia, guideProgressBarContainer, viewButton);
    }
}
