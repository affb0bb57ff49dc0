/*
 * Reacts to Unit events on the signup fields screen. classId 0 shows the fragment through
 * showFragment(true). classId 1 records a Facebook signup step and then starts the Facebook signup
 * work in the view model's coroutine scope. The Unit argument itself is ignored.
 */
package unnamed;

import app.analytics.signup.SignUpFacebookStepEvent;
import app.analytics.signup.SignUpTracker;
import app.onboarding.signup.FacebookSignupAction;
import app.onboarding.signup.SignupFieldsViewModel;
import app.onboarding.signup.SignupForm;

import com.valrivel.feature.onboarding.signup.SignupFieldsActivity;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SignupSubmitListener extends Lambda<Unit> implements Function1<Unit, Unit> {
    public final int classId;
    public final Object this$0;

    public SignupSubmitListener(int i, Object obj) {
        super(1);
        this.classId = i;
        this.this$0 = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Unit unit) {
        int i = this.classId;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            SignupFieldsActivity signupFieldsActivity = (SignupFieldsActivity) this.this$0;
            int i2 = SignupFieldsActivity.requestCode;
            SignupFieldsViewModel viewModel = signupFieldsActivity.getViewModel();
            // The tracker and the form come from the same view model, and the form is only
            // null-checked here before tracking.
            SignUpTracker signUpTracker = viewModel.tracker;
            SignupForm signupForm = viewModel.form;
            Objects.requireNonNull(signUpTracker);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(signupForm, "form");
            // The analytics event is tracked before the coroutine launches, so the step is
            // recorded however the signup work ends.
            signUpTracker.analytics.track(new SignUpFacebookStepEvent(true));
            // Launched in viewModelScope with the default start and an empty context, so the work
            // is cancelled when the view model is cleared. FacebookSignupAction receives the view
            // model and the activity.
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FacebookSignupAction(viewModel, null, signupFieldsActivity));
            return Unit.INSTANCE;
        }
        int i3 = SignupFieldsActivity.requestCode;
        ((SignupFieldsActivity) this.this$0).showFragment(true);
        return Unit.INSTANCE;
    }
}
