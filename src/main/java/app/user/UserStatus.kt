package app.user

/**
 * Each constant carries a string annotation equal to its name.
 */
enum class UserStatus {
    @wb.b_2("Active")
    Active,

    @wb.b_2("Pending")
    Pending,
}
