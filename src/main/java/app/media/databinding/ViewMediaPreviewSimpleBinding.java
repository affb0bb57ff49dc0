/*
 * Checks once that the preview layout's texture view, image view and not-connected label are all
 * present under the given root, and keeps them as fields. bind looks up each id in turn and fails
 * on the first one that is missing, so a broken layout fails when bind is called rather than later
 * when a view is used. Because the constructor is private, bind is the only way to get an
 * instance.
 */
package app.media.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valrivel.android.R;

/** The views of layout/view_media_preview_simple.xml that the code reads, found by id (in place of generated view binding). */
public final class ViewMediaPreviewSimpleBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextureView textureView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView notConnectedText;

    private ViewMediaPreviewSimpleBinding(View rootView, TextureView textureView, ImageView imageView, TextView notConnectedText) {
        this.rootView = rootView;
        this.textureView = textureView;
        this.imageView = imageView;
        this.notConnectedText = notConnectedText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // This is the view that was passed to bind, returned as it is.
        return rootView;
    }

    /** Throws when a view the code reads is missing from the layout. */
    @NonNull
    public static ViewMediaPreviewSimpleBinding bind(@NonNull View rootView) {
        TextureView textureView = rootView.findViewById(R.id.textureView);
        // getResourceName turns the numeric id into its package:type/name string, so the error
        // names the missing view.
        if (textureView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.textureView));
        ImageView imageView = rootView.findViewById(R.id.imageView);
        if (imageView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imageView));
        TextView notConnectedText = rootView.findViewById(R.id.notConnectedText);
        if (notConnectedText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.notConnectedText));
        return new ViewMediaPreviewSimpleBinding(rootView, textureView, imageView, notConnectedText);
    }
}
