package app.guide.model2

/** The card type under the top-level name some files import; Step.StepType holds the constants. */
typealias StepType = Step.StepType
