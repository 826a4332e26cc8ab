/*
 * A FrameLayout that shows a success message with an optional icon and, on start(), makes itself
 * visible, announces the message for accessibility, may vibrate and play a sound, then runs an
 * animation before calling back. Styled attributes are read once in init and assigned to
 * properties whose setters push each value into the inflated message text view. The icon is
 * rescaled to the text size whenever the drawable is set and again on every size change. Sound
 * plays only in normal ringer mode, while vibration also plays in vibrate mode.
 */
package com.lanlazo.misnap.workflow.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.annotation.AnimRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes

import com.google.android.material.textview.MaterialTextView
import com.lanlazo.misnap.workflow.R
import com.lanlazo.misnap.workflow.util.DrawableUtil

class SuccessView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = R.style.MiSnapTheme_View_SuccessView
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    // Kotlin runs initializers in declaration order, so this must stay above the init block, whose
    // property assignments go through setters that use messageView.
    private val messageView: MaterialTextView =
        inflate(context, R.layout.misnap_view_success, this).findViewById(R.id.successViewMessage)

    var text: CharSequence = ""
        set(value) {
            field = value
            messageView.text = value
        }

    @StyleRes
    var textAppearanceId: Int = 0
        set(value) {
            field = value
            messageView.setTextAppearance(value)
        }

    @DrawableRes
    var drawableId: Int = 0
        set(value) {
            field = value
            // A resource id of 0 means no icon; either way the drawable setter runs, so the shown
            // icon is replaced or cleared.
            drawable = if (value != 0) context.getDrawable(value) else null
        }

    var drawable: Drawable? = null
        set(value) {
            // The icon is built from the argument, not the field, so this call may come before the
            // assignment; onSizeChanged later rebuilds it from the field.
            applyIconDrawable(value)
            field = value
            postInvalidate()
        }

    // The initializer skips the setter, so the text view gets this padding only when init assigns
    // drawablePadding again.
    var drawablePadding: Int = resources.getDimension(
            R.dimen.misnapWorkflowSuccessViewDrawablePadding
        ).toInt()
        set(value) {
            field = value
            messageView.compoundDrawablePadding = value
        }

    private var vibrate: Boolean = false

    var soundUri: String? = null

    // The animation is held by the message view; this view itself reports none.
    override fun setAnimation(animation: Animation?) {
        messageView.animation = animation
    }

    override fun getAnimation(): Animation? = null

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.SuccessView,
            defStyleAttr,
            defStyleRes
        ).apply {
            try {
                @AnimRes val animId = getResourceId(R.styleable.SuccessView_android_animation, 0)
                // Assigning here goes through the overridden setAnimation, so the loaded animation
                // ends up on messageView.
                animation = if (animId != 0) {
                    AnimationUtils.loadAnimation(context, animId)
                } else {
                    null
                }

                drawableId = getResourceId(R.styleable.SuccessView_android_drawable, 0)

                // A missing attribute yields null, which is mapped to "" so text is never null.
                text = getText(R.styleable.SuccessView_android_text) ?: ""

                textAppearanceId = getResourceId(
                    R.styleable.SuccessView_android_textAppearance,
                    R.style.MiSnapTheme_TextAppearance_SuccessView
                )

                drawablePadding = getDimension(
                    R.styleable.SuccessView_android_drawablePadding,
                    resources.getDimension(R.dimen.misnapWorkflowSuccessViewDrawablePadding)
                ).toInt()

                vibrate = getBoolean(R.styleable.SuccessView_successViewVibrate, false)

                soundUri = if (hasValueOrEmpty(R.styleable.SuccessView_successViewSoundUri)) {
                    getString(R.styleable.SuccessView_successViewSoundUri)
                } else {
                    "android.resource://" + context.packageName + "/" + R.raw.camera_shutter_click
                }
            } finally {
                // Recycling in finally returns the TypedArray even if a setter above throws.
                recycle()
            }
        }
    }

    fun setVibrate(vibrate: Boolean) {
        this.vibrate = vibrate
    }

    fun shouldVibrate(): Boolean {
        return this.vibrate
    }

    private fun applyIconDrawable(drawable: Drawable?) {
        val bitmap = drawable?.let { DrawableUtil.drawableToBitmap(it) }

        if (bitmap != null) {
            // The icon is square with its side equal to the text size in pixels; text at 48px
            // gives a 48×48 bitmap.
            val w = messageView.textSize.toInt()
            val h = messageView.textSize.toInt()

            BitmapDrawable(resources, Bitmap.createScaledBitmap(bitmap, w, h, true)).also {
                messageView.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
            }
        } else {
            // No icon (or one that gives no bitmap) removes the one shown before.
            messageView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    private fun isRingerNormal(context: Context): Boolean {
        return (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).ringerMode == AudioManager.RINGER_MODE_NORMAL
    }

    private fun canVibrate(context: Context): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Only silent mode returns false here, whereas sound in isRingerNormal also needs normal
        // mode.
        return audioManager.ringerMode == AudioManager.RINGER_MODE_VIBRATE || audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL
    }

    private fun vibrate() {
        if (canVibrate(context)) {
            val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // The duration comes from an integer resource and is passed to createOneShot in
            // milliseconds.
            val duration = resources.getInteger(R.integer.misnapWorkflowSuccessViewDefaultVibrationDuration).toLong()

            // Devices without vibration hardware skip the effect silently.
            if (v.hasVibrator()) {
                val vibrationEffect = VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE)
                v.vibrate(vibrationEffect)
            }
        }
    }

    @JvmOverloads
    fun start(callback: () -> Unit = {}) {
        visibility = VISIBLE

        // A non-blank contentDescription is announced in place of the message text.
        messageView.announceForAccessibility(
            if (contentDescription != null && !contentDescription.isBlank()) contentDescription else text
        )

        if (shouldVibrate()) {
            vibrate()
        }

        // Vibration and sound start before the animation and are not awaited; the callback depends
        // only on the animation.
        soundUri?.let {
            playSound(Uri.parse(it))
        }

        val animation = messageView.animation
        if (animation != null) {
            messageView.startAnimation(animation)

            // The same Animation object is reused on each start(), so this listener replaces the
            // one set by any earlier call.
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    callback()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
        } else {
            // Without an animation the callback runs synchronously, before start() returns.
            callback()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilding from the stored drawable sizes the icon to the text size at the current time,
        // which a text appearance change may have altered.
        applyIconDrawable(drawable)
    }

    private fun playSound(uri: Uri) {
        if (isRingerNormal(context)) {
            // create() returns null when the URI cannot be played, in which case nothing plays.
            val soundPlayer: MediaPlayer? = MediaPlayer.create(context, uri)

            if (soundPlayer != null) {
                // create() returns the player already prepared, so playback starts here.
                startPlayback(soundPlayer)
                // The completion listener releases the player, so no field has to keep a reference
                // to it.
                soundPlayer.setOnCompletionListener { releasePlayer(it) }
            }
        }
    }

    private fun startPlayback(mediaPlayer: MediaPlayer) {
        mediaPlayer.start()
    }

    private fun releasePlayer(mediaPlayer: MediaPlayer) {
        mediaPlayer.release()
    }
}
