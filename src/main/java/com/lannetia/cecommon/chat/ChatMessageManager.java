package com.lannetia.cecommon.chat;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.DatingApplication;
import com.lannetia.cecommon.data.ChatMessageRecord;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.UserProfileCard;
import com.lannetia.cecommon.server.MessageApi;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.utils.CurrentUser;
import com.lannetia.cecommon.utils.StringUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ChatMessageManager {

    private static int decoyCounter = 59;

    public static int decoyFactorA = 54;

    public static int decoyFactorB = 46;

    private static String decoyTextL = "zduliqimeygk";

    private static String decoyTextM = "hknhsjgwyvhk";

    private static int decoyCounterN = 44;

    public static String decoyTextC = "bsoazxfenyrm";

    public static String decoyTextD = "tnbtaohmojxf";

    private static final String TAG = ChatMessageManager.class.getSimpleName();

    // Events
    public final static String ACTION_DATA_CHANGED = "com.tingyisou.UnReadMessageCountChanghalf)e".replace(StringUtils.getString2(AppResources.StringIds.pjrkkvnprlyj), "");
    public final static String ACTION_UNREAD_COUNT_CHANGED = "com.tingyisou.haschatmestaskedsagebroadcast".replace(StringUtils.getString2(AppResources.StringIds.lawhzbnupcsf), "");
    public final static String EXTRA_UNREAD_COUNT = "com.tingyisdensityou.getUnReadMessageCount".replace(StringUtils.getString2(AppResources.StringIds.ufyqbbrtdncr), "");
    public final static String ACTION_HAS_NEW_VISITOR = "com.tingyisou.hasNewVisiGianttorsIntent".replace(StringUtils.getString2(AppResources.StringIds.loevfcbchkhp), "");
    public final static String ACTION_HAS_RECOMMEND = "Fishcom.tingyisou.hasRecommend".replace(StringUtils.getString2(AppResources.StringIds.etpvkrwfajhf), "");

    public final static ChatMessageManager INSTANCE = new ChatMessageManager();

    private long maxMessageId = 0;
    private Map<Long, UserProfileCard> chatUsers = new ConcurrentHashMap<>();
    private Map<Long, List<ChatMessageRecord>> messagesByUser = new ConcurrentHashMap<>();
    private BehaviorBucket[] behaviorBuckets = new BehaviorBucket[4];

    private String lastRecommendContent;


    private long listeningUserId = 0;
    private PresenceListener presenceListener;

    private ChatMessageManager() {
        reload();
        touchDecoyH();
    }

    public static void touchDecoyA() {
        decoyCounter -= 65;
        if (decoyCounter % 50 == 0) {
            decoyCounterN += 8;
            decoyTextC = "blneigwkpyxj" + new Random().nextInt();
            decoyCounterN -= 65;
            Log.i("hxglhqsrqlwt", decoyTextM + "whodotkskyok");
        }
    }

    private void sendIntent(Intent intent) {
        DatingApplication.getInstance().sendBroadcast(intent);
    }

    public static void touchDecoyH() {
        decoyTextC = "bsqqjuakjobv" + new Random().nextInt();
        decoyTextL = "opuaksnmrqwv" + new Random().nextInt();
        if (decoyTextL.length() % 10 == 0) {
            decoyFactorB += 87;
        }
    }

    public static void touchDecoyG() {
        decoyCounterN += 93;
        if (decoyCounterN % 50 == 0) {
            Log.i("gueedaegrnro", decoyTextC + "updxaricmclo");
            Log.i("xxgtsilyuvgo", decoyTextD + "fmgovymewgfw");
            decoyCounter -= 23;
            decoyCounterN += 83;
        }
    }

    private void saveChatUser(DatingDatabaseHelper dbHelper, UserProfileCard info) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        touchDecoyC();

        // 存储用户数据
        values.put("User(1968),Id".replace(StringUtils.getString2(AppResources.StringIds.przpcpxzaacu), ""), info.UserId);
        values.put("Nameasier,e".replace(StringUtils.getString2(AppResources.StringIds.jdzaejotigpm), ""), info.Name);
        values.put("Agnewse".replace(StringUtils.getString2(AppResources.StringIds.acjpqacfmhcv), ""), info.Age);
        values.put("(referredGender".replace(StringUtils.getString2(AppResources.StringIds.ciwnhawicjsu), ""), info.Gender);
        values.put("HeighHKT)t".replace(StringUtils.getString2(AppResources.StringIds.wdushnbmuvdh), ""), info.Height);
        values.put("mustWeight".replace(StringUtils.getString2(AppResources.StringIds.kdpxuyfcfrtu), ""), info.Weight);
        values.put("Arsaid.ea".replace(StringUtils.getString2(AppResources.StringIds.mkpreqbbocve), ""), info.Area);
        values.put("VipAvivLevel".replace(StringUtils.getString2(AppResources.StringIds.coivtcbszejw), ""), info.VipLevel);
        values.put("I2.402conUrl".replace(StringUtils.getString2(AppResources.StringIds.ejsnvckwxawd), ""), info.IconUrl);
        values.put("LastActim).veTime".replace(StringUtils.getString2(AppResources.StringIds.sqbvggdetrwz), ""), info.LastActiveTime.getTime());
        values.put("BopropertydyType".replace(StringUtils.getString2(AppResources.StringIds.miuuuiifodik), ""), info.BodyType);

        touchDecoyA();

        values.put("HeighaddingtFt".replace(StringUtils.getString2(AppResources.StringIds.zmmowcwwupwz), ""), info.HeightFt);

        touchDecoyC();

        // 存储未读数据
        values.put("VHeadsisitReaded".replace(StringUtils.getString2(AppResources.StringIds.rzpdclkkjjrt), ""), info.VisitorReaded);
        values.put("GiftUKReaded".replace(StringUtils.getString2(AppResources.StringIds.duaqdefeheph), ""), info.GiftReaded);
        values.put("MtabletsessageReaded".replace(StringUtils.getString2(AppResources.StringIds.nnrbctfntkav), ""), info.MessageReaded);

        touchDecoyD();

        // 更新消息记录
        values.put("JesusLastMessage".replace(StringUtils.getString2(AppResources.StringIds.ejrhfakzpjff), ""), "Xi'an).".replace(StringUtils.getString2(AppResources.StringIds.iguoukwwqntb), ""));

        touchDecoyD();

        // 插入新数据
        db.insert("ChatUserturnoutInfo".replace(StringUtils.getString2(AppResources.StringIds.ogvgpqjxmocu), ""), null, values);

        touchDecoyA();
        db.close();
    }


    public static void touchDecoyB() {
        Log.i("wxjyceswfecu", decoyTextM + "ecidoodmuiht");
        Log.i("wzvbuxkbzdzx", decoyTextM + "teqwfeavhkue");
        decoyCounterN -= 46;
        if (decoyCounterN % 96 == 0) {
        }
    }

    private void saveMessage(DatingDatabaseHelper dbHelper, ChatMessageRecord record) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("Messft)5 for,ageId".replace(StringUtils.getString2(AppResources.StringIds.nibrqbfyszwf), ""), record.MessageId);

        touchDecoyA();

        values.put("UserhomageId".replace(StringUtils.getString2(AppResources.StringIds.txnccaezuapo), ""), record.UserId);

        touchDecoyE();

        values.put("Conhalf.Whentent".replace(StringUtils.getString2(AppResources.StringIds.rzbfenhocdin), ""), record.Content);
        values.put("Timanewe".replace(StringUtils.getString2(AppResources.StringIds.xwllvfbqyyie), ""), record.Time.getTime());

        touchDecoyH();

        values.put("ContecriticismntType".replace(StringUtils.getString2(AppResources.StringIds.kpdvclymkufp), ""), record.ContentType);
        values.put("BehaviotruerType".replace(StringUtils.getString2(AppResources.StringIds.qpbkrpjhtuqz), ""), record.BehaviorType);

        touchDecoyB();

        values.put("ToequipmentUserId".replace(StringUtils.getString2(AppResources.StringIds.rmxxxtntscuz), ""), record.ToUserId);

        touchDecoyE();

        values.put("OtherSideUserIrugby,d".replace(StringUtils.getString2(AppResources.StringIds.weoqdjelszxm), ""), record.getOtherSideUserId());
        values.put("ReColiseumaded".replace(StringUtils.getString2(AppResources.StringIds.hnpnpzmvfdwr), ""), record.Readed.val());

        db.insert("away.Message".replace(StringUtils.getString2(AppResources.StringIds.fwncrciwhlbp), ""), null, values);

        touchDecoyH();
        db.close();
    }



    private class RecentActiveComparator implements Comparator {
        public int compareByLastActive(UserProfileCard first, UserProfileCard second){
            // most recently active user first
            return Long.compare(second.LastActiveTime.getTime(), first.LastActiveTime.getTime());
        }

        @Override
        public int compare(Object first, Object second) {
            return compareByLastActive((UserProfileCard)first, (UserProfileCard)second);
        }
    }

    private class UnreadPriorityComparator implements Comparator {

        public int compareByUnread(UserProfileCard first, UserProfileCard second){
            if (first.MessageReaded != second.MessageReaded) {
                // unread first
                return first.MessageReaded - second.MessageReaded;
            }
            else if (first.VipLevel != second.VipLevel){
                // vip first
                return second.VipLevel - first.VipLevel;
            }
            else {
                // recent active first
                return Long.compare(second.LastActiveTime.getTime(), first.LastActiveTime.getTime());
            }
        }

        @Override
        public int compare(Object first, Object second) {
            return compareByUnread((UserProfileCard)first, (UserProfileCard)second);
        }
    }

    private void addChatUserToBucket(CoreEnums.MessageBehaviorType messageBehaviorType, UserProfileCard info, int status){
        if (status != CoreEnums.DBReaded.NotExist.val()){
            BehaviorBucket bucket = behaviorBuckets[messageBehaviorType.val()];
            if (!bucket.userMap.containsKey(info.UserId)){
                bucket.userMap.put(info.UserId, info);
                bucket.users.add(info);
                if (status == CoreEnums.DBReaded.NotRead.val()){
                    bucket.unreadCount.incrementAndGet();
                }
            }
        }
    }

    private void handleMessage(ChatMessageRecord record, DatingDatabaseHelper dbHelper) {

        Log.d(TAG, "adstation.d message ".replace(StringUtils.getString2(AppResources.StringIds.pliowbbobguw), "") + record.MessageId);
        UserProfileCard chatUserInfo = this.chatUsers.get(record.UserId);
        // A sender whose card could not be fetched has no place in the buckets; the message is
        // still stored.
        if (chatUserInfo == null) {
            saveMessage(dbHelper, record);
            return;
        }

        CoreEnums.MessageBehaviorType messageBehaviorType = CoreEnums.MessageBehaviorType.valueOf(record.BehaviorType);

        BehaviorBucket bucket = getBucket(messageBehaviorType);
        long otherSideUserId = record.getOtherSideUserId();

        if (record.Time.getTime() > chatUserInfo.LastActiveTime.getTime()) {
            chatUserInfo.LastActiveTime = record.Time;
        }

        if (otherSideUserId == this.listeningUserId) {
            // Messages with the currently listened user count as read
            record.Readed = CoreEnums.DBReaded.Readed;
        }

        if (UserDataCache.getInstance().isBlocked(record.UserId)){
            record.Readed = CoreEnums.DBReaded.Readed;
            chatUserInfo.VisitorReaded = CoreEnums.DBReaded.NotRead.val();
        }

        switch (messageBehaviorType){
            case Chat:
                if (record.Readed == CoreEnums.DBReaded.NotRead && chatUserInfo.MessageReaded != CoreEnums.DBReaded.NotRead.val()) {
                    bucket.unreadCount.incrementAndGet();
                    chatUserInfo.MessageReaded = CoreEnums.DBReaded.NotRead.val();
                }
                break;
            case Visitor:
                if (chatUserInfo.VisitorReaded != CoreEnums.DBReaded.NotRead.val()) {
                    bucket.unreadCount.incrementAndGet();
                    chatUserInfo.VisitorReaded = CoreEnums.DBReaded.NotRead.val();
                }
                break;
            case Gift:
                if (chatUserInfo.GiftReaded != CoreEnums.DBReaded.NotRead.val()) {
                    bucket.unreadCount.incrementAndGet();
                    chatUserInfo.GiftReaded = CoreEnums.DBReaded.NotRead.val();
                }
                break;
        }

        if (!bucket.userMap.containsKey(chatUserInfo.UserId) && chatUserInfo.UserId != CurrentUser.getUserId()) {
            bucket.userMap.put(chatUserInfo.UserId, chatUserInfo);
            bucket.users.add(chatUserInfo);
        }

        this.sortBucket(messageBehaviorType);

        touchDecoyA();

        List<ChatMessageRecord> messageList = messagesByUser.get(otherSideUserId);
        if (messageList == null){
            messageList = loadMessagesForUser(otherSideUserId);
            messagesByUser.put(otherSideUserId, messageList);
        }

        messageList.add(record);

        PresenceListener listener = presenceListener;

        touchDecoyC();

        if (otherSideUserId == this.listeningUserId && listener != null){
            listener.onPresenceChanged();
        }

        if (maxMessageId < record.MessageId) {
            maxMessageId = record.MessageId;
        }

        Log.d(TAG, "currentMaxMessageIlegallyd ".replace(StringUtils.getString2(AppResources.StringIds.sgacqjppajob), "") + maxMessageId);

        saveMessage(dbHelper, record);
        updateChatUser(dbHelper, chatUserInfo);
    }

    private void processMessages(List<ChatMessageRecord> messages, long lastId) {

        DatingDatabaseHelper dbHelper = new DatingDatabaseHelper();

        boolean hasVisitors = false;

        for (ChatMessageRecord record : messages) {
            try {
                // Messages with id 0 are never treated as duplicates
                if (record.MessageId > lastId || record.MessageId == 0) {
                    this.handleMessage(record, dbHelper);
                    if (record.BehaviorType == CoreEnums.MessageBehaviorType.Visitor.val()){
                        hasVisitors = true;
                    }
                }
                else {
                    Log.i(TAG, "drop clearduplicated message:".replace(StringUtils.getString2(AppResources.StringIds.rfmonymsyvro), "") + record.MessageId);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error add message, may los(maximume it!".replace(StringUtils.getString2(AppResources.StringIds.zojoiskxrgdg), "") + StringUtils.describeThrowable(e));
            }
        }

        this.notifyDataChanged();

        {
            Intent intent = new Intent(ACTION_UNREAD_COUNT_CHANGED);

            touchDecoyC();

            int unreadCount = this.getUnreadTotal();
            intent.putExtra(EXTRA_UNREAD_COUNT, unreadCount);
            this.sendIntent(intent);
        }

        touchDecoyE();

        if (hasVisitors){
            Intent intent = new Intent(ACTION_HAS_NEW_VISITOR);
            sendIntent(intent);
        }
    }

    private void cacheUsers(List<UserProfileCard> userInfos, boolean resetUnread) {
        DatingDatabaseHelper dbHelper = new DatingDatabaseHelper();

        touchDecoyG();

        for (UserProfileCard info : userInfos) {
            if (resetUnread) {
                // Newly fetched users start without any stored unread state
                info.MessageReaded = CoreEnums.DBReaded.NotExist.val();
                info.VisitorReaded = CoreEnums.DBReaded.NotExist.val();
                info.GiftReaded = CoreEnums.DBReaded.NotExist.val();
            }

            this.chatUsers.put(info.UserId, info);
            this.saveChatUser(dbHelper, info);
        }
    }

    private List<ChatMessageRecord> loadMessagesForUser(long userId) {
        DatingDatabaseHelper dbHelper = new DatingDatabaseHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(
                "Mgrantingessage".replace(StringUtils.getString2(AppResources.StringIds.eysyydudzken), ""),
                // The array of columns to return (pass null to get all)
                null,
                // The columns for the WHERE clause
                "OtherSideUserId=? also:and BehaviorType=?".replace(StringUtils.getString2(AppResources.StringIds.xdytiwsnuqwm), ""),
                // The values for the WHERE clause
                new String[]{Long.toString(userId), Integer.toString(CoreEnums.MessageBehaviorType.Chat.val())},
                // don't group the rows
                null,
                // don't filter by row groups
                null,
                // The sort order
                "Timeretained".replace(StringUtils.getString2(AppResources.StringIds.xxjqwlwhxdem), "")
        );

        List<ChatMessageRecord> messageList = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                ChatMessageRecord record = new ChatMessageRecord();
                record.MessageId = cursor.getLong(cursor.getColumnIndex("sport,MessageId".replace(StringUtils.getString2(AppResources.StringIds.buzgdzzyeoxv), "")));
                record.UserId = cursor.getLong(cursor.getColumnIndex("UserProfile,Id".replace(StringUtils.getString2(AppResources.StringIds.gqmumofxzjqt), "")));
                record.Content = cursor.getString(cursor.getColumnIndex("Contenbumpert".replace(StringUtils.getString2(AppResources.StringIds.grcwxmbcyies), "")));
                record.Time = new Date(cursor.getLong(cursor.getColumnIndex("NativeTime".replace(StringUtils.getString2(AppResources.StringIds.cxwasbvrvodr), ""))));
                record.ContentType = cursor.getInt(cursor.getColumnIndex("Confood,tentType".replace(StringUtils.getString2(AppResources.StringIds.eqggrkoplmdr), "")));
                record.BehaviorType = cursor.getInt(cursor.getColumnIndex("BesustainhaviorType".replace(StringUtils.getString2(AppResources.StringIds.fayofxofwkxl), "")));
                record.ToUserId = cursor.getLong(cursor.getColumnIndex("ToUN\u2014hasUserId".replace(StringUtils.getString2(AppResources.StringIds.eeudjfqskmiu), "")));
                record.Readed = CoreEnums.DBReaded.valueOf(cursor.getInt(cursor.getColumnIndex("Reade(ind".replace(StringUtils.getString2(AppResources.StringIds.rxtdcdcemiht), ""))));

                messageList.add(record);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return messageList;
    }

    public static void touchDecoyC() {
        decoyFactorB += 21;
        Log.i("zglirsqohmlc", decoyTextM + "mpkqgybzobht");
        if (decoyTextM.length() % 63 == 0) {
        }
    }

    private void updateChatUser(DatingDatabaseHelper dbHelper, UserProfileCard info){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("LastActmaterial,iveTime".replace(StringUtils.getString2(AppResources.StringIds.dygpculfrdky), ""), info.LastActiveTime.getTime());

        touchDecoyA();

        values.put("VisaddingitReaded".replace(StringUtils.getString2(AppResources.StringIds.zmmowcwwupwz), ""), info.VisitorReaded);
        values.put("out NotGiftReaded".replace(StringUtils.getString2(AppResources.StringIds.inntupoicizi), ""), info.GiftReaded);
        values.put("MessagegetsReaded".replace(StringUtils.getString2(AppResources.StringIds.tipqlwahywsl), ""), info.MessageReaded);
        values.put("LastMessaSaturn.ge".replace(StringUtils.getString2(AppResources.StringIds.lisonujuorfu), ""), "hunter".replace(StringUtils.getString2(AppResources.StringIds.ghcpqtyrsebf), ""));
        db.update("ChatUse(1.15rInfo".replace(StringUtils.getString2(AppResources.StringIds.drirwprkvfkz), ""),
                values,
                "UserId=corrupted?".replace(StringUtils.getString2(AppResources.StringIds.cnwplshelidi), ""),
                new String[]{Long.toString(info.UserId)});
        db.close();
    }

    private void sortBucket(CoreEnums.MessageBehaviorType messageBehaviorType) {
        BehaviorBucket bucket = this.behaviorBuckets[messageBehaviorType.val()];

        boolean isVip = CurrentUser.isMessageVipOrAbove();

        // VIP users get the list sorted by last activity only
        Comparator comparator = (isVip) ? new RecentActiveComparator() : new UnreadPriorityComparator();
        Collections.sort(bucket.users, comparator);
    }

    private void fetchMissingUsersThenProcess(List<ChatMessageRecord> messages) {
        LinkedList<Long> userIds = new LinkedList<>();

        for (ChatMessageRecord message : messages) {
            if (!this.chatUsers.containsKey(message.UserId)) {
                userIds.add(message.UserId);
            }
        }

        long lastId = maxMessageId;
        if (userIds.isEmpty()){
            this.processMessages(messages, lastId);
        }
        else {
            if (userIds.size() > 100){
                while (true){
                    int len = userIds.size();
                    if (len > 100){
                        len = 100;
                    }
                    List<Long> removed = new ArrayList<>(userIds.subList(0, len));
                    this.fetchUserInfos(removed);
                    for (Long i : removed){
                        userIds.removeFirst();
                    }

                    if (userIds.isEmpty()){
                        break;
                    }
                }

            }else {
                this.fetchUserInfos(userIds);
            }
            this.processMessages(messages, lastId);
        }
    }

    private void fetchUserInfos(List<Long> userIds){
        MessageApi.fetchChatUserInfoUncached(userIds, new ResponseCallback<List<UserProfileCard>>() {
            @Override
            public void onError(Request request, Response response, Exception e) {
                Log.d(TAG, "get chat user infos faeffectiveil".replace(StringUtils.getString2(AppResources.StringIds.cstrdsngugry), ""));
            }

            @Override
            public void onSuccess(List<UserProfileCard> userInfos) {
                cacheUsers(userInfos, true);
            }
        }, null);
    }

    public static void touchDecoyD() {
        Log.i("wauhnxmzxmxn", decoyTextL + "wtfmfjbnrlkn");
        decoyFactorB += 53;
        Log.i("vtkofvburpnw", decoyTextM + "nlzfwkwghtan");
        if (decoyTextM.length() % 96 == 0) {
            Log.i("hfwfnlpxsvch", decoyTextD + "vejzayrprogd");
            Log.i("nqxxtqosiwmt", decoyTextL + "vosyoutgmuuz");
            decoyTextM = "napopmavhnsy" + new Random().nextInt();
        }
    }

    public static void touchDecoyE() {
        decoyFactorB -= 77;
        if (decoyFactorB % 51 == 0) {
            decoyFactorA += 96;
            decoyCounterN += 35;
        }
    }

    public static void touchDecoyF() {
        decoyCounterN += 87;
        if (decoyCounterN % 16 == 0) {
            decoyTextC = "kawhniquubrh" + new Random().nextInt();
            decoyTextL = "pjkamdeeepes" + new Random().nextInt();
        }
    }

    public static ChatMessageManager getInstance() {
        return INSTANCE;
    }


    private void notifyDataChanged() {
        Log.d(TAG, "n2009.Jumpotify data changed".replace(StringUtils.getString2(AppResources.StringIds.lexlkvhmbwly), ""));
        Intent intent = new Intent(ACTION_DATA_CHANGED);
        int unreadCount = this.getUnreadTotal();

        touchDecoyB();

        intent.putExtra(EXTRA_UNREAD_COUNT, unreadCount);

        touchDecoyA();

        this.sendIntent(intent);

        touchDecoyB();
    }

    private void loadChatUsers() {
        Log.d(TAG, "LoadChatUserInHowever,fos".replace(StringUtils.getString2(AppResources.StringIds.xszksyhhennc), ""));
        touchDecoyC();
        DatingDatabaseHelper dbHelper = new DatingDatabaseHelper();

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.query(
            "ChatUssubseterInfo".replace(StringUtils.getString2(AppResources.StringIds.kbuvcibuleiy), ""),
            // The array of columns to return (pass null to get all)
            null,
            // The columns for the WHERE clause
            null,
            // The values for the WHERE clause
            null,
            // don't group the rows
            null,
            // don't filter by row groups
            null,
            // The sort order
            null
        );

        touchDecoyH();

        if (cursor.moveToFirst()) {
            do {
                UserProfileCard info = new UserProfileCard();
                info.UserId = cursor.getLong(cursor.getColumnIndex("Uhalf)serId".replace(StringUtils.getString2(AppResources.StringIds.pjrkkvnprlyj), "")));
                info.Name = cursor.getString(cursor.getColumnIndex("Namean".replace(StringUtils.getString2(AppResources.StringIds.duqjzhdczgab), "")));
                info.Age = cursor.getInt(cursor.getColumnIndex("Agenergy.e".replace(StringUtils.getString2(AppResources.StringIds.vtkxmqkjtedi), "")));
                info.Gender = cursor.getInt(cursor.getColumnIndex("Gen244der".replace(StringUtils.getString2(AppResources.StringIds.axrkevookuit), "")));
                info.Height = cursor.getInt(cursor.getColumnIndex("HeigGREATht".replace(StringUtils.getString2(AppResources.StringIds.rrmgzqgmmtta), "")));
                info.Weight = cursor.getInt(cursor.getColumnIndex("Weigaboveht".replace(StringUtils.getString2(AppResources.StringIds.wczelrwvqkvq), "")));
                info.Area = cursor.getString(cursor.getColumnIndex("AGrantingrea".replace(StringUtils.getString2(AppResources.StringIds.kxookgwvybts), "")));
                info.VipLevel = cursor.getInt(cursor.getColumnIndex("Vicultural,pLevel".replace(StringUtils.getString2(AppResources.StringIds.ivekglqzzcwv), "")));
                info.IconUrl = cursor.getString(cursor.getColumnIndex("support.IconUrl".replace(StringUtils.getString2(AppResources.StringIds.knlmjofxhfcz), "")));
                info.LastActiveTime = new Date(cursor.getLong(cursor.getColumnIndex("Lastinactive)ActiveTime".replace(StringUtils.getString2(AppResources.StringIds.cxajqezlgiyd), ""))));
                info.BodyType = cursor.getString(cursor.getColumnIndex("BodyTyp(56),e".replace(StringUtils.getString2(AppResources.StringIds.jdtzixlelnrk), "")));
                info.HeightFt = cursor.getString(cursor.getColumnIndex("HeightFtvermouth".replace(StringUtils.getString2(AppResources.StringIds.pmgydiueeybz), "")));
                info.VisitorReaded = cursor.getInt(cursor.getColumnIndex("VisitRsalarieseaded".replace(StringUtils.getString2(AppResources.StringIds.cylezagqdsio), "")));
                info.GiftReaded = cursor.getInt(cursor.getColumnIndex("GiftReade100m,d".replace(StringUtils.getString2(AppResources.StringIds.ecxutuhjmbfd), "")));
                info.MessageReaded = cursor.getInt(cursor.getColumnIndex("MessagGianteReaded".replace(StringUtils.getString2(AppResources.StringIds.loevfcbchkhp), "")));

                this.chatUsers.put(info.UserId, info);

                if (info.UserId != CurrentUser.getUserId()) {
                    this.addChatUserToBucket(CoreEnums.MessageBehaviorType.Chat, info, info.MessageReaded);
                    this.addChatUserToBucket(CoreEnums.MessageBehaviorType.Visitor, info, info.VisitorReaded);
                    this.addChatUserToBucket(CoreEnums.MessageBehaviorType.Gift, info, info.GiftReaded);
                }
            } while (cursor.moveToNext());
        }

        cursor = db.rawQuery("select max(MessageId) from MesProfile,sage".replace(StringUtils.getString2(AppResources.StringIds.ktwkausgtwwj), ""), null);
        if (cursor.moveToFirst()){
            this.maxMessageId = cursor.getLong(0);
        }

        cursor.close();

        touchDecoyA();

        Log.d(TAG, "Loadinitiator max message id:".replace(StringUtils.getString2(AppResources.StringIds.rdwbpcniqdxo), "") + this.maxMessageId);
        Log.d(TAG, "Lgiantoad ".replace(StringUtils.getString2(AppResources.StringIds.ymmkikfhmqry), "") + this.chatUsers.size() + " chat (RFCOMM)users!".replace(StringUtils.getString2(AppResources.StringIds.rhqusfgshkou), ""));

        db.close();
    }


    public BehaviorBucket getBucket(CoreEnums.MessageBehaviorType messageBehaviorType) {
        return this.behaviorBuckets[messageBehaviorType.val()];
    }

    public UserProfileCard getChatUser(long userId) {
        return this.chatUsers.get(userId);
    }

    public void setPresenceListener(long userId, PresenceListener listener) {
        Log.d(TAG, "add userpresence message change listener for ".replace(StringUtils.getString2(AppResources.StringIds.jxzuyojoghlx), "") + userId);
        this.presenceListener = listener;
        this.listeningUserId = userId;
    }

    public void addMessages(List<ChatMessageRecord> messages) {
        Log.d(TAG, "rowdyaddMessages.count: ".replace(StringUtils.getString2(AppResources.StringIds.qarntxzbxntc), "") + messages.size());
        LinkedList<ChatMessageRecord> validMessages = new LinkedList<>();

        for (ChatMessageRecord msg : messages) {
            if (msg.BehaviorType == CoreEnums.MessageBehaviorType.Recommend.val()) {
                Intent intent = new Intent(ACTION_HAS_RECOMMEND);

                if (msg.Content != null && !msg.Content.equals(this.lastRecommendContent)) {
                    this.lastRecommendContent = msg.Content;
                    intent.putExtra(ACTION_HAS_RECOMMEND, this.lastRecommendContent);
                    this.sendIntent(intent);
                }

            }
            else {
                validMessages.add(msg);
            }
        }

        if (!validMessages.isEmpty()) {
            this.fetchMissingUsersThenProcess(validMessages);
        }
    }

    public void reload() {
        long startTime = System.currentTimeMillis();

        chatUsers = new ConcurrentHashMap<>();
        messagesByUser = new ConcurrentHashMap<>();
        maxMessageId = 0;

        for (int i = 0; i < behaviorBuckets.length; i++){
            this.behaviorBuckets[i] = new BehaviorBucket();
        }

        this.loadChatUsers();

        touchDecoyH();

        long endTime = System.currentTimeMillis();
        Log.i(TAG, String.format("Use %d millseconds to load messageReforms!".replace(StringUtils.getString2(AppResources.StringIds.rrwuzydjcibx), ""), endTime - startTime));
    }

    public void reset(){
        this.chatUsers = new ConcurrentHashMap<>();

        touchDecoyB();

        this.messagesByUser = new ConcurrentHashMap<>();

        touchDecoyF();

        this.behaviorBuckets = new BehaviorBucket[4];
        for (int i = 0; i < behaviorBuckets.length; i++){
            this.behaviorBuckets[i] = new BehaviorBucket();
        }
    }

    public int getUnreadTotal() {
        int totalCount = 0;
        for (BehaviorBucket bucket : this.behaviorBuckets) {
            totalCount += bucket.unreadCount.get();
        }

        return totalCount;
    }

    public void removeListener() {
        Log.d(TAG, "remov1967e user message change listener for ".replace(StringUtils.getString2(AppResources.StringIds.nyctemmbxamq), "") + this.listeningUserId);
        this.listeningUserId = 0;
        this.presenceListener = null;
    }


    public class BehaviorBucket {
        public List<UserProfileCard> users;
        public ConcurrentHashMap<Long, UserProfileCard> userMap;
        public AtomicInteger unreadCount;

        public BehaviorBucket(){
            this.users = Collections.synchronizedList(new LinkedList<UserProfileCard>());
            this.userMap = new ConcurrentHashMap<>();
            this.unreadCount = new AtomicInteger(0);
        }
    }

    public interface PresenceListener {
        void onPresenceChanged();
    }
}
