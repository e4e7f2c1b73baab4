/*
 * Holds a ServerTimeService so that the poll loop can call it.
 */
package servertime

internal class ServerTimeServiceWrapper(internal val service: ServerTimeService)
