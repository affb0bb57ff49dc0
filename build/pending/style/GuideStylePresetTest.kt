// Pending (fix, J15): goes back into src/test/kotlin/style/GuideStyleTest.kt (uses its openEditor, shown, theme, laidOut;
// imports PresetFragment, PresetTheme). Fails at the itemCount > 1 assert: the preset list holds only the "none" tile, because
// RemoteConfigManager.setDefaults (app/config, part data) hands each RemoteDefaults' own map to setDefaultsAsync, which replaces
// all defaults, so the RemoteDefaults built after ThemeColorsDefaults wipe "theme_presets"; ThemePresetRepositoryImpl then parses
// "" as null (no exception, so no raw fallback). Passed at 21:48 (all 3 GuideStyleTest tests) with this mend in RemoteConfigManager
// (asked for in requests.txt): `private val allDefaults = mutableMapOf<String, Any>()`; setDefaults: `allDefaults.putAll(defaults)`
// then `config.setDefaultsAsync(allDefaults.toMap())`.
    @Test
    fun aPresetChosenInTheEditorsStylesIsKeptOnTheDraft() {
        val (editor, id) = openEditor()
        editor.requireView().findViewById<View>(R.id.stylesOpenSmall).performClick()
        // A new draft's theme is no preset, so the custom theme screen opens over the presets; back shows them.
        assertTrue(waitFor { editor.shown<ThemeFragment>()?.view != null })
        editor.childFragmentManager.popBackStack()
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

