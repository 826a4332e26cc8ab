/*
 * Covers MFAActivity in both modes the server can ask for. In a challenge, two questions are shown
 * and the action stays disabled until answered. A wrong pair shows a dialog, and three wrong
 * rounds lock the account and send the user to login. In setup, the user picks questions from
 * spinners and answers three, and the next sign-in is challenged with the first two picked. The
 * last test bypasses the server, building the screen from an MFADetail serialized with Gson into
 * the MFA extra, to check how the choices fill when there are fewer questions than spinners.
 */
package eps.telvatra.rdc.ui.authentication.mfa

import android.content.Intent
import android.os.Looper
import android.widget.Spinner
import android.widget.TextView
import com.bankofthesierra.rdc.R
import com.google.gson.Gson
import eps.telvatra.rdc.ui.ServerTest
import eps.telvatra.rdc.ui.answerDialog
import eps.telvatra.rdc.ui.authentication.login.LoginActivity
import eps.telvatra.rdc.ui.await
import eps.telvatra.rdc.ui.next
import eps.telvatra.rdc.ui.signInOnScreen
import eps.telvatra.rdc.ui.started
import eps.telvatra.rdc.ui.tap
import eps.telvatra.rdc.ui.type
import eps.telvatra.rdc.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import telvatra.eps.mobile.rdc.models.MFADetail
import telvatra.eps.mobile.rdc.models.MFAQuestion
import telvatra.eps.mobile.rdc.models.MFAStatus

/** The MFA step of sign-in, challenge and setup, from the login screen. */
@RunWith(RobolectricTestRunner::class)
class MFAActivityTest : ServerTest() {
    /**
     * next is typed by the return type, so this yields the MFAActivity the login screen starts for
     * an account the server sends through MFA.
     */
    private fun openMfa(user: String, password: String): MFAActivity = next(signInOnScreen(user, password))

    /**
     * Types both answers, then taps the action. The result arrives asynchronously, so callers read
     * it through answerDialog or started.
     */
    private fun MFAActivity.answer(first: String, second: String) {
        type(R.id.question_1_answer, first)
        type(R.id.question_2_answer, second)
        tap(R.id.action_button)
    }

    @Test
    fun challengeRejectsWrongAnswersThenOpensHome() {
        val mfa = openMfa("mfauser", "Challenge#2024")
        assertEquals("What was the name of your first pet?", mfa.findViewById<TextView>(R.id.question_1)!!.text)
        assertEquals("In which city was your mother born?", mfa.findViewById<TextView>(R.id.question_2)!!.text)
        // Disabled before any answer has been typed.
        assertFalse(mfa.findViewById<TextView>(R.id.action_button)!!.isEnabled)
        mfa.answer("Rex", "Lincoln")
        // Only the second answer is wrong here. The dialog leaves the screen open, so the next
        // round runs on the same activity.
        assertEquals(mfa.getString(R.string.invalid_answers_message), answerDialog())
        mfa.answer("Rex", "Fresno")
        started(mfa, HomeActivity::class.java)
    }

    @Test
    fun threeWrongRoundsLockTheAccount() {
        val mfa = openMfa("mfauser", "Challenge#2024")
        // Each round's dialog is read before the next round starts, so messages holds the three
        // texts in order: two invalid-answer messages, then the lock message on the third.
        val messages = (1..3).map { mfa.answer("Rex", "wrong $it"); answerDialog() }
        assertEquals(listOf(R.string.invalid_answers_message, R.string.invalid_answers_message, R.string.account_locked_message)
            .map { mfa.getString(it) }, messages)
        started(mfa, LoginActivity::class.java)

        // The lock is kept by the server: a fresh sign-in shows the lock message straight away and
        // returns to login without asking any question.
        val again = openMfa("mfauser", "Challenge#2024")
        assertEquals(mfa.getString(R.string.account_locked_message), answerDialog())
        started(again, LoginActivity::class.java)
    }

    @Test
    fun setupChoosesAndAnswersThreeQuestionsThenOpensHome() {
        val mfa = openMfa("mfasetup", "Setup#2024")
        // next_button moves to the choice spinners, which are filled after a server reply, hence
        // the wait for a selected item.
        mfa.tap(R.id.next_button)
        await { mfa.findViewById<Spinner>(R.id.question_1)?.selectedItem != null }
        // Position 1 is the second question of the first list. Idling the looper lets the
        // spinner's selection listener run before the answers are typed.
        mfa.findViewById<Spinner>(R.id.question_1)!!.setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        mfa.type(R.id.question_1_answer, "Ford")
        mfa.type(R.id.question_2_answer, "Elm Street")
        mfa.type(R.id.question_3_answer, "Dune")
        mfa.tap(R.id.action_button)
        started(mfa, HomeActivity::class.java)

        // The next sign-in asks the first two of the questions chosen: the car (2nd of the first list) and the street.
        val challenge = openMfa("mfasetup", "Setup#2024")
        assertEquals("What was the make of your first car?", challenge.findViewById<TextView>(R.id.question_1)!!.text)
        assertEquals("What is the name of the street you grew up on?", challenge.findViewById<TextView>(R.id.question_2)!!.text)
    }

    @Test
    fun setupWithOnlyTwoQuestionsOffersBothInEachChoice() {
        val questions = listOf(MFAQuestion(1, "What was the name of your first pet?", null, "P:1"),
            MFAQuestion(3, "In which city was your mother born?", null, "P:1"))
        // Built straight from an intent holding the JSON, with no sign-in; MFAStatus.Collect is
        // the status used here to reach the setup path.
        val detail = Intent().putExtra("MFA", Gson().toJson(MFADetail("P:1", MFAStatus.Collect, questions)))
        val mfa = Robolectric.buildActivity(MFAActivity::class.java, detail).setup().get()
        mfa.tap(R.id.next_button)
        shadowOf(Looper.getMainLooper()).idle()
        for (choice in listOf(R.id.question_1, R.id.question_2, R.id.question_3)) {
            // With two questions and three spinners, every spinner's adapter must list both
            // questions in the given order. For example, question_3 lists the pet question and
            // then the city question.
            assertEquals(questions.map { it.question }, mfa.findViewById<Spinner>(choice)!!.adapter.let { a -> (0 until a.count).map { a.getItem(it) } })
        }
    }
}
