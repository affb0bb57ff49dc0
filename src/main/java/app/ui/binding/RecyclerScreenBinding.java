package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.valrivel.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valrivel.widget.CenterTitleToolbar;

/**
 * getRoot() returns rootView. The constructor takes titleText second and recyclerView third. Keep that
 * argument order when constructing, because the fields are assigned from positions, not names.
 */
public final class RecyclerScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView titleText;

  public RecyclerScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText,
      @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull CenterTitleToolbar toolbar) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


  /** The notifications screen's names for the list and its refresh layout. */
  @NonNull
  public RecyclerView getNotificationList() {
    return recyclerView;
  }

  @NonNull
  public SwipeRefreshLayout getSwipeContainer() {
    return swipeRefreshLayout;
  }

  /** The text shown when the list is empty. */
  @NonNull
  public TextView getEmptyView() {
    return rootView.findViewById(R.id.emptyView);
  }

  /** Inflates layout/fragment_notifications.xml, the screen with a title, a refreshable list and an empty text. */
  @NonNull
  public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent && parent != null) parent.addView(root);
    return new RecyclerScreenBinding((ConstraintLayout) root, root.findViewById(R.id.titleText),
        root.findViewById(R.id.notificationList), root.findViewById(R.id.swipeContainer), root.findViewById(R.id.toolbar));
  }
}
