package dk.brarono.sikkertspil.tracking

import dk.brarono.sikkertspil.SikkertSpilApp

private const val USER_ID_SALT = """USER_ID_SALT_PLACEHOLDER"""


private const val MELDELIO_APP_ID = "MELDELIO_APP_ID_PLACEHOLDER"
private const val MELDELIO_ACCOUNT_ID = "MELDELIO_ACCOUNT_ID_PLACEHOLDER"

private const val ADJUST_APP_TOKEN = "ADJUST_APP_TOKEN_PLACEHOLDER"

private const val ACCOUNT_TYPE_DEFAULT = "default"

private const val ACCOUNT_TYPE_RETAIL = "retailer"

internal val adjustEnvironment: String =
    if (SikkertSpilApp.instance.debugMode) "production" else "sandbox"
