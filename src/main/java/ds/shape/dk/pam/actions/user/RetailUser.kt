/*
 * Holds a retail user's account data. id, firstName, lastName and the three flags are required,
 * and every other profile or balance field may be null. As a data class, it compares by value and
 * supports copy.
 */
package ds.shape.dk.pam.actions.user

data class RetailUser (
    val id: String,
    val firstName: String,
    val lastName: String,
    val name: String?,
    val userName: String?,
    val birthday: String?,
    val email: String?,
    val phoneNumber: String?,
    val alias: String?,
    val status: String?,
    val lastLogin: String?,
    val balance: Double?,
    val bonus: Double?,
    val pokerWinnings: Double?,
    val primaryBalance: Double?,
    val reservedBalance: Double?,
    val promotionOpenBet: Double?,
    val isRetailAccount: Boolean,
    val hasWagerLimits: Boolean,
    val hasPlayerCard: Boolean,
    val playerCardStatus: String?,
    val preferredPayout: String?
)
