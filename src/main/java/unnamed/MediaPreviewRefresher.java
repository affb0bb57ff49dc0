/*
 * Acts on the media preview of the card shown in an AdvancedModeFragment's view pager. It finds
 * the holder for the current page through the required adapter. Kind 0 then toggles mirroring, and
 * kind 1 clears the zoom translation.
 */
package unnamed;

import app.editor.advanced.AdvancedCardAdapter;
import app.editor.advanced.AdvancedModeFragment;

public final class MediaPreviewRefresher extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    // Picks which of the merged bodies invoke() runs.
    public final int kind;
    public final Object host;
    public final boolean flag;

    @Override
    public final kotlin.Unit invoke(Object p1) {
        switch (this.kind) {
            case 0:
                // findHolder can return null for the current page, and then nothing happens.
                AdvancedCardAdapter.CardViewHolder holder = AdvancedModeFragment.requireAdapter((AdvancedModeFragment) this.host).findHolder(((AdvancedModeFragment) this.host).binding().viewPager.getCurrentItem());
                if (holder != null) {
                    holder.getMediaPreview().toggleMirror();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                AdvancedCardAdapter.CardViewHolder it = AdvancedModeFragment.requireAdapter((AdvancedModeFragment) this.host).findHolder(((AdvancedModeFragment) this.host).binding().viewPager.getCurrentItem());
                if (it != null) {
                    // Kind 1 clears the translation of the surface view first, then that of the
                    // image view.
                    it.getMediaPreview().getSurfaceView().getZoomController().applyTranslation(null);
                    it.getMediaPreview().getImageView().getZoomController().applyTranslation(null);
                }
                return kotlin.Unit.INSTANCE;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public MediaPreviewRefresher(int i, Object obj, boolean z) {
        super(1);
        this.kind = i;
        this.host = obj;
        this.flag = z;
    }
}
