/*
 * Seek actions for the renderer of a StoriesFragment that move playback by whole items of its
 * frames list. Both cases walk frames in order, adding up each item's getDurationMs into a running
 * start time that they compare with renderer.playbackPosition. They then ask renderThread to seek
 * to the chosen start, and nothing is sought when renderThread is null. Case 1 jumps to the next
 * item and case 0 to the previous one; other values throw NullPointerException.
 */
package unnamed;

import app.guide.preview.base.BasePreviewFragment;
import app.guide.preview.stories.StoriesFragment;
import app.guide.preview2.ExportPlayer;
import app.preview.model.RenderableItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlaybackOffsetLambda extends Lambda implements Function0 {
    public final int switchId;
    public final Object owner;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ExportPlayer.RenderThread renderThread;
        ExportPlayer.RenderThread renderThread2;
        int i = this.switchId;
        // In case 0, j holds the duration of the last item that ends at or before the playback
        // position.
        long j = 0;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            BasePreviewFragment basePreviewFragment = (StoriesFragment) this.owner;
            int initialIndex = StoriesFragment.INITIAL_INDEX;
            ExportPlayer renderer = basePreviewFragment.getRenderer();
            // Seeks to the start of the first item that begins after the playback position.
            long j2 = 0;
            for (RenderableItem renderableItem : renderer.frames) {
                // For example, with durations 1000, 2000, 3000 and position 1500, j2 goes 0 to
                // 1000 to 3000. The third item fails the test, so the seek goes to 3000. At
                // position exactly 1000 the result is the same, because a start equal to the
                // position counts as not after it.
                if (j2 <= renderer.playbackPosition) {
                    j2 += renderableItem.getDurationMs();
                } else {
                    ExportPlayer.RenderThread renderThread3 = renderer.renderThread;
                    if (renderThread3 != null) {
                        renderThread3.seekTo(j2, true);
                    }
                    return Unit.INSTANCE;
                }
            }
            // This is reached when no item starts after the position. For example, position 4000
            // with the durations above seeks 6000, the total length. An empty frames list seeks 0.
            renderThread = renderer.renderThread;
            if (renderThread != null) {
                renderThread.seekTo(j2, true);
            }
            return Unit.INSTANCE;
        }
        BasePreviewFragment basePreviewFragment2 = (StoriesFragment) this.owner;
        int initialIndex = StoriesFragment.INITIAL_INDEX;
        ExportPlayer renderer2 = basePreviewFragment2.getRenderer();
        // Seeks to the start of the item before the one that contains the playback position.
        long j3 = 0;
        for (RenderableItem renderableItem2 : renderer2.frames) {
            // j4 is the start of this item. For example, with durations 1000, 2000, 3000 and
            // position 3500, items 1 and 2 end at 1000 and 3000, both at or before the position.
            // The third item ends at 6000, so the seek goes to j3 = 1000, the start of the second
            // item. Any position inside the first item seeks 0.
            long j4 = j + j3;
            if (renderableItem2.getDurationMs() + j4 <= renderer2.playbackPosition) {
                j = renderableItem2.getDurationMs();
                j3 = j4;
            } else {
                ExportPlayer.RenderThread renderThread4 = renderer2.renderThread;
                if (renderThread4 != null) {
                    renderThread4.seekTo(j3, true);
                }
                return Unit.INSTANCE;
            }
        }
        // This is reached when every item ends at or before the position, and j3 is then the start
        // of the last item. For example, position 6000 seeks 3000, and an empty list seeks 0.
        renderThread2 = renderer2.renderThread;
        if (renderThread2 != null) {
            renderThread2.seekTo(j3, true);
        }
        return Unit.INSTANCE;
    }

    public PlaybackOffsetLambda(int switchId, Object owner) {
        super(0);
        this.switchId = switchId;
        this.owner = owner;
    }
}
