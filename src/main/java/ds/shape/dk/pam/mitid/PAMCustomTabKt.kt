/*
 * Request code constant, with the Java class name fixed as PAMCustomTabKt.
 */
@file:JvmName("PAMCustomTabKt")

package ds.shape.dk.pam.mitid

internal const val PAM_CUSTOM_TAB_REQUEST_CODE = 1201
