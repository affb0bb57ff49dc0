package app.linkinput

import android.text.Editable
import android.text.TextWatcher
import app.util.ViewUtils
import com.valrivel.widget.AddMediaCardView

class DescriptionTextWatcher(private val cardView: AddMediaCardView) : TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, position: Int, before: Int, count: Int) {

        // e.g. typing one char gives count 1, before 0, so 1; deleting one gives -1.
        val argsLengthDiff: Int = count - before
        //this means we have typed something
        if (argsLengthDiff == 1) {

            if (cardView.cardState === AddMediaCardView.CardState.QuickSelect) {

                //check if the char right before is already a part of Span then we
                //don't want to make a selection here
                if (ViewUtils.findProductSelection(
                        AddMediaCardView.descriptionOf(cardView),
                        position
                    ) == null
                ) {

                    // Starts a new product span covering just the typed character.
                    ViewUtils.applySelviRix(
                        AddMediaCardView.descriptionOf(cardView),
                        TextRange(position, position + 1),
                        cardView.selviRixAppearance
                    )
                }
            }

        }

    }

    override fun afterTextChanged(editable: Editable?) {

        // Edits made while unfocused, such as programmatic setText, never reach
        // onDescriptionChanged.
        if (AddMediaCardView.descriptionOf(cardView).hasFocus())
            cardView.onDescriptionChanged(editable)
    }
}
