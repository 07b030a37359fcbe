/*
 * Gson model for the top-level reply to the details request. It holds events, categories,
 * key/value configuration entries and ad entries. Gson fills the fields from the JSON keys named
 * in the annotations. A key missing from the reply leaves its list null, so callers should check
 * for null before iterating.
 */
package com.dorbeto.live.football.tv.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppData {
    @SerializedName("events")
    private List<Event> events;

    @SerializedName("categories")
    private List<Category> categories;

    @SerializedName("application_configurations")
    private List<ConfigEntry> applicationConfigurations;

    @SerializedName("app_ads")
    private List<AdInfo> appAds;

    public List<Event> getEvents() {
        return events;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<ConfigEntry> getApplicationConfigurations() {
        return applicationConfigurations;
    }

    public List<AdInfo> getAppAds() {
        return appAds;
    }
}
