package ds.shape.dk.pam.login.marketingpermission

/**
 * Custom exception that is thrown if an error occurs with the marketing permission flow.
 */
internal class MarketingPermissionException(
    message: String,
    cause: Throwable?
) : Exception(message, cause)
