package rentevo

import app.model2.Brand
import app.model2.Environment
import app.popup.DefaultServiceStatusInteractor
import app.popup.ServiceStatusConfig
import dk.brarono.sikkertspil.SikkertSpilApp

fun createServiceStatusInteractor(): DefaultServiceStatusInteractor {
    // Debug mode always uses PRODUCTION with a polling interval of 120. Otherwise both values come
    // from galnoNiaContext.
    val service = if (SikkertSpilApp.instance.isDebugMode) {
        Environment.PRODUCTION
    } else {
        SikkertSpilApp.instance.galnoNiaContext.server.data
    }
    val brand = Brand.SIKKERT_SPIL
    val pollingInterval = if (SikkertSpilApp.instance.isDebugMode) {
        120L
    } else {
        SikkertSpilApp.instance.galnoNiaContext.polling.data.toLong()
    }

    return DefaultServiceStatusInteractor(
        ServiceStatusConfig(
            service,
            brand,
            pollingInterval
        )
    )
}
