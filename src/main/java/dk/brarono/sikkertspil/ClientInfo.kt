package dk.brarono.sikkertspil

import android.content.Context
import org.acra.util.Installation

/**
 * The app installation as support knows it: its client id is the installation id the crash
 * reports carry, made on first use and kept in the app's files.
 */
class ClientInfo(context: Context) {
    val clientId: String = Installation.id(context)
}
