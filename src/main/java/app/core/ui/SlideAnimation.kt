package app.core.ui

import app.base.FragmentAnimation
import com.valrivel.android.R

/**
 * The sign-up steps slide in from the right and back out to the right.
 */
object SlideAnimation : FragmentAnimation(
    R.anim.signup_slide_in_right,
    R.anim.signup_slide_out_left,
    android.R.anim.slide_in_left,
    android.R.anim.slide_out_right
)
