/*
 * Gson model for one stream: name, stream URL, live flag, priority and image URL, plus a selected
 * flag used for selection state.
 */
package com.dorbeto.live.football.tv.model;

import com.google.gson.annotations.SerializedName;

public class Channel {
    @SerializedName("name")
    private String name;

    @SerializedName("url")
    private String url;

    @SerializedName("live")
    private Boolean live;

    @SerializedName("priority")
    private Integer priority;

    @SerializedName("image_url")
    private String imageUrl;

    /**
     * This field has no SerializedName, so Gson matches it only to a JSON key literally named
     * selected. Otherwise it starts false and changes only through setSelected.
     */
    private boolean selected;

    public Integer getPriority() { return priority; }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public Boolean getLive() {
        return live;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
