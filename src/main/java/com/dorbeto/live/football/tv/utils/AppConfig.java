/*
 * Keeps the backend's lists and the screens' navigation state as statics, so any screen reads
 * whatever was written last.
 */
package com.dorbeto.live.football.tv.utils;

import com.dorbeto.live.football.tv.model.AdInfo;
import com.dorbeto.live.football.tv.model.Category;
import com.dorbeto.live.football.tv.model.Channel;
import com.dorbeto.live.football.tv.model.ConfigEntry;
import com.dorbeto.live.football.tv.model.Event;

import java.util.List;

/**
 * State shared by the screens. The lists stay null until the backend answers; the Strings start
 * empty because the screens compare and switch on them before setting them.
 */
public class AppConfig {
    public static List<Event> events;
    public static List<Category> categories;
    public static List<Channel> channels;
    public static List<ConfigEntry> configEntries;
    public static List<AdInfo> adProviders;
    public static boolean bannerLoaded;
    public static String currentTab = "";
    public static String parentTab = "";
    public static String listTitle = "";
    /**
     * Set when a channel row is tapped, to the stream address with its token appended; the player
     * plays the address in its url extra.
     */
    public static String streamUrl = "";
}
