/*
 * Production configuration of AbstractApiModule: env is fixed at "prod", UserApiService is built
 * on the plain client, and ApiService is built on the client that also appends the user token.
 */
package de.raltatia.whatsinthefoto.remote.api;

import de.raltatia.whatsinthefoto.error.ErrorModule;

import javax.inject.Named;

import okhttp3.OkHttpClient;

@dagger.Module(includes = ErrorModule.class)
public class ApiModule extends AbstractApiModule
{
    @Override
    protected String getEnv()
    {
        return "prod";
    }

    @Override
    protected UserApiService createUserApiService(@Named("pvp-api-base-url") String baseUrl, String appLanguage)
    {
        // The plain client carries no token interceptor, because registering is how
        // UserTokenProvider gets a token in the first place.
        return createRetrofit(createOkHttpClient(appLanguage), baseUrl).create(UserApiService.class);
    }

    @Override
    protected ApiService createApiService(@Named("pvp-api-base-url") String baseUrl, String appLanguage, UserTokenProvider tokenProvider)
    {
        final OkHttpClient okClient = createOkHttpClientWithUserTokenInterceptor(tokenProvider, appLanguage);
        return createRetrofit(okClient, baseUrl).create(ApiService.class);
    }
}
