/*
 * Holds two Koin definition bodies, each a two-argument function of the resolving Scope and its
 * DefinitionParameters, shared through two static instances. Branch 0 builds an
 * FFMpegVideoProcessor from the scope's VideoMetadataReader, FileManager (requested twice) and
 * ImageProcessor. Branch 1 builds a RoutingVideoProcessor from the same reader, the VideoProcessor
 * registered under the "ffmpeg" qualifier, a FileManager and the ImageProcessor. A VideoProcessor
 * must therefore be resolvable under that qualifier before the routing one is requested.
 */
package unnamed;

import app.files.FileManager;
import app.glide.ImageProcessor;
import app.video.ffmpeg.FFMpegVideoProcessor;
import app.video.ffmpeg.RoutingVideoProcessor;
import app.video.ffmpeg.VideoMetadataReader;
import app.video.ffmpeg.VideoProcessor;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class VideoProcessorDefinition extends Lambda implements Function2 {
    /**
     * This is the shared instance for branch 0. The constructor only stores the branch, so one
     * object serves every call.
     */
    public static final VideoProcessorDefinition ffmpegSingleton = new VideoProcessorDefinition(0);
    public final int branch;
    public static final VideoProcessorDefinition routingSingleton = new VideoProcessorDefinition(1);

    public VideoProcessorDefinition(int i) {
        super(2);
        this.branch = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.branch;
        if (i == 0) {
            Scope single = (Scope) obj;
            DefinitionParameters it = (DefinitionParameters) obj2;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(single, "$receiver");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
            // Both FileManager arguments come from the same unqualified lookup, so whatever the
            // scope returns for FileManager fills both slots. The parameters argument is not used.
            return new FFMpegVideoProcessor((VideoMetadataReader) single.get(Reflection.getOrCreateKotlinClass(VideoMetadataReader.class), null, null), (FileManager) single.get(Reflection.getOrCreateKotlinClass(FileManager.class), null, null), (FileManager) single.get(Reflection.getOrCreateKotlinClass(FileManager.class), null, null), (ImageProcessor) single.get(Reflection.getOrCreateKotlinClass(ImageProcessor.class), null, null));
        } else if (i == 1) {
            Scope single = (Scope) obj;
            DefinitionParameters it = (DefinitionParameters) obj2;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(single, "$receiver");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
            VideoMetadataReader videoMetadataReader = (VideoMetadataReader) single.get(Reflection.getOrCreateKotlinClass(VideoMetadataReader.class), null, null);
            // The check runs on a string literal, so it cannot fail.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter("ffmpeg", "name");
            return new RoutingVideoProcessor(videoMetadataReader, (VideoProcessor) single.get(Reflection.getOrCreateKotlinClass(VideoProcessor.class), new StringQualifier("ffmpeg"), null), (FileManager) single.get(Reflection.getOrCreateKotlinClass(FileManager.class), null, null), (ImageProcessor) single.get(Reflection.getOrCreateKotlinClass(ImageProcessor.class), null, null));
        } else {
            // Any other branch throws NullPointerException.
            throw null;
        }
    }
}
