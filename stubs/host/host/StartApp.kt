// Stand-in host: the app is hosted code and Robolectric is its host here (README, "Start").
// It starts the stand-in RDC server, launches the launcher activity the manifest names under the
// manifest's Application, and writes what the first screen shows to target/start/ (a PNG and its
// visible text). Run with: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package host

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import rdcserver.RdcServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        RdcServer.start()
        try {
            Installer.grantRequestedPermissions()
            val context = RuntimeEnvironment.getApplication()
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            val launcher = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(launcher, launch).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val out = File("target/start").apply { mkdirs() }
            File(out, "first-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val text = mutableListOf<String>().also { visibleText(root, it) }.joinToString("\n")
            File(out, "first-screen.txt").writeText(text)
            println("${launcher.simpleName} (${out.path}/first-screen.png):\n$text")
        } finally {
            RdcServer.stop()
        }
    }

    private fun visibleText(view: View, lines: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView) listOf(view.text, view.hint).filter { !it.isNullOrBlank() }.forEach { lines += it.toString() }
        if (view is ViewGroup) (0 until view.childCount).forEach { visibleText(view.getChildAt(it), lines) }
    }
}
