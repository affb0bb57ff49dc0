package app.effect.crop

import android.os.Bundle

// Puts the media id into the fragment arguments
class MediaIdBundleSetter(
    private val mediaId: Long
) : (Bundle) -> Unit {
    /**
     * Key must match the "data_1" read by CropFragment and BoomerangFragment.
     */
    override fun invoke(bundle: Bundle) {
        bundle.putLong("data_1", mediaId)
    }
}
