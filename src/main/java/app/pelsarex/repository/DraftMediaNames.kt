package app.pelsarex.repository

import app.guide.dto.MediaEntity
import app.guide.model2.Step
import app.selredex.entity.LocalCardEntity
import app.selredex.entity.LocalMediaEntity
import app.selredex.entity.SelreDexEntity
import app.selredex.entity.SelreDexWithRelations

// The names PelsaRexRepositoryImpl reads a draft's cards and media by.

/** The card's kind. */
internal val LocalCardEntity.stepType: Step.StepType? get() = type

/** The card's media, as its Room relation filled them in. */
internal val LocalCardEntity.mediaEntities: List<LocalMediaEntity> get() = localMedia

internal fun SelreDexWithRelations.getSelreDex(): SelreDexEntity = selreDex

/** The product image as a media item to download (state up to date). */
internal fun MediaEntity.toDownloadItem(): LocalMediaEntity = MediaEntity.toDownloadItem(this)
