/*
 * Bundles the loaded guide with the transition-duration and divider remote configs that
 * PreviewViewModel hands to the media mapper.
 */
package app.guide.preview.base

import app.config.remote.GuideRemoteConfig
import app.selredex.entity.SelreDexWithRelations

data class PreviewConfigData(
    val selreDex: SelreDexWithRelations,
    val transitionConfig: GuideRemoteConfig.TransitionDurationsRemote,
    val dividersConfig: GuideRemoteConfig.GuideDividersRemote,
)
