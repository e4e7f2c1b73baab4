// Stand-in for Firebase Remote Config's ConfigUpdate (firebase-config, not served), under the name the code uses: the keys a published update holds.
package qb;

import java.util.Set;

public final class a_2 {

    public final Set<String> updatedKeys;

    public a_2(Set<String> updatedKeys) {
        this.updatedKeys = updatedKeys;
    }
}
