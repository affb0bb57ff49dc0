/*
 * Binds a search bar: a cancel ImageView and a TextInputEditText inside a ConstraintLayout. bind
 * checks that each required child exists under a given root, then builds the binding with that
 * root serving as both rootView and container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valrivel.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCancelSearch;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextInputEditText searchInput;

  public SearchBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnCancelSearch,
      @NonNull ConstraintLayout container, @NonNull RoundedImageView logo,
      @NonNull TextInputEditText searchInput, @NonNull TextInputLayout searchInputLayout) {
    this.rootView = rootView;
    this.btnCancelSearch = btnCancelSearch;
    this.container = container;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so after a break the error message names the view whose lookup
    // failed.
    int id;
    missingId: {
      id = R.id.btnCancelSearch;
      ImageView btnCancelSearch = (ImageView) rootView.findViewById(id);
      if (btnCancelSearch == null) {
        break missingId;
      }

      // container is not looked up; the root itself is cast and reused. A root that is not a
      // ConstraintLayout therefore throws ClassCastException before the later lookups run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.logo;
      RoundedImageView logo = (RoundedImageView) rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.searchInput;
      TextInputEditText searchInput = (TextInputEditText) rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchInputLayout;
      TextInputLayout searchInputLayout = (TextInputLayout) rootView.findViewById(id);
      if (searchInputLayout == null) {
        break missingId;
      }

      // container is passed twice, so getRoot and the container field refer to the same view.
      return new SearchBarBinding(container, btnCancelSearch, container, logo,
          searchInput, searchInputLayout);
    }
    // getResourceName turns the failed numeric id into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
