/*
 * Exercises the success view under the app theme. An icon without an intrinsic size must leave the
 * message's compound drawables empty. start() must create exactly one media player for the view's
 * sound and leave it playing.
 */
package com.lanlazo.misnap.workflow.view

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.view.ContextThemeWrapper
import android.widget.TextView
import com.lanlazo.misnap.workflow.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SuccessViewTest {

    @Test
    fun anIconWithoutASizeShowsNoneAndStartPlaysTheShutterSound() {
        val context = RuntimeEnvironment.getApplication()
        val view = SuccessView(ContextThemeWrapper(context, com.bankofthesierra.rdc.R.style.AppTheme))
        // A colour has no intrinsic size (it reports -1).
        view.drawable = ColorDrawable(Color.GREEN)
        // The four compound drawables come in the order left, top, right, bottom, and all must be
        // null.
        assertEquals(listOf(null, null, null, null), view.findViewById<TextView>(R.id.successViewMessage)!!.compoundDrawables.toList())

        // Registers the sound's data source with the shadow player, 300 ms long with no
        // preparation delay, so the player can be prepared and started.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(view.soundUri)), ShadowMediaPlayer.MediaInfo(300, 0))
        val players = mutableListOf<MediaPlayer>()
        // Records every player the view creates; single() below then requires exactly one.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        view.start()
        assertTrue(players.single().isPlaying)
    }
}
