/*
 * Reacts to Boolean values for the btnContinue button of a GuideMetadataActivity, with the branch
 * given at construction choosing the reaction. Branch 0 relabels the button, using the
 * continue_button text when a selection has been made and the skip text otherwise. Branch 1 shows
 * or hides the button.
 */
package unnamed;

import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;

import com.valrivel.android.R;
import com.valrivel.feature.guide.tags.GuideMetadataActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContinueButtonUpdater extends Lambda implements Function1 {
    public final int branch;
    public final Object host;

    public ContinueButtonUpdater(int i, Object obj) {
        super(1);
        this.branch = i;
        this.host = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i2 = this.branch;
        if (i2 == 0) {
            Boolean changed = (Boolean) obj;
            GuideMetadataActivity guideMetadataActivity = (GuideMetadataActivity) this.host;
            // A null Boolean fails this check with an exception before the label is touched, so
            // the value passed in must not be null.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(changed, "selectionMade");
            if (changed.booleanValue()) {
                Button button = (AppCompatButton) guideMetadataActivity.getViewById(R.id.btnContinue);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(button, "btnContinue");
                button.setText(guideMetadataActivity.getString(R.string.continue_button));
            } else {
                Button button = (AppCompatButton) guideMetadataActivity.getViewById(R.id.btnContinue);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(button, "btnContinue");
                button.setText(guideMetadataActivity.getString(R.string.skip));
            }
            return Unit.INSTANCE;
        } else if (i2 == 1) {
            Boolean show = (Boolean) obj;
            AppCompatButton appCompatButton2 = (AppCompatButton) ((GuideMetadataActivity) this.host).getViewById(R.id.btnContinue);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(appCompatButton2, "btnContinue");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(show, "it");
            // 0 and 8 are View.VISIBLE and View.GONE, so hiding takes the button out of the layout
            // instead of leaving an empty gap as View.INVISIBLE would.
            appCompatButton2.setVisibility(show.booleanValue() ? 0 : 8);
            return Unit.INSTANCE;
        } else {
            // Branch values other than 0 and 1 throw NullPointerException.
            throw null;
        }
    }
}
