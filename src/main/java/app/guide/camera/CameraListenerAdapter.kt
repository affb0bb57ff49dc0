package app.guide.camera

import android.graphics.BitmapFactory
import android.os.Build
import app.camera.action.CameraState
import app.camera.action.CountupTask
import app.util.newTimer
import com.otaliastudios.cameraview.CameraException
import kotlin.jvm.internal.Ref
import v2.a.q0
import x.a.a.a.v0.m.u

class CameraListenerAdapter(private val viewModel: CameraViewModel) : b.p.a.b_2() {
    override fun a() {
        b.m.c.l.e.a().b("onCameraClosed")
    }

    /**
     * The countdown display stops before the view model handles the failure.
     */
    override fun b(exception: CameraException) {
        viewModel.countdownDisplay.stop()
        viewModel.handleError(exception, exception.a())
    }

    override fun c(options: b.p.a.d) {
        b.m.c.l.e.a().b("onCameraOpened")
    }

    override fun d(result: b.p.a.o) {
        val msg = "onPictureTaken - [" + result.b + ", " + result.c.name

        b.m.c.l.e.a().b(msg)
        val callback = PhotoCaptureCallback(viewModel)

        // JPEG and DNG use the same decode call; DNG only on Android N or later, and any other
        // format throws.
        if (result.e == b.p.a.r.j.JPEG) {
            b.p.a.e.a(result.d, -1, -1, BitmapFactory.Options(), result.a, callback)
        } else if (result.e == b.p.a.r.j.DNG && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            b.p.a.e.a(result.d, -1, -1, BitmapFactory.Options(), result.a, callback)
        } else {
            throw UnsupportedOperationException("PictureResult.toBitmap() does not support this picture format: " + result.e)
        }
    }

    override fun e() {
        b.m.c.l.e.a().b("onVideoRecordingEnd")
    }

    override fun f() {
        b.m.c.l.e.a().b("onVideoRecordingStart")
        // The mode switches to VIDEO_RECORDING before the counter restarts.
        viewModel.modeState.j(CameraState.VIDEO_RECORDING)
        viewModel.countdownDisplay.run {
            // stop() runs before a new timer is assigned, so the old one is replaced rather than
            // left running alongside it.
            stop()

            val counter = Ref.IntRef()
            counter.element = 0
            val timer = newTimer("CountDown", false)
            val task = CountupTask(this, counter)

            // The first tick fires after 1000 ms, then every 1000 ms; onTick(0) below shows the
            // starting value at once, giving 0, 1, 2 at 0 s, 1 s, 2 s.
            timer.scheduleAtFixedRate(task, 1000L, 1000L)

            this.timer = timer
            onTick(counter.element)
        }
    }

    override fun g(result: b.p.a.q) {
        val msg = "onVideoTaken - [" + result.a + ", " + result.c + " " + result.d.name + ", " + result.e
        b.m.c.l.e.a().b(msg)
        // The countdown stops before the video job is launched.
        viewModel.countdownDisplay.stop()
        // Start the job that handles the taken video
        u.h1(k3.i.b.f.B(viewModel), q0.b, null, VideoTakenJob(viewModel, result, null), 2, null)
    }
}
