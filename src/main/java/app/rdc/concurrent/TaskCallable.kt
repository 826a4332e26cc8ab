/*
 * Adapts a Task to Callable: call() runs the task and returns its result.
 */
package app.rdc.concurrent

import java.util.concurrent.Callable

import tasks.Task

class TaskCallable(private val task: Task) : Callable<Any?> {
    override fun call(): Any? = task.run()
}
