/*
 * Gson model for a channel grouping with a display name, live flag, priority, full and thumbnail
 * image URLs, and the channels it contains.
 */
package com.dorbeto.live.football.tv.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {
    @SerializedName("name")
    private String name;

    /**
     * Boxed Boolean and Integer fields stay null when the JSON omits them, so unboxing getLive()
     * or getPriority() into a primitive would then throw NullPointerException.
     */
    @SerializedName("live")
    private Boolean live;

    @SerializedName("priority")
    private Integer priority;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("thumbnail_image")
    private String thumbnailImage;

    @SerializedName("channels")
    private List<Channel> channels;

    public String getName() {
        return name;
    }

    public Boolean getLive() {
        return live;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public List<Channel> getChannels() {
        return channels;
    }
}
