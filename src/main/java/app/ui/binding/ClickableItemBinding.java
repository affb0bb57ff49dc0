package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valrivel.widget.FullViewClickLayout;

public final class ClickableItemBinding implements ViewBinding {
  @NonNull
  public final FullViewClickLayout rootView;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final ViewsItemMapper itemMapper;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  /**
   * title is the second argument, ahead of actions. itemMapper is fourth, and closeButton is
   * seventh. rootView is the first FullViewClickLayout, and getRoot() returns it. The trailing cardView
   * and fullView are not assigned to fields.
   */
  public ClickableItemBinding(@NonNull FullViewClickLayout rootView,
      @NonNull TextView title, @NonNull LinearLayout actions,
      @NonNull ViewsItemMapper itemMapper, @NonNull ConstraintLayout content,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatImageButton closeButton,
      @NonNull CardView cardView, @NonNull FullViewClickLayout fullView) {
    this.rootView = rootView;
    this.actions = actions;
    this.title = title;
    this.itemMapper = itemMapper;
    this.content = content;
    this.recyclerView = recyclerView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
