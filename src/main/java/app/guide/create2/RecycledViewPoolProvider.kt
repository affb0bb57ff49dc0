package app.guide.create2

/**
 * Each invocation calls the factory again. The result is not cached here.
 */
private val RecycledViewPoolProvider =
    { k3.v.b.v() }
