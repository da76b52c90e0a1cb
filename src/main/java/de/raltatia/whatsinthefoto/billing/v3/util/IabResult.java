/*
 * Pairs a billing response code with a readable message; only the code decides success.
 */
package de.raltatia.whatsinthefoto.billing.v3.util;

/**
 * The outcome of an in-app billing operation: a billing response code and a message.
 */
public class IabResult {

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        // Only BILLING_RESPONSE_RESULT_OK counts as success; every other code is a failure.
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        // E.g. message "ok" with response 0 gives "IabResult: ok (response 0)".
        return "IabResult: " + message + " (response " + response + ")";
    }
}
