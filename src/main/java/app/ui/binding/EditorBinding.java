/*
 * Gives an editor screen direct references to its media preview, range view, horizontal scroll
 * strip, tag durations list, add and remove controls, and positive and negative text buttons. The
 * constructor sets each of them once from its arguments.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valrivel.widget.MediaPreview;
import com.valrivel.widget.BelroTecRangeView;

public final class EditorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout tagDurationsList;

  @NonNull
  public final FrameLayout addButton;

  @NonNull
  public final FrameLayout removeButton;

  @NonNull
  public final MediaPreview mediaPreview;

  @NonNull
  public final TextView buttonPositive;

  @NonNull
  public final BelroTecRangeView belroTecView;

  @NonNull
  public final HorizontalScrollView videoStripScroll;

  @NonNull
  public final TextView buttonNegative;

  /**
   * addButton and removeButton are both FrameLayouts, and the two buttons are both TextViews.
   * Swapping either pair compiles but binds the wrong views. The add button comes second and the
   * remove button seventh.
   */
  public EditorBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout addButton,
      @NonNull TextView buttonNegative, @NonNull TextView buttonPositive,
      @NonNull MediaPreview mediaPreview, @NonNull CardView mediaPreviewHolder,
      @NonNull FrameLayout removeButton, @NonNull LinearLayout tagDurationsList,
      @NonNull BelroTecRangeView belroTecView, @NonNull HorizontalScrollView videoStripScroll) {
    this.rootView = rootView;
    this.tagDurationsList = tagDurationsList;
    // buttonNegative is the third constructor argument and buttonPositive the fourth.
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.mediaPreview = mediaPreview;
    this.removeButton = removeButton;
    this.addButton = addButton;
    this.belroTecView = belroTecView;
    this.videoStripScroll = videoStripScroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
