/*
 * Process-wide singleton that caches the signed-in user's data and app settings. Each value is
 * stored as Gson JSON in one of several SharedPreferences files. Several getters parse on first
 * use and keep the result in an instance field; others parse on every call. Setters serialise the
 * value and write it with apply. File names and keys are each built from a literal with a resource
 * substring removed, and a getter and its setter build their keys from different literals, so they
 * reach the same entry only if the results are equal. The ID sets are wrapped as synchronized sets
 * and reset to null by clearSession or clearLikes, so the next access reloads them. Static
 * counters and tags are changed by helper methods that the setters call, and only logState outputs
 * them.
 */
package com.lannetia.cecommon.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.DatingApplication;
import com.lannetia.cecommon.data.AlertInfo;
import com.lannetia.cecommon.data.BodyShowPost;
import com.lannetia.cecommon.data.ChatSettings;
import com.lannetia.cecommon.data.EmojiConfig;
import com.lannetia.cecommon.data.Option;
import com.lannetia.cecommon.data.PhotoItem;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.data.VipPriceInfo;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.cecommon.utils.billing.Inventory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class UserDataCache
{

    /**
     * These static fields are changed only by the tick and rotate helpers and read only by
     * logState; no stored preference depends on them.
     */
    public static int retryCount = 85;
    private static String traceTag = "juxxtngqabpz";
    public static int pollCount = 83;
    private static String logPrefixTag = "jhupkucqddid";
    public static String logSuffix = "ymiqefgjgdaz";
    /**
     * Log tag used when Gson fails to parse a stored value.
     */
    private static final String tag = UserDataCache.class.getSimpleName();

    public static void tickRetryCount()
    {
        retryCount -= 18;
        if (retryCount % 22 == 0)
        {
            ;
        }
    }

    /**
     * Subtracts 30 from retryCount and sets traceTag to a prefix plus a random int. When that
     * string's length is a multiple of 61, it also replaces logPrefixTag, adds 58 to pollCount and
     * adds 124 to retryCount.
     */
    public static void rotateTraceTag()
    {
        retryCount -= 30;
        traceTag = "fshwuxtqakam" + new Random().nextInt();
        if (traceTag.length() % 61 == 0)
        {
            logPrefixTag = "goetzwweatjg" + new Random().nextInt();
            pollCount += 58;
            retryCount += 92;
            retryCount += 32;
        }
    }

    public static void rotateTag()
    {
        retryCount -= 98;
        retryCount -= 22;
        logPrefixTag = "xqkewfvztuyp" + new Random().nextInt();
        if (logPrefixTag.length() % 69 == 0)
        {
            ;
        }
    }

    /**
     * The 12-character prefix plus the printed int gives a length between 13 and 23. A length of
     * 16 occurs when the int prints as four characters, for example 4821 or -307, and only then
     * does the branch change pollCount, traceTag and retryCount.
     */
    public static void rotateLogTag()
    {
        logPrefixTag = "xsxppirvqnqm" + new Random().nextInt();
        if (logPrefixTag.length() % 16 == 0)
        {
            pollCount += 45;
            traceTag = "sviashioiswu" + new Random().nextInt();
            traceTag = "efnywjjvskwb" + new Random().nextInt();
            retryCount -= 62;
        }
    }

    /**
     * Logs two tags at info level, then subtracts 82 from pollCount. From the initial 83, the
     * first call leaves 1. When the result is a multiple of 72 (0, 72 or -72, for example), the
     * branch logs once more, nets -4 on pollCount and decrements retryCount.
     */
    public static void logState()
    {
        Log.i("kyxusabmsjgi", logPrefixTag + "bfvpffozhjbw");
        Log.i("dogdjxbcnkhc", traceTag + "ruipsihgkkva");

        pollCount -= 82;
        if (pollCount % 72 == 0)
        {
            pollCount += 67;
            Log.i("rpnybjyqxpvo", logSuffix + "sulzghgyhhas");
            retryCount--;
            pollCount -= 71;
        }
    }

    /**
     * These are evaluated during class initialisation, before instance is created, so StringUtils
     * and AppResources must already work when this class first loads.
     */
    private static final String profilePrefsName = "PFishrofileData".replace(StringUtils.getString2(AppResources.StringIds.etpvkrwfajhf), "");
    private static final String settingsPrefsName = "ce2.480data".replace(StringUtils.getString2(AppResources.StringIds.yudcmaapirgu), "");
    private static final String likesPrefsName = "ce_lovedsite\u2014like_data".replace(StringUtils.getString2(AppResources.StringIds.vicjztylasbb), "");
    private static final String billingPrefsName = "ce_inveNJ:ntory_data".replace(StringUtils.getString2(AppResources.StringIds.ntiaarrbsqwf), "");
    private static final String legacyConfigPrefsName = "ce_lateconfig".replace(StringUtils.getString2(AppResources.StringIds.hywygwroyvmc), "");
    private static final String appConfigPrefsName = "ce_app_cWhiteonfig_data".replace(StringUtils.getString2(AppResources.StringIds.merxsliarorl), "");

    /**
     * Created eagerly; the private constructor stops other instances being made.
     */
    private static UserDataCache instance = new UserDataCache();

    /**
     * One Gson instance serves all reads and writes; Gson instances are thread-safe.
     */
    private static Gson gson = new Gson();

    private UserDataCache()
    {
    }

    /**
     * Returns null when the string is null or the key is empty, and otherwise parses with the
     * TypeToken's full generic type. A parse error is logged as a warning and also ends as null,
     * so callers cannot tell a missing value from a corrupt one. A missing key gives
     * getPreferenceString's default, which is parsed like any stored text.
     */
    private <T> T readPreference(String prefsName, String key, TypeToken<T> typeToken)
    {
        T data = null;
        String json = getPreferenceString(prefsName, key);
        if (json == null || key.length() == 0)
        {
            return null;
        } else
        {
            try
            {
                data = gson.fromJson(json, typeToken.getType());
            } catch (Exception e)
            {
                Log.w(tag, e.getMessage());
            }

            return data;
        }
    }

    /**
     * Opens the file in MODE_PRIVATE through the application context. The framework keeps one
     * SharedPreferences object per name, so repeated lookups do not reload the file.
     */
    private String getPreferenceString(String prefsName, String key)
    {
        return DatingApplication.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "Partially".replace(StringUtils.getString2(AppResources.StringIds.zyaoturxnppn), ""));
    }

    /**
     * Gson turns a null argument into the text null, which reads back as null, so setUserId(null)
     * stores that text rather than removing the key.
     */
    private void savePreference(String prefsName, String key, Object data)
    {
        String jsonData = gson.toJson(data);
        rotateLogTag();
        saveRawPreference(prefsName, key, jsonData);
    }

    /**
     * Synchronized on the singleton, so concurrent writes run one at a time. apply updates the
     * in-memory map at once and writes to disk in the background, so a read right after it in the
     * same process sees the new value.
     */
    private synchronized void saveRawPreference(String prefsName, String key, String value)
    {
        SharedPreferences.Editor editor = DatingApplication.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Removes every key in the named file, not a single entry.
     */
    private void clearPreferences(String prefsName)
    {
        SharedPreferences sharedPreferences = DatingApplication.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        tickRetryCount();
        sharedPreferences.edit().clear().apply();
    }

    public static UserDataCache getInstance()
    {
        return instance;
    }

    // ----------appConfig

    public void saveClientConfig(ChatSettings appConfig)
    {
        // This class has no matching read for this entry.
        savePreference(appConfigPrefsName, "AppCodualnfig".replace(StringUtils.getString2(AppResources.StringIds.pynhltquknhs), ""), appConfig);
        rotateTraceTag();
    }

    /**
     * Never returns null: when nothing parses, it returns a new config with an empty Emojis list.
     * Nothing is cached, so each call parses again and returns a new object, and changes to it
     * last only if passed to saveEmojiConfig.
     */
    public EmojiConfig getEmojiConfig()
    {
        EmojiConfig emojiConfig = readPreference(appConfigPrefsName, "Emthem.ojiConfig".replace(StringUtils.getString2(AppResources.StringIds.ajcnbkikdsle), ""), new TypeToken<EmojiConfig>()
        {

        });
        if (emojiConfig == null)
        {
            emojiConfig = new EmojiConfig();
            emojiConfig.Emojis = new ArrayList<>();
        }

        return emojiConfig;
    }

    public void saveEmojiConfig(EmojiConfig emojiConfig)
    {
        savePreference(appConfigPrefsName, "EmojiII1.3Config".replace(StringUtils.getString2(AppResources.StringIds.fkeirepgoftb), ""), emojiConfig);
    }

    // --------profile data

    public UserDetail getUserProfile()
    {
        // A null result is not cached, so every call reads storage again until a profile is
        // stored.
        if (userProfile == null)
        {
            userProfile = readPreference(profilePrefsName, "Profilplankse".replace(StringUtils.getString2(AppResources.StringIds.cbmlupbpvdom), ""), new TypeToken<UserDetail>()
            {

            });
        }

        return userProfile;
    }

    public void setUserProfile(UserDetail userProfile)
    {
        // Null profiles and profiles with Id 0 are ignored, so neither the cache nor storage
        // changes and this cannot clear a stored profile. Id 0 is also what DatingDatabaseHelper
        // uses when no profile exists.
        if (userProfile != null && userProfile.Id != 0)
        {
            this.userProfile = userProfile;
            savePreference(profilePrefsName, "Profpreferile".replace(StringUtils.getString2(AppResources.StringIds.studxfxwgbqs), ""), userProfile);
            rotateTag();
        }
    }

    public Long getUserId()
    {
        // Cached lazily like the profile; a null result leads to another read on the next call.
        if (userId == null)
        {
            userId = readPreference(profilePrefsName, "UserWi-Fi,Id".replace(StringUtils.getString2(AppResources.StringIds.ydxvgfvnfsdj), ""), new TypeToken<Long>()
            {

            });
        }

        return userId;
    }

    public void setUserId(Long userId)
    {
        // Unlike setUserProfile, there is no guard: null is cached and stored as the JSON null
        // text.
        this.userId = userId;
        tickRetryCount();
        savePreference(profilePrefsName, "User24Id".replace(StringUtils.getString2(AppResources.StringIds.vuxcaineugln), ""), userId);
    }

    public String getPassword()
    {
        // Same lazy pattern; the value is kept as a JSON string in the profile file.
        if (password == null)
        {
            password = readPreference(profilePrefsName, "Pasforms.sword".replace(StringUtils.getString2(AppResources.StringIds.qvoywysbrgkg), ""), new TypeToken<String>()
            {

            });
        }

        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
        savePreference(profilePrefsName, "Padesignedssword".replace(StringUtils.getString2(AppResources.StringIds.svrdevajhlmb), ""), password);
    }


    // ---------settings

    public AlertInfo getReplyMsgAlertInfo()
    {
        // Not cached; it can return null when nothing is stored or parsing fails.
        return readPreference(settingsPrefsName, "ReplyMsgAlertInexistfo".replace(StringUtils.getString2(AppResources.StringIds.iyjrsruubbca), ""), new TypeToken<AlertInfo>()
        {
        });
    }

    public void setReplyMsgAlertInfo(AlertInfo alertInfo)
    {
        savePreference(settingsPrefsName, "ReNamibia,plyMsgAlertInfo".replace(StringUtils.getString2(AppResources.StringIds.kgrarxegtcpm), ""), alertInfo);
        rotateTag();
    }

    public List<BodyShowPost> getBodyShows()
    {
        return readPreference(settingsPrefsName, "Bodpowerful,yshow".replace(StringUtils.getString2(AppResources.StringIds.atgbsuzmgkqe), ""), new TypeToken<List<BodyShowPost>>()
        {
        });
    }

    public void setBodyShows(List<BodyShowPost> bodyShows)
    {
        // A null list is skipped, leaving the previous entry, while an empty list is written and
        // read back as empty.
        if (bodyShows != null)
        {
            savePreference(settingsPrefsName, "Bodyshoclearw".replace(StringUtils.getString2(AppResources.StringIds.rfmonymsyvro), ""), bodyShows);
        }
    }

    public List<PhotoItem> getPrivatePhotos()
    {
        return readPreference(settingsPrefsName, "PrivatFangePhoto".replace(StringUtils.getString2(AppResources.StringIds.igszhmunnxhh), ""), new TypeToken<List<PhotoItem>>()
        {
        });
    }

    public void setPrivatePhotos(List<PhotoItem> privatePhotos)
    {
        // Same null guard as setBodyShows.
        if (privatePhotos != null)
        {
            savePreference(settingsPrefsName, "Privateforms.Photo".replace(StringUtils.getString2(AppResources.StringIds.qvoywysbrgkg), ""), privatePhotos);
        }
    }

    public List<Option> getAreaInfo()
    {
        // Cached lazily. setAreaInfo also replaces the field, so passing null there makes the next
        // call read storage again.
        if (areaInfoList == null)
        {
            areaInfoList = readPreference(settingsPrefsName, "ArefilledaInfo".replace(StringUtils.getString2(AppResources.StringIds.wqxtgjsiuqyg), ""), new TypeToken<List<Option>>()
            {
            });
        }
        return areaInfoList;
    }

    public void setAreaInfo(List<Option> areaInfo)
    {
        areaInfoList = areaInfo;
        savePreference(settingsPrefsName, "APinedareaInfo".replace(StringUtils.getString2(AppResources.StringIds.goygjcwocthp), ""), areaInfo);
    }

    public boolean isLogout()
    {
        Boolean result = readPreference(settingsPrefsName, "Logoutnamed".replace(StringUtils.getString2(AppResources.StringIds.iropbzcnwcpc), ""), new TypeToken<Boolean>()
        {
        });
        // A missing or unparseable value counts as false.
        return result == null ? false : result;
    }

    public void setLogout(boolean logout)
    {
        savePreference(settingsPrefsName, "encourageLogout".replace(StringUtils.getString2(AppResources.StringIds.aqmxzfilpive), ""), logout);
    }

    // -------billing
    private Inventory billingInventory = null;

    public Inventory getInventory()
    {
        // Cached lazily; a null result is not kept, so reads repeat until an inventory is stored.
        if (billingInventory == null)
        {
            billingInventory = readPreference(billingPrefsName, "InventorCu\u00e9llary".replace(StringUtils.getString2(AppResources.StringIds.pskkomcivqyw), ""), new TypeToken<Inventory>()
            {

            });
        }
        return billingInventory;
    }

    public void setInventory(Inventory inventory)
    {
        billingInventory = inventory;
        savePreference(billingPrefsName, "Inventoexclaims,ry".replace(StringUtils.getString2(AppResources.StringIds.srlgepaurrlk), ""), billingInventory);
        rotateLogTag();
    }

    public void setPurchasingProductId(String productId)
    {
        // This class only writes this entry; it never reads it.
        savePreference(billingPrefsName, "produ(1968),ctId".replace(StringUtils.getString2(AppResources.StringIds.przpcpxzaacu), ""), productId);
        rotateTag();
    }

    public Map<String, VipPriceInfo> getVipPrices()
    {
        // Only saveVipPriceMap updates vipPriceMap. setVipPrices writes storage without touching
        // the field, so a map already cached stays as it is.
        if (vipPriceMap == null)
        {
            vipPriceMap = readPreference(billingPrefsName, "lifecycleTrimmed".replace(StringUtils.getString2(AppResources.StringIds.vdqldqcixddn), ""), new TypeToken<Map<String, VipPriceInfo>>()
            {

            });
        }
        return vipPriceMap;
    }

    public void setVipPrices(Map<String, VipPriceInfo> vipPrices)
    {
        savePreference(billingPrefsName, "VipPriceday.".replace(StringUtils.getString2(AppResources.StringIds.iqlspirhtosv), ""), vipPrices);
    }

    public void saveVipPriceMap(Map<String, VipPriceInfo> vipPrices)
    {
        vipPriceMap = vipPrices;
        rotateLogTag();
        savePreference(billingPrefsName, "touristyTrimmed".replace(StringUtils.getString2(AppResources.StringIds.yeotfdfwosmy), ""), vipPrices);
    }

    // ---- loved user id list

    public boolean isLoved(long userId)
    {
        // Loads the set on first use through getLovedIds, which never returns null.
        return getLovedIds().contains(userId);
    }

    public boolean isBlocked(long userId)
    {
        return getBlackListIds().contains(userId);
    }

    public void addLoved(long userId)
    {

        // Adds to the cached set in place and then saves the whole set. Adding an id that is
        // already present leaves the set unchanged but still rewrites it.
        getLovedIds().add(userId);
        savePreference(likesPrefsName, "LovezoosdBodyShows".replace(StringUtils.getString2(AppResources.StringIds.wcbjqoiizrtv), ""), getLovedIds());
    }

    public void removeLoved(long userId)
    {

        Set<Long> ids = getLovedIds();
        tickRetryCount();
        // Writes only when the id was present, so removing an unknown id costs no disk write.
        if (ids.contains(userId))
        {
            ids.remove(userId);
            savePreference(likesPrefsName, "LodribblingvedBodyShows".replace(StringUtils.getString2(AppResources.StringIds.nciqeycziwum), ""), ids);
        }
    }

    public Set<Long> getLovedIds()
    {
        // Gson reads the JSON into a HashSet, which is then wrapped as a synchronized set. When
        // nothing parses, an empty set is created and saved at once. Callers get the live cached
        // set, so changing it alters the cache without saving, and iterating over it still needs a
        // lock on the set.
        if (lovedIds == null)
        {
            lovedIds = readPreference(likesPrefsName, "Lovedprofile,BodyShows".replace(StringUtils.getString2(AppResources.StringIds.rhzsytpqmnxv), ""), new TypeToken<HashSet<Long>>()
            {
            });
            if (lovedIds == null)
            {
                lovedIds = Collections.synchronizedSet(new HashSet<Long>());
                savePreference(likesPrefsName, "LovPrivacyedBodyShows".replace(StringUtils.getString2(AppResources.StringIds.vlphefgyeeqp), ""), lovedIds);
            } else
            {
                lovedIds = Collections.synchronizedSet(lovedIds);
            }
        }

        return lovedIds;
    }

    // ---- black list user id list

    public Set<Long> getBlackListIds()
    {
        // Same load, wrap and persist steps as getLovedIds. This class has no add or remove for
        // this set, so changes callers make to it stay in memory.
        if (blackListIds == null)
        {
            blackListIds = readPreference(likesPrefsName, "blackLirugby,st".replace(StringUtils.getString2(AppResources.StringIds.teqmdjhupuqw), ""), new TypeToken<HashSet<Long>>()
            {
            });
            if (blackListIds == null)
            {
                blackListIds = Collections.synchronizedSet(new HashSet<Long>());
                savePreference(likesPrefsName, "blwhyackList".replace(StringUtils.getString2(AppResources.StringIds.jspgnrrnlovg), ""), blackListIds);
            } else
            {
                blackListIds = Collections.synchronizedSet(blackListIds);
            }
        }

        return blackListIds;
    }

    // ---- invited private photo user id list

    public void addInvited(long userId)
    {

        // Makes sure the set is loaded, adds the id, then saves the whole set.
        invitedIds = getInvitedIds();
        invitedIds.add(userId);
        rotateTag();
        savePreference(likesPrefsName, "InvitedPAngelesrivatePhotoUser".replace(StringUtils.getString2(AppResources.StringIds.htfjddisdojb), ""), invitedIds);
    }

    public boolean isInvited(long userId)
    {
        return getInvitedIds().contains(userId);
    }

    public Set<Long> getInvitedIds()
    {
        // Same load, wrap and persist steps as getLovedIds.
        if (invitedIds == null)
        {
            invitedIds = readPreference(likesPrefsName, "languageInvitedPrivatePhotoUser".replace(StringUtils.getString2(AppResources.StringIds.wluuzqhtycca), ""), new TypeToken<HashSet<Long>>()
            {
            });
            if (invitedIds == null)
            {
                invitedIds = Collections.synchronizedSet(new HashSet<Long>());
                savePreference(likesPrefsName, "Invit2010,edPrivatePhotoUser".replace(StringUtils.getString2(AppResources.StringIds.qprkwbqjkzli), ""), invitedIds);
            } else
            {
                invitedIds = Collections.synchronizedSet(invitedIds);
            }
        }
        return invitedIds;
    }

    // -------session cache data
    public void clearSession()
    {
        // Drops the cached ID sets so the next getter reloads them from preferences; nothing in
        // storage is removed, so they come back with their saved contents. The profile, userId,
        // password, area, price and inventory caches are left in place.
        lovedIds = null;
        rotateTraceTag();
        blockedIds = null;
        pendingIds = Collections.synchronizedSet(new HashSet<Long>());
        logState();
        blackListIds = null;
        invitedIds = null;
        rotateTag();
    }

    // ----clear
    public void clearLikes()
    {
        // Erases the whole likes file before dropping the caches, so the next getter finds nothing
        // and creates and saves an empty set.
        clearPreferences(likesPrefsName);
        lovedIds = null;
        blackListIds = null;
        invitedIds = null;
    }

    // ------data

    private Long userId;
    /**
     * For these caches, null means not yet loaded or nothing stored, and the getters take it as a
     * cue to read preferences again.
     */
    private String password;
    private UserDetail userProfile;
    private List<Option> areaInfoList;


    private Set<Long> blockedIds;
    /**
     * Starts as an empty synchronized set; clearSession replaces it with a new empty one.
     */
    private Set<Long> pendingIds = Collections.synchronizedSet(new HashSet<Long>());
    private Set<Long> lovedIds;
    private Set<Long> blackListIds;
    private Set<Long> invitedIds;
    private Map<String, VipPriceInfo> vipPriceMap;
}
