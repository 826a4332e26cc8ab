/*
 * Shared scaffolding for tests that talk to RdcServer. ServerTest starts the server once per
 * class, reloads its state before each test and clears every created activity's view models
 * afterwards. The top-level functions let a test get view models, pump the main looper, and sign
 * in, open or close a batch directly over RDCWebService. Each direct call stores the token from
 * its response in MobileRDC, so the next call, and any screen opened afterwards, sends the newest
 * token.
 */
package eps.telvatra.rdc.ui

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.bankofthesierra.rdc.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rdcserver.RdcServer
import telvatra.eps.mobile.rdc.models.AuthenticateRequest
import telvatra.eps.mobile.rdc.models.AuthenticateResponse
import telvatra.eps.mobile.rdc.models.Batch
import telvatra.eps.mobile.rdc.models.CreateBatchRequest
import telvatra.eps.mobile.rdc.models.DeviceTracking
import telvatra.eps.mobile.rdc.models.TokenCredentials
import telvatra.eps.mobile.rdc.models.UpdateBatchCriteriaCloseBatch
import telvatra.eps.mobile.rdc.models.UpdateBatchRequest
import telvatra.eps.mobile.rdc.models.UserCredentials
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError
import telvatra.eps.mobile.rdc.service.RDCWebService
import java.util.Collections
import java.util.UUID

/** A test class against the stand-in server: started for the class, its state reloaded from the seed before each test. */
abstract class ServerTest {
    /**
     * Started and stopped once per class so tests share one running server; resetServer, not a
     * restart, gives each test fresh data.
     */
    companion object {
        @BeforeClass @JvmStatic fun startServer() = RdcServer.start()
        @AfterClass @JvmStatic fun stopServer() = RdcServer.stop()
    }

    /** The screens the test opens: their view models are cleared after it, so no call still in flight answers into the next test. */
    private val screens = mutableListOf<ComponentActivity>()

    @Before
    fun resetServer() {
        RdcServer.reset()
        // Registered in every @Before on the test's Application, the callback records each
        // activity at creation, whether the test built it or a screen started it. clearScreens can
        // then reach every activity's view model store.
        RuntimeEnvironment.getApplication()?.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Activities that are not ComponentActivity have no view model store, so the as? cast
            // leaves them out.
            override fun onActivityCreated(activity: Activity, state: Bundle?) { (activity as? ComponentActivity)?.let { screens += it } }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    @After
    fun clearScreens() = screens.forEach { it.viewModelStore.clear() }
}

/** What RDCWebService hands the screen's error callback. */
class RecordingCallback : IWebServiceError {
    /**
     * Synchronized lists, so a callback arriving on another thread and the test's reads of the
     * list do not race.
     */
    val errors: MutableList<String?> = Collections.synchronizedList(mutableListOf())
    val validations: MutableList<String> = Collections.synchronizedList(mutableListOf())
    override fun onError(message: String?) { errors += message }
    /**
     * Only the validation code is kept, so tests assert on codes rather than on message text.
     */
    override fun onValidationError(result: ValidationResult) { validations += result.code }
}

/** The app's R.string.web_service, which the screens hand their factories. */
val webService: String get() = RuntimeEnvironment.getApplication().getString(R.string.web_service)

/** The stores of the running test's view models; cleared after it, as closed screens clear theirs. */
val viewModelStores = mutableListOf<ViewModelStore>()

/** A view model as the screens get it: ViewModelProvider with the screen's factory. */
inline fun <reified T : ViewModel> ViewModelProvider.Factory.provide(): T =
    ViewModelProvider(ViewModelStore().also { viewModelStores += it }, this)[T::class.java]

/** Cancels the view models' calls still in flight, so none answers into the next test. */
fun clearViewModels() {
    // Clears each store, which cancels its view models' scopes. Emptying the list afterwards keeps
    // a store from an earlier test from being cleared again or kept alive.
    viewModelStores.forEach { it.clear() }
    viewModelStores.clear()
}

/** Runs the main looper until [done] holds: the view models call on IO and publish on Main. */
fun await(done: () -> Boolean) {
    // A 15-second ceiling, so a condition that never holds fails with "timed out" instead of
    // hanging the run.
    val end = System.currentTimeMillis() + 15_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // idle() only drains work already posted to the main queue. The 5 ms sleep lets background
        // threads advance between polls, so a result they post is run on a later pass.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

/** Signs in as LoginActivity does: user, company and (for a plain login) the token go to MobileRDC. */
fun signIn(user: String = "demo", password: String = "Deposit#2024"): AuthenticateResponse {
    val device = DeviceTracking(MobileRDC.packageName, MobileRDC.version, MobileRDC.deviceName, MobileRDC.androidVersionName, Build.VERSION.RELEASE)
    // Each request gets a random id. The !! makes a null response fail the test at once rather
    // than later, at a confusing place.
    val response = RDCWebService(webService, RecordingCallback()).Authenticate(AuthenticateRequest(UUID.randomUUID().toString(),
        deviceTracking = device, credentials = UserCredentials(user, "SIERRA", password, MobileRDC.phoneKey)))!!
    MobileRDC.userName = user
    MobileRDC.company = "SIERRA"
    // When the response has no credentials, the token already in MobileRDC stays. A caller that
    // needs a live session must use an account whose login returns credentials directly.
    response.credentials?.let { MobileRDC.securityToken = it.securityToken }
    return response
}

/** An open deposit at Main Street, made as DepositFragment makes one. */
fun openBatch(batchNumber: String = "Test"): Batch {
    val response = RDCWebService(webService, RecordingCallback()).CreateBatch(CreateBatchRequest(UUID.randomUUID().toString(),
        credentials = TokenCredentials(MobileRDC.securityToken), batchNumber = batchNumber, locationReference = "L:1001"))!!
    // The returned token replaces the one sent, so the next web service call or screen uses the
    // newest one.
    MobileRDC.securityToken = response.credentials.securityToken
    return response.batch
}

/** Closes [batch] as ReviewDepositFragment closes one, elsewhere than on the screen under test. */
fun closeBatch(batch: Batch) {
    val response = RDCWebService(webService, RecordingCallback()).UpdateBatch(UpdateBatchRequest(UUID.randomUUID().toString(),
        credentials = TokenCredentials(MobileRDC.securityToken), criteria = UpdateBatchCriteriaCloseBatch(batch.batchReference)))!!
    // The same token hand-over as openBatch; nothing about the closed batch is returned to the
    // caller.
    MobileRDC.securityToken = response.credentials.securityToken
}
