package tasks

/**
 * Work posted on a [deferred.AbstractTask] or run by a [deferred.AsyncComponent].
 */
interface Task : Runnable
