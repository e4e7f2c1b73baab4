/*
 * Ticket generation states sent to listeners: generation started, or generation threw an
 * exception.
 */
package ds.shape.dk.pam.mitid

enum class PAMTicketStatus {
    GENERATING_TICKET,
    TICKET_FAILURE
}
