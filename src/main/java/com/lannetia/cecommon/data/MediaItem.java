package com.lannetia.cecommon.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Media fields shared by subclasses such as BodyShowPost.
 */
public class MediaItem {
    public long BodyShowId;
    public String PhotoUrl;
    public String PhotoUrlIcon;
    public String RecordingUrl;

    /**
     * Collects PhotoUrl in list order, null entries included. An empty list gives an empty result;
     * a null list throws NullPointerException.
     */
    public static List<String> getUrls(List<? extends MediaItem> list) {
        List<String> urls = new ArrayList<>();
        for (MediaItem item : list) {
            urls.add(item.PhotoUrl);
        }
        return urls;
    }
}
