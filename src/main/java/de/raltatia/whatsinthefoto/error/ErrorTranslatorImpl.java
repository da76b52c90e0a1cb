/*
 * Maps a Throwable to a localized message through the given Context's string resources. For an
 * ApiException, the reason picks the branch. HTTP errors are narrowed further by the cause's
 * outdated-client and maintenance flags. Everything else gets a generic unknown-error text.
 */
package de.raltatia.whatsinthefoto.error;

import android.content.Context;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.remote.api.ApiResponseException;

public class ErrorTranslatorImpl implements ErrorTranslator {

    private final Context context;

    public ErrorTranslatorImpl(Context context) {
        this.context = context;
    }

    @Override
    public String translateError(Throwable throwable) {
        // Only ApiException gets a specific message; any other Throwable, even an IOException,
        // gives the unknown-error text.
        if (throwable instanceof ApiException) {
            return translateApiException((ApiException) throwable);
        }
        else {
            return context.getString(R.string.duelErrorUnknown);
        }
    }

    private String translateApiException(ApiException exception) {
        switch (exception.getReason()) {
            case NETWORK:
                return context.getString(R.string.duelErrorNoNetwork);

            case HTTP:
                Throwable cause = exception.getCause();

                // The cause is checked again, and an HTTP reason without a suitable cause ends at
                // the generic API error.
                if (cause instanceof ApiResponseException) {
                    ApiResponseException apiException = (ApiResponseException) cause;

                    // Outdated client is checked before maintenance, so a response with both flags
                    // gets the version message.
                    if (apiException.isClientVersionOutdated()) {
                        return context.getString(R.string.duelErrorVersionOutdated);
                    }
                    else if (apiException.isInMaintenance()) {
                        return context.getString(R.string.duelErrorMaintenanceMode);
                    }
                }

                return context.getString(R.string.duelErrorApiError);

            // Only reached if a reason is added to the enum without a case here.
            default:
                return context.getString(R.string.duelErrorUnknown);
        }
    }
}
