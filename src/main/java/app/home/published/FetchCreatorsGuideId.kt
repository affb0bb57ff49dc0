/*
 * Asks the view model's repository for the creator guide and, once the result holds data, hands
 * the guide's id to onResult.
 */
package app.home.published

class FetchCreatorsGuideId(
    private val viewModel: PublishedSectionViewModel,
    private val onResult: (String?) -> Unit
) {
    suspend operator fun invoke() {
        val creatorGuide = viewModel.publishedGuideRepository.getCreatorGuide()


        creatorGuide.onData {
            // A null guide passes null to onResult.
            onResult(it?.id)
        }
    }
}
