/*
 * Lists the history periods offered to users and builds the web page URL fragments that select
 * them.
 */
package ds.shape.dk.pam.actions;

public enum PeriodRange{
    _1DAY("1"),
    _7DAYS("7"),
    _14DAYS("14"),
    _31DAYS("31"),
    _365DAYS("365");

    /**
     * Day count placed in each fragment; for example _31DAYS gives "#/1/31/aktive/alle-kanaler"
     * for active games.
     */
    private String value;

    PeriodRange(String value) {
        this.value = value;
    }

    public String getURLFragmentForActiveGames(){
        return "#/1/"+ value + "/aktive/alle-kanaler";
    }

    public String getURLFragmentForEndedGames(){
        return "#/1/"+ value + "/afsluttede/alle-kanaler";
    }

    public String getURLFragmentForTransactionHistory(){
        return "#/1/"+ value + "/alle-typer";
    }
}
