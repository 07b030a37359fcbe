/*
 * Gson model wrapping a single string read from the JSON key title.
 */
package com.dorbeto.live.football.tv.model;

import com.google.gson.annotations.SerializedName;

public class Title {
    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }
}
