/*
 * Handles a click on a VideoOverlayEffectFragment by posting a value to its view model and then
 * popping the parent fragment's child back stack. Kind 0 posts only the media id. Kind 1 posts an
 * Overlay effect built from the media id and the view model's currently selected effect.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.guide.model2.Effect;
import app.videooverlay.VideoOverlayEffectFragment;
import app.videooverlay.VideoOverlayEffectViewModel;

public final class ClickNavigationListener implements View.OnClickListener {
    // Picks which of the merged bodies onClick() runs.
    public final int kind;
    public final Object host;

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:
                ((VideoOverlayEffectViewModel) ((VideoOverlayEffectFragment) this.host).getViewModel()).getMediaIdEvents().setValue(((VideoOverlayEffectFragment) this.host).getMediaId());
                Fragment parentFragment = ((VideoOverlayEffectFragment) this.host).getParentFragment();
                // With no parent fragment, the event is still posted but nothing is popped.
                if (parentFragment != null) {
                    androidx.fragment.app.FragmentManager childFragmentManager = parentFragment.getChildFragmentManager();
                    if (childFragmentManager != null) {
                        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on that
                        // manager's back stack, not just the top one. The pop is queued by
                        // FragmentManager rather than done immediately.
                        childFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ((VideoOverlayEffectViewModel) ((VideoOverlayEffectFragment) this.host).getViewModel()).getEffectChangeEvents().setValue(new Effect.Overlay(((VideoOverlayEffectFragment) this.host).getMediaId(), ((VideoOverlayEffectViewModel) ((VideoOverlayEffectFragment) this.host).getViewModel()).getSelectedEffect(), true));
                Fragment parentFragment2 = ((VideoOverlayEffectFragment) this.host).getParentFragment();
                if (parentFragment2 != null) {
                    androidx.fragment.app.FragmentManager childFragmentManager = parentFragment2.getChildFragmentManager();
                    if (childFragmentManager != null) {
                        childFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public ClickNavigationListener(int kind, Object videoOverlayEffectFragment) {
        this.kind = kind;
        this.host = videoOverlayEffectFragment;
    }
}
