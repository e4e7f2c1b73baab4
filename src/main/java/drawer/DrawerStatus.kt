/*
 * Two drawer statuses; plain subclasses, so instances compare only by identity.
 */
package drawer

sealed class DrawerStatus {
    class Opened : DrawerStatus()
    class ClosedStatus : DrawerStatus()
}
