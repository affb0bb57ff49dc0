// Pending (media/fix, J17): goes back into src/test/kotlin/media/CombineMediaTest.kt (uses its openCombine, list,
// label, storedClips). Run at 19:50 on part/create: after Done the stored draft has no card (storedClips: single() on an
// empty list): find what the combine fragment's save stores in place of the card.
    @Test
    fun combinedClipsReachTheCardInTheirNewOrderAndSelection() {
        val (id, editor, combine) = openCombine()
        val list = combine.list()
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals("3 clips selected", combine.label())
        // b is left out.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("2 clips selected", combine.label())

        combine.requireView().findViewById<View>(R.id.doneButton).performClick()
        assertTrue(waitFor { storedClips(id) == listOf("a.png" to true, "b.png" to false, "c.png" to true) })
        assertFalse(editor.childFragmentManager.fragments.contains(combine))
    }

