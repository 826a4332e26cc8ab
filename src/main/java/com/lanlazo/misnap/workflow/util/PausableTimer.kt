package com.lanlazo.misnap.workflow.util

import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat
import java.util.HashMap

/**
 * Utility class for tracking time using a handler that can be paused and resumed
 */
class PausableTimer(
    looper: Looper,
    private val currentTime: () -> Long,
) {
    /**
     * The default pausable timer.
     */
    constructor(): this(Looper.getMainLooper(), System::currentTimeMillis)

    /**
     * A pausable timer that runs in the given looper.
     */
    constructor(looper: Looper): this(looper, System::currentTimeMillis)

    private val handler = Handler(looper)
    /**
     * Tasks are keyed by runnable hashCode, so a runnable has at most one entry, and runnables
     * with equal hashes share it.
     */
    private val pendingTasks: HashMap<Int, TimerState> = HashMap()
    /**
     * Inside the lambda, run() and hashCode() belong to the original runnable, so its entry is
     * dropped once it has run.
     */
    private fun Runnable.wrapped() = Runnable {
        run()
        pendingTasks.remove(hashCode())
    }

    /**
     * Cancels the given pending runnable.
     */
    fun cancel(runnable: Runnable) {
        // The TimerState is the post's token, so only the post made with it is removed.
        pendingTasks[runnable.hashCode()]?.also { handler.removeCallbacksAndMessages(it) }
        pendingTasks.remove(runnable.hashCode())
    }

    /**
     * Cancels all pending runnables.
     */
    fun cancelAll() {
        pendingTasks.clear()
        // The handler is private, so a null token clears only this timer's posts.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Returns true if the given pending runnable is currently running.
     */
    fun isRunning(runnable: Runnable) = pendingTasks[runnable.hashCode()]?.running ?: false

    /**
     * Pauses the given pending runnable if it is currently running.
     */
    fun pause(runnable: Runnable) {
        if (isRunning(runnable)) {
            pendingTasks[runnable.hashCode()]?.let {
                // For example, a 5000 ms task paused after 2000 ms stores 3000, and resume then
                // posts after 3000.
                val elapsedTime = (currentTime() - it.startTime)
                val remainingTime = it.duration - elapsedTime
                handler.removeCallbacksAndMessages(it)
                pendingTasks[runnable.hashCode()] =
                    TimerState(currentTime(), remainingTime, false)
            }
        }
    }

    /**
     * Returns the remaining time until completion of the given pending runnable.
     */
    fun remainingTime(runnable: Runnable): Long = if (isRunning(runnable)) {
        pendingTasks[runnable.hashCode()]?.let {
            val elapsedTime = currentTime() - it.startTime
            it.duration - elapsedTime
        } ?: 0L
    } else {
        // A paused task reports its stored remaining time. An unknown runnable reports 0.
        pendingTasks[runnable.hashCode()]?.let { it.duration } ?: 0L
    }

    /**
     * Resumes the given pending runnable if it is not currently running.
     */
    fun resume(runnable: Runnable) {
        if (!isRunning(runnable)) {
            pendingTasks[runnable.hashCode()]?.also {
                val state = TimerState(currentTime(), it.duration, true)
                HandlerCompat.postDelayed(handler, runnable.wrapped(), state, it.duration)
                pendingTasks[runnable.hashCode()] = state
            }
        }
    }

    /**
     * Starts a new pending runnable.
     */
    fun start(runnable: Runnable, delay: Long) {
        val state = TimerState(currentTime(), delay, true)
        // Starting an already pending runnable drops its earlier post and restarts with the full
        // delay.
        pendingTasks[runnable.hashCode()]?.also { handler.removeCallbacksAndMessages(it) }
        pendingTasks[runnable.hashCode()] = state
        HandlerCompat.postDelayed(handler, runnable.wrapped(), state, delay)
    }
}
