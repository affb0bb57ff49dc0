package unnamed;

import app.files.FileManager;
import app.glide.ImageProcessor;
import app.video.ffmpeg.FFMpegVideoProcessor;
import app.video.ffmpeg.RoutingVideoProcessor;
import app.video.ffmpeg.VideoMetadataReader;
import app.video.ffmpeg.VideoProcessor;
import s3.d.b.j.DefinitionParameters;
import s3.d.b.k.StringQualifier;
import s3.d.b.m.Scope;
import x.u.b.p;
import x.u.c.Intrinsics;
import x.u.c.Lambda;
import x.u.c.Reflection;

/**
 * Two dependency definitions that take a Scope and DefinitionParameters. Branch 0 builds the
 * FFMpegVideoProcessor. Branch 1 builds a RoutingVideoProcessor. The two static fields hold the
 * shared instances.
 */
public final class ModuleFactory extends Lambda implements p {
    public static final ModuleFactory singleton = new ModuleFactory(0);
    public final int branch;
    public static final ModuleFactory ffmpegSingleton = new ModuleFactory(1);

    public ModuleFactory(int i) {
        super(2);
        this.branch = i;
    }

    @Override // x.u.b.p
    public final Object k(Object obj, Object obj2) {
        int i = this.branch;
        if (i == 0) {
            Scope single = (Scope) obj;
            DefinitionParameters it = (DefinitionParameters) obj2;
            // Both arguments must be non-null; the check runs before any lookup.
            Intrinsics.e(single, "$receiver");
            Intrinsics.e(it, "it");
            // FileManager is looked up twice with no qualifier and passed as both the second and
            // third arguments.
            return new FFMpegVideoProcessor((VideoMetadataReader) single.b(Reflection.a(VideoMetadataReader.class), null, null), (FileManager) single.b(Reflection.a(FileManager.class), null, null), (FileManager) single.b(Reflection.a(FileManager.class), null, null), (ImageProcessor) single.b(Reflection.a(ImageProcessor.class), null, null));
        } else if (i == 1) {
            Scope single2 = (Scope) obj;
            DefinitionParameters it2 = (DefinitionParameters) obj2;
            Intrinsics.e(single2, "$receiver");
            Intrinsics.e(it2, "it");
            VideoMetadataReader videoMetadataReader = (VideoMetadataReader) single2.b(Reflection.a(VideoMetadataReader.class), null, null);
            Intrinsics.f("ffmpeg", "name");
            // The inner VideoProcessor is resolved under the "ffmpeg" string qualifier. This name
            // must match the qualifier the FFmpeg processor is registered under.
            return new RoutingVideoProcessor(videoMetadataReader, (VideoProcessor) single2.b(Reflection.a(VideoProcessor.class), new StringQualifier("ffmpeg"), null), (FileManager) single2.b(Reflection.a(FileManager.class), null, null), (ImageProcessor) single2.b(Reflection.a(ImageProcessor.class), null, null));
        } else {
            throw null;
        }
    }
}
