/*
 * Binds the shop screen from an already inflated tree with a MotionLayout root: a toolbar,
 * username and disclosure texts, the product RecyclerView, and an included empty-state layout
 * wrapped as a ViewEmptyProductsBinding. bind is the only factory and checks each id before
 * constructing, so an instance has no null fields. The root and the view found by the motionLayout
 * id are kept as separate fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.valrivel.android.databinding.ViewEmptyProductsBinding;
import com.valrivel.android.R;

/** The views of layout/fragment_shop.xml that the code reads, found by id (in place of generated view binding). */
public final class FragmentShopBinding implements ViewBinding {
    @NonNull
    private final MotionLayout rootView;

    /**
     * findViewById also tests the root itself, so if the root carries the motionLayout id this
     * field and rootView are the same object; otherwise it is a nested view.
     */
    @NonNull
    public final MotionLayout motionLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView username;

    @NonNull
    public final TextView disclosureText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ViewEmptyProductsBinding emptyView;

    private FragmentShopBinding(MotionLayout rootView, MotionLayout motionLayout, Toolbar toolbar, TextView username, TextView disclosureText, RecyclerView recyclerView, ViewEmptyProductsBinding emptyView) {
        this.rootView = rootView;
        this.motionLayout = motionLayout;
        this.toolbar = toolbar;
        this.username = username;
        this.disclosureText = disclosureText;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    /** Throws when a view the code reads is missing from the layout. */
    @NonNull
    public static FragmentShopBinding bind(@NonNull View rootView) {
        // Checks follow the constructor's argument order and the first absent id ends bind: if
        // username and emptyView are both missing, only username is reported.
        MotionLayout motionLayout = rootView.findViewById(R.id.motionLayout);
        if (motionLayout == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.motionLayout));
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        if (toolbar == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
        TextView username = rootView.findViewById(R.id.username);
        if (username == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.username));
        TextView disclosureText = rootView.findViewById(R.id.disclosureText);
        if (disclosureText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.disclosureText));
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        if (recyclerView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerView));
        // The include is null-checked before ViewEmptyProductsBinding.bind, so an absent include
        // is reported under this id and never reaches bind.
        View emptyViewRoot = rootView.findViewById(R.id.emptyView);
        if (emptyViewRoot == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyView));
        ViewEmptyProductsBinding emptyView = ViewEmptyProductsBinding.bind(emptyViewRoot);
        // The root cast comes last, so a root that is not a MotionLayout throws ClassCastException
        // only after every child has been found.
        return new FragmentShopBinding((MotionLayout) rootView, motionLayout, toolbar, username, disclosureText, recyclerView, emptyView);
    }
}
