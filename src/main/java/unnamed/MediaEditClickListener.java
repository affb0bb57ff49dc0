/*
 * Click listener for EditMediaFragment with three modes. Modes 0 and 1 open an editing panel (crop
 * or filter) as a child fragment in the editControlsContainer. They then subscribe the edit
 * fragment to the panel's view model events, which carry results back to the edit screen. Mode 2
 * commits the edit: it copies the current media with the view model's pending translation and
 * filter applied. If there is a URI and at least one real operation, a new jpg file is created and
 * a coroutine writes the result there. Otherwise the copy is posted to the media state without
 * file work.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.base.BaseActivity;
import app.base.BaseViewModelFragment;
import app.base.ActivityHost;
import app.guide.model2.MediaInfo;
import app.guide.model2.ProgressState;
import app.effect.crop.CropFragment;
import app.effect.crop.CropViewModel;
import app.effect.crop.MediaIdBundleSetter;
import app.guide.editmedia.CommitOperationsJobKt;
import app.guide.editmedia.EditMediaFragment;
import app.guide.editmedia.EditMediaViewModel;
import app.guide.editmedia.FilterChangeListener;
import app.guide.editmedia.PreviewFilterListener;
import app.guide.editmedia.ResultObserver;
import app.edit.filter.FilterFragment;
import app.edit.filter.FilterType;
import app.edit.filter.FilterViewModel;
import app.files.FileManager;
import app.util.ViewUtils;

import com.valrivel.android.R;

import java.io.File;

public final class MediaEditClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    public MediaEditClickListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Without loaded media the click is ignored, so no panel or observers are created.
                if (((EditMediaFragment) owner).getViewModel().getMedia() != null) {
                    FrameLayout container = (FrameLayout) ((EditMediaFragment) owner).requireView().findViewById(R.id.editControlsContainer);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(container, "editControlsContainer");
                    // 0 is View.VISIBLE; the container must be shown before a fragment is placed
                    // in it.
                    container.setVisibility(0);
                    BaseViewModelFragment fragment = new CropFragment();
                    // The crop fragment's arguments are set before it is shown, with a media id of
                    // 0.
                    ViewUtils.INSTANCE.applyArguments(fragment, new MediaIdBundleSetter(0L));
                    ActivityHost host = ((EditMediaFragment) owner).requireHostActivity();
                    androidx.fragment.app.FragmentManager childFragmentManager = ((EditMediaFragment) owner).getChildFragmentManager();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                    host.showFragmentWithOptions(
                        fragment,
                        true,
                        null,
                        false,
                        childFragmentManager,
                        R.id.editControlsContainer,
                        null,
                        null
                    );
                    // handle event callbacks
                    CropViewModel cropViewModel = (CropViewModel) fragment.getViewModel();
                    // Each crop event gets its own observer: MediaPreviewUpdater modes 0 to 3
                    // handle close, crop, apply and reset, and ResultObserver handles the total
                    // width.
                    ViewUtils.INSTANCE.observe((EditMediaFragment) owner, cropViewModel.getCloseEvent(), new MediaPreviewUpdater(0, owner));
                    ViewUtils.INSTANCE.observe((EditMediaFragment) owner, cropViewModel.getTotalWidth(), new ResultObserver((EditMediaFragment) owner));
                    ViewUtils.INSTANCE.observe((EditMediaFragment) owner, cropViewModel.getCropEvent(), new MediaPreviewUpdater(1, owner));
                    ViewUtils.INSTANCE.observe((EditMediaFragment) owner, cropViewModel.getApplyEvent(), new MediaPreviewUpdater(2, owner));
                    ViewUtils.INSTANCE.observe((EditMediaFragment) owner, cropViewModel.getResetEvent(), new MediaPreviewUpdater(3, owner));
                    // show processing state
                    ((EditMediaFragment) owner).getViewModel().getProcessing().setValue(Boolean.TRUE);
                }
                return;
            case 1:
                MediaInfo media = ((EditMediaFragment) owner).getViewModel().getMedia();
                // The media is fetched once and reused, so the null check and the parcelable
                // argument refer to the same object.
                if (media != null) {
                    FrameLayout container = (FrameLayout) ((EditMediaFragment) owner).requireView().findViewById(R.id.editControlsContainer);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(container, "editControlsContainer");
                    container.setVisibility(0);
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(media, "mediaInfo");
                    FilterFragment target = new FilterFragment();
                    Bundle blob = new Bundle();
                    // The filter fragment receives a long of 0 under data_1 and the media itself
                    // under data_2.
                    blob.putLong("data_1", 0L);
                    blob.putParcelable("data_2", media);
                    target.setArguments(blob);
                    ActivityHost host = ((EditMediaFragment) owner).requireHostActivity();
                    androidx.fragment.app.FragmentManager childFragmentManager = ((EditMediaFragment) owner).getChildFragmentManager();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                    host.showFragmentWithOptions(
                        target,
                        true,
                        null,
                        false,
                        childFragmentManager,
                        R.id.editControlsContainer,
                        null,
                        null
                    );
                    // handle event callbacks
                    FilterViewModel filterViewModel = target.getViewModel();
                    // The filter panel reports only close and apply; each has its own listener
                    // bound to the edit fragment.
                    ViewUtils.INSTANCE.observe((EditMediaFragment) owner, filterViewModel.getCloseEvent(), new PreviewFilterListener((EditMediaFragment) owner));
                    ViewUtils.INSTANCE.observe((EditMediaFragment) owner, filterViewModel.getApplyEvent(), new FilterChangeListener((EditMediaFragment) owner));
                }
                return;
            case 2:
                EditMediaViewModel vm = ((EditMediaFragment) owner).getViewModel();
                // The current media is a LiveData value and may be null, in which case mediaInfo2
                // stays null and nothing is posted.
                MediaInfo mediaInfo = (MediaInfo) vm.getCurrentMedia().getValue();
                // The copy keeps every field of the current media except the translation and
                // filter slots, which take the view model's pending operations.
                MediaInfo mediaInfo2 = mediaInfo != null ?
                        mediaInfo.copy(
                            mediaInfo.getUri(),
                            mediaInfo.getThumbnailUri(),
                            mediaInfo.getOriginalType(),
                            mediaInfo.getSpeed(),
                            mediaInfo.getDurationMs(),
                            vm.getOperations().getTranslation(),
                            mediaInfo.getTrimStartMs(),
                            mediaInfo.getTrimEndMs(),
                            mediaInfo.getHasAudio(),
                            mediaInfo.getMuted(),
                            mediaInfo.getVoiceOverUri(),
                            mediaInfo.getWidth(),
                            mediaInfo.getHeight(),
                            vm.getOperations().getFilter(),
                            mediaInfo.getStickers(),
                            mediaInfo.getMaxLengthSeconds(),
                            mediaInfo.getDefaultFps(),
                            mediaInfo.getOutputFps(),
                            mediaInfo.getBoomerang(),
                            mediaInfo.getOriginalMediaUri(),
                            mediaInfo.getProcessedMediaUri(),
                            mediaInfo.getEffectGifUri(),
                            mediaInfo.getPlaybackType(),
                            mediaInfo.getMediaId()
                        ) :
                        null;
                // File work happens only if the copy has a URI and there is a non-null translation
                // or a filter other than Original. For example, a null translation with the
                // Original filter skips the commit and posts the copy instead.
                if (
                        mediaInfo2 != null &&
                        mediaInfo2.getUri() != null &&
                        (vm.getOperations().getTranslation() != null || vm.getOperations().getFilter() != FilterType.Original)
                ) {
                    // The storage directory name must be set first; a null value throws
                    // UninitializedPropertyAccessException before any file is created.
                    String storageDirName = ((EditMediaFragment) owner).getStorageDirName().getValue();
                    if (storageDirName == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("storageDirName");
                        throw null;
                    }
                    // The FileManager is resolved from Koin for each commit and creates a new jpg
                    // file in the storage directory.
                    File fileToSave = org.koin.java.KoinJavaComponent.get(FileManager.class).createFile(true, storageDirName, "", "jpg");
                    // The path is captured as a local so the coroutine lambda can use it together
                    // with the File object.
                    String absolutePath = fileToSave.getAbsolutePath();
                    // show delayed processing state
                    vm.getStateLiveData().postValue(new ProgressState.DelayedNonBlocking());
                    // commit the changes into the new file
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(vm), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                            (scope, continuation) -> CommitOperationsJobKt.commitOperationsJob(vm, absolutePath, mediaInfo2, fileToSave, continuation));
                    return;
                } else {
                    if (mediaInfo2 != null) {
                        // With no operations to apply, the copy matches the current media and is
                        // published as the new media state.
                        vm.getMediaState().postValue(mediaInfo2);
                    }
                    return;
                }
            default:
                throw null;
        }
    }
}
