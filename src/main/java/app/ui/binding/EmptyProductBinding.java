/*
 * Binds the empty-state block for a product list: a ScrollView root holding a tappable
 * FrameLayout, a title and a body text. The static bind method looks up every expected child by id
 * and stops at the first one it cannot find. It then either builds the binding or throws an
 * exception naming that view's resource. ButtonEmptyStateBinding embeds an instance as its
 * emptyState field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.valrivel.android.R;

public final class EmptyProductBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final FrameLayout addProductButton;

    @NonNull
    public final TextView emptyBody;

    @NonNull
    public final TextView emptyTitle;

    /**
     * Eleven views come in, but only the root, addProductButton, emptyBody and emptyTitle are
     * stored; the image, the two extra texts and the four Guidelines are checked for presence by
     * bind and then dropped.
     */
    public EmptyProductBinding(@NonNull ScrollView rootView,
            @NonNull FrameLayout addProductButton, @NonNull TextView emptyAddProductText,
            @NonNull TextView emptyBody, @NonNull ImageView emptyImage,
            @NonNull TextView emptyTitle, @NonNull TextView learnMoreButton,
            @NonNull Guideline leftButtonGuideline, @NonNull Guideline leftTextGuideline,
            @NonNull Guideline rightButtonGuideline, @NonNull Guideline rightTextGuideline) {
        this.rootView = rootView;
        this.addProductButton = addProductButton;
        this.emptyBody = emptyBody;
        this.emptyTitle = emptyTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }



    /**
     * Searches rootView and its descendants with findViewById in a fixed order of ten ids, so the
     * exception reports the earliest missing view in that order rather than every missing one.
     */
    @NonNull
    public static EmptyProductBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id reported in the exception.
        int id;
        // Each failed lookup uses break to leave this labeled block, which skips the return and
        // falls through to the throw below; a full pass returns before reaching the code after the
        // block.
        missingId: {
            id = R.id.addProductButton;
            FrameLayout addProductButton = (FrameLayout) rootView.findViewById(id);
            if (addProductButton == null) {
                break missingId;
            }

            id = R.id.emptyAddProductText;
            TextView emptyAddProductText = (TextView) rootView.findViewById(id);
            if (emptyAddProductText == null) {
                break missingId;
            }

            id = R.id.emptyBody;
            TextView emptyBody = (TextView) rootView.findViewById(id);
            if (emptyBody == null) {
                break missingId;
            }

            id = R.id.emptyImage;
            ImageView emptyImage = (ImageView) rootView.findViewById(id);
            if (emptyImage == null) {
                break missingId;
            }

            id = R.id.emptyTitle;
            TextView emptyTitle = (TextView) rootView.findViewById(id);
            if (emptyTitle == null) {
                break missingId;
            }

            id = R.id.learnMoreButton;
            TextView learnMoreButton = (TextView) rootView.findViewById(id);
            if (learnMoreButton == null) {
                break missingId;
            }

            id = R.id.leftButtonGuideline;
            Guideline leftButtonGuideline = (Guideline) rootView.findViewById(id);
            if (leftButtonGuideline == null) {
                break missingId;
            }

            id = R.id.leftTextGuideline;
            Guideline leftTextGuideline = (Guideline) rootView.findViewById(id);
            if (leftTextGuideline == null) {
                break missingId;
            }

            id = R.id.rightButtonGuideline;
            Guideline rightButtonGuideline = (Guideline) rootView.findViewById(id);
            if (rightButtonGuideline == null) {
                break missingId;
            }

            id = R.id.rightTextGuideline;
            Guideline rightTextGuideline = (Guideline) rootView.findViewById(id);
            if (rightTextGuideline == null) {
                break missingId;
            }

            // Casts the root itself to ScrollView, so passing any other root type fails with
            // ClassCastException, after all ten children were found.
            return new EmptyProductBinding((ScrollView) rootView, addProductButton,
                    emptyAddProductText, emptyBody, emptyImage, emptyTitle, learnMoreButton,
                    leftButtonGuideline, leftTextGuideline, rightButtonGuideline,
                    rightTextGuideline);
        }
        // Example: if emptyImage is absent but the first three lookups succeeded, id still equals
        // R.id.emptyImage here, and getResourceName turns it into the full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
