/*
 * Koin definition that builds a StickerViewModel needing no dependencies.
 */
package app.di

import app.guide.stickers.StickerViewModel
import org.koin.core.definition.Definition

val EmptyStateDefinition2: Definition<StickerViewModel> = { StickerViewModel() }
