/*
 * Lazily builds one shared Retrofit instance with a Gson converter. The base URL comes from a
 * system property, with a fixed fallback.
 */
package com.dorbeto.live.football.tv.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit client = null;

    public static Retrofit getClient() {
        if (client == null) {
            // Retrofit requires the base URL to end in a slash, so relative paths such as details
            // resolve beneath it.
            client = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", "https://backend.example/api/applications/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return client;
    }

}
