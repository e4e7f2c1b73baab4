/*
 * Supplies the play card user's access token, read afresh from the app module on every call.
 */
package dk.brarono.sikkertspil

class BaseUrlProvider(
    private val appModule: AppModule
) : () -> String {
    override fun invoke(): String {
        return String(
            appModule.playCardRepository.playCardUser.accessToken.toByteArray(Charsets.UTF_8),
            Charsets.UTF_8
        )
    }
}
