/*
 * Gson model for one key/value configuration pair. Both sides are kept as strings, so callers must
 * parse numeric or boolean settings themselves.
 */
package com.dorbeto.live.football.tv.model;

import com.google.gson.annotations.SerializedName;

public class ConfigEntry {
    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
