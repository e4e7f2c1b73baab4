/*
 * Wraps a LoginConfig, using its default timeouts when none is given.
 */
package ds.shape.dk.pam

public data class PAMExtraConfig(val loginConfig: LoginConfig = LoginConfig())
