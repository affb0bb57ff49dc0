package app.guide.editmedia

/**
 * Pairs a 0 to 1 progress fraction with its step; each step's range marks its share of that scale.
 */
data class PlaceMediaProgress(val progress: Float, val step: Step) {
	enum class Step(val range: ClosedFloatingPointRange<Float>) {
		None(0.0F..0.0F),
		DownloadingImages(0.0F..0.75F),
		ProcessingImages(0.75F..1.0F)
	}
}
