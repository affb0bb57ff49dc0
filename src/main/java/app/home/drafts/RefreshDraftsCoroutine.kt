package app.home.drafts

fun DraftsSectionViewModel.refreshDrafts(): Unit {
    val getValue = this.selreDexRepository.getGuides()
    // postValue allows calling off the main thread; observers receive it later.
    this.drafts.postValue(DraftsSectionViewModel.toItems(this, getValue))
}
