package ds.shape.dk.pam.actions.exceptions

import java.io.IOException

/**
 * Thrown when the player is pending.
 */
public class PlayerIsPendingException(override val message: String?) : IOException()
