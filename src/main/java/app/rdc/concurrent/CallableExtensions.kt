package app.rdc.concurrent

import java.util.concurrent.Callable

import tasks.Task

/**
 * Get a Callable pointing to this Task
 */
fun Task.asCallable(): Callable<Any?> {
    // Each call wraps this Task in a new TaskCallable.
    return TaskCallable(this)
}
