package formatting

import app.onboarding.view.PlayCardUserInfo

/**
 * The card number in groups of four characters, e.g. "123456789" becomes "1234 5678 9".
 */
fun formatCardNumber(playCardUserInfo: PlayCardUserInfo): String =
    playCardUserInfo.cardNumber.chunked(4).joinToString(" ")
