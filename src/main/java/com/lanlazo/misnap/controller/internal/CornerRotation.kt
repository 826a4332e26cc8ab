package com.lanlazo.misnap.controller.internal

internal object CornerRotation {

    /**
     * Combines the upside-down and sideways flags into a rotation in degrees.
     */
    fun computeRotation(upsideDown: Boolean, flipped: Boolean): Int {
        // Example: upsideDown and flipped give 180 + 90 = 270; neither gives 0.
        var rotation = if (upsideDown) 180 else 0
        if (flipped) {
            rotation += 90
        }
        return rotation
    }

    /**
     * Mutates [fourCorners] in place, returning the same reference.
     */
    fun rotateCorners(
        fourCorners: Array<IntArray>,
        rotation: Int,
        frameWidth: Int,
        frameHeight: Int,
    ): Array<IntArray> {
        // Each case replaces the corner arrays instead of editing them. Any rotation other than
        // 90, 180 or 270 leaves the corners unchanged. At least four corners of two values each
        // are expected. Example: 90 with frameHeight 100 turns (10, 20) into (80, 10).
        when (rotation) {
            90 -> for (i in 0 until 4) {
                val cor = fourCorners[i]
                fourCorners[i] = intArrayOf(
                    frameHeight - cor[1],
                    cor[0],
                )
            }
            180 -> for (i in 0 until 4) {
                val cor = fourCorners[i]
                fourCorners[i] = intArrayOf(
                    frameWidth - cor[0],
                    frameHeight - cor[1],
                )
            }
            270 -> for (i in 0 until 4) {
                val cor = fourCorners[i]
                fourCorners[i] = intArrayOf(
                    cor[1],
                    frameWidth - cor[0],
                )
            }
        }
        return fourCorners
    }

    /**
     * Both 180 and 270 count as upside down.
     */
    fun isUpsideDown(rotation: Int): Boolean = rotation >= 180
}
