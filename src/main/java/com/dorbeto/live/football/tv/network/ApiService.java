/*
 * Retrofit endpoint that posts a form-encoded request with app id, auth token and build number to
 * details, relative to the base URL, and parses the reply as AppData.
 */
package com.dorbeto.live.football.tv.network;

import com.dorbeto.live.football.tv.model.AppData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
    @FormUrlEncoded
    @POST("details")
    Call<AppData> fetchDetails(@Field("id") String appId, @Field("auth_token") String authToken, @Field("build_no") String buildNo);
}
