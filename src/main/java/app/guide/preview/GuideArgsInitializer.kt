/*
 * Writes guide identifiers and display options into a Bundle as fragment arguments, under fixed
 * string keys that the reading side must match exactly.
 */
package app.guide.preview

import android.os.Bundle
import app.guide.model2.Destination

class GuideArgsInitializer(private val guideId: String?,
                           private val shortCode: String?,
                           private val transitionNamePrefix: String?,
                           private val isCreatorsGuide: Boolean?,
                           private val feedType: Destination?,
                           private val skinnyGuideJson: String?) : (Bundle) -> Unit {
  override fun invoke(bundle: Bundle) {
    bundle.putString("data_1", guideId)
    bundle.putString("SHORT_CODE", shortCode)
    bundle.putString("TRANSITION_NAME_PREFIX", transitionNamePrefix)
    // A null isCreatorsGuide is stored as false, because putBoolean takes a primitive value.
    bundle.putBoolean("IS_CREATORS_GUIDE", isCreatorsGuide ?: false)
    // A null feedType is still written, as a null Serializable under FEED_TYPE.
    bundle.putSerializable("FEED_TYPE", feedType)
    // data_2 is omitted entirely when skinnyGuideJson is null, rather than stored as null.
    if (skinnyGuideJson != null) bundle.putSerializable("data_2", skinnyGuideJson)
  }
}
