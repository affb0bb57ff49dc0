/*
 * Click listener for CreateGuideFragment, chosen by mode. Mode 0 opens ReorderCardsActivity for
 * result, passing the row id of the guide draft held by the fragment's GuideCreateViewModel. Mode
 * 1 posts Unit to that view model's cameraEvents.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import app.selredex.entity.SelreDexEntity;
import app.selredex.entity.SelreDexWithRelations;
import app.guide.create2.CreateGuideFragment;
import app.guide.create2.GuideCreateViewModel;

import com.valrivel.feature.guide.reorder.ReorderCardsActivity;

public final class ReorderCardsClickListener implements View.OnClickListener {
    public ReorderCardsClickListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                SelreDexWithRelations guide = ((GuideCreateViewModel) ((CreateGuideFragment) owner).requireViewModel()).guide;
                Long rowId;
                {
                    // Both the guide and its entity may be missing; either way the row id ends up
                    // null rather than throwing.
                    SelreDexEntity draftEntity = guide != null ? guide.getSelreDex() : null;
                    rowId = draftEntity != null ?
                        draftEntity.rowId :
                        null;
                }
                // The fragment's REQUEST_LOGIN value is used as the request code, so the result
                // arrives under that code.
                int requestCode = ((CreateGuideFragment) owner).REQUEST_LOGIN;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((CreateGuideFragment) owner, "fragment");
                Intent intent = new Intent(((CreateGuideFragment) owner).getContext(), ReorderCardsActivity.class);
                // The boxed Long matches the Serializable overload of putExtra, so a null id is
                // stored without throwing.
                intent.putExtra("id", rowId);
                ((CreateGuideFragment) owner).startActivityForResult(intent, requestCode);
                return;
            case 1:
                ((GuideCreateViewModel) ((CreateGuideFragment) owner).requireViewModel()).cameraEvents.j(kotlin.Unit.INSTANCE);
                return;
            default:
                // Modes other than 0 and 1 throw a NullPointerException.
                throw null;
        }
    }

    public final int mode;
    public final Object owner;
}
