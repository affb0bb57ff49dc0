// Pending (fix, J15): goes back into src/test/kotlin/style/GuideStyleTest.kt (uses its openEditor, shown, theme;
// imports RecyclerView, PresetFragment, PresetTheme). Run at 19:38 and 19:50 on part/create: the editor opens (hint mend) and the
// Styles button shows PresetFragment, but the theme list (presets.binding.secondList) never holds more than the "none"
// tile within 15 s (the assert after laidOut()): find where ThemePresetViewModel's themeList reaches ThemeAdapter.
    private fun RecyclerView.laidOut() = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun aPresetChosenInTheEditorsStylesIsKeptOnTheDraft() {
        val (editor, id) = openEditor()
        editor.requireView().findViewById<View>(R.id.stylesOpenSmall).performClick()
        assertTrue(waitFor { editor.shown<PresetFragment>()?.view != null })
        val presets = editor.shown<PresetFragment>()!!
        val themes = presets.binding.secondList.laidOut()
        assertTrue(waitFor { (themes.adapter?.itemCount ?: 0) > 1 })
        // Position 0 is the "none" tile; the presets follow it. The last one differs from a new draft's theme.
        val position = presets.viewModel.displayedItems.lastIndex
        val chosen = presets.viewModel.displayedItems[position] as PresetTheme.ThemeItem
        assertTrue(theme(id)?.primaryColor != chosen.primaryColor)
        themes.laidOut().findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.themeItem).performClick()

        assertTrue(waitFor { theme(id)?.primaryColor == chosen.primaryColor })
        val stored = theme(id)!!
        assertEquals(listOf(chosen.category, chosen.secondaryColor, chosen.tertiaryColor, chosen.primaryFont, chosen.secondaryFont, chosen.frame),
            listOf(stored.style, stored.secondaryColor, stored.tertiaryColor, stored.primaryFont, stored.secondaryFont, stored.framed))
    }

