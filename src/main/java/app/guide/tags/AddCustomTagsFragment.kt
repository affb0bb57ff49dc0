/*
 * Lets the user type custom tags into one text field, keeping each whitespace-separated word
 * prefixed by a single "#" and writing the result into the shared GuideMetadataViewModel on each
 * edit. onActivityCreated sets up the toolbar and hides the small print while the keyboard is
 * shown. It then focuses the field and attaches a TextWatcher that rewrites the text in place and
 * rebuilds the secondary and custom tag lists. An observer on tagsLiveData puts stored custom tags
 * back into the field, and onDestroyView removes the layout listener registered in
 * onActivityCreated.
 */
package app.guide.tags

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.base.BaseSharedViewModelFragment
import app.base.IndicatorType
import app.selredex.entity.TagEntity
import app.util.getColorCompat
import app.util.observe
import app.util.onKeyboardVisibilityChanged
import app.util.runWithDelay
import app.util.sanitizeTag
import app.util.showKeyboard
import com.valrivel.android.R

class AddCustomTagsFragment : BaseSharedViewModelFragment<GuideMetadataViewModel>(GuideMetadataViewModel::class) {

    override fun getLayoutId() = R.layout.fragment_add_custom_tags
    /**
     * Kept so onDestroyView can unregister the same listener; it stays null until
     * onActivityCreated has run.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private val delimiter = "#"
    /**
     * Matches a single whitespace character, so two spaces in a row produce an empty word, which
     * later becomes a lone "#".
     */
    private val tagsDelimiterPattern = "\\s".toPattern()
    private val tagSeparator = " "

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        
        requireHostActivity().setupToolbar(
            indicator = IndicatorType.BACK,
            title = getString(R.string.title_add_new_tags),
        )

        // Setup keyboard visibility listener
        layoutListener = requireView().findViewById<FrameLayout>(R.id.baseFragmentContent).onKeyboardVisibilityChanged { shown, _ ->
            requireView().findViewById<TextView>(R.id.smallPrintText).visibility = if (!shown) View.VISIBLE else View.GONE
        }

        requireView().findViewById<AppCompatEditText>(R.id.tagsInput).runWithDelay { editText ->
            editText.requestFocus()
            // Puts the cursor after any existing text before the keyboard opens.
            editText.setSelection(editText.text?.length ?: 0)
            editText.showKeyboard()
        }

        // Special handling for # delimiter
        requireView().findViewById<AppCompatEditText>(R.id.tagsInput).addTextChangedListener(object : TextWatcher {
            // Set just before the watcher edits the Editable itself, so the afterTextChanged call
            // that this edit triggers is skipped once instead of being processed again.
            private var ignoreChange = false
            // Updated on every call, including skipped ones, so growth is measured against the
            // last text, including the watcher's own rewrites.
            private var previousLength = 0

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            
            override fun afterTextChanged(s: Editable?) {
                // Check if text has grown or shrunk
                val isTextGrowing = (s?.length ?: 0) > previousLength
                previousLength = s?.length ?: 0

                if (ignoreChange) {
                    ignoreChange = false
                    return
                }

                // If the input is empty, treat as if # was typed
                if (s.isNullOrEmpty() || s.toString() == delimiter) {
                    // An empty field or a lone "#" is reset to "#" in the darker colour, so the
                    // field always starts with a delimiter.
                    ignoreChange = true
                    requireView().findViewById<AppCompatEditText>(R.id.tagsInput).setTextColor(getColorCompat(R.color.textColorCreatorDark))
                    
                    if (s != null) {
                        s.replace(0, s.length, delimiter)
                    }
                } else {
                    // Otherwise, treat as a regular tag
                    requireView().findViewById<AppCompatEditText>(R.id.tagsInput).setTextColor(getColorCompat(R.color.black))
                    
                    ignoreChange = true
                    // A space typed right after a lone delimiter is dropped
                    if (s.length > 1 && s.last().toString() == tagSeparator && s[s.length - 2].toString() == delimiter) {
                        // Remove trailing space
                        s.replace(0, s.length, s, 0, s.length - 1)
                        // Returns before the view model update, so a keystroke like "#" followed
                        // by a space only turns "# " back into "#".
                        return
                    }

                    // Process each word
                    var lengthReduced = false
                    val words = s.toString().split(tagsDelimiterPattern)
                    // Each word has its "#" runs collapsed and then all "#" removed. For example,
                    // a cleaned "#a#b" becomes "ab", which is prefixed to "#ab", and "c" becomes
                    // "#c".
                    val formattedWords = words.map { word ->
                        val cleaned = word
                            .replace("$delimiter+".toRegex(), delimiter)
                            .sanitizeTag()

                        val fixed: String
                        val firstIndOfHash = cleaned.indexOf(delimiter)
                        fixed = if (cleaned.startsWith(delimiter)) {
                            cleaned.substring(0, firstIndOfHash) +
                                    cleaned
                                        .substring(
                                            firstIndOfHash + delimiter.length,
                                            cleaned.length
                                        )
                                        .replace(delimiter, "")
                        } else cleaned.replace(delimiter, "")

                        // Reassigned for each word, so after the map it only records whether the
                        // last word lost characters.
                        lengthReduced = cleaned.length != fixed.length

                        if (!fixed.startsWith(delimiter)) "$delimiter$fixed" else fixed
                    }

                    // Update the text with formatted words
                    val trimmedText = formattedWords
                        .filter { isTextGrowing || it != delimiter }
                        .joinToString(tagSeparator)
                        .trim()
                    // When the text grew, lone "#" words are kept, so typing a space after "#a"
                    // gives "#a #", ready for the next tag. When it shrank, they are dropped, so a
                    // backspace from "#a #" leaves "#a".
                    s.replace(0, s.length, trimmedText)
                    
                    if (lengthReduced) {
                        // Moves the cursor to the end when the last word got shorter.
                        requireView().findViewById<AppCompatEditText>(R.id.tagsInput).runWithDelay { it.setSelection(s.length) }
                    }
                }

                // Update tags in viewModel
                val customTags = requireView().findViewById<AppCompatEditText>(R.id.tagsInput).text.toString()
                    .split(tagSeparator)
                    .map { it.replace(delimiter, "") }
                    .filter { !it.isBlank() }
                    .distinct()
                // Read before customTags is overwritten below. Any secondary tag whose value
                // matches one of these is removed, whatever its origin.
                val previousCustomTagValues = viewModel.tagsData.customTags.map { it.tagValue }.toSet()
                // Builds a new list of copies, then swaps out the old custom values for the
                // current ones, so edits replace tags rather than add to them.
                val tags = viewModel.tagsData.secondaryTags.map { it.copy() }.toMutableList()
                // Drop the previously entered custom tags before adding the current ones
                tags.filter { it.tagValue in previousCustomTagValues }.forEach { tags.remove(it) }
                tags.addAll(customTags.map { TagEntity(name = it, tagValue = it) })
                viewModel.tagsData.secondaryTags = tags
                // An empty field clears customTags and sets hasCustomTags to false.
                if (customTags.isNotEmpty()) {
                    viewModel.tagsData.customTags = customTags.map { TagEntity(name = it, tagValue = it) }
                    viewModel.hasCustomTags.value = true
                } else {
                    viewModel.hasCustomTags.value = false
                    viewModel.tagsData.customTags = emptyList()
                }
            }
        })

        // Observe viewModel for tag updates
        observe(viewModel.tagsLiveData) { tagsData ->
            if (tagsData.customTags.isNotEmpty()) {
                // setText passes through the TextWatcher, which turns joined values such as "a b"
                // into "#a #b" and writes them back to the view model.
                requireView().findViewById<AppCompatEditText>(R.id.tagsInput)
                    .setText(
                        tagsData.customTags
                            .map { it.tagValue }
                            .joinToString(tagSeparator)
                    )
            }
        }
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView while requireView still returns the view that the
        // listener was added to.
        requireView().findViewById<FrameLayout>(R.id.baseFragmentContent).viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onDestroyView()
    }
}
