package com.lanlazo.misnap.workflow.fragment

import androidx.fragment.app.Fragment

// Data class of the navigation error
data class NavigationError @JvmOverloads constructor(
    val action: NavigationAction,
    val navigationErrorInfo: NavigationErrorInfo? = null
) {
    // Secondary constructor that builds the error info from a caught exception
    constructor(
        exception: Exception,
        fragmentClass: Class<Fragment>,
        hashCode: Int,
        action: NavigationAction
    ) : this(action, NavigationErrorInfo(exception, fragmentClass, hashCode))
}
