/*
 * Shared image-loader display settings, plus string constants used as broadcast actions and
 * extras. Every option set caches on disk and decodes to RGB_565. They differ in memory caching
 * and in the drawable shown while loading or for an empty URI. Those drawables come from
 * AppResources, CurrentUser and ProfileOptions when the class is initialized, so those sources
 * must be ready by then. getDisplayOptions instead builds options per call, using an image already
 * in the disk cache as its own placeholder.
 */
package com.lannetia.cecommon;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.utils.CurrentUser;
import com.lannetia.cecommon.utils.ProfileOptions;
import com.lannetia.cecommon.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class ImageOptions {

    /**
     * RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, so a 1000 x 1000 image
     * takes about 2 MB in memory rather than 4 MB.
     */
    public static final DisplayImageOptions defaultDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(AppResources.DrawableRes.defaultPhoto)
            .showImageOnLoading(AppResources.DrawableRes.defaultPhoto)
            .build();

    public static final DisplayImageOptions placeholderOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(CurrentUser.getMaleGenderResId())
            .showImageOnLoading(CurrentUser.getMaleGenderResId())
            .build();

    /**
     * No empty-URI or loading drawable is set here, unlike the other option sets.
     */
    public static final DisplayImageOptions plainOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Uses the same placeholders as placeholderOptions, but decoded bitmaps are not kept in the
     * memory cache, so each display reads from the disk cache or the network again.
     */
    public static final DisplayImageOptions noMemoryCacheOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(CurrentUser.getMaleGenderResId())
            .showImageOnLoading(CurrentUser.getMaleGenderResId())
            .build();

    /**
     * The female and male sets differ only in the drawable id ProfileOptions returns for each
     * gender.
     */
    public static final DisplayImageOptions femaleOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(ProfileOptions.getGenderPronounResId(CoreEnums.Gender.Female))
            .showImageOnLoading(ProfileOptions.getGenderPronounResId(CoreEnums.Gender.Female))
            .build();

    public static final DisplayImageOptions maleOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(ProfileOptions.getGenderPronounResId(CoreEnums.Gender.Male))
            .showImageOnLoading(ProfileOptions.getGenderPronounResId(CoreEnums.Gender.Male))
            .build();

    /**
     * thumbnailOptions and roundOptions are built the same way; both use CurrentUser's female
     * drawable.
     */
    public static final DisplayImageOptions thumbnailOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(CurrentUser.getFemaleGenderResId())
            .showImageOnLoading(CurrentUser.getFemaleGenderResId())
            .build();

    public static final DisplayImageOptions roundOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(CurrentUser.getFemaleGenderResId())
            .showImageOnLoading(CurrentUser.getFemaleGenderResId())
            .build();

    /**
     * Each action and extra is built by removing a substring from its literal at class
     * initialization, so senders and receivers must both use these constants rather than the
     * literals for names to match.
     */
    public static final String editProfileAction = "com.tingyisoobjectu.EditProfileSuccess".replace(StringUtils.getString2(AppResources.StringIds.editProfileActionStrip), "");

    public static final String uploadHeadAction = "cterm.om.tingyisou.UploadHeadSuccess".replace(StringUtils.getString2(AppResources.StringIds.uploadHeadActionStrip), "");

    public static final String buyVipAction = "com.tingyisou.BuylanguageVipSuccess".replace(StringUtils.getString2(AppResources.StringIds.buyVipActionStrip), "");

    public static final String vipFailAction = "intent.action.Btoday,uyVipFail".replace(StringUtils.getString2(AppResources.StringIds.vipFailActionStrip), "");

    public static final String iabBuyAction = "com.tingyisocorruptedu.IabBuyProduct".replace(StringUtils.getString2(AppResources.StringIds.iabBuyActionStrip), "");

    public static final String searchFilterAction = "com.tingyisou.SearrarechFilter".replace(StringUtils.getString2(AppResources.StringIds.searchFilterActionStrip), "");

    public static final String sayHiAction = "com.tingyisou.Wong;SayHi".replace(StringUtils.getString2(AppResources.StringIds.sayHiActionStrip), "");

    public static final String blockUserAction = "com.tLeague,ingyisou.BlockUser".replace(StringUtils.getString2(AppResources.StringIds.blockUserActionStrip), "");

    public static final String vipProductIdExtra = "com.tingyisou.VipProdconnectuctId".replace(StringUtils.getString2(AppResources.StringIds.vipProductIdExtraStrip), "");

    public static final String buyVipSuccessAction = "com.tingyisou.BuyVipSuccessVivicepLevel".replace(StringUtils.getString2(AppResources.StringIds.buyVipSuccessActionStrip), "");

    public static final String channelUserIdExtra = "BlocChannels.kUserId".replace(StringUtils.getString2(AppResources.StringIds.channelUserIdExtraStrip), "");

    public static final String sayHiMessage = "SayHiUserIdthat?".replace(StringUtils.getString2(AppResources.StringIds.sayHiMessageStrip), "");

    public static DisplayImageOptions getDisplayOptions(String uri) {
        // Relies on ImageLoader already being initialized, as DatingApplication.initImageLoader
        // does in onCreate.
        File f = ImageLoader.getInstance().getDiskCache().get(uri);
        if (f == null) {
            // Example: a URI that has never been downloaded has no disk file, so the shared
            // placeholderOptions instance is returned.
            return placeholderOptions;
        }
        // Decodes the cached file on the calling thread, which costs file I/O on every call for a
        // cached URI.
        Drawable cached = Drawable.createFromPath(f.getPath());
        // A new options object is built for each cached URI and is not reused between calls.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(cached)
                .showImageOnLoading(cached)
                .build();
    }
}
