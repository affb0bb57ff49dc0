/*
 * Binds a horizontally scrolling strip that holds a LinearLayout of duration tags and a range
 * view. The static bind method finds the two children by id and casts the root to
 * HorizontalScrollView, using it for both rootView and scrollView. IconTagBinding and
 * TagOverlayBinding hold an instance of this binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.valrivel.android.R;
import com.valrivel.widget.BelroTecRangeView;
import androidx.viewbinding.ViewBinding;

public final class TagDurationsBinding implements ViewBinding {
    @NonNull
    public final HorizontalScrollView rootView;

    @NonNull
    public final LinearLayout tagDurationsList;

    @NonNull
    public final BelroTecRangeView belroTec;

    @NonNull
    public final HorizontalScrollView scrollView;

    /**
     * rootView and horizontalScrollView are separate parameters, but bind passes the same object
     * for both.
     */
    public TagDurationsBinding(@NonNull HorizontalScrollView rootView,
            @NonNull LinearLayout tagDurationsList,
            @NonNull BelroTecRangeView belroTecRangeView,
            @NonNull HorizontalScrollView horizontalScrollView) {
        this.rootView = rootView;
        this.tagDurationsList = tagDurationsList;
        this.belroTec = belroTecRangeView;
        this.scrollView = horizontalScrollView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }



    /**
     * Looks up tagDurationsList first and the range view second, and breaks out on the first null
     * so the thrown message names that view; for example, if both are missing, only
     * tagDurationsList is reported.
     */
    @NonNull
    public static TagDurationsBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id reported in the exception.
        int id;
        missingId: {
            id = R.id.tagDurationsList;
            LinearLayout tagDurationsList = (LinearLayout) rootView.findViewById(id);
            if (tagDurationsList == null) {
                break missingId;
            }

            id = R.id.belroTecView;
            BelroTecRangeView belroTecView = (BelroTecRangeView) rootView.findViewById(id);
            if (belroTecView == null) {
                break missingId;
            }

            // The root is the scroll view itself, so a root of any other type throws
            // ClassCastException here, after both children were found.
            HorizontalScrollView horizontalScrollView = (HorizontalScrollView) rootView;
            return new TagDurationsBinding(horizontalScrollView, tagDurationsList, belroTecView,
                    horizontalScrollView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
