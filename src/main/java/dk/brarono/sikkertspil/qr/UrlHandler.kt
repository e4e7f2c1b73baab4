/*
 * Routes a scanned URL that contains identification_id to handleScannedId, and any other URL to
 * navigateToResult(null).
 */
package dk.brarono.sikkertspil.qr

class UrlHandler(private val fragment: QRScannerFragment) : (String) -> Unit {
    override fun invoke(url: String) {
        if (identificationIdDelimiter in url) {
            // Keeps the text after the first "=". If there is no "=", the whole url is kept;
            // "a?identification_id=42" gives "42".
            val argument = url.substringAfter("=", url)
            fragment.handleScannedId(argument)
        } else {
            fragment.navigateToResult(null)
        }
    }
}

private const val identificationIdDelimiter = "identification_id"
