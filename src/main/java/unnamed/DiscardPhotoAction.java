/*
 * Click action bound to an EditProfileActivity, with two behaviours picked by id. Id 0 asks for
 * confirmation before discarding the profile photo. The dialog's discard button runs a
 * ResetEditStateHandler for the activity, its cancel button is labelled with R.string.cancel, and
 * its dismiss action is NoopDismissAction. Id 1 signals saveCompleted only when photo editing is
 * switched off. Other ids throw NullPointerException.
 */
package unnamed;

import android.view.View;

import app.dialog.GenericDialog;
import app.dialog.GenericDialog.GenericDialogFactory.NoopDismissAction;

import com.valrivel.android.R;
import com.valrivel.feature.profile.edit.EditProfileActivity;

import feature.editprofile.ui.EditProfileViewModel;
import feature.editprofile.ui.ResetEditStateHandler;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class DiscardPhotoAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final int id;
    public final Object target;

    public DiscardPhotoAction(int i, Object obj) {
        super(1);
        this.id = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(View view) {
        int i = this.id;
        if (i == 0) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
            EditProfileActivity editProfileActivity = (EditProfileActivity) this.target;
            int flags = EditProfileActivity.DEFAULT_FLAGS;
            Objects.requireNonNull(editProfileActivity);
            // The dialog is shown through the activity's support fragment manager under the
            // activity's own dialog tag, so it is tied to the activity and not to a fragment.
            GenericDialog.GenericDialogFactory.create(R.string.discard_photo, R.string.are_you_sure_you_want_discard_photo, R.string.discard, new ResetEditStateHandler(editProfileActivity), R.string.cancel, null, null, NoopDismissAction.INSTANCE).show(editProfileActivity.getSupportFragmentManager(), editProfileActivity.getDialogTag());
            return Unit.INSTANCE;
        } else if (i == 1) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
            EditProfileViewModel viewModel = ((EditProfileActivity) this.target).getViewModel();
            // areEqual against Boolean.FALSE means a null or true photoEnabled value leaves
            // saveCompleted untouched; only a stored false posts the null value.
            if (Intrinsics.areEqual(viewModel.getPhotoEnabled().getValue(), Boolean.FALSE)) {
                viewModel.getSaveCompleted().setValue(null);
            }
            return Unit.INSTANCE;
        } else {
            throw null;
        }
    }
}
