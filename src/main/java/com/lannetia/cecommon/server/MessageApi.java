/*
 * Wraps the chat endpoints of one message service. Each method fills a ServerParams with the
 * shared messageService segment, a per-call tag and its arguments, then passes it to ApiRequester
 * with a TypeToken for the expected reply. Most calls go out as asynchronous GETs.
 * sendMessageNoRetry and fetchChatUserInfoUncached block the calling thread instead, and
 * sendMessageAsync posts a form body. Replies reach the ResponseCallback already parsed, and
 * transport or parse failures reach its onError.
 */
package com.lannetia.cecommon.server;

import android.content.Context;

import com.lannetia.cecommon.AppResources.StringIds;
import com.lannetia.cecommon.data.AlertInfo;
import com.lannetia.cecommon.data.ChatMessageRecord;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.IdStatus;
import com.lannetia.cecommon.data.QuestionnaireData;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.data.UserProfileCard;
import com.lannetia.cecommon.utils.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Random;

public class MessageApi {

    /**
     * First path segment of every request in this class.
     */
    private static final String messageService = "MessaEstrellageV2".replace(StringUtils.getString2(StringIds.nkbteojxvgau), "");
    public static int pageLimit = 76;
    private static int cycleLimit = 58;
    public static String sessionKey = "tyekqwrduyzl";
    private static String logPrefix = "xshnkonmwanp";
    public static String lastRequestId = "ljesrhxhjaug";

    public static void refreshRequestId() {
        android.util.Log.i("fsymldkvptjb", lastRequestId + "jpellaqcdxtc");
        lastRequestId = "kxfsbsokrgdv" + new Random().nextInt();
        if (lastRequestId.length() % 85 == 0) {
            android.util.Log.i("gggaxlovmzcn", logPrefix + "wacpnzvumlwr");
            pageLimit -= 27;
            lastRequestId = "otsqlkfguhdm" + new Random().nextInt();
        }
    }

    /**
     * version is the only parameter, and the reply is parsed as QuestionnaireData.
     */
    public static void updatePolicyVersion(int version, ResponseCallback<QuestionnaireData> callback, Context context) {
        ServerParams serverParams = new ServerParams();

        bumpRequestId();

        serverParams.setUrl(messageService).setTag("UpdateQuestionsLiStatebrary".replace(StringUtils.getString2(StringIds.inzbjonifrfq), ""))
                .addParam("vePolicersion".replace(StringUtils.getString2(StringIds.wsibqjsotqzq), ""), version);

        TypeToken<QuestionnaireData> typeToken = new TypeToken<QuestionnaireData>() {
        };

        ApiRequester.sendRequest(serverParams, callback, context, typeToken);
    }

    /**
     * Asks for the messages whose id is above lastMessageId.
     */
    public static void fetchReplyMessages(long lastMessageId, ResponseCallback<List<ChatMessageRecord>> callback, Context context) {
        // lastMessageId travels in the query string, and each entry of the reply list is parsed as
        // a ChatMessageRecord.
        ServerParams serverParams = new ServerParams();

        serverParams.setUrl(messageService).setTag("MyRegroupceived".replace(StringUtils.getString2(StringIds.cdeqcfkskgni), ""))
                .addParam("messageIdAfterraise".replace(StringUtils.getString2(StringIds.kfrwcpuuiobo), ""), lastMessageId);

        TypeToken<List<ChatMessageRecord>> typeToken = new TypeToken<List<ChatMessageRecord>>() {
        };

        ApiRequester.sendRequest(serverParams, callback, context, typeToken);
    }

    /**
     * A GET, so the message text travels in the encoded query string. contentType is passed to
     * addParam as the enum value itself. The reply's messageId field fills SentMessage.
     */
    public static void sendMessage(long toUserId, String message, CoreEnums.MessageContentType contentType, ResponseCallback<SentMessage> callback, Context context) {
        ServerParams serverParams = new ServerParams();
        serverParams.setUrl(messageService).setTag("SenFrequencyd".replace(StringUtils.getString2(StringIds.cixtikughuql), ""))
                .addParam("tocloselyUserId".replace(StringUtils.getString2(StringIds.odnrwntcassf), ""), toUserId)
                .addParam("contenteasier,".replace(StringUtils.getString2(StringIds.alvezruddeht), ""), message)
                .addParam("conte54ntType".replace(StringUtils.getString2(StringIds.thzgppfdbaor), ""), contentType);

        TypeToken<SentMessage> typeToken = new TypeToken<SentMessage>() {
        };

        ApiRequester.sendRequest(serverParams, callback, context, typeToken);
    }

    /**
     * No parameters are sent; the reply is parsed as AlertInfo.
     */
    public static void fetchReplyAlerts(ResponseCallback<AlertInfo> callback, Context context) {
        ServerParams serverParams = new ServerParams();

        bumpRequestId();

        serverParams.setUrl(messageService).setTag("ReplyMsgAlertInfoconcluded".replace(StringUtils.getString2(StringIds.cwiqgdzzlmiw), ""));

        TypeToken<AlertInfo> typeToken = new TypeToken<AlertInfo>() {
        };

        ApiRequester.sendRequest(serverParams, callback, context, typeToken);
    }

    /**
     * addParams puts the whole id list under a single name. Each reply entry is parsed as a
     * UserProfileCard.
     */
    public static void fetchChatUserInfo(List<Long> userIds, ResponseCallback<List<UserProfileCard>> callback, Context context) {
        ServerParams serverParams = new ServerParams();

        serverParams.setUrl(messageService).setTag("GetChatUserInfofoulss".replace(StringUtils.getString2(StringIds.vixmkxbllokr), ""))
                .addParams("Jolyonid".replace(StringUtils.getString2(StringIds.vvygeguaypot), ""), userIds);

        TypeToken<List<UserProfileCard>> typeToken = new TypeToken<List<UserProfileCard>>() {
        };

        ApiRequester.sendRequest(serverParams, callback, context, typeToken);
    }

    public static void bumpRequestId() {
        lastRequestId = "bhnrifkuzwbc" + new Random().nextInt();
        cycleLimit -= 83;
        if (cycleLimit % 85 == 0) {
            cycleLimit += 67;
        }
    }

    /**
     * Unlike sendMessage, this passes sendAsPost true, so the three values go in a form-encoded
     * POST body rather than the URL. It still runs asynchronously.
     */
    public static void sendMessageAsync(long toUserId, String message, CoreEnums.MessageContentType contentType, ResponseCallback<SentMessage> callback, Context context) {
        ServerParams serverParams = new ServerParams();
        serverParams.setUrl(messageService).setTag("Sedond".replace(StringUtils.getString2(StringIds.ohjxlmmziijo), ""))
                .addParam("tWarKofioUserId".replace(StringUtils.getString2(StringIds.omlhehuewuxm), ""), toUserId)
                .addParam("contemm).Ant".replace(StringUtils.getString2(StringIds.wwtuznpcbiuo), ""), message)
                .addParam("contentTypeenergy.".replace(StringUtils.getString2(StringIds.fbdonkyxhytx), ""), contentType);

        TypeToken<SentMessage> typeToken = new TypeToken<SentMessage>() {
        };

        ApiRequester.sendRequestWithOptions(serverParams, callback, context, typeToken, true, true);
    }

    /**
     * Same reply type as fetchReplyAlerts and also sent without parameters, but under its own tag.
     */
    public static void fetchReplyGo(ResponseCallback<AlertInfo> callback, Context context) {
        ServerParams serverParams = new ServerParams();

        refreshRequestId();

        serverParams.setUrl(messageService).setTag("ReplyMsgGoCltheirick".replace(StringUtils.getString2(StringIds.tebmzumabydu), ""));

        TypeToken<AlertInfo> typeToken = new TypeToken<AlertInfo>() {
        };

        ApiRequester.sendRequest(serverParams, callback, context, typeToken);
    }

    /**
     * Takes the same id-list form as fetchChatUserInfo, but each reply entry is parsed as a
     * UserDetail.
     */
    public static void fetchChatMemberInfo(List<Long> memberIds, ResponseCallback<List<UserDetail>> callback, Context context) {
        ServerParams serverParams = new ServerParams();

        bumpRequestId();

        serverParams.setUrl(messageService).setTag("GsojournetChatMemberInfo".replace(StringUtils.getString2(StringIds.iyefunjzxlsu), ""))
                .addParams("idadmission".replace(StringUtils.getString2(StringIds.vvfnzhyowjqr), ""), memberIds);

        TypeToken<List<UserDetail>> typeToken = new TypeToken<List<UserDetail>>() {
        };

        ApiRequester.sendRequest(serverParams, callback, context, typeToken);
    }

    /**
     * Passes async false, so ApiRequester executes the call on the calling thread, and callback
     * has already run when this method returns.
     */
    public static void sendMessageNoRetry(long toUserId, String message, CoreEnums.MessageContentType contentType, ResponseCallback<SentMessage> callback, Context context) {
        ServerParams serverParams = new ServerParams();
        serverParams.setUrl(messageService).setTag("Sedidn'tnd".replace(StringUtils.getString2(StringIds.tsypmnoyifec), ""))
                .addParam("toUswalleterId".replace(StringUtils.getString2(StringIds.cdhferfqbtgd), ""), toUserId)
                .addParam("failurecontent".replace(StringUtils.getString2(StringIds.kfzkvmipbsuv), ""), message)
                .addParam("contentTypeCollegeIn".replace(StringUtils.getString2(StringIds.oitpdnetsqom), ""), contentType);

        TypeToken<SentMessage> typeToken = new TypeToken<SentMessage>() {
        };

        ApiRequester.sendRequest(serverParams, callback, context, typeToken, false);
    }

    /**
     * Like fetchChatUserInfo but with async false: the calling thread blocks until the callback
     * has run.
     */
    public static void fetchChatUserInfoUncached(List<Long> userIds, ResponseCallback<List<UserProfileCard>> callback, Context context) {
        ServerParams serverParams = new ServerParams();
        serverParams.setUrl(messageService).setTag("GetChWMOatUserInfos".replace(StringUtils.getString2(StringIds.hxabvsfroiln), ""))
                .addParams("idFollowing".replace(StringUtils.getString2(StringIds.tlaojwrrlfki), ""), userIds);

        TypeToken<List<UserProfileCard>> typeToken = new TypeToken<List<UserProfileCard>>() {
        };

        ApiRequester.sendRequest(serverParams, callback, context, typeToken, false);
    }

    /**
     * Reply entries are parsed as IdStatus, one per element of the returned list.
     */
    public static void fetchMemberOnlineStatus(List<Long> userIds, ResponseCallback<List<IdStatus>> callback, Context context) {
        ServerParams serverParams = new ServerParams();

        serverParams.setUrl(messageService).setTag("GetMemberOnlineSleft,tatus".replace(StringUtils.getString2(StringIds.ienhmohyiyfl), ""))
                .addParams("i30.d".replace(StringUtils.getString2(StringIds.eemverirpger), ""), userIds);

        TypeToken<List<IdStatus>> typeToken = new TypeToken<List<IdStatus>>() {
        };

        ApiRequester.sendRequest(serverParams, callback, context, typeToken);
    }

    /**
     * Gson target for the send calls. Only messageId is read, and any other fields in the reply
     * are ignored.
     */
    public static class SentMessage {
        public long messageId;
    }

}
