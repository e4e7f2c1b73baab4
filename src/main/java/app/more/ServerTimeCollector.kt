package app.more

import com.google.android.gms.internal.ads.f4_2
import dk.brarono.sikkertspil.more.MoreFragment

class ServerTimeCollector(private val fragment: MoreFragment) {

    suspend fun collect() =
        f4_2.g(fragment).cacheWrapper.fetchServerTime().collect {
            // A null server time shows as empty text instead of failing.
            with(fragment) { serverTimeText.setValue(it?.hoursAndMins.orEmpty()) }
        }
}
