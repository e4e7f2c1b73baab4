package ds.shape.dk.pam.actions.user.data

import wb.b_2

/**
 * This is separate from ResponsibleMessageWrapper.StatusType despite having the same constants,
 * and neither converts to the other.
 */
enum class StatusType {
    @b_2("success")
Success,
    @b_2("error")
Error
}
