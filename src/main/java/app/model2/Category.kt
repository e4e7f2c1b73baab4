/*
 * Twelve category constants, including All and None, with no fields.
 */
package app.model2

enum class Category {
    Oddset,
    Casino,
    CasinoLive,
    SikkertSpil,
    Spillehjoernet,
    Login,
    Pam,
    Virtuals,
    Dantoto,
    Tips,
    All,
    None
}
