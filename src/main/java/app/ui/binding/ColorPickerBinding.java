/*
 * Binds the colour-style screen. inflate builds the layout, looks each view up by id and passes
 * them to the constructor, which keeps them in public fields for the caller. The fields expose two
 * SeekBars with their icons, a colour switcher and a RecyclerView, and getRoot returns the
 * ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrivel.feature.guide.style.color.widget.StyleColorSwitcherView;

public final class ColorPickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StyleColorSwitcherView colorSwitcher;

  @NonNull
  public final ImageView endImage;

  @NonNull
  public final SeekBar endSeekBar;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SeekBar startSeekBar;

  public ColorPickerBinding(@NonNull ConstraintLayout rootView, @NonNull SeekBar startSeekBar,
      @NonNull ImageView startImage, @NonNull StyleColorSwitcherView colorSwitcher,
      @NonNull RecyclerView recyclerView, @NonNull Flow colorFlow,
      @NonNull SeekBar endSeekBar, @NonNull ImageView endImage) {
    // Fields are filled from the arguments in the constructor's own order, so the start and end
    // SeekBar and ImageView pairs depend on argument position, not on their types.
    this.rootView = rootView;
    this.startSeekBar = startSeekBar;
    this.image = startImage;
    this.colorSwitcher = colorSwitcher;
    this.recyclerView = recyclerView;
    this.endSeekBar = endSeekBar;
    this.endImage = endImage;
  }

  /** fragment_style_color: saturation (start) and brightness (end) bars, the switcher and the colours. */
  @NonNull
  public static ColorPickerBinding inflate(@NonNull LayoutInflater inflater, View parent, boolean attachToParent) {
    // parent arrives as a View and is cast to ViewGroup. A null parent passes the cast, while a
    // parent that is not a ViewGroup throws ClassCastException here.
    View root = inflater.inflate(com.valrivel.android.R.layout.fragment_style_color, (ViewGroup) parent, attachToParent);
    // The ids are listed in the constructor's parameter order, so saturationIcon lands in image
    // and brightnessIcon in endImage.
    return new ColorPickerBinding((ConstraintLayout) root, root.findViewById(com.valrivel.android.R.id.saturationBar),
        root.findViewById(com.valrivel.android.R.id.saturationIcon), root.findViewById(com.valrivel.android.R.id.colorSwitcher),
        root.findViewById(com.valrivel.android.R.id.colorsList), root.findViewById(com.valrivel.android.R.id.colorFlow),
        root.findViewById(com.valrivel.android.R.id.brightnessBar), root.findViewById(com.valrivel.android.R.id.brightnessIcon));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
