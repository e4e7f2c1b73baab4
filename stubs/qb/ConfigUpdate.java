// Stand-in for Firebase Remote Config's ConfigUpdate (firebase-config, not served): the keys a published update holds.
package qb;

import java.util.Set;

public final class ConfigUpdate {

    public final Set<String> updatedKeys;

    public ConfigUpdate(Set<String> updatedKeys) {
        this.updatedKeys = updatedKeys;
    }
}
