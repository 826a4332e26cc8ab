/*
 * Declares an empty class and holds the view_tag resource ID as TagIds.key.
 */
package viewtags

import com.bankofthesierra.rdc.R

class TagValue

object TagIds {
    val key = R.id.view_tag
}
