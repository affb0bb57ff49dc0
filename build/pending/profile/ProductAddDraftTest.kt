// Pending (profile, J23): the last step of src/test/kotlin/profile/ProductAddTest.kt's
// aProductEnteredByHandGoesThroughTheProductFormAndIsCreated (merge these lines at its end; imports
// app.guide.dao.SelreDexDao, kotlinx.coroutines.{Dispatchers,runBlocking,withContext}, org.koin.java.KoinJavaComponent).
// Run 22:28 on part/profile2 (since then the branch maps item p to card p - 1; a new draft still has no card): the form's AddToCard result reaches CreateGuideFragment.onActivityResult
// (productRequestCode), but the waitFor below fails (AssertionError): no product is stored with the draft. The new
// draft opened from Home has no card at the result's position 0 (guide.cards.getOrNull(0) is null), so the branch
// adds nothing: the cover is the editor's item 0 but not one of guide.cards (GuideCreateViewModel.createItems), and
// guide-level products go on a Step.StepType.PRODUCTS_V2 card, which a new draft lacks. Open: the branch should map the
// editor's position to a card (item p = sorted cards[p - 1]) and, for the cover / no card, add to (or create) the
// draft's PRODUCTS_V2 card.
        shadowOf(editor).receiveResult(formIntent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        val dao = KoinJavaComponent.get<SelreDexDao>(SelreDexDao::class.java)
        val rowId = editor.viewModel.guide!!.selreDex.rowId
        assertTrue(waitFor { runBlocking { withContext(Dispatchers.IO) { dao.getDraftById(rowId) } }?.cards.orEmpty().flatMap { it.products.orEmpty() }.map { it.productId } == listOf(product.id) })
