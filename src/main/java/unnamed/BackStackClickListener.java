/*
 * Click listener bound to a FilterFragment, with two behaviours picked by id. Id 0 posts the
 * fragment's media id to the view model's closeEvent. Id 1 posts an Effect.Filter, built from the
 * media id, the view model's selectedFilter and true, to applyEvent. Both then call a0 on the
 * parent fragment's child fragment manager. When there is no parent, or no manager, both return
 * without that call.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.edit.filter.FilterFragment;
import app.edit.filter.FilterViewModel;
import app.guide.model2.Effect;

public final class BackStackClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public BackStackClickListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                androidx.fragment.app.FragmentManager childFragmentManager;
                ((FilterViewModel) ((FilterFragment) this.target).getViewModel()).closeEvent.setValue(((FilterFragment) this.target).getMediaId());
                Fragment parentFragment = ((FilterFragment) this.target).getParentFragment();
                if (parentFragment != null && (childFragmentManager = parentFragment.getChildFragmentManager()) != null) {
                    childFragmentManager.a0();
                    return;
                }
                return;
            }
            case 1: {
                androidx.fragment.app.FragmentManager childFragmentManager;
                ((FilterViewModel) ((FilterFragment) this.target).getViewModel()).applyEvent.setValue(new Effect.Filter(((FilterFragment) this.target).getMediaId(), ((FilterViewModel) ((FilterFragment) this.target).getViewModel()).selectedFilter, true));
                Fragment parentFragment = ((FilterFragment) this.target).getParentFragment();
                if (parentFragment != null && (childFragmentManager = parentFragment.getChildFragmentManager()) != null) {
                    childFragmentManager.a0();
                    return;
                }
                return;
            }
            default:
                // Ids other than 0 and 1 throw NullPointerException.
                throw null;
        }
    }
}
