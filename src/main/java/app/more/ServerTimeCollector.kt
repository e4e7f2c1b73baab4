/*
 * Listens to the server time from the fragment's app module cache and writes each value's hours
 * and minutes into the fragment's serverTimeText.
 */
package app.more

import com.google.android.gms.internal.ads.FragmentAppHelper
import dk.brarono.sikkertspil.more.MoreFragment

class ServerTimeCollector(private val fragment: MoreFragment) {

    suspend fun collect() =
        FragmentAppHelper.appModule(fragment).cacheWrapper.fetchServerTime().collect {
            // A null emission or a null hoursAndMins sets an empty string.
            with(fragment) { serverTimeText.setValue(it?.hoursAndMins.orEmpty()) }
        }
}
