package dk.brarono.sikkertspil

class ShowPlayIdDialogsCoroutine(
    private val activity: MainActivity
) {
    /**
     * Collects the play id dialog flag and shows the dialogs whenever it is true.
     */
    suspend operator fun invoke() {

        // Suspends until the flow completes or the caller is cancelled. False values are ignored,
        // and each true shows the dialogs again.
        SikkertSpilApp.instance.playIdVisibilityFacade.getIsShowingPlayIdDialog().collect { isShowing ->
            if (isShowing) {
                activity.showPlayIdDialogs()
            }
        }
    }
}
