package lib.base.report

/** The API error (also imported as ApiException): the server's code and the message to show. */
class ReportEvent(val code: Int, val displayMessage: String) : Exception(displayMessage)
