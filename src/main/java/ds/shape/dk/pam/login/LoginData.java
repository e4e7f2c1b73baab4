package ds.shape.dk.pam.login;

import java.io.Serializable;

/**
 * A player's saved username and password, kept for quick login.
 */
public class LoginData implements Serializable {

    private final String username;
    private final String password;

    public LoginData(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
