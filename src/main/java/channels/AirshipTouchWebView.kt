/*
 * A web view that copies each non-null touch event into an unbounded channel and then lets the
 * base class handle the original event as usual.
 */
package channels

import android.content.Context
import android.view.MotionEvent
import com.urbanairship.webkit.AirshipWebView
import kotlinx.coroutines.channels.Channel

public class AirshipTouchWebView @JvmOverloads constructor(context: Context) :
    AirshipWebView(context, null) {
    val touchEvents = Channel<MotionEvent>(Channel.UNLIMITED)

    public override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            // The copy stays valid after dispatch, and the reader of the channel owns it.
            touchEvents.trySend(MotionEvent.obtain(event))
        }
        return super.onTouchEvent(event)
    }
}
