/*
 * Stores a TagValue on a view under the TagIds.key tag slot.
 */
package viewtags

import android.view.View

abstract class ViewTags {
    companion object {

        @JvmStatic
        fun bindTag(view: View, tag: TagValue): Unit {

            view.setTag(TagIds.key, tag)
        }
    }
}
