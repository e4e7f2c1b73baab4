/*
 * Declares two private string key constants, named for the quick login sheet's doFinally and
 * save-login-data callbacks.
 */
@file:JvmName("QuickLoginBottomSheetKt")

package ds.shape.dk.pam.ui.quickloginsheet

private const val DO_FINALLY_CALLBACK_KEY = "QUICK_LOGIN_BOTTOM_SHEET_DO_FINALLY_CALLBACK_KEY"

private const val SAVE_LOGIN_DATA_CALLBACK_KEY = "SAVE_LOGIN_DATA_CALLBACK_KEY"
