/*
 * Draws camera frames from a SurfaceTexture to an on-screen preview surface and, while recording,
 * to a video encoder's input surface, both through one EglCore. Binding a SurfaceView or
 * TextureView registers a display listener for rotation changes. Once the view's surface exists,
 * it builds the EGL surfaces and the camera texture on a single-thread executor, then publishes
 * that texture through LiveData. Each available camera frame is drawn on the executor, and
 * recording, settings changes and release are queued on the same executor, so they run in
 * submission order between frames.
 */
package com.lanlazo.misnap.camera.recording

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.lanlazo.misnap.camera.recording.egl.EglContextProvider
import com.lanlazo.misnap.camera.recording.egl.EglCore
import com.lanlazo.misnap.camera.recording.egl.EglWindowSurface
import com.lanlazo.misnap.camera.recording.render.FrameRenderer
import com.lanlazo.misnap.core.LiveDataUtil
import com.lanlazo.misnap.core.MiSnapSettings
import com.lanlazo.misnap.core.OrientationUtil

import java.lang.ref.WeakReference
import java.util.concurrent.Executors

/**
 * Encodes video from a SurfaceView or TextureView.
 *
 * To use SurfaceRecorder:
 *   1. Create a new instance, passing in the video record settings and output file path
 *   2. Call bindSurfaceView(SurfaceView) or bindTextureView(TextureView)
 *   3. Call startRecording()
 *   4. (optional) Inspect the value of [isRecording]
 *   5. Call stopRecording, optionally including a finish callback
 *
 * For changing encoding settings, call [resetSettings]
 *
 * @param videoSettings The video encoding settings which this class uses for the initial video stream
 * @param outputPath The file path video will be written out to
 */
class SurfaceRecorder(private var videoSettings: MiSnapSettings.Camera.VideoRecord, private var outputPath: String) {
    /**
     * Stays unset until setupSurface has created the camera texture, which is then posted here.
     */
    private val _surfaceLiveData: MutableLiveData<SurfaceTexture?> = MutableLiveData()
    val surfaceLiveData: LiveData<SurfaceTexture?> get() = _surfaceLiveData

    /**
     * Written on the executor thread and read from callers' threads, so Volatile makes each change
     * visible across them.
     */
    @Volatile
    private var _isRecording: Boolean = false
    val isRecording get() = _isRecording

    /**
     * Weak so the recorder does not keep the view's context alive; updateRotation does nothing
     * once it is cleared.
     */
    private var contextRef: WeakReference<Context?>? = null

    private var eglCore: EglCore? = null
    private var recordSurface: EglWindowSurface? = null
    private var cameraTexture: SurfaceTexture? = null
    private var previewSurface: EglWindowSurface? = null
    /**
     * Created eagerly so its input surface already exists when setupSurface wraps it in
     * recordSurface; beginRecording and switchWriter replace it.
     */
    private var videoWriter: VideoWriter = VideoWriter(videoSettings, outputPath)
    private var textureRenderer: FrameRenderer? = null
    private var rotationDegrees = 0F
    /**
     * Reused for every frame to hold the 4x4 transform read from cameraTexture before drawing.
     */
    private val transformMatrix = FloatArray(16)

    @Volatile
    private var bound = false
    /**
     * The one thread that creates, uses and releases the EGL objects, since makeCurrent binds a
     * context to the calling thread.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val listener: SurfaceEventListener = SurfaceEventListener()

    private val rotationUpdater = Runnable { updateRotation() }
    private val displayListener = object : DisplayManager.DisplayListener {
        @SuppressLint("UnsafeExperimentalUsageError")
        override fun onDisplayChanged(displayId: Int) {
            // Cancelling the pending update before posting a new one merges a burst of display
            // changes into a single re-read 100 ms after the last change.
            handler.removeCallbacks(rotationUpdater)
            // Re-read the display rotation shortly after the display changes
            handler.postDelayed(rotationUpdater, 100)
        }

        override fun onDisplayAdded(displayId: Int) { /* no-op */
        }

        override fun onDisplayRemoved(displayId: Int) { /* no-op */
        }
    }

    /**
     * Encode video output be written to a SurfaceView
     *
     * @param surfaceView The surface to encode from
     */
    fun bindSurfaceView(surfaceView: SurfaceView) {
        // Later bind calls are ignored until releaseResources clears the flag, so one view at a
        // time feeds the recorder.
        if (bound) {
            return
        }
        bound = true

        contextRef = WeakReference(surfaceView.context)
        rotationDegrees = OrientationUtil.getDegreeRotationFromNaturalOrientation(surfaceView.context)

        val displayManager = surfaceView.context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        // Display callbacks run on the calling thread's looper, or on the main looper if that
        // thread has none.
        displayManager.registerDisplayListener(displayListener, Handler(Looper.myLooper() ?: Looper.getMainLooper()))

        // An existing valid surface gets no surfaceCreated callback, so it is attached now;
        // otherwise setup waits for the callback.
        if (surfaceView.holder.surface != null && surfaceView.holder.surface.isValid) {
            attachSurface(surfaceView.holder.surface, listener)
        } else {
            surfaceView.holder.addCallback(listener)
        }
    }

    /**
     * Encode video output be written to a TextureView
     *
     * @param textureView The remote texture video will be encoded from
     */
    fun bindTextureView(textureView: TextureView) {
        if (bound) {
            return
        }
        bound = true

        contextRef = WeakReference(textureView.context)
        rotationDegrees = OrientationUtil.getDegreeRotationFromNaturalOrientation(textureView.context)

        val displayManager = textureView.context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        displayManager.registerDisplayListener(displayListener, Handler(Looper.myLooper() ?: Looper.getMainLooper()))

        // A null texture means the view is not yet available; assigning the listener replaces any
        // listener already set on the view.
        if (textureView.surfaceTexture != null) {
            attachSurface(textureView.surfaceTexture, listener)
        } else {
            textureView.surfaceTextureListener = listener
        }
    }

    /**
     * Begin recording video.
     */
    fun startRecording() {
        // Queued instead of set directly so the writer swap in beginRecording cannot race a frame
        // being rendered.
        executor.submit { beginRecording() }
    }

    /**
     * Stop recording video.
     *
     * @param writeFinishedCallback Optionally run callback once VideoWriter has finished
     */
    @JvmOverloads
    fun stopRecording(writeFinishedCallback: () -> Unit = {}) {
        // Frames queued before this call are still encoded before the writer finishes; the
        // callback runs on the executor thread.
        executor.submit { finishWriting(writeFinishedCallback) }
    }

    /**
     * Change the video encoding settings, replacing the [VideoWriter]. A recording in progress
     * is finished first.
     *
     * @param videoSettings Updated [MiSnapSettings.Camera.VideoRecord]
     * @param outputPath Updated output file path
     */
    fun resetSettings(videoSettings: MiSnapSettings.Camera.VideoRecord, outputPath: String) {
        // Stored at once so a later beginRecording builds its writer from the new values.
        this.videoSettings = videoSettings
        this.outputPath = outputPath
        executor.submit { switchWriter(videoSettings, outputPath) }
    }

    /**
     * Stop encoding and free resources.
     */
    fun unbindView() {
        // Stop is queued ahead of releaseResources, so the writer finishes before the EGL surfaces
        // are freed.
        stopRecording()
        val displayManager = contextRef?.get()?.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        displayManager.unregisterDisplayListener(displayListener)
        handler.removeCallbacks(rotationUpdater)
        executor.submit { releaseResources() }
    }

    private fun updateRotation() {
        rotationDegrees = OrientationUtil.getDegreeRotationFromNaturalOrientation(contextRef?.get() ?: return)
    }

    private fun beginRecording() {
        // A finished writer is replaced with one built from the current settings and its surface
        // rewrapped; before setup there is no eglCore, so setupSurface wraps the new writer later.
        if (bound && videoWriter.hasStreamFinished()) {
            videoWriter = VideoWriter(videoSettings, outputPath)
            recordSurface?.release()
            eglCore?.let {
                recordSurface = EglWindowSurface(it, videoWriter.inputSurface)
            }
        }
        _isRecording = true
    }

    private fun finishWriting(writeFinishedCallback: () -> Unit) {
        try {
            if (_isRecording) {
                // Clearing the flag first stops renderFrame from encoding further frames; the
                // finally block runs the callback even if writing throws.
                _isRecording = false
                videoWriter.writeVideo(true)
            }
        } finally {
            writeFinishedCallback()
        }
    }

    /**
     * Finishes any recording as finishWriting does, then always swaps in a new writer, so the next
     * recording uses the new settings and path.
     */
    private fun switchWriter(videoSettings: MiSnapSettings.Camera.VideoRecord, outputPath: String) {
        if (_isRecording) {
            _isRecording = false
            videoWriter.writeVideo(true)
        }
        videoWriter = VideoWriter(videoSettings, outputPath)
        recordSurface?.release()
        eglCore?.let {
            recordSurface = EglWindowSurface(it, videoWriter.inputSurface)
        }
    }

    private fun renderFrame() {
        // Latches the newest camera image into the texture on this thread, where the preview
        // context is current.
        cameraTexture?.updateTexImage()
        cameraTexture?.getTransformMatrix(transformMatrix)
        previewSurface?.let {
            textureRenderer?.draw(transformMatrix, it.width(), it.height(), rotationDegrees)
            it.swapBuffers()
        }

        if (_isRecording) {
            val timestamp = System.nanoTime()
            if (timestamp == 0L) return

            recordSurface?.let {
                it.makeCurrent()
                textureRenderer?.draw(transformMatrix, it.width(), it.height(), rotationDegrees)
                // System.nanoTime is monotonic, so successive frame timestamps never go backwards.
                it.setPresentationTime(timestamp)
                it.swapBuffers()
            }
            // Restores the preview as current so the next updateTexImage and preview draw use it.
            previewSurface?.makeCurrent()
            // Called with false once per encoded frame, as opposed to true when a recording is
            // finished.
            videoWriter.writeVideo(false)
        }
    }

    private fun attachSurface(surface: Any?, callback: SurfaceEventListener) {
        // Submitted to the executor so the EGL context is created on the same thread that later
        // renders.
        executor.submit { setupSurface(surface, callback) }
    }

    private fun setupSurface(surface: Any?, callback: SurfaceEventListener) {
        if (surface != null) {
            val sharedContext = EglContextProvider.sharedContext()
            eglCore = EglCore(sharedContext)
            previewSurface = when (surface) {
                is Surface -> {
                    EglWindowSurface(eglCore!!, surface)
                }

                is SurfaceTexture -> {
                    EglWindowSurface(eglCore!!, surface)
                }

                else -> {
                    throw RuntimeException("Invalid surface: $surface")
                }
            }
            // The encoder surface shares eglCore with the preview, so the one camera texture can
            // be drawn to both.
            recordSurface = EglWindowSurface(eglCore!!, videoWriter.inputSurface)

            // Making the preview current first gives FrameRenderer and the new SurfaceTexture a
            // current context on this thread.
            previewSurface?.makeCurrent()
            val rendererImpl = FrameRenderer()
            cameraTexture = SurfaceTexture(rendererImpl.textureId())
            textureRenderer = rendererImpl
            // Each new camera frame then calls onFrameAvailable, which queues renderFrame.
            cameraTexture?.setOnFrameAvailableListener(callback)
        }

        // Also runs when surface is null, posting any texture that already exists.
        cameraTexture?.let {
            LiveDataUtil.updateValue(_surfaceLiveData, it)
        }
    }

    private fun releaseResources() {
        // Only the first release after a bind frees anything, so calls from both surfaceDestroyed
        // and an explicit unbindView are harmless; clearing bound also allows binding again.
        if (bound) {
            eglCore?.release()
            previewSurface?.release()
            recordSurface?.release()
            eglCore?.terminate()
            bound = false
        }
    }

    /**
     * One object handles both view kinds and camera frame events, so either bind path shares the
     * same callbacks.
     */
    private inner class SurfaceEventListener : SurfaceHolder.Callback, TextureView.SurfaceTextureListener,
        SurfaceTexture.OnFrameAvailableListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            attachSurface(surface, this)
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            unbindView()
            // Returning true lets the TextureView release its SurfaceTexture itself after
            // unbinding.
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) { /* no-op */
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) { /* no-op */
        }

        override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
            attachSurface(surfaceHolder.surface, this)
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) { /* no-op */
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            unbindView()
        }

        override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
            // May be called on any thread; rendering is moved to the executor and skipped once
            // release has cleared bound.
            executor.submit {
                if (bound) {
                    renderFrame()
                }
            }
        }
    }
}
