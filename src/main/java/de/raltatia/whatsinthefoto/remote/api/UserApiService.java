/*
 * Retrofit interface for the one call made without a token, registerUser, which UserTokenProvider
 * uses to obtain a new token.
 */
package de.raltatia.whatsinthefoto.remote.api;

import de.raltatia.whatsinthefoto.remote.api.dto.RegisterResponseDto;

import retrofit2.Call;
import retrofit2.http.POST;

public interface UserApiService
{
    @POST("user/register")
    Call<RegisterResponseDto> registerUser();
}
