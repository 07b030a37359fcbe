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
    public static List<Event> apps;
    public static List<Category> channels;
    public static List<Channel> matches;
    public static List<ConfigEntry> sections;
    public static List<AdInfo> adProviders;
    public static boolean debugMode;
    public static String contactUrl = "";
    public static String privacyUrl = "";
    public static String termsUrl = "";
    public static String shareUrl = "";
}
