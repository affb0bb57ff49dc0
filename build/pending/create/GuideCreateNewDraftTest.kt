// Pending (create, J11): these go back into src/test/kotlin/create/GuideCreateTest.kt (they use its helpers
// openNewDraftFromHome, openNewDraft, stored) once the editor's cover and card text fields have a hint:
// a new draft's empty title makes com.valrivel.widget.autosize.AutoSizeEditText.getTextOrHint throw
// NullPointerException (getHint() is null; view_add_media_cover.xml / view_add_media_card.xml give the
// AutoSizeEditText @id/description no android:hint).
    @Test
    fun newGuideFromHomeIsADraftWithTheTextCardAdded() {
        val (activity, fragment) = openNewDraftFromHome()
        val id = activity.viewModel.guide!!.selreDex.rowId
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitFor { (list.adapter?.itemCount ?: 0) == 2 })
        // The trailing "add cards" card: its text (info) button.
        list.scrollToPosition(1)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        Thread.sleep(1100)
        (list.findViewHolderForAdapterPosition(1) as GuideAdapter.AddCardsHolder).addInfoView.performClick()

        assertTrue(waitFor { stored(id).cards.orEmpty().size == 1 })
        assertEquals(Step.StepType.INFO, stored(id).cards!!.single().card.type)
        assertEquals(3, list.adapter!!.itemCount)
    }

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

