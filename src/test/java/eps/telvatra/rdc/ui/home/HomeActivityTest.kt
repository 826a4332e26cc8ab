/*
 * Tests HomeActivity's deposits tab, Settings tab and logout against RdcServer. Batches are opened
 * and closed over the web service without the screen knowing. A pull-to-refresh, simulated with
 * touch events, then makes the tab reload and show the open deposit's card. Logout is checked from
 * the menu, after which the old token is refused. It is also checked when a server reset ends the
 * session: switching back to Deposits reloads, and the error forces a return to LoginActivity with
 * no second dialog.
 */
package eps.telvatra.rdc.ui.home

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bankofthesierra.rdc.R
import eps.telvatra.rdc.ui.MobileRDC
import eps.telvatra.rdc.ui.RecordingCallback
import eps.telvatra.rdc.ui.ServerTest
import eps.telvatra.rdc.ui.answerDialog
import eps.telvatra.rdc.ui.authentication.login.LoginActivity
import eps.telvatra.rdc.ui.await
import eps.telvatra.rdc.ui.closeBatch
import eps.telvatra.rdc.ui.deposit.Deposit
import eps.telvatra.rdc.ui.deposit.DepositActivity
import eps.telvatra.rdc.ui.loginToHome
import eps.telvatra.rdc.ui.openBatch
import eps.telvatra.rdc.ui.started
import eps.telvatra.rdc.ui.webService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import rdcserver.RdcServer
import java.util.UUID
import telvatra.eps.mobile.rdc.models.GetBatchesRequest
import telvatra.eps.mobile.rdc.models.TokenCredentials
import telvatra.eps.mobile.rdc.service.RDCWebService

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest : ServerTest() {
    /** Drags the deposit history down as a user pulls to refresh; the spinner's settling starts the refresh. */
    private fun pullToRefresh(home: HomeActivity) {
        val swipe = home.findViewById<SwipeRefreshLayout>(R.id.swipe_container)!!
        // Every event shares the down time t, and their event times step by 10 ms.
        val t = SystemClock.uptimeMillis()
        val x = swipe.width / 2f
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10f, 0))
        // Twenty moves of 20 px each drag from y 10 to y 410, far enough that releasing leaves the
        // layout refreshing, as the assertion checks.
        for (i in 1..20) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10f + i * 20, 0))
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, 410f, 0))
        assertTrue(swipe.isRefreshing)
        // Robolectric ends the spinner's animation without View.onAnimationEnd, whose listener starts the refresh on a device.
        val spinner = (0 until swipe.childCount).map { swipe.getChildAt(it) }.first { it.javaClass.simpleName == "CircleImageView" }
        spinner.javaClass.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    }

    @Test
    fun depositsTabListsHistoryRefreshesAndOpensTheOpenDepositThenSettingsTab() {
        val home = loginToHome()
        val list = home.findViewById<RecyclerView>(R.id.depositsList)!!
        // After the reset, the seeded history holds one deposit for this user.
        await { list.adapter?.itemCount == 1 }
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.button_create_deposit)!!.visibility)

        // Opened over the web service, so the screen learns of it only on refresh.
        val batch = openBatch()
        pullToRefresh(home)
        val card = home.findViewById<View>(R.id.open_deposit)!!
        await { card.visibility == View.VISIBLE }
        assertEquals("Test", card.findViewById<TextView>(R.id.deposit_name)!!.text.toString())
        assertEquals("Open For Scanning", card.findViewById<TextView>(R.id.deposit_status)!!.text.toString())
        card.performClick()
        val opened = started(home, DepositActivity::class.java)
        // The card's tap passes the batch as Deposit JSON, and its reference must match the one
        // just opened.
        assertEquals(batch.batchReference, Deposit.fromJson(opened.getStringExtra("Deposit")!!).batch.batchReference)

        // Closed elsewhere and a new one opened under a generated number: the card shows no name.
        closeBatch(batch)
        openBatch(UUID.randomUUID().toString())
        pullToRefresh(home)
        // Waiting until refreshing stops makes sure the second reload has been applied before the
        // card is read.
        await { !home.findViewById<SwipeRefreshLayout>(R.id.swipe_container)!!.isRefreshing }
        assertEquals(View.INVISIBLE, card.findViewById<View>(R.id.deposit_name)!!.visibility)

        home.findViewById<View>(R.id.nav_settings)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The action bar's custom header switches to the Settings title.
        assertEquals(home.getString(R.string.settings), home.supportActionBar!!.customView.findViewById<TextView>(R.id.header_text)!!.text)
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.fragment_container) is SettingsFragment)
    }

    @Test
    fun logoutFromTheMenuAndForcedLogoutWhenTheServerEndsTheSession() {
        val home = loginToHome()
        // Kept so the old token can be shown to be refused after logout.
        val token = MobileRDC.securityToken
        home.findViewById<View>(R.id.nav_logout)!!.performClick()
        val logout = started(home, LoginActivity::class.java)
        // Menu logout starts login with the Logout extra and finishes Home.
        assertTrue(logout.getBooleanExtra("Logout", false) && home.isFinishing)
        val login = Robolectric.buildActivity(LoginActivity::class.java, logout).setup().get()
        val button = login.findViewById<TextView>(R.id.login_button)!!
        // Waits until the button shows the sign-in label before trying the old token.
        await { button.text == login.getString(R.string.action_sign_in) }
        val ended = RecordingCallback()
        RDCWebService(webService, ended).GetBatches(GetBatchesRequest("r", credentials = TokenCredentials(token)))
        // The old token gets validation code Auth-5201 through onValidationError rather than a
        // plain error.
        assertEquals(listOf("Auth-5201"), ended.validations)

        val again = loginToHome()
        await { again.findViewById<RecyclerView>(R.id.depositsList)!!.adapter != null }
        // Resetting the server mid-session drops the session the screen holds, so the next reload
        // fails.
        RdcServer.reset()
        // The Deposits tab shown again after a switch reloads, and its error reaches that tab.
        again.findViewById<View>(R.id.nav_settings)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        again.findViewById<View>(R.id.nav_deposits)!!.performClick()
        assertEquals("Your session has expired. Please sign in again.", answerDialog())
        val forced = started(again, LoginActivity::class.java)
        assertTrue(forced.getBooleanExtra("Logout", false))
        // The login screen's Logout of the ended session brings no second dialog.
        val relogin = Robolectric.buildActivity(LoginActivity::class.java, forced).setup().get()
        await { relogin.findViewById<TextView>(R.id.login_button)!!.text == relogin.getString(R.string.action_sign_in) }
        // A short real pause plus a looper drain gives any late dialog time to appear before the
        // check.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        // The !! expects the earlier session dialog to be the latest one; it must no longer be
        // showing.
        assertFalse(ShadowDialog.getLatestDialog()!!.isShowing)
    }
}
