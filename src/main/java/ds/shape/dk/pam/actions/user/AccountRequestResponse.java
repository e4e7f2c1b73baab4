package ds.shape.dk.pam.actions.user;

/**
 * The HTTP status code and body of one account service request.
 */
class AccountRequestResponse {

    private final int responseCode;
    private final String responseBody;

    AccountRequestResponse(int responseCode, String responseBody) {
        this.responseCode = responseCode;
        this.responseBody = responseBody;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
