package ds.shape.dk.pam.actions.user.data

import wb.b_2

data class ResponsibleMessageWrapper (
        @b_2("status")
        val status: StatusType,

        @b_2("data")
        val data: ResponsibleMessage
) {
    /**
     * This nested enum is a separate type from the top-level StatusType, so the two are not
     * interchangeable.
     */
    enum class StatusType {
        @b_2("success")
        Success,
        @b_2("error")
        Error
    }
}
