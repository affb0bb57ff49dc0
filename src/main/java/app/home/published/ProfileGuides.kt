package app.home.published

import app.guide.profile.api.GuideRepository

/** The signed-in creator's stored guides, as the published section lists them. */
fun GuideRepository.observeProfileGuides() = profileGuides
