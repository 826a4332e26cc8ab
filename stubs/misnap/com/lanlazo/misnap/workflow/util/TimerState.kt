// Stand-in: the capture SDK's timer state, as PausableTimer keeps one for each pending runnable.
package com.lanlazo.misnap.workflow.util

internal data class TimerState(val startTime: Long, val duration: Long, val running: Boolean)
