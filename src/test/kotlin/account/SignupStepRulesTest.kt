/*
 * Checks SignupStep's next and previous rules by walking them from the first step to the end and
 * from the last step back, for an email form and for each platform form.
 */
package account

import app.onboarding.signup.SignupForm
import app.onboarding.signup.SignupStep
import org.junit.Assert.assertEquals
import org.junit.Test

/** The order of the sign-up steps, forward and back, for an email and a platform sign-up. */
class SignupStepRulesTest {

    /**
     * Starts with the given step and keeps applying move to the last one; when move reports the
     * end, the list is returned and the step given with that end is dropped. For an email form
     * started at Interests, this yields every enum value in declaration order.
     */
    private fun walk(form: SignupForm, from: SignupStep, move: (SignupStep) -> Pair<SignupStep, Boolean>): List<SignupStep> {
        val steps = mutableListOf(from)
        while (true) {
            val (next, end) = move(steps.last())
            if (end) return steps
            steps += next
        }
    }

    @Test
    fun emailSignupGoesThroughEveryFieldAndBack() {
        val form = SignupForm().apply { method = SignupForm.Method.Email }
        val forward = walk(form, SignupStep.Interests) { it.next(form) }
        assertEquals(SignupStep.values().toList(), forward)
        // Walking back from Password gives the same steps in reverse.
        assertEquals(forward.reversed(), walk(form, SignupStep.Password) { it.previous(form) })
    }

    @Test
    fun platformSignupSkipsEmailAndName() {
        for (method in listOf(SignupForm.Method.Facebook, SignupForm.Method.Google)) {
            val form = SignupForm().apply { this.method = method }
            val forward = walk(form, SignupStep.Interests) { it.next(form) }
            // Both platforms skip Email and Name.
            assertEquals(listOf(SignupStep.Interests, SignupStep.Tags, SignupStep.Method, SignupStep.Username, SignupStep.Password), forward)
            assertEquals(forward.reversed(), walk(form, SignupStep.Password) { it.previous(form) })
            assertEquals(true, form.isIntegrationSignup)
        }
    }
}
