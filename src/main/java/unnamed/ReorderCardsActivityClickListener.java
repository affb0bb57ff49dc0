/*
 * Click handlers for a ReorderCardsActivity. switchId 0 opens GuideMetadataActionActivity for the
 * current draft and waits for a result, 1 performs back navigation, and 2 clears step selection in
 * the reorder adapter; any other value throws NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import app.guide.cards.CardItemWrapper;
import app.guide.cards.ReorderStepsAdapter;
import app.selredex.entity.LocalMediaEntity;

import com.valrivel.feature.guide.reorder.ReorderCardsActivity;
import com.valrivel.feature.guide.reorder.metadata.GuideMetadataActionActivity;

public final class ReorderCardsActivityClickListener implements View.OnClickListener {
    public final int switchId;
    public final Object owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.switchId;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    throw null;
                }
                ReorderStepsAdapter adapter = ReorderCardsActivity.getAdapter((ReorderCardsActivity) this.owner);
                // Each step is deselected, and its first local media, if there is one, is set
                // silent. A step with no local media is only deselected.
                for (CardItemWrapper cardItemWrapper : adapter.getSteps()) {
                    cardItemWrapper.setSelected(false);
                    LocalMediaEntity firstMedia = kotlin.collections.CollectionsKt.firstOrNull(cardItemWrapper.getLocalCard().getCard().getLocalMedia());
                    if (firstMedia != null) {
                        firstMedia.setSilent(true);
                    }
                }
                // notifyDataSetChanged runs once, after every step has been changed, and the
                // selection listener is told only after that.
                adapter.notifyDataSetChanged();
                adapter.getStepSelectedListener().onSelectionCleared();
                return;
            }
            ((ReorderCardsActivity) this.owner).onBackPressed();
            return;
        }
        ReorderCardsActivity reorderCardsActivity = (ReorderCardsActivity) this.owner;
        // The draft id is read once and fixed into the intent, so the launched screen keeps that
        // id even if the activity's draft changes later.
        long draftId = reorderCardsActivity.getDraftId();
        // metadataActionRequestCode is the request code, so the result comes back under that value.
        int requestCode = reorderCardsActivity.getMetadataActionRequestCode();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reorderCardsActivity, "activity");
        Intent intent = new Intent(reorderCardsActivity, GuideMetadataActionActivity.class);
        // The draft id is sent under the extra key "id".
        intent.putExtra("id", draftId);
        reorderCardsActivity.startActivityForResult(intent, requestCode);
    }

    public ReorderCardsActivityClickListener(int switchId, Object owner) {
        this.switchId = switchId;
        this.owner = owner;
    }
}
