/*
 * Gson model for one ad entry: a provider string and the list of locations where its ads may
 * appear, each wrapped as a Title.
 */
package com.dorbeto.live.football.tv.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdInfo {
    @SerializedName("ad_provider")
    private String adProvider;

    @SerializedName("ad_locations")
    private List<Title> adLocations;

    public String getAdProvider() {
        return adProvider;
    }

    public List<Title> getAdLocations() {
        return adLocations;
    }
}
