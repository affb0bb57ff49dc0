package com.valrivel.domain.guide.step.model

import app.selredex.entity.LocalCardWithRelations
import app.selredex.entity.LocalMediaEntity

/** ReorderStepsActivity's name for a draft's card; its position is the card's orderno. */
typealias Step = LocalCardWithRelations

var Step.position: Int
    get() = card.orderno ?: 0
    set(value) {
        card.orderno = value
    }

/** The card's first media, whose sound the reorder screen's mute button sets. */
val Step.audio: LocalMediaEntity?
    get() = card.localMedia.firstOrNull()

var LocalMediaEntity.muted: Boolean
    get() = isSilent
    set(value) {
        isSilent = value
    }
