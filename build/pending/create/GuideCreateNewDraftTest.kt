// Pending (create/fix, J11): these go back into src/test/kotlin/create/GuideCreateTest.kt (they use its helpers
// openNewDraftFromHome, openNewDraft, stored). Run at 19:50 on part/create (with the onTitleChanged mend; the new-draft
// text card and music tests pass and are in GuideCreateTest):
// - guideImportedFromAWebPageFillsTheDraft: NullPointerException in app.base.BaseActivity.hideProgress:332 (no
//   R.id.baseActivityContent FrameLayout in GuideCreateActivity's layout), from BaseViewModelActivity's progress observer.
// - draftWithoutATitleIsNotPublished: the dialog's R.id.error text is empty, not title_required_error.
    @Test
    fun guideImportedFromAWebPageFillsTheDraft() {
        // The page and its pictures, on this machine (the replacement server's storage).
        val picture = StoredFile(ByteArray(64) { it.toByte() }, "image/jpeg")
        server.store.files["media/u/cover.jpg"] = picture
        server.store.files["media/u/whisk.jpg"] = picture
        server.store.files["media/pages/pancakes.html"] = StoredFile("""<html><head><script type="application/ld+json">
            {"@type": "HowTo", "name": "Pancakes", "image": "../u/cover.jpg", "step": [{"text": "Whisk", "image": "../u/whisk.jpg"}, {"text": "Fry"}]}
            </script></head></html>""".toByteArray(), "text/html")
        // The intro sheet's import, then the page's address.
        val (activity, _) = openNewDraftFromHome()
        activity.importDialog.findViewById<View>(R.id.importGuide)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val link = (activity.supportFragmentManager.findFragmentByTag(activity.dialogTag) as DialogFragment).dialog!!
        link.findViewById<EditText>(R.id.input).setText("${server.url}/s3/media/pages/pancakes.html")
        link.findViewById<View>(R.id.button_primary).performClick()

        val id = activity.viewModel.guide!!.selreDex.rowId
        assertTrue(waitFor(30_000) { stored(id).cards.orEmpty().size == 2 })
        val draft = stored(id)
        assertEquals("Pancakes", draft.selreDex.title)
        assertEquals(listOf("Whisk", "Fry"), draft.cards!!.sortedBy { it.card.orderno }.map { it.card.title })
        assertEquals(1, draft.cards!!.sumOf { it.card.localMedia.size })
        assertTrue(File(Uri.parse(draft.selreDex.cover!!.stillMedia!!.localOriginalFileUri).path!!).exists())
    }

    @Test
    fun draftWithoutATitleIsNotPublished() {
        val (activity, fragment) = openNewDraft()
        fragment.requireView().findViewById<View>(R.id.publishButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = fragment.childFragmentManager.findFragmentByTag("dialog") as DialogFragment
        assertEquals(activity.getString(R.string.title_required_error), dialog.dialog!!.findViewById<TextView>(R.id.error).text.toString())
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
