package com.dorbeto.live.football.tv.network;

import c.b.c_2;
import c.b.e_2;
import c.b.o;

import com.dorbeto.live.football.tv.model.AppData;

import retrofit2.Call;

/**
 * Returns AppData for the given id, auth token and build number.
 */
public interface ApiService {
    @e_2
    @o(a = "details")
    Call<AppData> fetchDetails(@c_2(a = "id") String app_id, @c_2(a = "auth_token") String auth_token, @c_2(a = "build_no") String build_no);
}
