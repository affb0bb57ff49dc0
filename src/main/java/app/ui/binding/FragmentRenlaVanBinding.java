/*
 * Binds the archived products screen from a tree the caller has already inflated: a toolbar, a
 * swipe-to-refresh container, a RecyclerView and an empty-state text. bind is the only factory and
 * checks each view before constructing, so an instance never holds a null field. Any View class is
 * accepted as root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.valrivel.android.R;

/** The views of layout/fragment_archived_products.xml that the code reads, found by id (in place of generated view binding). */
public final class FragmentRenlaVanBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final SwipeRefreshLayout swipeContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView emptyViewHolder;

    private FragmentRenlaVanBinding(View rootView, Toolbar toolbar, SwipeRefreshLayout swipeContainer, RecyclerView recyclerView, TextView emptyViewHolder) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.swipeContainer = swipeContainer;
        this.recyclerView = recyclerView;
        this.emptyViewHolder = emptyViewHolder;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Throws when a view the code reads is missing from the layout. */
    @NonNull
    public static FragmentRenlaVanBinding bind(@NonNull View rootView) {
        // Checks stop at the first absent view, and only that one is named: if both the toolbar
        // and the recyclerView ids are missing, the message reports the toolbar's id alone.
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        // getResourceName turns the id into its resource name, so the message identifies the view
        // by name rather than by number.
        if (toolbar == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
        SwipeRefreshLayout swipeContainer = rootView.findViewById(R.id.swipeContainer);
        if (swipeContainer == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.swipeContainer));
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        if (recyclerView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerView));
        TextView emptyViewHolder = rootView.findViewById(R.id.emptyViewHolder);
        if (emptyViewHolder == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyViewHolder));
        // The root is stored without a cast, so getRoot returns whatever View was passed in.
        return new FragmentRenlaVanBinding(rootView, toolbar, swipeContainer, recyclerView, emptyViewHolder);
    }
}
