/*
 * Shows a two-field form for custom background and text hex colours inside a parent fragment that
 * must implement ThemeCallback. The view binding is assembled by hand in createBinding, and
 * onViewCreated then wires the buttons, text watchers, focus handling and view-model observers.
 * When the background field loses focus, both values go to the view model, which may fill a blank
 * text colour back in through colorUpdate. When the boolean argument "data_1" is true, both fields
 * are prefilled from mainViewModel's theme colours with '#' removed.
 */
package app.style.color.custom

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.theme.base.BaseFragment
import app.theme.base.ThemeCallback
import app.theme.base.inflate
import app.theme.base.theme
import app.util.observe
import app.ui.binding.MultiInputBinding
import app.util.ViewUtils
import com.google.android.material.textfield.TextInputLayout
import com.valrivel.android.R
import com.valrivel.widget.PrefixTextInputEditText
import unnamed.ColorFieldClickListener
import unnamed.ColorFieldErrorHandler

class CustomColorFragment : BaseFragment<CustomColorViewModel, MultiInputBinding>(CustomColorViewModel::class) {

    /**
     * Set in onAttach from the parent fragment and not cleared anywhere in this class.
     */
    @JvmField var themeCallback: ThemeCallback? = null

    /**
     * Reads the boolean argument "data_1", defaulting to false when it is absent.
     */
    private val isCustomColor: Boolean by ViewUtils.lazyArgument {
        arguments?.getBoolean("data_1", false) as Boolean
    }

    /**
     * Returning true consumes every touch, so touches on the container do not reach views beneath
     * it.
     */
    private object TouchBlocker : View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean = true
    }

    override fun createBinding(): MultiInputBinding {
        // baseBinding.root is passed only for layout parameters; the view is not attached to it
        // here.
        val view = layoutInflater.inflate(R.layout.fragment_custom_color, baseBinding.root, false)

        // look up every required view, reporting the first one that is missing
        var missingId = R.id.backgroundField
        // Each step sets missingId before its lookup, so a failure anywhere ends the nest with
        // that id; for example, if doneButton is absent, missingId is R.id.doneButton when the
        // exception is thrown.
        val backgroundField = view.findViewById<PrefixTextInputEditText>(R.id.backgroundField)
        if (backgroundField != null) {
            missingId = R.id.backgroundFieldContainer
            val backgroundFieldContainer = view.findViewById<TextInputLayout>(R.id.backgroundFieldContainer)
            if (backgroundFieldContainer != null) {
                missingId = R.id.backgroundLabel
                val backgroundLabel = view.findViewById<TextView>(R.id.backgroundLabel)
                if (backgroundLabel != null) {
                    missingId = R.id.cancelButton
                    val cancelButton = view.findViewById<TextView>(R.id.cancelButton)
                    if (cancelButton != null) {
                        // The root view is cast to ConstraintLayout and passed for both the first
                        // and sixth constructor arguments.
                        val container = view as ConstraintLayout
                        missingId = R.id.doneButton
                        val doneButton = view.findViewById<TextView>(R.id.doneButton)
                        if (doneButton != null) {
                            missingId = R.id.textField
                            val textField = view.findViewById<PrefixTextInputEditText>(R.id.textField)
                            if (textField != null) {
                                missingId = R.id.textFieldContainer
                                val textFieldContainer = view.findViewById<TextInputLayout>(R.id.textFieldContainer)
                                if (textFieldContainer != null) {
                                    missingId = R.id.textLabel
                                    val textLabel = view.findViewById<TextView>(R.id.textLabel)
                                    if (textLabel != null) {
                                        return MultiInputBinding(
                                                container,
                                                backgroundField,
                                                backgroundFieldContainer,
                                                backgroundLabel,
                                                cancelButton,
                                                container,
                                                doneButton,
                                                textField,
                                                textFieldContainer,
                                                textLabel
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The resource name makes the exception message readable instead of showing a raw integer
        // id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Throws NullPointerException if viewBinding is null, so it is only usable while the binding
     * exists.
     */
    val binding: MultiInputBinding
        get() = viewBinding!! as MultiInputBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent that does not implement ThemeCallback fails right away with a message naming
        // the required interface.
        themeCallback = try {
            parentFragment as ThemeCallback
        } catch (ex: ClassCastException) {
            throw ClassCastException("parent must implement ${ThemeCallback::class.java.name}")
        }
    }

    override fun onPause() {
        // The keyboard is hidden before the fragment pauses so it does not stay open over the next
        // screen.
        activity?.let { ViewUtils.hideKeyboard(it) }
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.container.setOnTouchListener(TouchBlocker)

        // The done button gets code 0 and the cancel button gets code 1 inside
        // ColorFieldClickListener.
        binding.doneButton.setOnClickListener(
                ColorFieldClickListener(0, this)
        )

        binding.cancelButton.setOnClickListener(
                ColorFieldClickListener(1, this)
        )

        val backgroundTextWatcher = BackgroundTextWatcher(this)

        // Each watcher holds this fragment, and the background and text fields get separate
        // watcher classes.
        binding.backgroundField.addTextChangedListener(backgroundTextWatcher)

        val textTextWatcher = TextFieldTextWatcher(this)

        binding.textField.addTextChangedListener(textTextWatcher)

        // Only the background field submits on focus loss, sending both current field texts.
        binding.backgroundField.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus.not()) {
                        viewModel.submitColors(
                                binding.backgroundField.text.toString(),
                                binding.textField.text.toString()
                        )
                    }
                }

        //load the existing colors
        if (isCustomColor) {
            with(viewModel) {
                // Inside with(viewModel), stripHash removes '#', so a theme colour of "#1A2B3C"
                // shows as "1A2B3C".
                binding.backgroundField.setText(stripHash(mainViewModel.theme.primaryColor))
                binding.textField.setText(stripHash(mainViewModel.theme.secondaryColor))
            }
        }

        // Background resets use handler code 0, text resets use 1, and the done event uses 2.
        observe(viewModel.backgroundReset, ColorFieldErrorHandler(0, this)::invoke)
        observe(viewModel.textReset, ColorFieldErrorHandler(1, this)::invoke)

        // A derived text colour replaces the text field's contents, clears its error, and moves
        // the cursor to the end; a null value would throw at the length read.
        observe(viewModel.colorUpdate) {
            binding.textField.setText(it)

            binding.textFieldContainer.error = null

            binding.textField.setSelection(it!!.length)
        }

        observe(viewModel.doneEvent, ColorFieldErrorHandler(2, this)::invoke)
    }
}
