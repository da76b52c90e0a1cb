/*
 * IOException for an HTTP reply that was not successful: it records the status code, flags 450 as
 * an outdated client version and 503 as maintenance, and puts the code and error body into the
 * message.
 */
package de.raltatia.whatsinthefoto.remote.api;

import java.io.IOException;

import retrofit2.Response;

public class ApiResponseException extends IOException
{
    private static final int VERSION_OUTDATED_CODE = 450;
    private static final int MAINTENANCE_CODE = 503;

    private final int code;
    private final boolean versionOutdated;
    private final boolean maintenance;

    public ApiResponseException(Response response)
    {
        this("ApiResponseException", response);
    }

    public ApiResponseException(String message, Response response)
    {
        // For a 503 with body "down" and message "failed to load from api", the text reads "failed
        // to load from api (code: 503 message: down)".
        super(message + " " + getDetailMessage(response));
        code = response.code();
        versionOutdated = response.code() == VERSION_OUTDATED_CODE;
        maintenance = response.code() == MAINTENANCE_CODE;
    }

    private static String getDetailMessage(Response response)
    {
        int code = response.code();
        String msg;
        try
        {
            // Reading the error body consumes it; if that read fails, the message shows "null".
            msg = response.errorBody().string();
        }
        catch (IOException e)
        {
            msg = null;
        }
        return "(code: " + code + " message: " + msg + ")";
    }

    public boolean isClientVersionOutdated()
    {
        return versionOutdated;
    }

    public boolean isInMaintenance()
    {
        return maintenance;
    }

    public int getCode()
    {
        return code;
    }
}
