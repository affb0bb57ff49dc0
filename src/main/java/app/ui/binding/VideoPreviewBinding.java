/*
 * Binds a preview layout with an image, a text and a TextureView, rooted in a plain View.
 */
package app.ui.binding;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VideoPreviewBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextureView videoView;

    /**
     * Arguments map to fields in declared order. No listener or surface setup happens here; the
     * binding only stores references.
     */
    public VideoPreviewBinding(@NonNull View rootView, @NonNull ImageView imageView,
            @NonNull TextView textView, @NonNull TextureView videoView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
