/*
 * Lets the user pick one emoji for a guide from a five-column grid of suggestions, with a tabbed
 * picker keyboard for any other emoji. When tagsLiveData emits, suggestions are built from the
 * shared view model's tags and emoji repository and written to viewModel.emojiStates. A second
 * observer renders that list into the grid, the large emoji button and the keyboard's visibility.
 * Grid taps, background touches and picker choices change the EmojiViewState items in place and
 * then reassign the list to emojiStates, so that observer redraws; viewModel.emojiState holds the
 * chosen entry.
 */
package app.guide.tags

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji.widget.EmojiButton
import androidx.lifecycle.Transformations
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseSharedViewModelFragment
import app.base.IndicatorType
import app.base.setupToolbar
import app.emoji.Emoji
import app.emoji.picker.EmojiPickerController
import app.emoji.picker.listener.EmojiSelectionListener
import app.progress.AlphaScaleUpdateListener
import app.progress.ConfettiHelper
import app.ui.anim.ElasticOutInterpolator
import app.util.observeLiveData
import app.util.runDelayed
import app.util.setOnSingleClickListener
import com.valrivel.android.R
import nl.dionsegijn.konfetti.KonfettiView

class AddEmojiFragment : BaseSharedViewModelFragment<GuideMetadataViewModel>(GuideMetadataViewModel::class),
        EmojiSelectionListener, TagSelectListener, View.OnTouchListener {

    /**
     * Its items are cleared and refilled on each emojiStates emission, so the adapter keeps its
     * own copy of the entries rather than the list the view model holds.
     */
    private var emojiAdapter: TagAdapter? = null
    private val confettiHelper: ConfettiHelper = ConfettiHelper()
    /**
     * Built the first time the keyboard has to be shown and reused after that; onDestroyView
     * clears it so a new view builds a fresh controller.
     */
    private var tabsMediator: EmojiPickerController? = null

    override fun getLayoutId(): Int = R.layout.fragment_add_emoji

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar(
                requireHostActivity(),
                IndicatorType.BACK,
                getString(R.string.title_add_emoji),
                null,
                true
        )

        emojiAdapter = TagAdapter().apply { listener = this@AddEmojiFragment }

        val layoutManager = GridLayoutManager(requireContext(), 5)

        requireView().findViewById<RecyclerView>(R.id.emojiRecycler).apply {
            adapter = emojiAdapter
            this.layoutManager = layoutManager
            // Every emission calls notifyDataSetChanged, so with no item animator the grid redraws
            // without change animations.
            itemAnimator = null
        }

        requireView().findViewById<EmojiButton>(R.id.kingEmojiButton).setOnClickListener { _ ->
            celebrateEmoji(requireView().findViewById<EmojiButton>(R.id.kingEmojiButton).text.toString())
        }

        // Both the root and the grid send touches to onTouch, so a press on either clears the
        // current highlight.
        requireView().findViewById<ConstraintLayout>(R.id.emojiRootLayout).setOnTouchListener(this@AddEmojiFragment)

        requireView().findViewById<RecyclerView>(R.id.emojiRecycler).setOnTouchListener(this@AddEmojiFragment)

        // Only signals the shared view model; the chosen emoji is already stored in
        // viewModel.emojiState by the time this runs.
        requireView().findViewById<AppCompatButton>(R.id.emojiContinueButton).setOnSingleClickListener {
            viewModel.dismissEvent.value = Unit
        }

        // Selected entries set the large button's emoji and SelectedEmpty entries switch to
        // keyboard mode; other states only affect the grid.
        observeLiveData(viewModel.emojiStates) { emojiStates ->
            var showingEmoticons = false
            emojiStates.forEach {
                when (it.state) {
                    EmojiViewState.State.Selected -> {
                        with (it.value) {
                            // Read before the text is replaced. An empty button means the first
                            // emoji is being shown, which celebrates after 440 ms on the confetti
                            // view. Later changes celebrate at once, but only when the text
                            // differs, so re-emitting the same selection plays nothing.
                            val isNew = requireView().findViewById<EmojiButton>(R.id.kingEmojiButton).text.isNullOrEmpty()
                            val oldValue = requireView().findViewById<EmojiButton>(R.id.kingEmojiButton).text?.toString()
                            requireView().findViewById<EmojiButton>(R.id.kingEmojiButton).text = this
                            if (isNew) {
                                requireView().findViewById<KonfettiView>(R.id.konfettiView).runDelayed(440L) {
                                    celebrateEmoji(this)
                                }
                            } else if (oldValue != this) {
                                celebrateEmoji(this)
                            }
                        }
                    }

                    EmojiViewState.State.SelectedEmpty -> {
                        showingEmoticons = true
                    }

                    else -> {
                        // NOOP
                    }
                }
            }

            requireView().findViewById<AppCompatButton>(R.id.emojiContinueButton).visibility =
                    if (showingEmoticons.not()) View.VISIBLE else View.GONE
            with (showingEmoticons) {
                if (this) {
                    if (tabsMediator == null) {
                        tabsMediator = EmojiPickerController(
                                fragment = this@AddEmojiFragment,
                                tabLayout = requireView().findViewById(R.id.emoji_tabs),
                                viewPager = requireView().findViewById(R.id.emoji_viewpager)
                        ).apply {
                            listener = this@AddEmojiFragment
                        }
                    }

                    with (requireView().findViewById<EmojiButton>(R.id.kingEmojiButton)) {
                        visibility = View.GONE
                    }

                    with (requireView().findViewById<TextView>(R.id.emojiTitleLabel)) {
                        visibility = View.GONE
                    }

                    with (requireView().findViewById<RecyclerView>(R.id.emojiRecycler)) {
                        // Keeps the end of the grid in view while the keyboard is open.
                        layoutManager?.scrollToPosition(layoutManager!!.itemCount - 1)
                    }

                    with (requireView().findViewById<RelativeLayout>(R.id.emoji_keyboard)) {
                        visibility = View.VISIBLE
                    }
                } else {
                    showEmojiButton()
                }
            }

            with (emojiAdapter) {
                this?.apply {
                    // Copies the entries instead of sharing the list, then forces a full rebind
                    // because no diffing is done.
                    items.clear()
                    items.addAll(emojiStates)
                    notifyDataSetChanged()
                }
            }
        }

        // distinctUntilChanged skips a tags value equal to the previous one, so it neither
        // rebuilds the suggestions nor resets their order.
        observeLiveData(Transformations.distinctUntilChanged(viewModel.tagsLiveData)) { _ ->
            val guide = viewModel.guide?.selreDex

            // Top level tag value -> values of its selected sub tags
            val tagsByMainTag = LinkedHashMap<String, List<String>>()
            // Each main tag maps to those secondary tags that are among its subtags, in
            // secondaryTags order; e.g. subtags {pizza, sushi} with secondaryTags [sushi, hiking]
            // gives ["sushi"]. The LinkedHashMap keeps main tag order, which becomes suggestion
            // order.
            for (mainTag in viewModel.tagsData.mainTags) {
                val subtags = mainTag.subtags
                if (subtags != null) {
                    tagsByMainTag[mainTag.tagValue] =
                            viewModel.tagsData.secondaryTags.intersect(subtags).map { it.tagValue }
                } else {
                    tagsByMainTag[mainTag.tagValue] = emptyList()
                }
            }

            val emojis = ArrayList<String>()
            // A main tag with no selected sub tags is queried once with a null sub tag; otherwise
            // it is queried once per sub tag, and the results are appended in turn.
            for ((tag, subTagValues) in tagsByMainTag) {
                if (subTagValues.isEmpty()) {
                    emojis.addAll(viewModel.emojiRepository.getSuggestions(tag, null))
                } else {
                    subTagValues.forEach { subTag ->
                        emojis.addAll(viewModel.emojiRepository.getSuggestions(tag, subTag))
                    }
                }
            }
            // Defaults are used only when no tag produced a suggestion. Recents are appended after
            // them, so they sit last and are the first to be dropped by the limit below.
            if (emojis.isEmpty()) {
                emojis.addAll(viewModel.emojiRepository.getDefaultSuggestions())
            }
            emojis.addAll(viewModel.emojiRepository.getRecentEmojis())

            // distinct keeps the first occurrence, so an emoji suggested for several tags keeps
            // its earliest place; e.g. [a, b, a, c] with a limit of 2 gives [a, b]. The "+" entry
            // is added after the cut, so the limit never removes it.
            val newList = emojis.distinct()
                    .take(viewModel.emojiRepository.getSuggestionLimit())
                    .map { EmojiViewState(it, EmojiViewState.State.None) }
                    .toMutableList()
            newList.add(EmojiViewState("+", EmojiViewState.State.AddEmoji))

            // Null when nothing is stored yet; -1 when the stored emoji is not among these
            // suggestions.
            val selectedIndex = viewModel.emojiState?.let { selected ->
                newList.indexOfFirst { it.value == selected.value }
            }

            // The selected emoji always comes first
            val selected: EmojiViewState
            // The found entry is moved to the front. When there is no index or it is -1, a fresh
            // Selected state is built from the stored emoji, then the guide's emoji, then the
            // default.
            if (selectedIndex != null && selectedIndex >= 0) {
                selected = newList[selectedIndex]
                selected.setSelected(false)
                newList.removeAt(selectedIndex)
            } else {
                // The stored value is tried first, so an emoji chosen from the picker that is not
                // a suggestion stays selected across rebuilds.
                selected = EmojiViewState(
                        viewModel.emojiState?.value ?: guide?.remark ?: "\u2764\ufe0f",
                        EmojiViewState.State.Selected
                )
            }
            newList.add(0, selected)
            // The default emoji goes second unless it is already the selected one or in the list.
            if (selected.value != "\u2764\ufe0f" && newList.none { it.value == "\u2764\ufe0f" }) {
                // E.g. [A, B, +] with A selected becomes [A, default, B, +]; if A is the default,
                // or B already is, nothing is inserted.
                newList.add(1, EmojiViewState("\u2764\ufe0f", EmojiViewState.State.None))
            }
            // Stored before the list is emitted, so the render observer and later taps see this
            // same object as the chosen entry.
            viewModel.emojiState = selected
            viewModel.emojiStates.value = newList
        }
    }

    /**
     * Does nothing once the fragment has no context. Otherwise it shows confetti anchored on the
     * large button and replays the button's one-second elastic entrance.
     */
    fun celebrateEmoji(emoji: String) {
        context?.let { context ->
            confettiHelper.showConfetti(
                    emoji,
                    context,
                    konfettiView = requireView().findViewById(R.id.konfettiView),
                    anchor = requireView().findViewById(R.id.kingEmojiButton)
            )

            with (requireView().findViewById<EmojiButton>(R.id.kingEmojiButton)) {
                val startScale = 0.5f
                val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                    interpolator = ElasticOutInterpolator()
                    duration = 1_000L
                    // Inside this apply, alpha and scale resolve to the enclosing button's
                    // properties, not the animator's, so the button starts invisible at half size
                    // before the update listener receives values from 0 to 1.
                    alpha = 0f
                    scaleX = startScale
                    scaleY = startScale
                }

                animator.addUpdateListener(AlphaScaleUpdateListener(this, startScale))
                animator.start()
            }
        }
    }

    /**
     * Returns to grid mode by undoing the keyboard branch of the render observer.
     */
    private fun showEmojiButton() {
        with (requireView().findViewById<EmojiButton>(R.id.kingEmojiButton)) {
            visibility = View.VISIBLE
        }

        with (requireView().findViewById<TextView>(R.id.emojiTitleLabel)) {
            visibility = View.VISIBLE
        }

        with (requireView().findViewById<RelativeLayout>(R.id.emoji_keyboard)) {
            visibility = View.GONE
        }
    }

    /**
     * Adapters are detached before super so the recycler and the pager drop their references to
     * them; the pager is only touched when a controller was built.
     */
    override fun onDestroyView() {
        with (requireView().findViewById<RecyclerView>(R.id.emojiRecycler)) { adapter = null }
        tabsMediator?.apply {
            requireView().findViewById<ViewPager2>(R.id.emoji_viewpager).adapter = null
        }
        tabsMediator = null
        super.onDestroyView()
    }

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Every branch first calls toggleEmojiState on all entries. Only tapping a Selected or None
     * entry changes viewModel.emojiState, while SelectedEmpty and AddEmoji call setSelected(true)
     * on the tapped entry. Reassigning the same list makes the render observer run again.
     */
    override fun onTagSelected(emoji: EmojiViewState) {
        viewModel.emojiStates.value?.let { emojiList ->
            emoji.apply {
                when (state) {
                    EmojiViewState.State.Selected, EmojiViewState.State.None -> {
                        emojiList.forEach { old ->
                            old.toggleEmojiState()
                        }
                        viewModel.emojiState = emoji
                        setSelected(false)
                    }

                    EmojiViewState.State.SelectedEmpty -> {
                        emojiList.forEach {
                            old -> old.toggleEmojiState()
                        }
                        setSelected(true)
                    }

                    EmojiViewState.State.AddEmoji -> {
                        emojiList.forEach { old ->
                            old.toggleEmojiState()
                        }
                        setSelected(true)
                    }
                }
                viewModel.emojiStates.value = emojiList
            }
        }
    }

    /**
     * Handles only ACTION_DOWN and returns false, so the press still reaches normal click and
     * scroll handling.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                viewModel.emojiStates.value?.let { emojiList ->
                    emojiList.forEach { old -> old.toggleEmojiState() }

                    viewModel.emojiState?.apply {
                        setSelected(false)
                    }

                    viewModel.emojiStates.value = emojiList
                }
            }
        }
        return false
    }

    /**
     * A null emoji or emoji string is ignored, and the keyboard stays open. Otherwise the first
     * SelectedEmpty entry takes the picked emoji, becomes Selected and becomes the stored choice.
     * The emoji is added to recents, and a copy of the list with a new "+" entry at the end is
     * emitted. With no SelectedEmpty entry the list is left alone, but grid mode still returns.
     */
    override fun onEmojiSelected(emoji: Emoji?) {
        emoji?.emoji?.let { emojiString ->
            viewModel.emojiStates.value?.let { emojiList ->
                emojiList.firstOrNull { it.state == EmojiViewState.State.SelectedEmpty }?.apply {
                    this@apply.value = emojiString
                    state = EmojiViewState.State.Selected
                    viewModel.emojiState = this@apply
                    viewModel.emojiRepository.addRecent(emojiString)

                    viewModel.emojiStates.value = emojiList.toMutableList().apply {
                        add(EmojiViewState("+", EmojiViewState.State.AddEmoji))
                    }
                }
            }

            showEmojiButton()
        }
    }
}
