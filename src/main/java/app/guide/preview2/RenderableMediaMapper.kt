/*
 * Converts a stored guide into the ordered list of items the preview renders, filling in each
 * item's duration, frame count, size and rotation. buildRenderableMediaFromGuide drives the work.
 * It adds the cover card from buildCoverCard, then a card for each supported step through
 * createMediaCard, then product items built on the IO dispatcher, and last an end card listing the
 * author's social handles. After that it numbers every item by its position. Durations come from
 * remote config in seconds and are turned into milliseconds, then into frames at 30 per second.
 * When media is missing or too long, the item takes the size of a placeholder drawable instead.
 */
package app.guide.preview2

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Size
import app.config.remote.GuideRemoteConfig
import app.files.FileManager
import app.guide.formats.PinFormat
import app.guide.model.MediaType
import app.guide.model2.Step
import app.selredex.entity.SelreDexWithRelations
import app.selredex.entity.LocalMediaEntity
import app.selredex.entity.LocalProductV2InstanceEntity
import app.prefs.AppPrefs
import app.preview.model.DisplayState
import app.preview.model.RenderableEndCard
import app.preview.model.RenderableItem
import app.preview.model.RenderableMediaItem
import app.preview.model.RenderableMediaSet
import app.preview.model.RenderableProductItem
import app.preview.model.SocialMediaItem
import app.product.repository.ProductDataStore
import app.progress.BitmapUtils
import app.social.SocialNetwork
import app.video.ffmpeg.VideoMetadataReader
import com.valrivel.android.R
import com.valrivel.data.models.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.floor

class RenderableMediaMapper constructor(
	private val context: Context,
	private val videoUtils: VideoMetadataReader,
	private val sessionStorage: AppPrefs,
	val productRepository: ProductDataStore,
	val fileManager: FileManager,
) {

	/**
	 * Divides milliseconds by the length of one frame at 30 fps and floors the result. For
	 * example, 4000 ms gives 120 frames, and a partial frame at the end is dropped.
	 */
	private fun Long.toFrames(): Long {
		return floor(this / 33.333333f).toLong()
	}

	// Remote durations are in seconds, so 4.0 gives 4000 ms.
	private fun Double.toMillis(): Long = (this * 1000).toLong()

	/**
	 * Turns an item into a placeholder. Its duration follows the cover or photo-step timing, and
	 * its size is the pixel bounds of the state's drawable. inJustDecodeBounds fills in only
	 * outWidth and outHeight, so no bitmap is allocated. Rotation is zero because the drawable
	 * needs no EXIF correction.
	 */
	private fun applyPlaceholderSize(
		r: RenderableMediaItem,
		state: DisplayState,
		transitionDurations: GuideRemoteConfig.TransitionDurationsRemote
	) {
		r.durationMs = (if (r.isCover) transitionDurations.cover else transitionDurations.photoStep).toMillis()
		r.frameCount = r.durationMs.toFrames()
		r.rotation = 0
		val opts = BitmapFactory.Options().apply { this.inJustDecodeBounds = true }
		BitmapFactory.decodeResource(context.resources, state.drawableRes, opts)
		val size = Size(opts.outWidth, opts.outHeight)
		r.width = size.width
		r.height = size.height
		r.displayState = state
	}

	/**
	 * Only the first entry of the list supplies the URI and the type, but a voice-over on any
	 * entry counts. The edited file is used only when the item is processed and an edited URI
	 * exists. Otherwise the original file is used.
	 */
	private fun createMediaCard(
		medias: List<LocalMediaEntity>,
		transitionDurations: GuideRemoteConfig.TransitionDurationsRemote,
		isCover: Boolean
	):RenderableMediaItem {
		val media = medias.firstOrNull()
		val r = RenderableMediaItem(media)
		r.mediaToRenderUri = if (r.isProcessed() && media?.localEditedFileUri != null) media.localEditedFileUri else media?.localOriginalFileUri
		// Media that needs processing or frame timing, or that comes with a voice-over, has the
		// item's media type set to Video.
		if(media?.needsProcessing == true || media?.needsImageFrameTiming == true || medias.any { it.hasVoiceOver }) {
			r.localMedia?.type = MediaType.Video
		}
		when (media?.type) {
			MediaType.Image -> {
				r.durationMs =
					(if (isCover) transitionDurations.cover else transitionDurations.photoStep).toMillis()
				r.frameCount = r.durationMs.toFrames()
				r.rotation = BitmapUtils.getExifRotation(r.mediaToRenderUri)
				val size = BitmapUtils.getImageSize(r.mediaToRenderUri)
				r.width = size.width
				r.height = size.height
			}
			MediaType.Video -> {
				if (!r.isProcessed()) {
					// Not processed video, check its duration against the maximum
					val durationMs = videoUtils.getDuration(media!!, false)
					// The limit is in seconds, so maxDurationSeconds = 60 allows up to 60000 ms.
					// An unprocessed clip of 61000 ms becomes a LONG_VIDEO placeholder, or
					// LONG_COVER for a cover, and returns before any metadata is read. Processed
					// videos skip this check.
					if (durationMs > media.maxDurationSeconds * 1000) {
						applyPlaceholderSize(
							r,
							if (isCover) DisplayState.LONG_COVER else DisplayState.LONG_VIDEO,
							transitionDurations
						)
						return r
					}
				}
				val meta = videoUtils.readMetadata(Uri.parse(r.mediaToRenderUri))
				// When no metadata can be read, the item keeps whatever duration and size it
				// already had.
				if(meta != null){
					r.durationMs = meta.durationMs
					r.width = meta.width
					r.height = meta.height
					r.rotation = meta.rotation
					r.frameCount = meta.frameCount
					r.frameRate = meta.frameRate
				}
			}
			else -> {
				// Also covers an empty media list, where media and its type are null.
				applyPlaceholderSize(
					r,
					DisplayState.MISSING_MEDIA,
					transitionDurations
				)
				return r
			}
		}
		return r
	}

	/**
	 * With capture set, the cover uses its still media instead of the preferred media.
	 */
	fun buildCoverCard(
		guide: SelreDexWithRelations,
		transitionDurations: GuideRemoteConfig.TransitionDurationsRemote,
		capture: Boolean = false
	):RenderableMediaItem {
		val cover = guide.selreDex.cover
		val coverMedia = if(capture)cover?.stillMedia else cover?.getPreferredMedia()
		val coverMedias = if (coverMedia != null) listOf(coverMedia) else emptyList()
		val r = createMediaCard(
			coverMedias,
			transitionDurations,
			true
		)
		r.type = Step.StepType.COVER
		// -1 marks a guide whose card list is null.
		r.stepsCount = guide.cards?.size ?: -1
		r.text = if (guide.selreDex.title.isBlank()) {
			context.getString(R.string.default_preview_title)
		} else {
			guide.selreDex.title
		}
		// This check always uses the preferred media, even in capture mode. So a cover with a
		// still but no preferred media is still marked missing.
		if (guide.selreDex.cover?.getPreferredMedia() == null) {
			r.displayState = DisplayState.MISSING_MEDIA
		}
		return r
	}

	/**
	 * Puts all products into one set item that shows for the products duration. An empty list adds
	 * nothing.
	 */
	fun addProductsCard(
			items: MutableList<RenderableItem>,
			products: List<RenderableProductItem>,
			transitionDurations: GuideRemoteConfig.TransitionDurationsRemote
	) {
		if (products.isNotEmpty()) {
			val set = products.toMutableList()
			val productSet = RenderableMediaSet(renderableItems = set)
			productSet.type = Step.StepType.PRODUCTS_V2
			productSet.durationMs = transitionDurations.products.toMillis()
			productSet.frameCount = productSet.durationMs.toFrames()
			items.add(productSet)
		}
	}

	suspend fun buildRenderableMediaFromGuide(
		guide: SelreDexWithRelations,
		transitionDurations: GuideRemoteConfig.TransitionDurationsRemote,
		guideDividers: GuideRemoteConfig.GuideDividersRemote,
		requestPinFormat: PinFormat,
		customUser: User? = null
	):List<RenderableItem> {
		val r = arrayListOf<RenderableItem>()
		//cover card
		if(requestPinFormat.supportedCards.contains(Step.StepType.COVER)) {
			val coverCard = buildCoverCard(guide, transitionDurations)
			// Formats with supportsCoverIfVideo show the cover only when its media is a video. All
			// other formats always show it.
			if (requestPinFormat.supportsCoverIfVideo) {
				if (coverCard.localMedia?.type == MediaType.Video) r.add(coverCard)
			} else {
				r.add(coverCard)
			}
		}
		
		//steps cards
		val renderableCards = guide.cards?.filter {
			(it.card.type?.isRegularCard() == true)||
			(it.card.type == Step.StepType.PRODUCTS_V2)
		}
		// Only regular cards and PRODUCTS_V2 cards pass the filter. If the guide has no card list,
		// this loop is skipped.
		renderableCards?.forEachIndexed { _, card->
			val step = card.card
			val type = step.type
			// Only types the format supports produce items.
			if (type != null && type in requestPinFormat.supportedCards) {
				when (type) {
					Step.StepType.PRODUCTS_V2-> {
						if(card.products != null) {
							val products = card.products
							// Product items are built on the IO dispatcher. They are appended in
							// the order they are returned, after the cards that came before them.
							val tempProductSteps = withContext(Dispatchers.IO) {
								BuildProductsCoroutine(
									this@RenderableMediaMapper,
									products,
									guideDividers,
									transitionDurations
								)()
							}
							r.addAll(tempProductSteps)
						}
					}
					Step.StepType.STEP, Step.StepType.INFO -> {
						val stepItem = createMediaCard(
							step.localMedia,
							transitionDurations,
							false
						)
						stepItem.stepNumber = card.card.stepNumber
						stepItem.text = card.card.title.orEmpty()
						stepItem.type = type
						r.add(stepItem)
					}
					else->{}
				}
			}
		}
		if (requestPinFormat.supportedCards.contains(Step.StepType.END_CARD)) {
			val coverMedia = guide.selreDex.cover?.stillMedia
			// A processed still uses its edited file, or the original file if no edited one
			// exists. An unprocessed still always uses its original file.
			val coverOrFinalGif = if (coverMedia!=null && coverMedia.state?.wasProcessed() == true) {
				coverMedia.localEditedFileUri ?: coverMedia.localOriginalFileUri
			} else {
				coverMedia?.localOriginalFileUri
			}

			// A custom user takes priority. Without one, the session user must be present, or !!
			// throws.
			val user = customUser ?: sessionStorage.user!!

			val allSocials = mutableListOf<SocialMediaItem>()
			// The Valrivel handle is always first. Other networks follow in this fixed order and
			// only when set.
			allSocials += SocialMediaItem(SocialNetwork.Valrivel, user.username)
			if (!user.instagram.isNullOrBlank()) {
				allSocials += SocialMediaItem(SocialNetwork.Instagram, user.instagram!!)
			}
			if (!user.youtube.isNullOrBlank()) {
				allSocials += SocialMediaItem(SocialNetwork.Youtube, user.youtube!!)
			}
			if (!user.facebook.isNullOrBlank()) {
				allSocials += SocialMediaItem(SocialNetwork.Facebook, user.facebook!!)
			}
			if (!user.pinterest.isNullOrBlank()) {
				allSocials += SocialMediaItem(SocialNetwork.Pinterest, user.pinterest!!)
			}
			if (!user.tiktok.isNullOrBlank()) {
				allSocials += SocialMediaItem(SocialNetwork.Tiktok, user.tiktok!!)
			}
			if (!user.twitter.isNullOrBlank()) {
				allSocials += SocialMediaItem(SocialNetwork.Twitter, user.twitter!!)
			}
			if (!user.snapchat.isNullOrBlank()) {
				allSocials += SocialMediaItem(SocialNetwork.Snapchat, user.snapchat!!)
			}

			val endCard = RenderableEndCard(
				name = user.name,
				socialItems = allSocials
			)
			endCard.mediaToRenderUri = coverOrFinalGif
			endCard.durationMs = transitionDurations.endcard.toMillis()
			endCard.frameCount = endCard.durationMs.toFrames()
			endCard.type = Step.StepType.END_CARD
			// Only an image cover is measured from its file. A video cover or no cover gives the
			// MISSING_MEDIA placeholder, sized from its drawable's bounds.
			when(coverMedia?.type){
				MediaType.Image->{
					endCard.rotation = BitmapUtils.getExifRotation(endCard.mediaToRenderUri)
					val size = BitmapUtils.getImageSize(endCard.mediaToRenderUri)
					endCard.width = size.width
					endCard.height = size.height
				}
				else->{
					endCard.displayState = DisplayState.MISSING_MEDIA
					endCard.rotation = 0
					val opts = BitmapFactory.Options().apply { this.inJustDecodeBounds = true }
					BitmapFactory.decodeResource(context.resources, DisplayState.MISSING_MEDIA.drawableRes, opts)
					val size = Size(opts.outWidth, opts.outHeight)
					endCard.width = size.width
					endCard.height = size.height
				}

			}
			r.add(endCard)
		}

		// Give every item its position in the preview
		r.forEachIndexed { index, item->  item.mediaIndex = index }
		return r
	}
}
