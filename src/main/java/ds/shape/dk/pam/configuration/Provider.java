/*
 * Maps login provider codes to constants: fromString turns SG_DLI or SG_DLO into its constant and
 * anything else into UNKNOWN, and toString gives the code back.
 */
package ds.shape.dk.pam.configuration;

public enum Provider {
    SCIENTIFIC_GAMES_DLI("SG_DLI"),
    SCIENTIFIC_GAMES_DLO("SG_DLO"),
    UNKNOWN("UNKNOWN");

    private String serializedName;

    Provider(String name) {
        this.serializedName = name;
    }


    public static Provider fromString(String name) {
        switch (name) {
            case "SG_DLI":
                return SCIENTIFIC_GAMES_DLI;
            case "SG_DLO":
                return SCIENTIFIC_GAMES_DLO;
            default:
                return UNKNOWN;
        }
    }

    @Override
    public String toString() {
        return this.serializedName;
    }
}
