/*
 * Decides which video aspect formats the device can encode, and builds the AVC MediaFormat used
 * for each one. supportedAspectRatios runs each aspect through addIfSupported. addIfSupported
 * first tries the default size from sizeFor. When that fails, it tries a size shrunk by
 * fitToEncoderLimits to the encoder's maximum width and height. Aspects that fail both tries are
 * reported to Crashlytics and left out of the result.
 */
package app.media.format

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.util.Size
import app.guide.export.ExportWrapperException
import app.guide.formats.PinFormat
import app.util.ensureEven
import com.google.firebase.crashlytics.FirebaseCrashlytics

fun addIfSupported(
    availableFormats: MutableList<PinFormat.FormatAspect>,
    format: PinFormat.FormatAspect
) {
    // A format is added either at its default size or, failing that, at the fitted size. Only the
    // aspect is added, not the size that worked.
    if (isEncoderSupported(createFormatFor(format))) {
        availableFormats.add(format)
    } else {
        val size = fitToEncoderLimits(format)
        if (isEncoderSupported(createVideoFormat(size.width, size.height))) {
            availableFormats.add(format)
        } else {
            FirebaseCrashlytics.getInstance().recordException(
                ExportWrapperException(
                    "The device won't be able to render " +
                            "format $format, size: $size"
                )
            )
        }
    }
}

fun fitToEncoderLimits(format: PinFormat.FormatAspect): Size {
    var outputSize = sizeFor(format)
    val aspectRatio = format.ratio

    // The encoder is looked up for the 16:9 format, and its AVC capabilities then bound every
    // aspect. If no matching codec info is found, the default size is returned unchanged.
    val mediaCodecList = MediaCodecList(MediaCodecList.ALL_CODECS)
    val encoderName = mediaCodecList.findEncoderForFormat(createFormatFor(PinFormat.ASPECT_16_BY_9))
    val codecInfo: MediaCodecInfo? = mediaCodecList.codecInfos.find { it.name == encoderName }
    if (codecInfo != null) {
        val capabilities = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC)
        val maxWidth = capabilities.videoCapabilities.supportedWidths.upper
        val maxHeight = capabilities.videoCapabilities.supportedHeights.upper
        val encoderMaxSize = Size(maxWidth, maxHeight)

        if (outputSize.width > encoderMaxSize.width || outputSize.height > encoderMaxSize.height) {
            outputSize = when {
                // Example: the encoder maximum is 1920x1080 and 9:16 is asked for at 1080x1920.
                // The height exceeds 1080, and 1920/1080 ≈ 1.78 is at least the ratio, so the
                // height stays 1080 and the width becomes (1080 × ratio).toInt() before
                // ensureEven.
                encoderMaxSize.width / encoderMaxSize.height.toFloat() >= aspectRatio -> {
                    // if the aspect ratio of the encoder has more columns than the desired one
                    // change the column, keep the row
                    Size((encoderMaxSize.height * aspectRatio).toInt(), encoderMaxSize.height)
                        .ensureEven()
                }
                else -> {
                    // if the aspect ratio of the encoder has more rows than the desired one
                    // change the row, keep the column
                    Size(
                        encoderMaxSize.width,
                        (1f / aspectRatio * encoderMaxSize.width).toInt()
                    ).ensureEven()
                }
            }
            timber.log.Timber.d(
                "Can't support default resolution for aspect $format," +
                        " using new output size: $outputSize"
            )
        }
    }

    return outputSize
}

fun createFormatFor(format: PinFormat.FormatAspect): MediaFormat {
    val size = sizeFor(format)
    return createVideoFormat(size.width, size.height)
}

fun sizeFor(format: PinFormat.FormatAspect): Size {
    // 9:16 and any other aspect fall through to 1080x1920.
    return when {
        format == PinFormat.ASPECT_2_BY_3 -> Size(1280, 1920)
        format == PinFormat.ASPECT_4_BY_5 -> Size(1080, 1350)
        format == PinFormat.ASPECT_16_BY_9 -> Size(1920, 1080)
        else -> Size(1080, 1920)
    }
}

fun createVideoFormat(width: Int, height: Int): MediaFormat {
    val videoFormat = MediaFormat.createVideoFormat(
        MediaFormat.MIMETYPE_VIDEO_AVC,
        width,
        height
    )
    // The bitrate is nine bits per pixel per second. For 1920x1080 this gives 18,662,400, computed
    // as a Double and then truncated to Int.
    videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, (width * 9.0 * height).toInt())
    videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30)
    // Requests a key frame every 2 seconds at 30 fps. The input is a Surface rather than byte
    // buffers.
    videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2)
    videoFormat.setInteger(
        MediaFormat.KEY_COLOR_FORMAT,
        MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
    )

    timber.log.Timber.d("Creating video output format: $width x $height")

    return videoFormat
}

fun isEncoderSupported(format: MediaFormat): Boolean {
    val mediaCodecList = MediaCodecList(MediaCodecList.ALL_CODECS)
    // findEncoderForFormat returns null when no codec can encode this format, so a non-null name
    // means supported.
    val encoderName = mediaCodecList.findEncoderForFormat(format)
    return encoderName != null
}

fun supportedAspectRatios(): List<PinFormat.FormatAspect> {
    val availableFormats = mutableListOf<PinFormat.FormatAspect>()
    // Order decides the order of the list. If any check throws, the list returned holds only the
    // formats added before the throw.
    try {
        addIfSupported(availableFormats, PinFormat.ASPECT_16_BY_9)
        addIfSupported(availableFormats, PinFormat.ASPECT_4_BY_5)
        addIfSupported(availableFormats, PinFormat.ASPECT_9_BY_16)
        addIfSupported(availableFormats, PinFormat.ASPECT_2_BY_3)
    } catch (e: Throwable) {
        timber.log.Timber.e(ExportWrapperException("An error occurred when trying to determine if formats are supported", e))
    }
    return availableFormats
}
