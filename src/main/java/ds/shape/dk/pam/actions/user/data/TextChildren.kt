package ds.shape.dk.pam.actions.user.data

import wb.b_2

/**
 * Children stay null, not empty, when the "children" field is absent.
 */
data class TextChildren(
    @b_2("children") val children: List<TextChild>?
)
