package logging

import com.google.android.gms.internal.ads.ChildViewClasses

/**
 * The events the app reports.
 */
object LogEvents {

    /**
     * A layout pass that failed, with the classes of the views attached at the time.
     */
    class LayoutError(cause: Throwable, val views: ChildViewClasses) :
        RuntimeException("Layout failed with children $views", cause)
}
