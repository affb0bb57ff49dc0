/*
 * Keeps references to eight views of a screen whose root is a SwipeRefreshMotionLayout; the caller
 * passes every view in, since there is no bind or inflate method here. Of the sixteen constructor
 * arguments, iconView, the four TextViews, badgeView, spacer and inputLayout are taken but not
 * stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valrivel.widget.SwipeRefreshMotionLayout;

public final class MotionScreenBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshMotionLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final ConstraintLayout header;

  /**
   * Only the edit field is kept; the TextInputLayout around it, the fifteenth argument, is
   * dropped.
   */
  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * swipeRefreshLayout is its own thirteenth argument, separate from the rootView passed first.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This takes sixteen arguments in layout order. header, content and footer are all
   * ConstraintLayout and sit third, eighth and eleventh, so a misplaced one still compiles.
   * rootView is the SwipeRefreshMotionLayout passed first, and getRoot() returns it.
   */
  public MotionScreenBinding(@NonNull SwipeRefreshMotionLayout rootView, @NonNull ImageView iconView,
      @NonNull ConstraintLayout header, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TextView thirdText, @NonNull ImageView badgeView,
      @NonNull ConstraintLayout content, @NonNull TextView fourthText, @NonNull View spacer,
      @NonNull ConstraintLayout footer, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextInputEditText inputField,
      @NonNull TextInputLayout inputLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.footer = footer;
    this.header = header;
    this.inputField = inputField;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
