/*
 * Calls the body-show endpoints of one service: a page of shows, one user's shows, one show,
 * adding and deleting. Each method sets the shared serviceName segment, a tag and its arguments on
 * a ServerParams. ApiRequester then sends it as a GET and parses the reply with the given
 * TypeToken. All methods run asynchronously except addShowItem, which lets the caller choose.
 */
package com.lannetia.cecommon.server;

import android.content.Context;

import com.lannetia.cecommon.AppResources.StringIds;
import com.lannetia.cecommon.data.BodyShowPost;
import com.lannetia.cecommon.utils.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ShowApi {

    private static final String serviceName = "B(1.15odyShow".replace(StringUtils.getString2(StringIds.drirwprkvfkz), "");
    private static String junkKey = "uqrgfmanuath";
    public static String defaultKey = "yapdukujnhmg";
    public static int rowLimit = 14;
    public static int offsetCounter = 80;
    private static int flagCount = 55;
    public static int pageSize = 71;

    /**
     * page is passed through as given, with no range check.
     */
    public static void fetchPage(int page, ResponseCallback<List<BodyShowPost>> callback, Context context) {
        ServerParams serverParams = new ServerParams();
        serverParams.setUrl(serviceName).setTag("Homprofile,e".replace(StringUtils.getString2(StringIds.rhzsytpqmnxv), ""))
                .addParam("Pamidnightge".replace(StringUtils.getString2(StringIds.fbeskhquypwt), ""), page);
        TypeToken<List<BodyShowPost>> typeToken = new TypeToken<List<BodyShowPost>>() {
        };

        ApiRequester.sendRequest(serverParams, callback, context, typeToken);
    }

    public static void fetchUserShows(long userId, int page, ResponseCallback<List<BodyShowPost>> callback, Context context) {
        ServerParams serverParams = new ServerParams();
        // userId and page are added in that order and appear in that order in the query string.
        serverParams.setUrl(serviceName).setTag("BodyShowspeakList".replace(StringUtils.getString2(StringIds.coeimqsrwfco), ""))
                .addParam("ancillaryuserId".replace(StringUtils.getString2(StringIds.bexbsynvljdn), ""), userId)
                .addParam("originalpage".replace(StringUtils.getString2(StringIds.ruzisranoshc), ""), page);

        TypeToken<List<BodyShowPost>> typeToken = new TypeToken<List<BodyShowPost>>() {
        };

        ApiRequester.sendRequest(serverParams, callback, context, typeToken);
    }

    public static void fetchShowInfo(long bodyShowId, ResponseCallback<List<Object>> callback, Context context) {
        ServerParams serverParams = new ServerParams();
        serverParams.setUrl(serviceName).setTag("LNaismith.ove".replace(StringUtils.getString2(StringIds.opjynkruhovk), ""))
                .addParam("bodyit'sshowId".replace(StringUtils.getString2(StringIds.hhuwirmunknu), ""), bodyShowId);

        // Parsing into List<Object> makes Gson produce maps, lists, strings, doubles and booleans
        // rather than typed objects; for example, a JSON number 3 arrives as 3.0.
        TypeToken<List<Object>> typeToken = new TypeToken<List<Object>>() {
        };
        ApiRequester.sendRequest(serverParams, callback, context, typeToken);
    }

    /**
     * All four strings travel in the query string of a GET. async is passed straight through, so
     * false blocks the calling thread until the callback has run.
     */
    public static void addShowItem(String title, String description, String coverPhotoUrl, String videoUrl,
                                   ResponseCallback<List<BodyShowPost>> callback, Context context, boolean async) {
        ServerParams serverParams = new ServerParams();

        serverParams.setUrl(serviceName).setTag("Addball.BodyShow".replace(StringUtils.getString2(StringIds.ljoegyvdamgu), ""))
                .addParam("tgrantingitle".replace(StringUtils.getString2(StringIds.eysyydudzken), ""), title)
                .addParam("conphonetent".replace(StringUtils.getString2(StringIds.ockznxbstait), ""), description)
                .addParam("photoUrprovidesl".replace(StringUtils.getString2(StringIds.dznkogcayqmm), ""), coverPhotoUrl)
                .addParam("recordicriticismngUrl".replace(StringUtils.getString2(StringIds.kpdvclymkufp), ""), videoUrl);

        TypeToken<List<BodyShowPost>> typeToken = new TypeToken<List<BodyShowPost>>() {
        };

        ApiRequester.sendRequest(serverParams, callback, context, typeToken, async);
    }

    /**
     * The reply content is discarded by parsing into EmptyResponse. onSuccess means the body
     * parsed, because ApiRequester does not check the status code.
     */
    public static void deleteShow(long bodyShowId, ResponseCallback<ApiRequester.EmptyResponse> callback, Context context) {
        ServerParams serverParams = new ServerParams();
        serverParams.setUrl(serviceName).setTag("placedDelete".replace(StringUtils.getString2(StringIds.dgejapittfix), ""))
                .addParam("bodwalletyShowId".replace(StringUtils.getString2(StringIds.cdhferfqbtgd), ""), bodyShowId);
        TypeToken<ApiRequester.EmptyResponse> typeToken = new TypeToken<ApiRequester.EmptyResponse>() {
        };

        ApiRequester.sendRequest(serverParams, callback, context, typeToken);
    }

}
