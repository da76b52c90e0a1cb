/*
 * Dagger module base that wires the HTTP layer: it turns an environment name into a base URL and
 * builds Retrofit services on OkHttp clients that append fixed query parameters to every request.
 * Subclasses choose the environment and decide which client each service gets. The token variant
 * adds a second interceptor that asks UserTokenProvider for a user token on each request. Both
 * client builders share configureOkHttpClient, so an override there reaches every client built
 * here.
 */
package de.raltatia.whatsinthefoto.remote.api;

import android.content.Context;

import dagger.Provides;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public abstract class AbstractApiModule
{
    AbstractApiModule()
    {
    }

    protected abstract String getEnv();

    @Provides
    @Named("pvp-api-env")
    protected String providesEnv()
    {
        return getEnv();
    }

    @Provides
    @Named("pvp-api-base-url")
    protected String providesBaseUrl(@Named("pvp-api-env") String env)
    {
        // the setting whatsinthefoto.api points the calls at another server (the stand-in, stubs/standin/ApiServer)
        return System.getProperty("whatsinthefoto.api", env.equals("prod") ? "https://4pics-api-prod.raltatia.com/" : "https://4pics-api-dev.raltatia.com/");
    }

    @Provides
    @Singleton
    public final UserTokenStorage providesUserTokenStorage(@Named("ApplicationContext") Context context)
    {
        return new UserTokenStorage(context);
    }

    @Provides
    @Singleton
    public final UserApiService providesUserApiService(@Named("pvp-api-base-url") String baseUrl, @Named("app-language") String appLanguage)
    {
        return createUserApiService(baseUrl, appLanguage);
    }

    @Provides
    @Singleton
    public ApiService provideApiService(@Named("pvp-api-base-url") String baseUrl, @Named("app-language") String appLanguage, UserTokenProvider tokenProvider)
    {
        return createApiService(baseUrl, appLanguage, tokenProvider);
    }

    protected abstract UserApiService createUserApiService(@Named("pvp-api-base-url") String baseUrl, String appLanguage);

    protected abstract ApiService createApiService(@Named("pvp-api-base-url") String baseUrl, String appLanguage, UserTokenProvider tokenProvider);

    protected final Retrofit createRetrofit(OkHttpClient client, String baseUrl)
    {
        // Retrofit rejects a base URL whose path does not end in a slash with
        // IllegalArgumentException, which matters when the system property is set by hand.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    protected final OkHttpClient createOkHttpClient(final String appLanguage)
    {
        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        configureOkHttpClient(clientBuilder, appLanguage);
        return clientBuilder.build();
    }

    protected void configureOkHttpClient(OkHttpClient.Builder clientBuilder, final String appLanguage)
    {
        // Each timeout is 15 seconds; an override that calls super keeps the default parameter
        // interceptor and these limits.
        clientBuilder
                .addInterceptor(new DefaultParamInterceptor(appLanguage))
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS);
    }

    protected final OkHttpClient createOkHttpClientWithUserTokenInterceptor(UserTokenProvider userTokenProvider, String appLanguage)
    {
        // newBuilder() keeps the interceptors and timeouts set above, so the token interceptor
        // runs after DefaultParamInterceptor: a request to pvp/ranking/history with language "en"
        // gains appVersion=16310, os=android, appLanguage=en and then token=<stored token>.
        return createOkHttpClient(appLanguage).newBuilder()
                .addInterceptor(new TokenParamInterceptor(userTokenProvider))
                .build();
    }

    private static final class DefaultParamInterceptor implements Interceptor
    {

        private final String appLanguage;

        DefaultParamInterceptor(String appLanguage)
        {
            this.appLanguage = appLanguage;
        }

        @Override
        public Response intercept(Chain chain) throws IOException
        {
            // addQueryParameter appends rather than replaces, so a name already present in the
            // request URL is sent twice.
            HttpUrl url = chain.request().url()
                    .newBuilder()
                    .addQueryParameter("appVersion", String.valueOf(16310))
                    .addQueryParameter("os", "android")
                    .addQueryParameter("appLanguage", appLanguage)
                    .build();
            Request request = chain.request().newBuilder()
                    .url(url)
                    .build();
            return chain.proceed(request);
        }
    }

    private static final class TokenParamInterceptor implements Interceptor
    {
        private final UserTokenProvider tokenProvider;

        private TokenParamInterceptor(UserTokenProvider tokenProvider)
        {
            this.tokenProvider = tokenProvider;
        }

        @Override
        public Response intercept(Chain chain) throws IOException
        {
            // When no token is stored, this runs a blocking registration call on the request
            // thread; its IOException, including ApiResponseException, fails this request before
            // it is sent.
            final String token = tokenProvider.provideToken();
            final HttpUrl url = chain.request().url()
                    .newBuilder()
                    .addQueryParameter("token", token)
                    .build();
            final Request request = chain.request().newBuilder()
                    .url(url)
                    .build();

            return chain.proceed(request);
        }
    }
}
