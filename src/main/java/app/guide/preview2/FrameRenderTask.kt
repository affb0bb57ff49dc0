/*
 * Renders the preview from a start time on a render thread. It walks the frames list, skips items
 * that end before that time, and for each remaining item points the renderer at the matching media
 * position and restarts the frame limiter. Local video items are decoded through an extractor and
 * decoder pair, and their output is paced by presentation timestamps scaled by timeScale; other
 * items are drawn through the render thread's frame helpers. Positions, decoder stages, codecs and
 * the audio thread are kept on the render thread and player. A SEEK ends after the first item
 * reached, and a run ending in PLAY reports the duration on the channel.
 */
package app.guide.preview2

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import app.guide.formats.PinFormat
import app.guide.model.MediaType
import app.media.audio.MediaDecoder
import app.media.audio.MediaExtractorSource
import app.preview.model.PlaybackState
import app.preview.model.RenderableEndCard
import app.preview.model.RenderableMediaItem
import app.preview.model.RenderableProductPage
import java.util.concurrent.TimeUnit

/**
 * time is the start position, in milliseconds, along the summed durations of the frames list.
 */
class FrameRenderTask(private val renderThread: ExportPlayer.RenderThread, private val time: Long) : () -> Unit {
    override fun invoke(): Unit = with(renderThread) {
        with(player) {
            // lastPosition keeps the requested start, and outputPosition restarts at zero and
            // accumulates the durations of skipped items.
            lastPosition = time
            outputPosition = 0L

        frameLoop@ for (index in frames.indices) {
            // This is checked once before each item, so a stop does not cut short an item already
            // being drawn here; the decode loop below has its own checks.
            if (finished || !isAlive || isInterrupted || !state.canDraw())
                break

                val frameItem = frames[index]
                // Example: with durations 4000 and 6000 and time 5000, the first item ends at 4000
                // < 5000 and is skipped, leaving outputPosition 4000. An item that ends exactly at
                // time is not skipped.
                val frameEnd = outputPosition + frameItem.durationMs
                if (frameEnd < time) {
                    outputPosition += frameItem.durationMs
                    continue
                }

                // For the second item above, the offset is 1000 ms and outputPosition becomes
                // 5000, equal to time. Later items therefore get an offset of zero unless
                // outputPosition has moved past time.
                val currentFrameTime = (time - outputPosition).coerceAtLeast(0L)
                outputPosition += currentFrameTime
                // Converts the offset to a frame index in proportion: 1000 ms into a 6000 ms item
                // of 180 frames gives 30.
                val mediaPosition = (currentFrameTime.toFloat() * frameItem.frameCount / frameItem.durationMs).toLong()
                renderer?.setMediaItem(frameItem, mediaPosition)

                // Restart the frame limiter with this item's input frame rate
                val inputFps = (frameItem.frameRate * timeScale).toInt()
                // The item's frameRate is scaled and truncated; for example, 30 at scale 1.5 gives
                // 45, an input interval of 1/45 s. Clearing elapsedTime and emittedFrames makes
                // the limiter count afresh for this item.
                frameLimiter.inputFrameInterval = 1.0 / inputFps
                frameLimiter.outputFrameInterval = 1.0 / frameLimiter.outputFps
                frameLimiter.elapsedTime = 0.0
                frameLimiter.emittedFrames = 0
                when (frameItem) {
                    is RenderableMediaItem -> {
                        // A zero width or height stops the whole item loop, so no later item is
                        // drawn in this run.
                        if (frameItem.width == 0 || frameItem.height == 0) break@frameLoop
                        // Display state ordinal 0 plays the item's own media, ordinals 1 to 3 are drawn as frames
                        when (frameItem.displayState.ordinal) {
                            // Only local video is decoded here. Any other local media, or none,
                            // goes to renderFrame in the else branch.
                            0 -> {
                                val media = frameItem.localMedia
                                if (media != null && media.type == MediaType.Video) {
                                        // Volume is lower when the video has its own audio track;
                                        // every other path below uses 0.2.
                                        val volume = if (media.hasAudio) 0.1f else 0.2f
                                        renderThread.setVolume(volume)
                                        // Turns the frame index back into milliseconds within the
                                        // item (6000 * 30 / 180 = 1000). This is both the seek
                                        // target and the audio thread's start position.
                                        val mediaTime = frameItem.durationMs * mediaPosition / frameItem.frameCount
                                        timber.log.Timber.d("Rendering video: $frameItem")
                                        // The primary slot is filled from a new texture before
                                        // decoding starts. The secondary slot is filled only once
                                        // input and output both reach end of stream.
                                        slots.setPrimary(renderer?.renderToNewTexture())
                                        val videoUriStr = frameItem.mediaToRenderUri
                                        if (videoUriStr != null) {
                                            // Runs before renderThread.videoDecoder and encoder
                                            // are reassigned for this item.
                                            releaseCodecs()
                                            val videoUri = Uri.parse(videoUriStr)

                                            val encoder = MediaExtractorSource(context, videoUri)
                                            // Only the first track whose MIME type starts with
                                            // video/ is selected and given a decoder, which is
                                            // configured with the renderer's input surface. Other
                                            // tracks are left unselected.
                                            for (i in 0 until encoder.extractor.trackCount) {
                                                val format = encoder.trackFormat(i)
                                                val mime = format.getString(MediaFormat.KEY_MIME)
                                                if (mime?.startsWith("video/") == true) {
                                                    encoder.extractor.selectTrack(i)

                                                    val decoder = MediaDecoder(encoder)
                                                    decoder.configure(format, i, renderer?.inputSurface)
                                                    renderThread.videoDecoder = decoder
                                                    break
                                                }
                                            }
                                            val targetTimeUs = TimeUnit.MILLISECONDS.toMicros(mediaTime)
                                            // SEEK_TO_CLOSEST_SYNC lands on the sync sample
                                            // nearest the target, so decoding can start somewhat
                                            // before or after mediaTime.
                                            encoder.extractor.seekTo(targetTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                                            renderThread.encoder = encoder

                                            // A null decoder at this point ends the whole item
                                            // loop, not just this item.
                                            val decoder = videoDecoder
                                            if (decoder == null) {
                                                timber.log.Timber.e("Can't find video info!")
                                                break@frameLoop
                                            } else {
                                                decoder.start()

                                                // Decoder stages: 0 = started, 2 = running, 3 = end of stream
                                                inputDone = 0
                                                outputDone = 0

                                                // An audio thread starts from mediaTime for every
                                                // format except TikTok and is stopped once the
                                                // decode loop ends.
                                                if (config.previewFormatType != PinFormat.TikTok) {
                                                    frameItem.mediaToRenderUri?.let {
                                                        previousAudioThread = AudioThread(it, mediaTime)
                                                        previousAudioThread?.start()
                                                    }
                                                }

                                                // kernelTimeoutUs serves as a pass counter, not a
                                                // time: outside PLAY it allows at most 20 more
                                                // passes. A presentationTimeUs of zero marks that no
                                                // frame has been paced yet.
                                                var kernelTimeoutUs = 20
                                                var firstPtsUs = 0L
                                                var presentationTimeUs = 0L
                                                // Each pass feeds at most one input sample and takes
                                                // at most one output buffer. It repeats until both
                                                // sides reach stage 3 or a stop condition breaks
                                                // out.
                                                while (true) {
                                                    // Feed more data to the decoder.
                                                    if (inputDone != 3) {
                                                        val inputBufIndex = videoDecoder!!.dequeueInputBuffer(10000L)
                                                        if (inputBufIndex >= 0) {
                                                            val decoderFrame = videoDecoder!!.inputFrame(inputBufIndex)!!
                                                            val buf = decoderFrame.buffer!!
                                                            val sampleSize = renderThread.encoder!!.readSample(buf, 0)
                                                            // A negative sample size means the extractor has no
                                                            // more samples. An empty buffer flagged
                                                            // END_OF_STREAM is queued, and input feeding stops
                                                            // for the rest of this item.
                                                            if (sampleSize < 0) {
                                                                val msg = "EOS frame: sample size $sampleSize, presentation " +
                                                                        "${renderThread.encoder?.sampleTimeUs} us"
                                                                timber.log.Timber.d(msg)
                                                                decoderFrame.bufferInfo.set(
                                                                        0,
                                                                        0,
                                                                        0,
                                                                        MediaCodec.BUFFER_FLAG_END_OF_STREAM
                                                                )
                                                                videoDecoder!!.queueInput(decoderFrame)
                                                                inputDone = 3
                                                            } else {
                                                                val msg = "Extracted frame: size $sampleSize, presentation " +
                                                                        "${renderThread.encoder?.sampleTimeUs} us"
                                                                timber.log.Timber.d(msg)
                                                                // The sample keeps the extractor's timestamp and
                                                                // flags, and the extractor then advances so the next
                                                                // pass reads the following sample.
                                                                decoderFrame.bufferInfo.set(
                                                                        0,
                                                                        sampleSize,
                                                                        renderThread.encoder!!.sampleTimeUs,
                                                                        renderThread.encoder!!.sampleFlags
                                                                )
                                                                videoDecoder!!.queueInput(decoderFrame)
                                                                renderThread.encoder!!.advance()
                                                                inputDone = 2
                                                            }
                                                        } else {
                                                            // Having no free input buffer is not an error: the
                                                            // stage becomes 2 and the pass goes on to the output
                                                            // side.
                                                            inputDone = 2
                                                        }
                                                    }

                                                    // Process video frame on output.
                                                    if (outputDone != 3) {
                                                        val decoderOutputBufIndex = videoDecoder!!.dequeueOutputBuffer()
                                                        if (decoderOutputBufIndex >= 0) {
                                                            val checkForEos = videoDecoder!!.outputFrame(decoderOutputBufIndex)!!
                                                            // The end-of-stream buffer's size is forced to zero
                                                            // so it is never drawn, and the output stage becomes
                                                            // 3 after this pass.
                                                            val outputState = if (BufferInfoUtil.isEndFrame(checkForEos.bufferInfo)) {
                                                                checkForEos.bufferInfo.size = 0
                                                                3
                                                            } else {
                                                                2
                                                            }
                                                            // Timestamps are divided by timeScale so a shortened
                                                            // preview plays faster; for example, 3,000,000 us at
                                                            // scale 1.5 becomes 2,000,000 us.
                                                            checkForEos.bufferInfo.presentationTimeUs =
                                                                    (checkForEos.bufferInfo.presentationTimeUs / timeScale).toLong()

                                                            // A frame is drawn only when the limiter allows it
                                                            // and the buffer holds data. releaseOutput gets the
                                                            // same decision, so dropped buffers are released
                                                            // too.
                                                            val doRender =
                                                                frameLimiter.shouldEmitFrame && checkForEos.bufferInfo.size > 0
                                                            videoDecoder!!.releaseOutput(decoderOutputBufIndex, doRender)

                                                            if (doRender) {
                                                                val msg = "Rendering frame: presentation " +
                                                                        "${checkForEos.bufferInfo.presentationTimeUs} us"
                                                                timber.log.Timber.d(msg)
                                                                // Pace frames by their presentation timestamps
                                                                if (state != PlaybackState.SEEK) {
                                                                    // Pacing applies only outside SEEK; in SEEK, frames
                                                                    // are drawn as soon as they are decoded.
                                                                    val currentPtusUs = checkForEos.bufferInfo.presentationTimeUs
                                                                    // The first drawn frame anchors wall-clock time and
                                                                    // its own timestamp. Each later frame is due at the
                                                                    // running target plus its distance from the previous
                                                                    // frame, because firstPtsUs moves forward by each
                                                                    // delta.
                                                                    if (presentationTimeUs == 0L) {
                                                                        presentationTimeUs = System.nanoTime() / 1000
                                                                        firstPtsUs = currentPtusUs
                                                                    } else {
                                                                        var frameDelta = currentPtusUs - firstPtsUs
                                                                        // Backward deltas count as zero and gaps over 10 s
                                                                        // are capped at 5 s, so one odd timestamp cannot
                                                                        // hold up drawing for long.
                                                                        if (frameDelta < 0) {
                                                                            timber.log.Timber.w("Weird, video times went backward")
                                                                            frameDelta = 0
                                                                        } else if (frameDelta == 0L) {
                                                                            timber.log.Timber.i("Warning: current frame and previous frame had same timestamp")
                                                                        } else if (frameDelta > 10000000) {
                                                                            timber.log.Timber.i(
                                                                                    "Inter-frame pause was ${frameDelta / 1000000}sec, capping at 5 sec"
                                                                            )
                                                                            frameDelta = 5000000
                                                                        }
                                                                        presentationTimeUs += frameDelta

                                                                        var nowUs = System.nanoTime() / 1000
                                                                        // Waits until within 100 us of the due time,
                                                                        // sleeping at most 500 ms at a time and re-reading
                                                                        // the clock after each sleep.
                                                                        while (nowUs < presentationTimeUs - 100) {
                                                                            var sleepTimeUs = presentationTimeUs - nowUs
                                                                            val maxSleep = 500000L
                                                                            if (sleepTimeUs > maxSleep) {
                                                                                sleepTimeUs = maxSleep
                                                                            }
                                                                            try {
                                                                                Thread.sleep(
                                                                                        sleepTimeUs / 1000 +
                                                                                                TimeUnit.NANOSECONDS.toMillis(((sleepTimeUs % 1000).toInt() * 1000).toLong())
                                                                                )
                                                                            } catch (ie: InterruptedException) {
                                                                                // Keep the interrupt so the loop check below sees it.
                                                                                Thread.currentThread().interrupt()
                                                                                break
                                                                            }
                                                                            nowUs = System.nanoTime() / 1000
                                                                        }
                                                                        firstPtsUs += frameDelta
                                                                    }
                                                                }

                                                                // An interrupt during the wait ends decoding before this frame is drawn.
                                                                if (isInterrupted) break

                                                                // The renderer first waits for the decoded frame to
                                                                // arrive, then draws it with the scaled timestamp.
                                                                player.renderer?.awaitFrameAndUpdate()

                                                                player.renderer?.drawTransitionFrame(
                                                                        checkForEos.bufferInfo.presentationTimeUs
                                                                )
                                                            } else {
                                                                val msg = "Dropping frame: presentation " +
                                                                        "${checkForEos.bufferInfo.presentationTimeUs} us"
                                                                timber.log.Timber.d(msg)
                                                            }

                                                            // advancePosition is called for every dequeued
                                                            // buffer, whether it was drawn, dropped or end of
                                                            // stream.
                                                            advancePosition(frameItem)
                                                            outputDone = outputState
                                                        } else {
                                                            if (decoderOutputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                                                val msg = "New format ${videoDecoder!!.outputFormat()}"
                                                                timber.log.Timber.d(msg)
                                                            }
                                                            // A negative index is a status code such as
                                                            // INFO_OUTPUT_FORMAT_CHANGED, and it is stored as
                                                            // is. Because it is never 2 or 3, output polling
                                                            // continues, and in state ordinal 2 the check below
                                                            // keeps decoding.
                                                            outputDone = decoderOutputBufIndex
                                                        }
                                                    }

                                                    // The item counts as fully decoded only when input
                                                    // and output both reached end of stream; the
                                                    // renderer's surface texture then fills the
                                                    // secondary slot.
                                                    if (inputDone == 3 && outputDone == 3) {
                                                        slots.setSecondary(player.renderer?.renderSurfaceTexture())
                                                        break
                                                    }

                                                    // Check for interrupt.
                                                    if (finished || !isAlive || isInterrupted) {
                                                        break
                                                    }

                                                    // Outside playback only state ordinal 2 keeps decoding, until a frame is out or the tries run out
                                                    if (state != PlaybackState.PLAY) {
                                                        // Example: in state ordinal 2 the loop continues
                                                        // until a pass takes a non-final output buffer or 20
                                                        // extra passes are used up. Any other non-PLAY state
                                                        // stops after a single pass.
                                                        val keepDecoding = state.ordinal == 2 && kernelTimeoutUs > 0 && outputDone != 2
                                                        if (!keepDecoding) {
                                                            break
                                                        }
                                                        kernelTimeoutUs--
                                                    }
                                                }

                                                // Stops the audio thread on every exit from the
                                                // decode loop, including interrupts and state
                                                // changes.
                                                previousAudioThread?.stopThread()
                                            }
                                        }
                                    } else {
                                        renderThread.setVolume(0.2f)
                                        // Local media that is not video, or no local media at all,
                                        // is drawn as a frame at mediaPosition.
                                        renderThread.renderFrame(frameItem, mediaPosition)
                                    }
                            }
                            1, 2, 3 -> {
                                renderThread.setVolume(0.2f)
                                renderThread.renderFrame(frameItem, mediaPosition)
                            }
                        }
                    }
                    is RenderableProductPage -> {
                        renderThread.setVolume(0.2f)
                        timber.log.Timber.d("Rendering products: $frameItem")
                        // Product pages are drawn through drawFrames, which is handed a
                        // FrameTimeListener that forwards any time it receives to the renderer's
                        // drawAnimationFrame.
                        renderThread.drawFrames(frameItem, mediaPosition, FrameTimeListener(renderThread))
                    }
                    is RenderableEndCard -> {
                        renderThread.setVolume(0.2f)
                        renderThread.renderFrame(frameItem, mediaPosition)
                    }
                }

                // In SEEK the loop ends after the first item reached, so only the item at the seek
                // position is drawn.
                if (state == PlaybackState.SEEK) break
            }

        // Also reached after an early break. If state is still PLAY, the uncapped duration
        // (durationFor defaults to false) is offered on the channel and outputPosition is reset.
        if (state == PlaybackState.PLAY) {
            channel.offer(durationFor())
            outputPosition = 0L
        }
    }
}
}
