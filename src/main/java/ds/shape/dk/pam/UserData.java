/*
 * Holds the user data handed to the SDK: name, last login time, a balance and optional extra
 * key/value fields. Each constructor fills exactly one of the two balance forms and leaves the
 * other null, and getBalanceType tells readers which getter holds the value.
 */
package ds.shape.dk.pam;

import java.math.BigDecimal;

public class UserData {

    public enum BalanceType {STRING, BIG_DECIMAL}

    public static class ExtraUserField {
        public final String key;
        public final String value;

        public ExtraUserField(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    private String userName;
    private String lastLoginTime;
    private String balance;
    private BigDecimal balanceBigDecimal;
    /**
     * The varargs constructors store the caller's array reference as is, while the others use an
     * empty array.
     */
    public final ExtraUserField[] extraUserFields;

    /**
     * Stores the balance only in string form, so getAccountBalanceBigDecimal returns null.
     */
    @Deprecated
    public UserData(String userName, String lastLoginTime, String balance) {
        this.userName = userName;
        this.lastLoginTime = lastLoginTime;
        this.balance = balance;
        this.balanceBigDecimal = null;
        this.extraUserFields = new ExtraUserField[0];
    }

    public UserData(String userName, String lastLoginTime, BigDecimal balance) {
        this.userName = userName;
        this.lastLoginTime = lastLoginTime;
        this.balance = null;
        this.balanceBigDecimal = balance;
        this.extraUserFields = new ExtraUserField[0];
    }

    public UserData(String userName, String lastLoginTime, String balance, ExtraUserField... extraUserFields) {
        this.userName = userName;
        this.lastLoginTime = lastLoginTime;
        this.balance = balance;
        this.balanceBigDecimal = null;
        this.extraUserFields = extraUserFields;
    }

    public UserData(String userName, String lastLoginTime, BigDecimal balance, ExtraUserField... extraUserFields) {
        this.userName = userName;
        this.lastLoginTime = lastLoginTime;
        this.balance = null;
        this.balanceBigDecimal = balance;
        this.extraUserFields = extraUserFields;
    }

    public String getAccountBalance() {
        return balance;
    }

    public BigDecimal getAccountBalanceBigDecimal() {
        return balanceBigDecimal;
    }

    /**
     * Only a non-null BigDecimal counts. Passing a null BigDecimal to its constructor therefore
     * reports STRING, even though both getters return null.
     */
    public BalanceType getBalanceType() {
        return balanceBigDecimal != null ? BalanceType.BIG_DECIMAL : BalanceType.STRING;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getUserName() {
        return userName;
    }

}
