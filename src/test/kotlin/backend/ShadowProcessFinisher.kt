package backend

import org.acra.util.ProcessFinisher
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stands in for the end of the process that ACRA brings about after it has stored a crash report (it finishes the
 * app's activities, kills the process and exits the VM): under the JVM host the VM is the test run, so a crash ends
 * only the thread that crashed, as an uncaught exception does there; a test starts the app again as the next start.
 * Registered for every test in robolectric.properties.
 */
@Implements(ProcessFinisher::class)
class ShadowProcessFinisher {

    @Implementation
    fun finishLastActivity(uncaughtExceptionThread: Thread?) {
    }

    @Implementation
    fun endApplication() {
    }
}
