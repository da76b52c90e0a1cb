/*
 * Checked exception that sorts an IOException into one of two reasons. An ApiResponseException
 * counts as an HTTP failure; any other IOException counts as a network failure. The original
 * exception is kept as the cause.
 */
package de.raltatia.whatsinthefoto.error;

import de.raltatia.whatsinthefoto.remote.api.ApiResponseException;

import java.io.IOException;

public class ApiException extends Exception {

    public enum Reason {
        NETWORK,
        HTTP
    }

    /**
     * Only this factory builds instances, so every ApiException has a reason and a wrapped
     * IOException.
     */
    public static ApiException createFromIOException(IOException e) {
        if (e instanceof ApiResponseException) {
            return new ApiException(Reason.HTTP, e);
        }
        else {
            return new ApiException(Reason.NETWORK, e);
        }
    }

    private final Reason reason;

    private ApiException(Reason reason, Throwable wrappedException) {
        super(wrappedException);
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }
}
