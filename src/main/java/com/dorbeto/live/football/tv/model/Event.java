/*
 * Gson model for a listed event: name, live flag, priority, free-form status text, image URL, and
 * the channels that carry it. Its streams reuse Channel, and the boxed live and priority fields
 * are null when the JSON omits them.
 */
package com.dorbeto.live.football.tv.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Event {
    @SerializedName("name")
    private String name;

    @SerializedName("live")
    private Boolean live;

    @SerializedName("priority")
    private Integer priority;

    @SerializedName("status")
    private String status;

    @SerializedName("image_url")
    private String imageUrl;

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

    public String getStatus() {
        return status;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<Channel> getChannels() {
        return channels;
    }
}
