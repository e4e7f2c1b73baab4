package app.more

/**
 * Every one of the eleven callbacks must be supplied; none has a default.
 */
class MoreActions(
    val actionOne: () -> Unit,
    val actionTwo: () -> Unit,
    val actionThree: () -> Unit,
    val actionFour: () -> Unit,
    val actionFive: () -> Unit,
    val actionSix: () -> Unit,
    val actionSeven: () -> Unit,
    val actionEight: () -> Unit,
    val actionNine: () -> Unit,
    val actionTen: () -> Unit,
    val actionEleven: () -> Unit
)
