package app.video.ffmpeg

class FrameSampler(private val inputFrames: Int, private val outputFrames: Int) {
    private var inputStep = 1.0 / inputFrames
    private var accumulator = 0.0
    private var outputStep = 1.0 / outputFrames
    private var captured = 0

    // Emits the first frame, then one each time the accumulated input time passes an output frame interval
    fun shouldEmit(): Boolean {
        accumulator += inputStep
        // With 30 input and 15 output frames, calls 1, 3 and 5 return true, so roughly every other
        // frame is emitted.
        if (captured == 0 || accumulator > outputStep) {
            if (captured > 0) {
                accumulator -= outputStep
            }
            captured++
            return true
        } else return false
    }
}
