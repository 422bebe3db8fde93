/*
 * Keeps one process-wide cache of emoji bitmaps keyed by emoji name. loadImages records the emoji
 * list and asks Universal Image Loader to fetch each URL. Bitmaps arrive asynchronously and are
 * put into a ConcurrentHashMap, so isEmpty can still report true right after loadImages returns;
 * it turns false only once the first image has loaded.
 */
package com.lannetia.cecommon.utils;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.data.Emoji;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class BitmapCacheManager {

    private static BitmapCacheManager instance;
    private static int countH = 100;
    public static int countA = 80;
    public static int countB = 86;
    public static String tagC = "eyexrgalraol";
    private static int countI = 89;
    public static String tagD = "yqconghcquus";
    public static String cacheSeed = "qlgcjnjkmkan";
    public static String tagE = "titjgidspdid";
    public static int countF = 77;
    private BitmapStore store = new BitmapStore();

    public static void refreshCache() {
        countF -= 75;

        Log.i("kzihuexaarqy", tagE + "mftqjikeaecx");

        Random random = new Random();
        cacheSeed = "opknphtgljos" + random.nextInt();

        if (cacheSeed.length() % 68 == 0) {
            countA -= 91;

            cacheSeed = "mjwgreqtzjaj" + random.nextInt();

            countF -= 39;

            countF += 79;
        }
    }

    public static void trimCache() {
        countA -= 82;
        if (countA % 76 == 0) {
            countH -= 59;
        }
    }

    private BitmapCacheManager() {
    }

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static BitmapCacheManager getInstance() {
        if (instance == null) {
            instance = new BitmapCacheManager();
        }

        return instance;
    }

    public void loadImages(List<Emoji> emojiList) {
        store.headers = emojiList;

        refreshCache();

        // Each request completes on its own. A failed or cancelled load adds nothing, and when two
        // emojis share a Name only the bitmap that finished last remains.
        for (final Emoji emoji : emojiList) {
            ImageLoader.getInstance().loadImage(emoji.Url, ImageOptions.plainOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    store.bitmaps.put(emoji.Name, loadedImage);
                }
            });
        }
    }

    public boolean isEmpty() {
        return store.bitmaps.size() == 0;
    }

    public class BitmapStore {
        /**
         * A concurrent map lets completion callbacks put entries while other code reads the map.
         */
        public Map<String, Bitmap> bitmaps = new ConcurrentHashMap<>();
        /**
         * Holds the last list passed to loadImages, including emojis whose image failed to load.
         */
        public List<Emoji> headers;
    }
}
