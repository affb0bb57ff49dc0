/*
 * Holds the views of the product link dialog's layout. bind finds each view once by id and exposes
 * it as a field, and getRoot returns the view they were found under.
 */
package com.valrivel.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.valrivel.android.R;

/**
 * The views of dialog_product_link_input (a product's link and its buy/download verb), bound by
 * ProductLinkDialog.
 */
public final class DialogProductLinkInputBinding implements ViewBinding {
  /**
   * The view given to bind. It is handed back unchanged by getRoot.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final Button pasteButton;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final Button buttonPrimary;

  @NonNull
  public final Button buttonSecondary;

  /**
   * The constructor is public, so a caller can also build the binding from views it already holds,
   * without any lookup.
   */
  public DialogProductLinkInputBinding(@NonNull View rootView, @NonNull AppCompatEditText input,
      @NonNull Button pasteButton, @NonNull Spinner spinner, @NonNull Button buttonPrimary,
      @NonNull Button buttonSecondary) {
    this.rootView = rootView;
    this.input = input;
    this.pasteButton = pasteButton;
    this.spinner = spinner;
    this.buttonPrimary = buttonPrimary;
    this.buttonSecondary = buttonSecondary;
  }

  @NonNull
  public static DialogProductLinkInputBinding bind(@NonNull View rootView) {
    // findViewById searches rootView and its descendants, so rootView must be the inflated
    // dialog_product_link_input root or a view containing it. bind inflates nothing itself.
    return new DialogProductLinkInputBinding(rootView, rootView.findViewById(R.id.input),
        rootView.findViewById(R.id.pasteButton), rootView.findViewById(R.id.spinner),
        rootView.findViewById(R.id.buttonPrimary), rootView.findViewById(R.id.buttonSecondary));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
