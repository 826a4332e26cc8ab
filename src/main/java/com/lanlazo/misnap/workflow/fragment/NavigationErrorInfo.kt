package com.lanlazo.misnap.workflow.fragment

import androidx.fragment.app.Fragment

// Data class of the navigation error details
data class NavigationErrorInfo(
    val exception: Exception,
    val fragmentClass: Class<Fragment>,
    val hashCode: Int
)
