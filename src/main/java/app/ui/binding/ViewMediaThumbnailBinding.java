/*
 * Inflates the media thumbnail layout into a given parent and returns references to its image, add
 * icon, count and label, with the parent itself as root. Because the children join the parent
 * directly, there is no separate layout root to hold.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valrivel.android.R;

/**
 * The thumbnail, add icon, count and label of view_media_thumbnail, a merge layout inflated into
 * its parent (com.valrivel.widget.MediaThumbnailView).
 */
public final class ViewMediaThumbnailBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final ImageView addMediaIcon;

    @NonNull
    public final TextView addMediaCount;

    @NonNull
    public final TextView mediaLabel;

    private ViewMediaThumbnailBinding(@NonNull View rootView, @NonNull ImageView thumbnail,
            @NonNull ImageView addMediaIcon, @NonNull TextView addMediaCount,
            @NonNull TextView mediaLabel) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.addMediaIcon = addMediaIcon;
        this.addMediaCount = addMediaCount;
        this.mediaLabel = mediaLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMediaThumbnailBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The two-argument inflate attaches the children to parent, so they exist under it before
        // the four lookups below search it. Each lookup searches the whole parent, so another
        // child of parent with one of these ids could be returned instead if it comes first.
        inflater.inflate(R.layout.view_media_thumbnail, parent);
        return new ViewMediaThumbnailBinding(parent,
                parent.<ImageView>findViewById(R.id.thumbnail),
                parent.<ImageView>findViewById(R.id.addMediaIcon),
                parent.<TextView>findViewById(R.id.addMediaCount),
                parent.<TextView>findViewById(R.id.mediaLabel));
    }
}
