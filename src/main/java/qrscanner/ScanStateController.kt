/*
 * Tracks whether the scanner should decode. Setting a new state posts onStateChanged to the main
 * thread; setting the current state again does nothing. bindScanner installs the listener that
 * starts and stops the camera.
 */
package qrscanner

import promise.ExecutorProvider as Dispatch

class ScanStateController {
    enum class ScanState {
        Scanning,
        Stopped
    }
    var state: ScanState = ScanState.Stopped
        set(value) {
            if (field != value) {
                field = value
                Dispatch.Main.executor.execute {
                    onStateChanged(value)
                }
            }
        }
    var onStateChanged: (ScanState) -> Unit = DefaultStateListener

    private object DefaultStateListener : (ScanState) -> Unit {
        override fun invoke(p1: ScanState) {}
    }
}
