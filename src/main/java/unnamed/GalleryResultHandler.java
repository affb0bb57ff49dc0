/*
 * Returns the files picked in GalleryPickerActivity. Kind 0 puts the list of picked FileModel
 * objects into the activity's result and finishes it; kind 1 hands the first picked file on to
 * SplitStepsActivity. The list arrives as the single argument of invoke, and both kinds return
 * Unit.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import app.guide.model2.FileModel;

import com.valrivel.feature.gallery.GalleryPickerActivity;
import com.valrivel.feature.belrotec.SplitStepsActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GalleryResultHandler extends Lambda implements Function1 {
    /**
     * 0 or 1; any other value makes invoke throw NullPointerException.
     */
    public final int kind;
    public final Object activity;

    public GalleryResultHandler(int i, Object activity) {
        super(1);
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Activity galleryPickerActivity;
        Intent intent;
        List list;
        switch (i) {
            case 0:
                list = (List) obj;
                // One file goes back as the intent's data uri; -1 is Activity.RESULT_OK in both
                // branches.
                if (list.size() == 1) {
                    galleryPickerActivity = (GalleryPickerActivity) this.activity;
                    intent = new Intent();
                    intent.setData(((FileModel) list.get(0)).getPath());
                    galleryPickerActivity.setResult(-1, intent);
                } else {
                    // Several picked files are returned as clip data
                    ClipData data = ClipData.newRawUri(String.valueOf(((FileModel) list.get(0)).getId()), ((FileModel) list.get(0)).getPath());
                    int size = list.size();
                    // i held the kind and is reused here as the loop index, which is harmless
                    // because the switch has already read it.
                    for (i = 1; i < size; i++) {
                        data.addItem(new ClipData.Item(((FileModel) list.get(i)).getPath()));
                    }
                    galleryPickerActivity = (GalleryPickerActivity) this.activity;
                    intent = new Intent();
                    intent.setClipData(data);
                    galleryPickerActivity.setResult(-1, intent);
                }
                ((GalleryPickerActivity) this.activity).finish();
                return Unit.INSTANCE;
            case 1:
                list = (List) obj;
                FileModel fileModel = (FileModel) kotlin.collections.CollectionsKt.firstOrNull(list);
                // SplitStepsActivity starts only when firstOrNull yields a file with a path. The
                // result comes back with request code 8.
                if (fileModel != null) {
                    Uri uri = fileModel.getPath();
                    if (uri != null) {
                        GalleryPickerActivity pickerActivity = (GalleryPickerActivity) this.activity;
                        String storageDir = pickerActivity.getStorageDir();
                        intent = new Intent(pickerActivity, SplitStepsActivity.class);
                        // Extras: the file uri goes under data1 and the picker's storage directory
                        // under storage_dir.
                        intent.putExtra("data1", uri);
                        intent.putExtra("storage_dir", storageDir);
                        pickerActivity.startActivityForResult(intent, 8);
                    }
                }
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
