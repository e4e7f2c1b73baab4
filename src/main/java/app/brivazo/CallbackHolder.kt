/*
 * Holds a no-argument callback as a value that can be passed around.
 */
package app.brivazo

class CallbackHolder(val callback: () -> Unit)
