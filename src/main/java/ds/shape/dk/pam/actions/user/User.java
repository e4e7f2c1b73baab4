/*
 * Holds a user's profile as public final fields that the constructor fills once, covering
 * identity, contact details, last login, play card and several balance amounts.
 */
package ds.shape.dk.pam.actions.user;

import java.util.Date;

public class User {
    public final String id;
    public final String firstName;
    public final String lastName;
    public final String userName;
    public final String email;
    public final String phoneNumber;
    public final String alias;
    public final Date lastLogin;
    public final PlayCard playCard;
    /**
     * The amounts are boxed Double, so each can be null, unlike the two primitive boolean flags,
     * which always hold a value.
     */
    public final Double balance;
    public final Double bonus;
    public final Double pokerWinnings;
    public final Double primaryBalance;
    public final Double reservedBalance;
    public final Double promotionOpenBet;
    public final boolean isRetailAccount;
    public final boolean hasWagerLimits;

    /**
     * Assigns every argument as given, with no validation or copying, so null strings, a null
     * playCard or null amounts are accepted and lastLogin is the caller's own Date object. Keep
     * callers in step with this argument order, since runs of adjacent String or Double parameters
     * compile even when swapped.
     */
    public User(
            String id,
            String firstName,
            String lastName,
            String userName,
            String email,
            String phoneNumber,
            String alias,
            Date lastLogin,
            PlayCard playCard,
            Double balance,
            Double bonus,
            Double pokerWinnings,
            Double primaryBalance,
            Double reservedBalance,
            Double promotionOpenBet,
            boolean isRetailAccount,
            boolean hasWagerLimits) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.userName = userName;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.alias = alias;
        this.lastLogin = lastLogin;
        this.playCard = playCard;
        this.balance = balance;
        this.bonus = bonus;
        this.pokerWinnings = pokerWinnings;
        this.primaryBalance = primaryBalance;
        this.reservedBalance = reservedBalance;
        this.promotionOpenBet = promotionOpenBet;
        this.isRetailAccount = isRetailAccount;
        this.hasWagerLimits = hasWagerLimits;
    }
}
