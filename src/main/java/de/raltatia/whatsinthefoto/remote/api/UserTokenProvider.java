/*
 * Returns the user's API token, reading it from UserTokenStorage and, only when none is stored,
 * registering with the server and saving the new token.
 */
package de.raltatia.whatsinthefoto.remote.api;

import de.raltatia.whatsinthefoto.remote.api.dto.RegisterResponseDto;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Response;

@Singleton
class UserTokenProvider
{
    private final UserTokenStorage storage;
    private final UserApiService api;

    @Inject
    public UserTokenProvider(UserApiService api, UserTokenStorage storage)
    {
        this.storage = storage;
        this.api = api;
    }

    /**
     * synchronized makes concurrent first requests on the same instance wait, so only one of them
     * registers and the rest read the saved token.
     */
    public synchronized String provideToken() throws IOException
    {
        final String storedToken = storage.getToken();
        if(storedToken != null)
        {
            return storedToken;
        }

        final Response<RegisterResponseDto> response = api.registerUser().execute();
        if(!response.isSuccessful())
        {
            throw new ApiResponseException("failed to register user", response);
        }

        final String registeredToken = response.body().getToken();
        storage.setToken(registeredToken);
        return registeredToken;
    }
}
