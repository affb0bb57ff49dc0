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

/**
 * Holds the editor screen: a media preview, a split range view inside a horizontal scroll view,
 * and a controls layout.
 */
public final class EditorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout controlsLayout;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final MediaPreview mediaPreview;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final BelroTecRangeView rangeView;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView titleText;

  /**
   * controlsLayout and mediaContainer are both FrameLayouts, and title and subtitle are both
   * TextViews. Swapping either pair compiles but binds the wrong views. The controls layout comes
   * second and the media container seventh.
   */
  public EditorBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout controlsLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull MediaPreview mediaPreview, @NonNull CardView mediaCard,
      @NonNull FrameLayout mediaContainer, @NonNull LinearLayout container,
      @NonNull BelroTecRangeView rangeView, @NonNull HorizontalScrollView scrollView) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.mediaPreview = mediaPreview;
    this.mediaContainer = mediaContainer;
    this.controlsLayout = controlsLayout;
    this.rangeView = rangeView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
