package com.lanlazo.misnap.workflow.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable

object DrawableUtil {

    /**
     * Rotates a Drawable by the given degrees.
     * @param degrees negative values rotate counter-clockwise (default -90f),
     * positive values rotate clockwise.
     */
    @JvmStatic
    @JvmOverloads
    fun getRotatedDrawable(drawable: Drawable, degrees: Float = -90f): Drawable {
        // The wrapper reports swapped intrinsic sizes and rotates only at draw time. The wrapped
        // drawable's content is never changed.
        return object : LayerDrawable(arrayOf<Drawable>(drawable)) {
            /**
             * Both ratios are fixed when the wrapper is created, so later changes to the wrapped
             * drawable's intrinsic size are not picked up.
             */
            private val aspectRatio = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight
            private val inverseAspectRatio = drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth

            override fun draw(canvas: Canvas) {
                // These two types are drawn with no rotation, scaling or translation.
                if (drawable is ColorDrawable || drawable is GradientDrawable) {
                    super.draw(canvas)
                } else {
                    canvas.save()
                    val centerX = drawable.bounds.width().toFloat()
                    val centerY = drawable.bounds.height().toFloat()

                    canvas.scale(inverseAspectRatio, aspectRatio)
                    canvas.rotate(degrees, centerX/2, centerY/2)
                    // For 200x100 bounds the ratios are 2 and 0.5, so translateX = (200 - 2*200)/2
                    // = -100 and translateY = (100 - 0.5*100)/2 = 25.
                    val translateX = (centerX - (aspectRatio * centerX)) / 2
                    val translateY = (centerY - (inverseAspectRatio * centerY)) / 2
                    // translate x in the direction of rotation, y in the opposite direction
                    if (degrees >= 0) {
                        canvas.translate(translateX, -translateY)
                    } else {
                        canvas.translate(-translateX, translateY)
                    }
                    super.draw(canvas)
                    canvas.restore()
                }
            }

            // width and height are swapped by the rotation
            override fun getIntrinsicHeight(): Int {
                return drawable.intrinsicWidth
            }

            override fun getIntrinsicWidth(): Int {
                return drawable.intrinsicHeight
            }
        }
    }

    @JvmStatic
    fun drawableToBitmap(drawable: Drawable,
                         width: Int = drawable.intrinsicWidth,
                         height: Int = drawable.intrinsicHeight): Bitmap? {
        var bitmap: Bitmap?
        // A drawable with no intrinsic size reports -1, so any size below 1 gives no bitmap.
        if (width <= 0 || height <= 0) {
            bitmap = null
        } else {
            if (drawable is BitmapDrawable) {
                // On an exact size match the drawable's own bitmap is returned, not a new one.
                if (drawable.bitmap.width == width && drawable.bitmap.height == height) {
                    // Perfect fit; use directly
                    bitmap = drawable.bitmap
                } else {
                    // There is a BitmapDrawable, but it isn't the right size, so it gets redrawn.
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    // setBounds changes the caller's drawable, which keeps these bounds after the
                    // call.
                    drawable.setBounds(Rect(0, 0, width, height))
                    drawable.draw(canvas)
                }
            } else {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                drawable.setBounds(Rect(0, 0, width, height))
                drawable.draw(canvas)
            }
        }
        return bitmap
    }
}
