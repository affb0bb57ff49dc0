// Pending (create, J11 reorder): to go into src/test/kotlin/create/GuideCreateTest.kt once the reorder screen's
// save finishes (ReorderStepsViewModel.updateSteps -> deleteGuides + saveDraft hangs in Room's
// acquireTransactionThread under Robolectric; see requests.txt). It uses GuideCreateTest's helpers
// (openDraft, publishableDraft, stored) and imports MoveItemAction and ReorderCardsActivity.
    @Test
    fun cardsMovedInTheReorderScreenAreStoredInTheirNewOrder() {
        val (_, fragment) = openDraft(publishableDraft("Mix", "Bake"))
        fragment.requireView().findViewById<View>(R.id.reorderButton).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ReorderCardsActivity::class.java.name, started.component!!.className)
        val reorder = Robolectric.buildActivity(ReorderCardsActivity::class.java, started).setup().get()
        assertTrue(waitFor { reorder.adapter.steps.size == 2 })

        MoveItemAction(reorder)(0, 1)
        reorder.onBackPressed()

        val id = started.getLongExtra("id", 0)
        assertTrue(waitFor { stored(id).cards.orEmpty().sortedBy { it.card.orderno }.map { it.card.title } == listOf("Bake", "Mix") })
        assertTrue(waitFor { reorder.isFinishing })
    }

