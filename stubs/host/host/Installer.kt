// Stand-in host: the part of the platform's package installer that Robolectric lacks. A device
// grants the permissions the manifest requests when the app is installed (the runtime ones once
// the user allows them); Window.setHideOverlayWindows in LoginActivity throws without that.
package host

import android.content.pm.PackageManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

object Installer {
    fun grantRequestedPermissions() {
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
        shadowOf(app).grantPermissions(*info.requestedPermissions!!)
    }
}
