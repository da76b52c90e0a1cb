/*
 * Runs a Retrofit call synchronously on the calling thread and turns both transport failures and
 * unsuccessful replies into ApiException, so callers handle one error type.
 */
package de.raltatia.whatsinthefoto.remote.api;

import de.raltatia.whatsinthefoto.error.ApiException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class ApiCallExecutor
{

    public static <T> Response<T> execute(Call<T> call) throws ApiException
    {
        final Response<T> response;
        try
        {
            response = call.execute();
        }
        catch(IOException e)
        {
            throw ApiException.createFromIOException(e);
        }

        if(!response.isSuccessful())
        {
            // Codes outside 200–299 land here; ApiResponseException is an IOException, which is
            // why it can go through createFromIOException too.
            throw ApiException.createFromIOException(new ApiResponseException("failed to load from api", response));
        }

        return response;
    }

}
