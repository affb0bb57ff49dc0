/*
 * Wraps the export snackbar's own layout. bind finds its message text view by id under the given
 * root, and getRoot hands that root back.
 */
package com.valrivel.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valrivel.android.R;

/**
 * Binding of layout export_snackbar: the snackbar's message text.
 */
public final class ExportSnackbarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvSnackMsg;

    /**
     * The constructor is private, so instances come only from bind.
     */
    private ExportSnackbarBinding(@NonNull View rootView, @NonNull TextView tvSnackMsg) {
        this.rootView = rootView;
        this.tvSnackMsg = tvSnackMsg;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ExportSnackbarBinding bind(@NonNull View rootView) {
        // The message view is looked up under rootView alone.
        return new ExportSnackbarBinding(rootView, rootView.findViewById(R.id.tvSnackMsg));
    }
}
