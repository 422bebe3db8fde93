/*
 * Pairs a photo id with its URL.
 */
package com.lannetia.cecommon.data;

import java.util.ArrayList;
import java.util.List;

public class PhotoItem {
    public long PhotoId;
    public String PhotoUrl;
    /**
     * Copies each item's URL into a new list in the same order, so an empty input gives an empty
     * list.
     */
    public static List<String> getUrlsList(List<PhotoItem> list) {
        List<String> urls = new ArrayList<>();
        for (PhotoItem item : list) {
            urls.add(item.PhotoUrl);
        }

        return urls;
    }
}
