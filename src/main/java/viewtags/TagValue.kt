package viewtags

import com.bankofthesierra.rdc.R

class TagValue(val value: Any?)

object TagIds {
    val key = R.id.view_tag
}
