/*
 * Handles the archive and unarchive buttons of the product form. On click it reads the fragment's
 * view model and current input, marks the upload status, then asks the view model to change the
 * archive flag. The two branches differ only in the status shown and the boolean passed.
 */
package unnamed;

import android.view.View;

import app.products.form.CreateEditProductFragment;
import app.products.form.CreateEditProductViewModel;
import app.products.form.ProductInput;

import com.valrivel.feature.common.products.ProductFormViewModel;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * classId 0 archives the product being edited and 1 unarchives it. Both use the fragment's current
 * input. host must be a CreateEditProductFragment.
 */
public final class ArchiveToggleListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final int classId;
    public final Object host;

    public ArchiveToggleListener(int action, Object createEditProductFragment) {
        super(1);
        this.classId = action;
        this.host = createEditProductFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(View view) {
        int i = this.classId;
        // Ids other than 0 and 1 end at throw null, which raises a NullPointerException on click.
        if (i != 0) {
            if (i == 1) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                CreateEditProductViewModel viewModel = ((CreateEditProductFragment) this.host).getViewModel();
                ProductInput input = ((CreateEditProductFragment) this.host).getInput();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(input, "input");
                // Objects.requireNonNull throws a NullPointerException if the fragment returned no
                // view model, before any status is changed.
                Objects.requireNonNull(viewModel);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(input, "input");
                // The status is set first, so observers of uploadStatus see Unarchiving before
                // updateArchiveState is called.
                viewModel.getUploadStatus().setValue(ProductFormViewModel.UploadState.Unarchiving);
                viewModel.updateArchiveState(input, false);
                return Unit.INSTANCE;
            }
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
        CreateEditProductViewModel viewModel = ((CreateEditProductFragment) this.host).getViewModel();
        // The input is read at click time, so the archive call carries whatever the form holds
        // now. A null input fails the check on the next line.
        ProductInput input = ((CreateEditProductFragment) this.host).getInput();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(input, "input");
        Objects.requireNonNull(viewModel);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(input, "input");
        viewModel.getUploadStatus().setValue(ProductFormViewModel.UploadState.Archiving);
        // true archives and false unarchives. For example, classId 0 sets status Archiving and
        // passes true.
        viewModel.updateArchiveState(input, true);
        return Unit.INSTANCE;
    }
}
