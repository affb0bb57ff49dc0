/*
 * Handles button clicks on a SplitStepsFragment that edits a video's split ranges in belroTecView,
 * with the branch fixed at construction picking the button. Branch 0 finishes the host activity.
 * Branch 1 pauses the preview and starts a split job from the current ranges. Branch 2 appends a
 * range after the last one, and branch 3 drops the active ranges and flags one remaining range.
 * Branches 2 and 3 write their list back through updateSplitRanges(list, true, false), even when
 * they leave it unchanged.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import app.feature.creators.BaseTrimViewModel;
import app.guide.model2.MediaInfo;
import app.util.ViewUtils;
import app.belrotec.SplitRange;
import app.belrotec.SplitStepsFragment;
import app.belrotec.SplitStepsViewModel;
import app.belrotec.SplitVideoContinuation;
import app.belrotec.SplitRangeAction;
import app.belrotec.ThumbDragMode;
import com.valrivel.android.R;

import com.valrivel.widget.BelroTecRangeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SplitRangeClickHandler extends Lambda implements Function1 {
    public final int branch;
    public final Object host;

    public SplitRangeClickHandler(int branch, Object splitStepsFragment) {
        super(1);
        this.branch = branch;
        this.host = splitStepsFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.branch;
        if (i == 0) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) obj, "it");
            ((SplitStepsFragment) this.host).requireActivity().finish();
            return Unit.INSTANCE;
        } else if (i == 1) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) obj, "it");
            ((SplitStepsFragment) this.host).getVb().mediaPreview.pause();
            SplitStepsViewModel viewModel = ((SplitStepsFragment) this.host).getViewModel();
            List<SplitRange> splitRanges = ((SplitStepsFragment) this.host).getVb().belroTecView.getSplitRanges();
            String storageDirName = ((SplitStepsFragment) this.host).getStorageDirName();
            Objects.requireNonNull(viewModel);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(splitRanges, "splitRanges");
            // launchSplit receives the view model, the storage directory name and the ranges as
            // read from the view at click time, and its result is kept on the view model through
            // setSplitJob.
            viewModel.setSplitJob(SplitVideoContinuation.launchSplit(viewModel, storageDirName, splitRanges));
            return Unit.INSTANCE;
        } else if (i == 2) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) obj, "it");
            SplitStepsViewModel viewModel = ((SplitStepsFragment) this.host).getViewModel();
            Uri uri = ((SplitStepsFragment) this.host).getVideoUri();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uri, "videoUri");
            MediaInfo mediaInfo = viewModel.buildVideoItem(uri);
            BaseTrimViewModel trimViewModel = (SplitStepsViewModel) ((SplitStepsFragment) this.host).getViewModel();
            List<SplitRange> splitRanges = ((SplitStepsFragment) this.host).getVb().belroTecView.getSplitRanges();
            long minRangeMillis = ((SplitStepsFragment) this.host).minRangeMillis;
            Objects.requireNonNull(trimViewModel);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(splitRanges, "splitRanges");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mediaInfo, "mediaInfo");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(splitRanges, "splitRanges");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mediaInfo, "mediaInfo");
            ArrayList arrayList = new ArrayList();
            // When the duration LiveData holds no value, no range is added and the ranges read
            // from the view are written back as they are.
            Long duration = trimViewModel.getDurationLiveData().getValue();
            if (duration != null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(duration, "videoDurationAdjustedFor\u2026lue ?: return splitRanges");
                long longValue = duration.longValue();
                if (splitRanges.isEmpty()) {
                    // With no ranges yet, the list becomes the single clip that buildClip makes
                    // from the duration and 0L.
                    arrayList.add(trimViewModel.buildClip(mediaInfo, longValue, 0L));
                    splitRanges = arrayList;
                } else {
                    long lastEndMs = ((SplitRange) CollectionsKt.last(splitRanges)).getEndMs();
                    // A range is added only if at least minRangeMillis is left after the last
                    // range's end. With a duration of 60000, a last end of 55000 and
                    // minRangeMillis of 3000, 5000 ms are left, so a range is added. With a last
                    // end of 58000, only 2000 are left and nothing changes.
                    if (longValue - lastEndMs >= minRangeMillis) {
                        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(splitRanges, 10));
                        Iterator<SplitRange> it = splitRanges.iterator();
                        while (it.hasNext()) {
                            SplitRange r = it.next();
                            // Every existing range is rebuilt with its last argument false, so
                            // only the appended range carries true.
                            arrayList2.add(r.copy(r.getMediaInfo(), r.getStartMs(), r.getEndMs(), r.getTotalDurationMs(), r.getMaxRangeDurationMs(), r.getMinStartMs(), r.getMaxEndMs(), r.getThumbDragMode(), r.getThumbLeft(), r.getThumbRight(), r.getType(), false));
                        }
                        arrayList.addAll(arrayList2);
                        // The new range starts at the last end and runs for 10000 ms or to the end
                        // of the video, whichever comes first. With a last end of 55000 and a
                        // duration of 60000 it spans 55000 to 60000; with a duration of 90000 it
                        // spans 55000 to 65000.
                        arrayList.add(new SplitRange(mediaInfo, lastEndMs, Math.min(longValue, lastEndMs + ((long) 10000)), longValue, (long) 0, null, null, ThumbDragMode.Both, R.drawable.ic_split_range_handle_left, R.drawable.ic_split_range_handle_right, SplitRangeAction.Trim, true));
                        splitRanges = arrayList;
                    }
                }
            }
            ((SplitStepsFragment) this.host).getVb().belroTecView.updateSplitRanges(splitRanges, true, false);
            return Unit.INSTANCE;
        } else if (i == 3) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) obj, "it");
            SplitStepsViewModel viewModel = ((SplitStepsFragment) this.host).getViewModel();
            List<SplitRange> splitRanges = ((SplitStepsFragment) this.host).getVb().belroTecView.getSplitRanges();
            Objects.requireNonNull(viewModel);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(splitRanges, "splitRanges");
            // With one range or none, nothing is removed and the list is written back unchanged.
            if (splitRanges.size() > 1) {
                ArrayList arrayList3 = new ArrayList();
                int flaggedIndex = 0;
                int index = 0;
                for (SplitRange splitRange : splitRanges) {
                    int nextIndex = index + 1;
                    // index would only go negative if the int counter overflowed, and the Kotlin
                    // helper reports that case.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    // For an active range at position p, flaggedIndex becomes p - 1, or 0 when p
                    // is 0. For example, with ranges A, B (active) and C, the filtered list is [A,
                    // C] and flaggedIndex is 0, so A gets the true flag. Decrementing index does
                    // not disturb the loop, because nextIndex was taken first.
                    if (splitRange.isActive()) {
                        if (index != 0) {
                            index--;
                        }
                        flaggedIndex = index;
                    } else {
                        arrayList3.add(splitRange);
                    }
                    index = nextIndex;
                }
                // If no range is active, flaggedIndex stays 0 and the first range is flagged. If
                // several ranges are active, the last one sets the index.
                SplitRange r = (SplitRange) arrayList3.get(flaggedIndex);
                arrayList3.set(flaggedIndex, r.copy(r.getMediaInfo(), r.getStartMs(), r.getEndMs(), r.getTotalDurationMs(), r.getMaxRangeDurationMs(), r.getMinStartMs(), r.getMaxEndMs(), r.getThumbDragMode(), r.getThumbLeft(), r.getThumbRight(), r.getType(), true));
                splitRanges = arrayList3;
            }
            ((SplitStepsFragment) this.host).getVb().belroTecView.updateSplitRanges(splitRanges, true, false);
            return Unit.INSTANCE;
        } else {
            // Any other branch throws NullPointerException.
            throw null;
        }
    }
}
