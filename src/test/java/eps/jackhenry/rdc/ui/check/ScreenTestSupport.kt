package eps.jackhenry.rdc.ui.check

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eps.telvatra.rdc.ui.await
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Builds the activity that [from] started for a result, as the system would, with the intent it was given. */
fun <T : Activity> started(from: Activity, cls: Class<T>): Pair<Intent, T> {
    val intent = shadowOf(from).nextStartedActivityForResult.intent
    assertEquals(cls.name, intent.component!!.className)
    return intent to Robolectric.buildActivity(cls, intent).setup().get()
}

/** Hands the result that [child] finished with back to [parent], as the system would. */
fun returnResult(parent: Activity, request: Intent, child: Activity) =
    shadowOf(parent).receiveResult(request, shadowOf(child).resultCode, shadowOf(child).resultIntent)

/** The laid-out row at [position]. */
fun RecyclerView.row(position: Int): View {
    await { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}
