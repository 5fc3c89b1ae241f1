package app.belderex.yeti.api;

import app.belderex.yeti.utils.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit clients. The base URL is the system property yeti.base.url when it is set,
 * else Constants.URL.BASE_URL.
 */
public class ApiClient {

    public static final String BASE_URL_PROPERTY = "yeti.base.url";

    /**
     * For the JSON endpoints.
     */
    public static Retrofit getClient() {
        return builder().addConverterFactory(GsonConverterFactory.create()).build();
    }

    /**
     * For pages fetched as raw HTML.
     */
    public static Retrofit getClientForString() {
        return builder().addConverterFactory(ScalarsConverterFactory.create()).build();
    }

    private static Retrofit.Builder builder() {
        return new Retrofit.Builder().baseUrl(System.getProperty(BASE_URL_PROPERTY, Constants.URL.BASE_URL));
    }
}
