/*
 * Keeps the welcome dialog's FrameLayout root with its web view, progress bar and close image as
 * final fields. The single factory inflates, optionally attaches and finds all three children by
 * id in one step, so every instance comes from inflate and there is no separate bind entry point.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valrivel.android.R;

/** View binding of res/layout/dialog_welcome_message.xml (WelcomeMessageDialog), found by id. */
public final class DialogWelcomeMessageBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final WebView webView;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final ImageView closeButton;

    private DialogWelcomeMessageBinding(FrameLayout rootView, WebView webView, ProgressBar progressBar, ImageView closeButton) {
        this.rootView = rootView;
        this.webView = webView;
        this.progressBar = progressBar;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWelcomeMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps root as the new frame rather than the parent that an
        // attaching inflate would return, while a non-null parent still supplies the layout
        // params.
        View root = inflater.inflate(R.layout.dialog_welcome_message, parent, false);
        // A null parent skips the add even when attachToParent is true, leaving the view detached.
        if (attachToParent && parent != null) parent.addView(root);
        return new DialogWelcomeMessageBinding((FrameLayout) root, root.findViewById(R.id.webView),
                root.findViewById(R.id.progressBar), root.findViewById(R.id.closeButton));
    }
}
