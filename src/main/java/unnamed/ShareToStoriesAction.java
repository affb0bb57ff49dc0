/*
 * Handles a file URI passed to a NotificationsFragment, in one of two ways picked by id. Id 0
 * builds a story-share intent. The file becomes a content URI sent as the interactive asset, a
 * bundled background drawable is written to a new PNG and set as the intent data, and
 * ViewUtils.launchShare sends it. Id 1 turns the file into a content URI and opens it with a VIEW
 * intent. Other ids throw NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.notifications.NotificationsFragment;
import app.util.ViewUtils;

import com.valrivel.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class ShareToStoriesAction extends Lambda<Unit> implements Function1<Uri, Unit> {
    public final int id;
    public final Object target;

    public ShareToStoriesAction(int i, Object obj) {
        super(1);
        this.id = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Uri uri) {
        // imageUri stays null if writing the background image fails, and that makes id 0 skip the
        // launch entirely.
        Uri imageUri = null;
        int i = this.id;
        if (i == 0) {
            NotificationsFragment notificationsFragment = (NotificationsFragment) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uri, "it");
            String path = uri.getPath();
            // Only the path of the incoming URI is used, so it must name a local file under a path
            // served by the FileProvider authority.
            File file = new File(path);
            Fragment fragment = notificationsFragment;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "$this$shareToStories");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(file, "file");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter("image/png", "dataType");
            Uri shareUri = FileProvider.getUriForFile(fragment.requireContext(), fragment.getString(R.string.file_provider_authority), file);
            Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
            intent.putExtra("interactive_asset_uri", shareUri);
            // Mode 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION. It gives the target package read
            // access to the asset before the intent is launched.
            fragment.requireContext().grantUriPermission("com.instagram.android", shareUri, 1);
            Bitmap image = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.featured_on_valrivel_bg);
            Activity activity = fragment.requireActivity();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(image, "img");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "$this$getLocalBitmapUri");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(image, "bmp");
            try {
                // The name is share_image_ followed by the current epoch milliseconds, so each
                // share writes a new file in the app's external pictures directory. Nothing here
                // removes earlier files.
                File imageFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
                FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                try {
                    image.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                } catch (Throwable th) {
                    ViewUtils.closeFinally(fileOutputStream, th);
                    throw th;
                }
                // The stream is closed before the URI is made, so the PNG is complete when it is
                // shared.
                ViewUtils.closeFinally(fileOutputStream, null);
                imageUri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authority), imageFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Without a background image no intent is launched, although read access to the asset
            // URI has already been granted.
            if (imageUri != null) {
                intent.setDataAndType(imageUri, "image/png");
                fragment.requireContext().grantUriPermission("com.instagram.android", imageUri, 1);
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION. It passes read access for the data URI
                // to the activity that receives the intent.
                intent.addFlags(1);
                intent.setPackage("com.instagram.android");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(shareUri, "shareUri");
                ViewUtils.launchShare(fragment, intent, shareUri);
            }
            return Unit.INSTANCE;
        } else if (i == 1) {
            NotificationsFragment notificationsFragment = (NotificationsFragment) this.target;
            Context requireContext = notificationsFragment.requireContext();
            String authority = notificationsFragment.getString(R.string.file_provider_authority);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uri, "it");
            String path = uri.getPath();
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for this authority.
            Uri fileUri = FileProvider.getUriForFile(requireContext, authority, new File(path));
            // Flag 1 again grants read access, so the activity that handles the VIEW intent can
            // open the content URI.
            notificationsFragment.startActivity(new Intent("android.intent.action.VIEW", fileUri).addFlags(1));
            return Unit.INSTANCE;
        } else {
            throw null;
        }
    }
}
