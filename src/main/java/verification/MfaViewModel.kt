/*
 * Keeps the current MFA detail, along with the chosen questions and answers as plain properties
 * that the screens set, and turns them into one authenticate request. submit() runs in
 * viewModelScope, so the call is cancelled when the view model is cleared. Its result is published
 * on the main thread, either as a token in the result data or as a replacement detail. When the
 * call fails nothing is published, and the choices and answers stay as they were.
 */
package verification

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eps.telvatra.rdc.ui.MobileRDC
import telvatra.eps.mobile.rdc.models.AuthenticateRequest
import telvatra.eps.mobile.rdc.models.DeviceTracking
import telvatra.eps.mobile.rdc.models.MFACredentials
import telvatra.eps.mobile.rdc.models.MFADetail
import telvatra.eps.mobile.rdc.models.MFAQuestion
import telvatra.eps.mobile.rdc.models.ResponseResultType
import telvatra.eps.mobile.rdc.service.RDCWebService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * The MFA step of sign-in, shared by MFAActivity and its fragments: the challenge screen answers
 * the two questions it is asked, the setup screen chooses and answers three. submit() sends the
 * chosen questions with their answers; a token ends the step (mfaResult), a new MFA detail means
 * another round (mfaDetail).
 */
class MfaViewModel(private val webService: RDCWebService, mfa: MFADetail) : ViewModel() {
    /**
     * Starts with the detail passed in, so observers get it at once. submit() reads it as the base
     * of each request.
     */
    private val _detailData = MutableLiveData(mfa)
    /**
     * Holds no value until a submit succeeds, so observers are first called with the token.
     */
    private val _resultData = MutableLiveData<String?>()

    val detailLiveData: LiveData<MFADetail> get() = _detailData

    /**
     * The first two questions and answers are public so the screens can read them back. The third
     * is private and can only be set through selectThirdQuestion and updateThirdAnswer.
     */
    var firstQuestion: MFAQuestion? = null
    var secondQuestion: MFAQuestion? = null
    private var thirdQuestion: MFAQuestion? = null
    var firstAnswer = ""
    var secondAnswer = ""
    private var thirdAnswer = ""

    /**
     * Both accessors hand out read-only LiveData over the private mutable data.
     */
    fun mfaDetail(): LiveData<MFADetail> = detailLiveData

    fun mfaResult(): LiveData<String?> = _resultData

    fun selectFirstQuestion(question: MFAQuestion) { firstQuestion = question }
    fun selectSecondQuestion(question: MFAQuestion) { secondQuestion = question }
    fun selectThirdQuestion(question: MFAQuestion) { thirdQuestion = question }
    fun updateFirstAnswer(answer: String) { firstAnswer = answer }
    fun updateSecondAnswer(answer: String) { secondAnswer = answer }
    fun updateThirdAnswer(answer: String) { thirdAnswer = answer }

    /** The two challenge questions are both answered. */
    fun canSubmit(): Boolean =
        firstQuestion != null && secondQuestion != null && firstAnswer.isNotBlank() && secondAnswer.isNotBlank()

    /** Three questions are chosen and answered (setup). */
    fun isValid(): Boolean = canSubmit() && thirdQuestion != null && thirdAnswer.isNotBlank()

    fun submit() {
        // The network call runs on IO; the LiveData writes switch to Main.
        viewModelScope.launch(Dispatchers.IO) {
            // Reads the latest detail, so a second round builds on the detail the first round
            // returned.
            val detail = _detailData.value!!
            // Unset questions are dropped. On the challenge screen the third is null, so two
            // answered questions are sent; after setup all three go. Each answer goes into a copy,
            // so the stored questions keep no answer.
            val answered = listOf(firstQuestion to firstAnswer, secondQuestion to secondAnswer, thirdQuestion to thirdAnswer)
                .mapNotNull { (question, answer) -> question?.copy(answer = answer) }
            // Describes the device to the server: the app package and version, the device name,
            // the Android version name and the release.
            val deviceTracking = DeviceTracking(
                MobileRDC.packageName,
                MobileRDC.version,
                MobileRDC.deviceName,
                MobileRDC.androidVersionName,
                Build.VERSION.RELEASE
            )
            // Runs on the IO thread with a fresh UUID as the request ID. The answered questions
            // replace the detail's own only in a copy, so _detailData keeps its value.
            val response = webService.Authenticate(
                AuthenticateRequest(
                    UUID.randomUUID().toString(),
                    deviceTracking = deviceTracking,
                    credentials = MFACredentials(detail.copy(questions = answered), MobileRDC.phoneKey)
                )
            )
            // A null response or a non-Success result changes nothing; the callback has the error.
            if (response?.result == ResponseResultType.Success) {
                launch(Dispatchers.Main) {
                    // The token takes precedence: if both credentials and an MFA detail come back,
                    // only the token is published. If neither comes back, nothing changes.
                    val credentials = response.credentials
                    if (credentials != null) {
                        // Stored before it is published, so observers can read it from MobileRDC.
                        MobileRDC.securityToken = credentials.securityToken
                        _resultData.value = credentials.securityToken
                    } else if (response.mfa != null) {
                        // Another round (wrong answers) or Blocked.
                        _detailData.value = response.mfa
                    }
                }
            }
        }
    }
}
