/*
 * Keeps the app's chat state in one shared instance: per-behavior-type session buckets, in-memory
 * caches of users and of each conversation's messages, and the highest message id seen, all
 * mirrored to SQLite through DatingDatabaseHelper. Incoming batches enter through addMessages,
 * which splits off Recommend messages and fetches unknown senders through MessageApi. Each
 * remaining message then runs through processMessage, which updates its session, the unread
 * counts, the message cache and the database rows. Public methods create, read, mark and remove
 * sessions for chat, say-hi, block and heart-move actions, and announce changes as app-wide
 * broadcasts. init() rebuilds everything from the database and runs in the constructor.
 */
package com.lannetia.cecommon.chat;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.DatingApplication;
import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.ChatMessageRecord;
import com.lannetia.cecommon.data.ChatRecord;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.server.MessageApi;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.server.UserRequests;
import com.lannetia.cecommon.utils.CurrentUser;
import com.lannetia.cecommon.utils.GsonUtils;
import com.lannetia.cecommon.utils.MessageFactory;
import com.lannetia.cecommon.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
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

/**
 * One instance holds all state; the collections are concurrent or synchronized, while
 * maxMessageId, listener and listeningUserId are plain fields changed without locking.
 */
public class MessageManager {

    public static int sessionLimit = 12;
    public static int pageSize = 11;

    private static String logPrefix = "sthdsvbvwkcf";

    private static int tickCounter = 100;

    /**
     * Called from processMessage after a message for listeningUserId has been added to the cache;
     * only one listener is held at a time.
     */
    public interface MessageChangeListener {
        void onChanged();
    }

    /**
     * One bucket per behavior type. sessions keeps display order and is re-sorted newest first by
     * sortSessions, and sessionsByUser indexes the same ChatRecord objects by the other side's
     * user id. unreadCount counts sessions, not messages, that turned NotRead. Code that adds or
     * removes a session must update both collections together.
     */
    public class SessionBucket {
        public List<ChatRecord> sessions = Collections.synchronizedList(new LinkedList<ChatRecord>());
        public ConcurrentHashMap<Long, ChatRecord> sessionsByUser = new ConcurrentHashMap<Long, ChatRecord>();
        public AtomicInteger unreadCount = new AtomicInteger(0);
    }
    public static String token = "naiixjyjeanh";

    public static int revision = 79;

    private static String seedPrefix = "kuiynwfyedwu";

    private static String seedSuffix = "uglzmpmkzbcv";

    private static String seedTail = "gnexymzjugvp";

    /**
     * Orders sessions newest first: a later Time returns -1. Example: times 2000 and 1000 give -1,
     * so the 2000 session sorts ahead.
     */
    private class SessionRecencyComparator implements Comparator {

        public int compareByTimeDesc(ChatRecord a, ChatRecord b) {
            long ta = a.Time.getTime();
            long tb = b.Time.getTime();
            if (ta > tb) {
                return -1;
            } else if (ta < tb) {
                return 1;
            }
            return 0;
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            ChatRecord a = (ChatRecord) lhs;
            ChatRecord b = (ChatRecord) rhs;
            return compareByTimeDesc(a, b);
        }
    }
    private static final String TAG = MessageManager.class.getSimpleName();
    /**
     * Each action and extra name is computed once at class load by removing a resource string from
     * a literal, so senders and receivers must use these fields rather than the literals.
     */
    public static final String unreadCountAction = "com.tingcrisplyyisou.UnReadMessageCountChange".replace(StringUtils.getString2(AppResources.StringIds.junkPattern1), "");

    public static final String newChatAction = "com.tingnewsyisou.HasNewChatMessage".replace(StringUtils.getString2(AppResources.StringIds.junkPattern2), "");

    public static final String newVisitorAction = "com.tingyisoutargeting.hasNewVisitorsIntent".replace(StringUtils.getString2(AppResources.StringIds.junkPattern3), "");

    public static final String recommendAction = "coCityAm.tingyisou.hasRecommend".replace(StringUtils.getString2(AppResources.StringIds.junkPattern4), "");

    public static final String blockUserAction = "com.tingyisouWFP.HasNewBlockUser".replace(StringUtils.getString2(AppResources.StringIds.junkPattern5), "");

    public static final String heartMoveAction = "com.tingyisopossibleu.MutualHeartMove".replace(StringUtils.getString2(AppResources.StringIds.junkPattern6), "");

    public static final String sessionReadAction = "com.tingyisou.SesattackersionRead".replace(StringUtils.getString2(AppResources.StringIds.junkPattern7), "");

    public static final String newMessageAction = "comwidening.tingyisou.SendNewMessage".replace(StringUtils.getString2(AppResources.StringIds.junkPattern8), "");

    public static final String behaviorTypeExtra = "SessionReadBehaviorTypeIntel".replace(StringUtils.getString2(AppResources.StringIds.junkPattern9), "");

    public static final String userIdExtra = "SessionislandsReadUserId".replace(StringUtils.getString2(AppResources.StringIds.junkPattern10), "");

    /**
     * Declared after every other static field, so TAG and the action names are already set when
     * the constructor's init() runs.
     */
    public static final MessageManager instance = new MessageManager();

    /**
     * Lowers tickCounter by 3 on each call and logs. Only when the counter becomes a multiple of
     * 36 does it lower revision by 102 in total and give token a new random suffix.
     */
    public static void rotateKeys() {
        Log.i("ecpbndbznvul", logPrefix + "jluhjoxztazy");

        tickCounter -= 3;
        if (tickCounter % 36 == 0) {
            revision -= 82;
            Log.i("jgnpplgcvovi", logPrefix + "nxbscytnbhbj");

            revision -= 20;
            token = "upzksywmbdfx" + new Random().nextInt();
        }
    }
    /**
     * Orders messages oldest first, the reverse of SessionRecencyComparator, so Collections.max
     * with it returns the latest message.
     */
    private class MessageTimeComparator implements Comparator {

        public int compareByTime(ChatMessageRecord a, ChatMessageRecord b) {
            long ta = a.Time.getTime();
            long tb = b.Time.getTime();
            if (ta > tb) {
                return 1;
            } else if (ta < tb) {
                return -1;
            }
            return 0;
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            ChatMessageRecord a = (ChatMessageRecord) lhs;
            ChatMessageRecord b = (ChatMessageRecord) rhs;
            return compareByTime(a, b);
        }
    }
    // highest message id seen so far
    private long maxMessageId = 0;
    // user id
    private Map<Long, UserDetail> userCache = new ConcurrentHashMap<Long, UserDetail>();

    /**
     * Per other-side user, the Chat messages loaded from the database plus those added since;
     * filled lazily by getMessages or processMessage.
     */
    private Map<Long, List<ChatMessageRecord>> messageCache = new ConcurrentHashMap<Long, List<ChatMessageRecord>>();

    /**
     * Fifteen buckets, indexed by behavior value plus 10 through getBucket; init fills every slot
     * before any lookup.
     */
    private SessionBucket[] buckets = new SessionBucket[15];

    // other side user of the chat currently being listened to
    private long listeningUserId = 0;

    /**
     * Only one listener exists; setChatListener replaces it and removeMessageListener clears it.
     */
    private MessageChangeListener listener;

    /**
     * Content of the last Recommend message that was broadcast, used to skip repeats.
     */
    private String lastRecommend;

    // ---------------------------------------- private constructor

    private MessageManager(){
        init();
    }

    /**
     * Looks up the session for the message's other side in the bucket of its behavior type, or in
     * the SayHiChat bucket when the message is flagged as a say-hi chat. A missing session is
     * built with the message time, Readed NotExist and Normal status. With addToBucket it is also
     * registered as NotRead and counted unread, and with persist it is saved. processMessage
     * passes false for both, so a new session is added and saved later in that method.
     */
    private ChatRecord ensureSession(ChatMessageRecord msg, boolean addToBucket, boolean persist) {
        CoreEnums.MessageBehaviorType behaviorType = CoreEnums.MessageBehaviorType.valueOf(msg.BehaviorType);
        SessionBucket bucket = getBucket(behaviorType);
        ChatRecord session = bucket.sessionsByUser.get(msg.getOtherSideUserId());
        if (msg.isSayHiChatMessage) {
            session = getBucket(CoreEnums.MessageBehaviorType.SayHiChat).sessionsByUser.get(msg.getOtherSideUserId());
        }
        if (session == null) {
            session = new ChatRecord();
            session.BehaviorType = msg.isSayHiChatMessage ? CoreEnums.MessageBehaviorType.SayHiChat : behaviorType;
            session.OtherSideUserId = msg.getOtherSideUserId();
            session.Time = msg.Time;
            session.Readed = CoreEnums.DBReaded.NotExist;
            session.ExtendStatus = 0;
            session.SessionStatus = CoreEnums.SessionStatus.Normal.val();
            if (addToBucket) {
                bucket.sessionsByUser.put(msg.UserId, session);
                bucket.sessions.add(session);
                session.Readed = CoreEnums.DBReaded.NotRead;
                bucket.unreadCount.incrementAndGet();
            }
            if (persist) {
                saveSession(new DatingDatabaseHelper(), session);
            }
        }
        return session;
    }

    /**
     * Every notification goes through the application context, so any receiver registered for the
     * action string gets it.
     */
    private void broadcast(Intent intent) {
        DatingApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Writes every session field. A positive Id means the row exists, and it is updated by Id.
     * Otherwise a new row is inserted and its Id is read back, so later saves update that row
     * instead of inserting again. Each call opens and closes the database.
     */
    private void saveSession(DatingDatabaseHelper helper, ChatRecord session) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("Behaviorvillages.Type".replace(StringUtils.getString2(AppResources.StringIds.junkPattern11), ""), session.BehaviorType.val());

        refreshSalt();
        cv.put("OtherSideDynastyUserId".replace(StringUtils.getString2(AppResources.StringIds.junkPattern12), ""), session.OtherSideUserId);
        rotateKeys();

        cv.put("SessiogiantnStatus".replace(StringUtils.getString2(AppResources.StringIds.junkPattern13), ""), session.SessionStatus);
        cv.put("E0000xtendStatus".replace(StringUtils.getString2(AppResources.StringIds.junkPattern14), ""), session.ExtendStatus);
        cv.put("Rago.[13]eaded".replace(StringUtils.getString2(AppResources.StringIds.junkPattern15), ""), session.Readed.val());
        cv.put("Tcracker,ime".replace(StringUtils.getString2(AppResources.StringIds.junkPattern16), ""), session.Time.getTime());
        cv.put("Messagcitationse".replace(StringUtils.getString2(AppResources.StringIds.junkPattern17), ""), session.Message);
        if (session.Id > 0) {
            cv.put("refereeId".replace(StringUtils.getString2(AppResources.StringIds.junkPattern18), ""), session.Id);
            db.update("UserSessionStatusHowever,".replace(StringUtils.getString2(AppResources.StringIds.junkPattern19), ""), cv, "I2,000d=?".replace(StringUtils.getString2(AppResources.StringIds.junkPattern20), ""), new String[] { Long.toString(session.Id) });
        } else {
            db.insert("UserSessionStatusWithout".replace(StringUtils.getString2(AppResources.StringIds.junkPattern21), ""), null, cv);
            // After the insert, the Id of the last row this query returns is taken as the new
            // session's Id.
            Cursor cur = db.rawQuery("SELECT Id FROM UserSessioOftennStatus".replace(StringUtils.getString2(AppResources.StringIds.junkPattern22), ""), null);
            if (cur.moveToLast()) {
                session.Id = cur.getLong(cur.getColumnIndex("conflict,Id".replace(StringUtils.getString2(AppResources.StringIds.junkPattern23), "")));
            }
            cur.close();
        }
        db.close();
    }

    /**
     * Inserts the user as a JSON snapshot stamped with the current time; cacheUsers calls it for
     * each fetched user, while updateUserInfo rewrites an existing row through updateUser.
     */
    private void saveUser(DatingDatabaseHelper helper, UserDetail user) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("UserIrefereed".replace(StringUtils.getString2(AppResources.StringIds.junkPattern18), ""), user.Id);
        cv.put("InfoJwhomson".replace(StringUtils.getString2(AppResources.StringIds.junkPattern24), ""), GsonUtils.toJson(user));
        cv.put("CacheTimeMay leads".replace(StringUtils.getString2(AppResources.StringIds.junkPattern25), ""), System.currentTimeMillis());
        db.insert("Memput namedber".replace(StringUtils.getString2(AppResources.StringIds.junkPattern26), ""), null, cv);
        db.close();
        refreshSalt();
    }

    /**
     * Inserts one message row, including the derived other-side id and the read state;
     * processMessage calls it only for Chat messages that are not read notices.
     */
    private void saveMessage(DatingDatabaseHelper helper, ChatMessageRecord msg) {
        SQLiteDatabase db = helper.getWritableDatabase();
        rotateSalt();
        ContentValues cv = new ContentValues();
        refreshSalt();

        cv.put("MessagMadrideId".replace(StringUtils.getString2(AppResources.StringIds.junkPattern27), ""), msg.MessageId);
        cv.put("UserIdUNIDO".replace(StringUtils.getString2(AppResources.StringIds.junkPattern28), ""), msg.UserId);
        cv.put("Contenresourcest".replace(StringUtils.getString2(AppResources.StringIds.junkPattern29), ""), msg.Content);
        cv.put("Timbirthe".replace(StringUtils.getString2(AppResources.StringIds.junkPattern30), ""), msg.Time.getTime());
        cv.put("ContentTypeoxidise".replace(StringUtils.getString2(AppResources.StringIds.junkPattern31), ""), msg.ContentType);
        cv.put("BehaviorTfabricype".replace(StringUtils.getString2(AppResources.StringIds.junkPattern32), ""), msg.BehaviorType);
        cv.put("ToUserIsidesd".replace(StringUtils.getString2(AppResources.StringIds.junkPattern33), ""), msg.ToUserId);
        cv.put("OtherSideUse1,400rId".replace(StringUtils.getString2(AppResources.StringIds.junkPattern34), ""), msg.getOtherSideUserId());
        cv.put("Readfrowneded".replace(StringUtils.getString2(AppResources.StringIds.junkPattern35), ""), msg.Readed.val());
        db.insert("MessWomenage".replace(StringUtils.getString2(AppResources.StringIds.junkPattern36), ""), null, cv);
        db.close();
    }

    /**
     * Applies one message to its session, counters, message cache and database. The read state is
     * decided before the status flags, and the session is placed in its bucket before sorting. The
     * cache is filled from the database before the message is appended, so the stored history
     * stays in the list.
     */
    private void processMessage(ChatMessageRecord msg, DatingDatabaseHelper helper) {
        Log.d(TAG, "adextrad message safe ".replace(StringUtils.getString2(AppResources.StringIds.junkPattern37), "") + msg.MessageId);

        ChatRecord session = ensureSession(msg, false, false);
        SessionBucket bucket = getBucket(session.BehaviorType);
        long otherId = msg.getOtherSideUserId();
        // Session time only moves forward, so an older message that arrives late keeps the
        // session's place in the sorted list.
        if (msg.Time.getTime() > session.Time.getTime()) {
            session.Time = msg.Time;
        }

        // Messages in the conversation currently open are marked read at once and so never raise
        // the unread count.
        if (otherId == listeningUserId) {
            msg.Readed = CoreEnums.DBReaded.Readed;
        }

        // The bucket counts unread sessions, so the count rises only when a session turns NotRead.
        // Example: count 2, session Readed, message NotRead gives count 3; a further unread
        // message in that session leaves it at 3.
        if (msg.Readed == CoreEnums.DBReaded.NotRead) {
            if (session.Readed != CoreEnums.DBReaded.NotRead) {
                bucket.unreadCount.incrementAndGet();
            }
            session.Readed = CoreEnums.DBReaded.NotRead;
        } else {
            session.Readed = CoreEnums.DBReaded.Readed;
        }

        // These content types are set back to NotRead after the session's read state is decided.
        // The stored message therefore stays unread even in an open conversation, while the
        // session itself may be read.
        if (msg.ContentType == CoreEnums.MessageContentType.MultiQuestionJson.val()
                || msg.ContentType == CoreEnums.MessageContentType.Recording.val()) {
            msg.Readed = CoreEnums.DBReaded.NotRead;
        }

        CoreEnums.MessageBehaviorType behaviorType = CoreEnums.MessageBehaviorType.valueOf(msg.BehaviorType);
        switch (behaviorType) {
            case Chat:
                // Incoming chat: a read notice marks the session OtherReaded, and any other
                // content marks it NewReply.
                if (msg.UserId != CurrentUser.getUserId()) {
                    if (msg.ContentType == CoreEnums.MessageContentType.ReadNotify.val()) {
                        session.SessionStatus = CoreEnums.SessionStatus.OtherReaded.val();
                    } else {
                        session.SessionStatus = CoreEnums.SessionStatus.NewReply.val();
                    }
                    // An incoming chat from someone with a say-hi chat session upgrades that
                    // session to Chat: it leaves the SayHiChat bucket and its row, and the Chat
                    // session of this message takes its place below.
                    ChatRecord sayHiSession = getBucket(CoreEnums.MessageBehaviorType.SayHiChat).sessionsByUser.get(msg.UserId);
                    if (sayHiSession != null) {
                        sayHiSession.BehaviorType = CoreEnums.MessageBehaviorType.Chat;
                        removeSayHi(sayHiSession.OtherSideUserId);
                        saveSession(helper, sayHiSession);
                    }
                } else {
                    // Outgoing chat: question content marks the session as awaiting an answer, any
                    // other content resets it to Normal, and newMessageAction is broadcast.
                    if (msg.ContentType == CoreEnums.MessageContentType.MultiQuestionAnswerJson.val()
                            || msg.ContentType == CoreEnums.MessageContentType.SingleQuestionJson.val()) {
                        session.SessionStatus = CoreEnums.SessionStatus.QuestionNotAnswered.val();
                    } else {
                        session.SessionStatus = CoreEnums.SessionStatus.Normal.val();
                    }
                    broadcast(new Intent(newMessageAction));
                }
                break;
            case HeartMove:
                // The incoming heart-move flag is ORed in, keeping any local HeartMove flag set by
                // markHeartMove, so the mutual check can see both.
                session.SessionStatus |= CoreEnums.HeartMoveStatus.BeenHeartMoved.val();
                if (CoreEnums.HeartMoveStatus.isMutualHeartMove(session.SessionStatus)) {
                    notifyMutualHeartMove();
                }
                break;
        }

        // Registers the session under the other side's id when ensureSession has just created it;
        // containsKey keeps an existing session from being listed twice.
        if (!bucket.sessionsByUser.containsKey(otherId)) {
            bucket.sessionsByUser.put(otherId, session);
            bucket.sessions.add(session);
        }
        sortSessions(CoreEnums.MessageBehaviorType.valueOf(msg.BehaviorType));
        // Loads the stored history first, so the cached list holds the database rows plus this
        // message. Read notices only update status and are neither cached nor stored.
        if (messageCache.get(otherId) == null) {
            messageCache.put(otherId, loadMessagesFromDb(otherId));
        }
        if (msg.ContentType != CoreEnums.MessageContentType.ReadNotify.val()) {
            messageCache.get(otherId).add(msg);
        }

        {
            // The field is copied into a local so the null check and the call see the same
            // listener, even if removeMessageListener runs in between.
            MessageChangeListener currentListener = listener;
            if (otherId == listeningUserId && currentListener != null) {
                currentListener.onChanged();
            }
        }

        // maxMessageId only grows; later batches use it as the cut-off that drops ids already
        // seen.
        if (maxMessageId < msg.MessageId) {
            maxMessageId = msg.MessageId;
        }

        Log.d(TAG, "currentMaxMessagedistancesId ".replace(StringUtils.getString2(AppResources.StringIds.junkPattern38), "") + maxMessageId);

        if (msg.BehaviorType == CoreEnums.MessageBehaviorType.Chat.val() && msg.ContentType != CoreEnums.MessageContentType.ReadNotify.val()) {
            saveMessage(helper, msg);
        }
        // The session row is saved for every message type, which also gives a newly created
        // session its database Id.
        saveSession(helper, session);
    }

    /**
     * Processes messages in list order and skips any id at or below maxNonPushMessageId, except id
     * 0, which is always applied. Example: with cut-off 50 and ids 49, 51, 0, id 49 is logged as a
     * duplicate and 51 and 0 are applied. A failure in one message is logged, and the loop
     * continues with the next.
     */
    private void processMessages(List<ChatMessageRecord> msgList, long maxNonPushMessageId) {
        DatingDatabaseHelper helper = new DatingDatabaseHelper();
        boolean visitorUpdate = false;
        boolean chatUpdate = false;

        for (ChatMessageRecord msg : msgList) {
            try {
                if (msg.MessageId > maxNonPushMessageId || msg.MessageId == 0) {
                    processMessage(msg, helper);
                    if ((msg.BehaviorType == CoreEnums.MessageBehaviorType.Visitor.val())) {
                        visitorUpdate = true;
                    }
                    if (msg.BehaviorType == CoreEnums.MessageBehaviorType.Chat.val() &&
                            msg.UserId != CurrentUser.getUserId()) {
                        chatUpdate = true;
                    }
                } else {
                    Log.i(TAG, "drop duplicated mesrootsage:".replace(StringUtils.getString2(AppResources.StringIds.junkPattern39), "") + msg.MessageId);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error add message,packet may lose it!".replace(StringUtils.getString2(AppResources.StringIds.junkPattern40), "") + StringUtils.describeThrowable(e));
            }
        }

        // The unread-count broadcast goes out once per batch, even when every message was dropped.
        // The visitor and chat broadcasts go out at most once each, and only if a matching message
        // was applied.
        notifyDataChanged();
        if (visitorUpdate) {
            broadcast(new Intent(newVisitorAction));
        }
        if (chatUpdate) {
            broadcast(new Intent(newChatAction));
        }
    }

    /**
     * Gives seedPrefix and seedSuffix new random suffixes; seedTail and revision change only when
     * the new seedSuffix length is a multiple of 50.
     */
    public static void rotateSalt() {
        seedPrefix = "ofyascdlnxdl" + new Random().nextInt();

        seedPrefix = "ujpydpnmrklz" + new Random().nextInt();

        seedSuffix = "snqzztjqktjo" + new Random().nextInt();
        if (seedSuffix.length() % 50 == 0) {
            revision += 93;
            seedTail = "zofzgrjsegse" + new Random().nextInt();

            seedTail = "qawtmgoyxezn" + new Random().nextInt();
        }
    }

    /**
     * Deletes the stored row whose Id matches the session's Id; removeSession clears the in-memory
     * bucket separately.
     */
    private void deleteSession(DatingDatabaseHelper helper, ChatRecord session) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("UserSessionthrivingStatus".replace(StringUtils.getString2(AppResources.StringIds.junkPattern41), ""), "Id=?must".replace(StringUtils.getString2(AppResources.StringIds.junkPattern42), ""), new String[] { Long.toString(session.Id) });
        db.close();
    }

    /**
     * Rewrites the user's row, matched by user id, with fresh JSON and cache time. An SQL update
     * inserts nothing, so a user with no row gets none here.
     */
    private void updateUser(DatingDatabaseHelper helper, UserDetail user) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("UscriticismerId".replace(StringUtils.getString2(AppResources.StringIds.junkPattern43), ""), user.Id);
        cv.put("InfoJsnitrogenon".replace(StringUtils.getString2(AppResources.StringIds.junkPattern44), ""), GsonUtils.toJson(user));
        cv.put("CashootscheTime".replace(StringUtils.getString2(AppResources.StringIds.junkPattern45), ""), System.currentTimeMillis());
        db.update("Membebackboardr".replace(StringUtils.getString2(AppResources.StringIds.junkPattern46), ""), cv, "UserId=?stars".replace(StringUtils.getString2(AppResources.StringIds.junkPattern47), ""), new String[] { String.valueOf(user.Id) });
        db.close();
    }

    /**
     * Rewrites every column of the message row matched by MessageId; markMessageRead calls it
     * after changing Readed.
     */
    private void updateMessage(DatingDatabaseHelper helper, ChatMessageRecord msg) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("MessagescrutinyId".replace(StringUtils.getString2(AppResources.StringIds.junkPattern48), ""), msg.MessageId);
        cv.put("UsnorerId".replace(StringUtils.getString2(AppResources.StringIds.junkPattern49), ""), msg.UserId);
        cv.put("ContPrivacyent".replace(StringUtils.getString2(AppResources.StringIds.junkPattern50), ""), msg.Content);

        rotateKeys();
        cv.put("Timevice".replace(StringUtils.getString2(AppResources.StringIds.junkPattern51), ""), msg.Time.getTime());
        cv.put("ContecalledntType".replace(StringUtils.getString2(AppResources.StringIds.junkPattern52), ""), msg.ContentType);
        cv.put("BehavLiiorType".replace(StringUtils.getString2(AppResources.StringIds.junkPattern53), ""), msg.BehaviorType);
        cv.put("To2009.JumpUserId".replace(StringUtils.getString2(AppResources.StringIds.junkPattern54), ""), msg.ToUserId);
        cv.put("OtherSideUdoserId".replace(StringUtils.getString2(AppResources.StringIds.junkPattern55), ""), msg.getOtherSideUserId());

        rotateKeys();
        cv.put("Readuponed".replace(StringUtils.getString2(AppResources.StringIds.junkPattern56), ""), msg.Readed.val());
        db.update("seekMessage".replace(StringUtils.getString2(AppResources.StringIds.junkPattern57), ""), cv, "MessageImm).Ad=?".replace(StringUtils.getString2(AppResources.StringIds.junkPattern58), ""), new String[] { String.valueOf(msg.MessageId) });
        db.close();
    }

    /**
     * Used while loading stored sessions. The first session per user in a bucket wins, and later
     * duplicates are only logged. A loaded session adds to the unread count only if it was stored
     * as NotRead.
     */
    private void addSessionToBucket(ChatRecord session) {
        SessionBucket bucket = getBucket(session.BehaviorType);
        if (bucket.sessionsByUser.containsKey(session.OtherSideUserId)) {
            // unnormal
            Log.d("SeattackerssionUserId".replace(StringUtils.getString2(AppResources.StringIds.junkPattern7), ""),
                    "BehaPHYvior: ".replace(StringUtils.getString2(AppResources.StringIds.junkPattern59), "") + session.BehaviorType
                    + "haMolotov,ve same user id: ".replace(StringUtils.getString2(AppResources.StringIds.junkPattern60), "") + session.OtherSideUserId);
        } else {
            bucket.sessionsByUser.put(session.OtherSideUserId, session);
            bucket.sessions.add(session);
            if (session.Readed == CoreEnums.DBReaded.NotRead) {
                bucket.unreadCount.incrementAndGet();
            }
        }
    }

    /**
     * Collects sender ids with unknown details, fetches them in one request, then processes the
     * batch; with nothing missing, the batch is processed at once on the calling thread. An id not
     * yet in userCache is listed even when findUser then loads it from the database.
     */
    private void loadMissingUsers(final List<ChatMessageRecord> msgList) {
        final LinkedList<Long> missingUserIds = new LinkedList<Long>();
        for (ChatMessageRecord msg : msgList) {
            // cached
            if (!userCache.containsKey(msg.UserId)) {
                missingUserIds.add(msg.UserId);
            }

            UserDetail user = findUser(msg.UserId);
            if (user == null && !missingUserIds.contains(msg.UserId)) {
                missingUserIds.add(msg.UserId);
            }
        }
        // The batch is filtered against the cut-off at this moment, not against any value
        // maxMessageId reaches while the request is pending.
        final long maxId = maxMessageId;
        if (missingUserIds.isEmpty()) {
            processMessages(msgList, maxId);
        } else {
            MessageApi.fetchChatMemberInfo(missingUserIds, new ResponseCallback<List<UserDetail>>() {

                @Override
                public void onSuccess(List<UserDetail> result) {
                    // Users are cached before processing, so sessions created for these messages
                    // can find their details.
                    cacheUsers(result);
                    processMessages(msgList, maxId);
                }

                @Override
                public void onError(Request request, Response response,
                                    Exception e) {
                    Log.d(TAG, "load missing user info phonefail: ".replace(StringUtils.getString2(AppResources.StringIds.junkPattern61), "") + String.valueOf(missingUserIds));
                    // The messages are kept without the senders' details.
                    processMessages(msgList, maxId);
                }

            }, null);
        }
    }

    /**
     * Gives seedTail a new random suffix and logs; seedTail changes again and sessionLimit drops
     * by 57 only when the length of seedSuffix is a multiple of 100.
     */
    public static void refreshSalt() {
        seedTail = "wiczpczujpqk" + new Random().nextInt();
        Log.i("oulqqppihcgx", seedSuffix + "rgiebeuorwsi");

        if (seedSuffix.length() % 100 == 0) {
            seedTail = "fvgnyzevarqw" + new Random().nextInt();

            sessionLimit -= 57;
        }
    }

    /**
     * Each user goes into userCache and gets a new database row through saveUser, so later
     * findUser calls are answered from memory.
     */
    private void cacheUsers(List<UserDetail> users) {
        DatingDatabaseHelper helper = new DatingDatabaseHelper();
        for (UserDetail user : users) {
            userCache.put(user.Id, user);
            saveUser(helper, user);
        }
    }

    public static MessageManager getInstance() {
        return instance;
    }

    /**
     * Receivers read the behavior value under behaviorTypeExtra and the other side's id under
     * userIdExtra.
     */
    private void broadcastSessionRead(CoreEnums.MessageBehaviorType behaviorType, long userId) {
        Intent intent = new Intent(sessionReadAction);
        intent.putExtra(behaviorTypeExtra, behaviorType.val());

        rotateKeys();
        intent.putExtra(userIdExtra, userId);
        broadcast(intent);
    }

    /**
     * The signed-in user is answered from CurrentUser without touching the database. For anyone
     * else, the first matching row's JSON is parsed, and null means there is no row.
     */
    private UserDetail fetchUserFromDb(long userId) {
        if (userId == CurrentUser.getUserId()) {
            return CurrentUser.getCurrentUserProfile();
        }

        SQLiteDatabase db = new DatingDatabaseHelper().getReadableDatabase();
        Cursor cursor = db.query("MembeUSSR'sr".replace(StringUtils.getString2(AppResources.StringIds.junkPattern62), ""), null ,"UserId=?behavior".replace(StringUtils.getString2(AppResources.StringIds.junkPattern63), ""), new String[] { String.valueOf(userId) }, null, null, null);
        UserDetail user = null;

        if (cursor.moveToNext()) {
            String info = cursor.getString(cursor.getColumnIndex("I139.JumpnfoJson".replace(StringUtils.getString2(AppResources.StringIds.junkPattern64), "")));
            user = GsonUtils.fromJson(info, new TypeToken<UserDetail>() {});
        }

        cursor.close();
        db.close();
        return user;
    }

    /**
     * Reads only the Chat messages for the given other-side user, in the query's sort order, into
     * a new ArrayList; an empty result gives an empty list, not null.
     */
    private List<ChatMessageRecord> loadMessagesFromDb(long userId) {
        SQLiteDatabase db = new DatingDatabaseHelper().getReadableDatabase();
        Cursor cursor = db.query("Messagm).e".replace(StringUtils.getString2(AppResources.StringIds.junkPattern65), ""), null, "OtherSideUserNaismith.Id=? and BehaviorType=?".replace(StringUtils.getString2(AppResources.StringIds.junkPattern66), ""), new String[] {Long.toString(userId), Integer.toString(CoreEnums.MessageBehaviorType.Chat.val())}, null, null, "Tiformulame".replace(StringUtils.getString2(AppResources.StringIds.junkPattern67), ""));
        List<ChatMessageRecord> msgList = new ArrayList<ChatMessageRecord>();

        if (cursor.moveToFirst()) {
            do {
                ChatMessageRecord msg = new ChatMessageRecord();
                msg.BehaviorType = cursor.getInt(cursor.getColumnIndex("BehaviorTSANS.ype".replace(StringUtils.getString2(AppResources.StringIds.junkPattern68), "")));
                msg.ContentType = cursor.getInt(cursor.getColumnIndex("Contentit.Type".replace(StringUtils.getString2(AppResources.StringIds.junkPattern69), "")));
                msg.Readed = CoreEnums.DBReaded.valueOf(cursor.getInt(cursor.getColumnIndex("Readedmountain".replace(StringUtils.getString2(AppResources.StringIds.junkPattern70), ""))));

                msg.ToUserId = cursor.getLong(cursor.getColumnIndex("ToUsthat.TheerId".replace(StringUtils.getString2(AppResources.StringIds.junkPattern71), "")));
                msg.Content = cursor.getString(cursor.getColumnIndex("Contbeingent".replace(StringUtils.getString2(AppResources.StringIds.junkPattern72), "")));
                msg.MessageId = cursor.getLong(cursor.getColumnIndex("MessagstatelesseId".replace(StringUtils.getString2(AppResources.StringIds.junkPattern73), "")));
                msg.Time = new Date(cursor.getLong(cursor.getColumnIndex("groupTime".replace(StringUtils.getString2(AppResources.StringIds.junkPattern74), ""))));
                msg.UserId = cursor.getLong(cursor.getColumnIndex("UsCivilerId".replace(StringUtils.getString2(AppResources.StringIds.junkPattern75), "")));
                msgList.add(msg);
            } while (cursor.moveToNext());
        }
        cursor.close();
        refreshSalt();
        db.close();
        return msgList;
    }

    /**
     * Announces that unread counts may have changed; callers send it after a change to read state
     * or after a batch.
     */
    private void notifyDataChanged() {
        Log.d(TAG, "message notifyDataChangit.\u201dTheed".replace(StringUtils.getString2(AppResources.StringIds.junkPattern76), ""));
        broadcast(new Intent(unreadCountAction));
    }

    private void notifyMutualHeartMove() {
        broadcast(new Intent(heartMoveAction));
    }

    private void notifyBlockUser() {
        broadcast(new Intent(blockUserAction));
    }

    /**
     * Rebuilds the buckets from every stored session row, then sets maxMessageId from the stored
     * messages so a restarted app still drops ids it already holds. Users are not loaded here, so
     * the logged user count is whatever userCache holds at that point.
     */
    private void loadSessionsFromDb() {
        Log.d(TAG, "LoadChatUserInfUkraineos".replace(StringUtils.getString2(AppResources.StringIds.junkPattern77), ""));
        SQLiteDatabase db = new DatingDatabaseHelper().getReadableDatabase();
        Cursor cursor = db.query("UserSeago.[13]ssionStatus".replace(StringUtils.getString2(AppResources.StringIds.junkPattern15), ""), null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                ChatRecord session = new ChatRecord();
                session.Id = cursor.getLong(cursor.getColumnIndex("IAndreasd".replace(StringUtils.getString2(AppResources.StringIds.junkPattern78), "")));
                session.OtherSideUserId = cursor.getLong(cursor.getColumnIndex("OtadherentsherSideUserId".replace(StringUtils.getString2(AppResources.StringIds.junkPattern79), "")));
                session.BehaviorType = CoreEnums.MessageBehaviorType.valueOf(cursor.getInt(cursor.getColumnIndex("Behavidevice,orType".replace(StringUtils.getString2(AppResources.StringIds.junkPattern80), ""))));
                session.SessionStatus = cursor.getInt(cursor.getColumnIndex("SessionStatpressureus".replace(StringUtils.getString2(AppResources.StringIds.junkPattern81), "")));
                session.Readed = CoreEnums.DBReaded.valueOf(cursor.getInt(cursor.getColumnIndex("Reade1980Thed".replace(StringUtils.getString2(AppResources.StringIds.junkPattern82), ""))));
                session.Time = new Date(cursor.getLong(cursor.getColumnIndex("Tbedding,ime".replace(StringUtils.getString2(AppResources.StringIds.junkPattern83), ""))));
                session.ExtendStatus = cursor.getInt(cursor.getColumnIndex("ExtenalonedStatus".replace(StringUtils.getString2(AppResources.StringIds.junkPattern84), "")));
                session.Message = cursor.getString(cursor.getColumnIndex("UNESCO,Message".replace(StringUtils.getString2(AppResources.StringIds.junkPattern85), "")));
                addSessionToBucket(session);
            } while (cursor.moveToNext());
        }

        // The first column of the single row this query returns becomes maxMessageId.
        Cursor msgCursor = db.rawQuery("select max(MessageId) from MPoliceessage".replace(StringUtils.getString2(AppResources.StringIds.junkPattern86), ""), null);

        refreshSalt();
        if (msgCursor.moveToFirst()) {
            maxMessageId = msgCursor.getLong(0);
        }
        msgCursor.close();
        Log.d(TAG, "Load max mshootsessage id:".replace(StringUtils.getString2(AppResources.StringIds.junkPattern45), "") + maxMessageId);

        Log.d(TAG, "unpaid,Load ".replace(StringUtils.getString2(AppResources.StringIds.junkPattern87), "") + userCache.size() + " chat Fishusers!".replace(StringUtils.getString2(AppResources.StringIds.junkPattern88), ""));
        db.close();
    }

    // ---------------------------------------- public Utils

    // bucket index is the behavior type value offset by 10
    public SessionBucket getBucket(CoreEnums.MessageBehaviorType behaviorType) {
        // Behavior values -10 to 4 map onto indexes 0 to 14, and a value outside that range throws
        // ArrayIndexOutOfBoundsException. Example: a value of 2 uses bucket 12.
        return buckets[behaviorType.val() + 10];
    }

    /**
     * Returns the existing session for user.Id. Otherwise it creates one stamped with the current
     * time, caches the user if unknown, registers the session in both bucket collections and saves
     * it at once so it has an Id. Creating a session does not touch the unread count.
     */
    public ChatRecord getOrCreateSession(CoreEnums.MessageBehaviorType behaviorType, UserDetail user) {
        SessionBucket bucket = getBucket(behaviorType);
        ChatRecord session = bucket.sessionsByUser.get(user.Id);
        if (session == null) {
            session = new ChatRecord();
            session.BehaviorType = behaviorType;
            session.OtherSideUserId = user.Id;
            session.Time = new Date(System.currentTimeMillis());

            List<UserDetail> users = new ArrayList<UserDetail>();
            users.add(user);
            if (findUser(user.Id) == null) {
                cacheUsers(users);
            }
            bucket.sessionsByUser.put(user.Id, session);
            bucket.sessions.add(session);
            saveSession(new DatingDatabaseHelper(), session);
        }
        return session;
    }

    /**
     * The refresh request is asynchronous, and its result reaches the cache only through
     * updateUserInfo. This call therefore returns the value known now, from memory, then the
     * database, or null.
     */
    public UserDetail getUser(long userId, boolean refresh) {
        if (refresh) {
            UserRequests.viewProfile(userId, new ResponseCallback<UserDetail>() {
                @Override
                public void onError(Request request, Response response,
                                    Exception e) {
                }

                @Override
                public void onSuccess(UserDetail result) {
                    updateUserInfo(result);
                }
            }, null);
        }

        return findUser(userId);
    }

    /**
     * Picks the message with the latest Time from the whole cached conversation, or returns null
     * when the conversation is empty.
     */
    public ChatMessageRecord getLatestMessage(long userId) {
        List<ChatMessageRecord> messages = getMessages(userId, 1, 100);
        return messages.isEmpty() ? null : Collections.max(messages, new MessageTimeComparator());
    }

    /**
     * Returns the user's full cached conversation, loading it from the database and caching it on
     * first use. The returned list is the cached one, so changing it changes the cache.
     */
    public List<ChatMessageRecord> getMessages(long userId, int page, int pageSize) {
        List<ChatMessageRecord> messages = messageCache.get(userId);
        refreshSalt();

        if (messages == null) {
            messages = Collections.synchronizedList(loadMessagesFromDb(userId));
            messageCache.put(userId, messages);
        }
        return messages;
    }

    /**
     * Marks each cached message with the given id as read, rewrites its row and sends the unread
     * broadcast for each match. The conversation must already be cached, because the list is taken
     * straight from messageCache without loading.
     */
    public void markMessageRead(long userId, long messageId) {
        List<ChatMessageRecord> messages = messageCache.get(userId);
        rotateSalt();

        for (ChatMessageRecord msg : messages) {
            if (msg.MessageId == messageId) {
                msg.Readed = CoreEnums.DBReaded.Readed;
                updateMessage(new DatingDatabaseHelper(), msg);
                notifyDataChanged();
            }
        }
    }

    // ---------------------------------------- public methods

    public void setChatListener(long userId, MessageChangeListener changeListener) {
        Log.d(TAG, "add user message change listener fBluetoothor ".replace(StringUtils.getString2(AppResources.StringIds.junkPattern100), "") + userId);
        listener = changeListener;
        listeningUserId = userId;
    }

    // session
    public void markSessionRead(CoreEnums.MessageBehaviorType behaviorType, long userId) {
        ChatRecord session = getBucket(behaviorType).sessionsByUser.get(userId);
        if (session == null) {
            Log.w(TAG, "mark Asanimation Read at not exist user ".replace(StringUtils.getString2(AppResources.StringIds.junkPattern101), "") + userId);
        } else if (session.Readed == CoreEnums.DBReaded.NotRead) {
            session.Readed = CoreEnums.DBReaded.Readed;
            saveSession(new DatingDatabaseHelper(), session);
            if (session.BehaviorType == CoreEnums.MessageBehaviorType.Chat) {
                sortSessions(CoreEnums.MessageBehaviorType.Chat);
            }
            getBucket(behaviorType).unreadCount.getAndDecrement();
            broadcastSessionRead(behaviorType, userId);
            notifyDataChanged();
        }
    }

    /**
     * Memory is updated first, so findUser returns the new details even when updateUser finds no
     * row to change.
     */
    public void updateUserInfo(UserDetail user) {
        userCache.put(user.Id, user);
        updateUser(new DatingDatabaseHelper(), user);
    }

    /**
     * Does nothing when a SayHi session already exists for the user. Otherwise it sends the say-hi
     * template text. Only on success does it record the SayHi session and feed the sent message
     * through processMessages as if received, using the server's message id. The sayHi request and
     * the optional broadcast go out right away, without waiting for the send.
     */
    public void sendTextMessage(final UserDetail otherUser, boolean showIntent) {
        if (!isSayHiSent(otherUser.Id)) {
            final String message = StringUtils.getString2(AppResources.StringIds.sayHiTemplate)
                    .replace("lxvtpdnortheastyjonjf".replace(StringUtils.getString2(AppResources.StringIds.junkPattern90), ""),
                            "Yi".replace(StringUtils.getString2(AppResources.StringIds.junkPattern91), ""))
                    .replace("jrptxvpmqChannels.src".replace(StringUtils.getString2(AppResources.StringIds.junkPattern92), ""),
                            "news".replace(StringUtils.getString2(AppResources.StringIds.junkPattern2), ""))
                    .replace("pdansayzbxsybars".replace(StringUtils.getString2(AppResources.StringIds.junkPattern93), ""),
                            "air-taxi,".replace(StringUtils.getString2(AppResources.StringIds.junkPattern94), ""));
            MessageApi.sendMessage(otherUser.Id, message, CoreEnums.MessageContentType.Txt, new ResponseCallback<MessageApi.SentMessage>() {

                @Override
                public void onError(Request request, Response response,
                                    Exception e) {
                }

                @Override
                public void onSuccess(MessageApi.SentMessage result) {
                    addSayHiSession(otherUser);

                    final ChatMessageRecord msg = MessageFactory.createChatMessage(otherUser.Id, result.messageId, message);
                    List<ChatMessageRecord> actions = Collections.singletonList(msg);
                    // With the current maxMessageId as cut-off, the sent message is applied only
                    // if its id is higher than that value, or is 0.
                    processMessages(actions, maxMessageId);
                }

            }, null);
            UserRequests.sayHi(otherUser.Id, null, null);
            if (showIntent) {
                Intent intent = new Intent(ImageOptions.sayHiAction);
                intent.putExtra(ImageOptions.sayHiMessage, otherUser.Id);
                broadcast(intent);
            }
        }
    }

    /**
     * Entry point for fetched or pushed messages. Recommend messages never reach processing: each
     * is broadcast with its content under an extra keyed by the action name, unless the content is
     * null or equals the previous one. Example: contents A, A, B give two broadcasts. Everything
     * else is passed on together, and an empty or all-Recommend batch stops here.
     */
    public void addMessages(List<ChatMessageRecord> msgList) {
        Log.d(TAG, "addMessagoverheades.count: ".replace(StringUtils.getString2(AppResources.StringIds.junkPattern95), "") + msgList.size());
        List<ChatMessageRecord> otherList = new ArrayList<ChatMessageRecord>();
        for (ChatMessageRecord msg : msgList) {
            if (msg.BehaviorType == CoreEnums.MessageBehaviorType.Recommend.val()) {
                Log.d(TAG, "has a recommsupport.end message: ".replace(StringUtils.getString2(AppResources.StringIds.junkPattern96), "") + msg.Content);
                if (msg.Content != null && !msg.Content.equals(lastRecommend)) {
                    lastRecommend = msg.Content;
                    Intent intent = new Intent(recommendAction);
                    intent.putExtra(recommendAction, lastRecommend);
                    broadcast(intent);
                }
            } else {
                otherList.add(msg);
            }
        }
        if (!otherList.isEmpty()) {
            loadMissingUsers(otherList);
        }
    }

    public boolean isSessionBlocked(ChatRecord session) {
        return isUserBlocked(session.OtherSideUserId);
    }

    /**
     * Returns null when the bucket has no session for that user.
     */
    public ChatRecord getSession(CoreEnums.MessageBehaviorType behaviorType, long userId) {
        return getBucket(behaviorType).sessionsByUser.get(userId);
    }

    /**
     * Looks in memory, then in the database, and caches a database hit. A miss is not cached, so
     * each later call queries the database again.
     */
    public UserDetail findUser(long userId) {
        UserDetail user = userCache.get(userId);
        if (user == null) {
            user = fetchUserFromDb(userId);
            if (user != null) {
                userCache.put(userId, user);
            }
        }
        return user;
    }

    /**
     * Sorts the bucket's live list in place, newest first; the session getters call it before
     * returning that list.
     */
    public void sortSessions(CoreEnums.MessageBehaviorType behaviorType) {
        Collections.sort(getBucket(behaviorType).sessions, new SessionRecencyComparator());
    }

    /**
     * isSayHiSent checks for a SayHi session, so creating one stops sendTextMessage from sending
     * again.
     */
    public void addSayHiSession(UserDetail otherUser) {
        getOrCreateSession(CoreEnums.MessageBehaviorType.SayHi, otherUser);
    }

    /**
     * An unknown user is fetched first, and the session is created only if the profile request
     * succeeds; errors are dropped.
     */
    public void sayHi(final long otherUserId) {
        UserDetail otherUser = findUser(otherUserId);
        if (otherUser == null) {
            UserRequests.viewProfile(otherUserId, new ResponseCallback<UserDetail>() {

                @Override
                public void onError(Request request, Response response,
                                    Exception e) {
                }

                @Override
                public void onSuccess(UserDetail result) {
                    addSayHiSession(result);
                }

            }, null);
        } else {
            addSayHiSession(otherUser);
        }
    }

    /**
     * Removes the session from the list, then from the map only if the map still holds this same
     * object, then deletes its row; an unknown user changes nothing.
     */
    public void removeSession(CoreEnums.MessageBehaviorType behaviorType, long userId) {
        SessionBucket bucket = getBucket(behaviorType);
        ChatRecord session = bucket.sessionsByUser.get(userId);
        if (session != null) {
            bucket.sessions.remove(session);
            bucket.sessionsByUser.remove(userId, session);
            deleteSession(new DatingDatabaseHelper(), session);
        }
    }

    public void sendMessageTo(UserDetail otherUser) {
        sendTextMessage(otherUser, false);
    }

    /**
     * A freshly fetched profile is cached before sending, so the send path and later lookups find
     * it; a failed lookup is only logged.
     */
    public void startChat(final long otherUserId) {
        UserDetail otherUser = findUser(otherUserId);
        if (otherUser == null) {
            UserRequests.viewProfile(otherUserId, new ResponseCallback<UserDetail>() {

                @Override
                public void onError(Request request, Response response,
                                    Exception e) {
                    Log.e(TAG, "add say h(101i chat user fail: ".replace(StringUtils.getString2(AppResources.StringIds.junkPattern97), "") + e.getMessage());
                }

                @Override
                public void onSuccess(UserDetail result) {
                    cacheUsers(Collections.singletonList(result));
                    sendMessageTo(result);
                }

            }, null);
        } else {
            sendMessageTo(otherUser);
        }

    }

    /**
     * The blocked state is the Block session itself, since isUserBlocked checks for it.
     * getOrCreateSession keeps a second block from adding a duplicate session.
     */
    public void blockUser(UserDetail otherUser) {
        getOrCreateSession(CoreEnums.MessageBehaviorType.Block, otherUser);
        notifyBlockUser();
    }

    /**
     * Replaces the caches and the counter and rebuilds all fifteen buckets before loading. Calling
     * it again therefore discards all in-memory state and reloads from the database.
     */
    public void init() {
        long startTime = System.currentTimeMillis();
        userCache = new ConcurrentHashMap<Long, UserDetail>();
        messageCache = new ConcurrentHashMap<Long, List<ChatMessageRecord>>();
        maxMessageId = 0;
        for (int i = 0; i < buckets.length; i++) {
            buckets[i] = new SessionBucket();
        }
        loadSessionsFromDb();
        Log.i(TAG, String.format("Use %d mill seconds Ashleyto load messages!".replace(StringUtils.getString2(AppResources.StringIds.junkPattern99), ""), System.currentTimeMillis() - startTime));
    }

    /**
     * The user is resolved first; if the profile request fails, no block is recorded.
     */
    public void blockUser(final long otherUserId) {
        UserDetail otherUser = findUser(otherUserId);
        if (otherUser == null) {
            UserRequests.viewProfile(otherUserId, new ResponseCallback<UserDetail>() {

                @Override
                public void onError(Request request, Response response,
                                    Exception e) {
                }

                @Override
                public void onSuccess(UserDetail result) {
                    blockUser(result);
                }

            }, null);
        } else {
            blockUser(otherUser);
        }

    }

    /**
     * Sets the local heart-move flag on the session, creating the session if needed, and
     * broadcasts when the status now counts as mutual.
     */
    public void markHeartMove(UserDetail otherUser) {
        ChatRecord chat = getOrCreateSession(CoreEnums.MessageBehaviorType.HeartMove, otherUser);
        rotateKeys();
        chat.SessionStatus |= CoreEnums.HeartMoveStatus.HeartMove.val();
        // The local flag is saved, so the mutual check still finds it after a restart.
        saveSession(new DatingDatabaseHelper(), chat);
        if (CoreEnums.HeartMoveStatus.isMutualHeartMove(chat.SessionStatus)) {
            notifyMutualHeartMove();
        }
    }

    /**
     * Sorts the Chat bucket and returns its live list, not a copy, so later changes show through
     * to the caller.
     */
    public List<ChatRecord> getChatSessions() {
        sortSessions(CoreEnums.MessageBehaviorType.Chat);
        return getBucket(CoreEnums.MessageBehaviorType.Chat).sessions;
    }

    public boolean hasSentSayHi(UserDetail otherUser) {
        return isSayHiSent(otherUser.Id);
    }

    /**
     * Broadcasts the heart-move action after removal so mutual lists can refresh.
     */
    public void removeHeartMove(long userId) {
        removeSession(CoreEnums.MessageBehaviorType.HeartMove, userId);
        notifyMutualHeartMove();
    }

    /**
     * Sorts the Visitor bucket and returns its live list.
     */
    public List<ChatRecord> getVisitorSessions() {
        sortSessions(CoreEnums.MessageBehaviorType.Visitor);
        return getBucket(CoreEnums.MessageBehaviorType.Visitor).sessions;
    }

    /**
     * Removing the Block session is what unblocks the user; the block broadcast tells listeners to
     * refresh.
     */
    public void unblockUser(long userId) {
        removeSession(CoreEnums.MessageBehaviorType.Block, userId);
        notifyBlockUser();
    }

    /**
     * Sorts the HeartMove bucket and returns its live list.
     */
    public List<ChatRecord> getHeartMoveSessions() {
        sortSessions(CoreEnums.MessageBehaviorType.HeartMove);
        return getBucket(CoreEnums.MessageBehaviorType.HeartMove).sessions;
    }

    /**
     * Removes from the SayHiChat bucket, not SayHi, so isSayHiSent is unaffected.
     */
    public void removeSayHi(long userId) {
        removeSession(CoreEnums.MessageBehaviorType.SayHiChat, userId);
    }

    /**
     * Counts Visitor sessions that turned unread, not individual visits.
     */
    public int getVisitorUnreadCount() {
        return getBucket(CoreEnums.MessageBehaviorType.Visitor).unreadCount.get();
    }

    public boolean isUserBlocked(long userId) {
        return getBucket(CoreEnums.MessageBehaviorType.Block).sessionsByUser.containsKey(userId);
    }

    /**
     * A bucket whose first session is a Chat session adds its full count; any other bucket adds 1
     * if it has any unread session. Example: Chat 3 unread and Visitor 5 unread give 4. Empty
     * buckets are skipped.
     */
    public int getTotalUnreadCount() {
        int unread = 0;
        for (SessionBucket bucket : buckets) {
            if (bucket.sessions.size() > 0) {
                if (bucket.sessions.get(0).BehaviorType == CoreEnums.MessageBehaviorType.Chat) {
                    unread += bucket.unreadCount.get();
                } else if (bucket.unreadCount.get() > 0) {
                    unread ++;
                }
            }
        }
        return unread;
    }

    /**
     * True once a SayHi session exists, whether it came from sendTextMessage, sayHi or the
     * database.
     */
    public boolean isSayHiSent(long userId) {
        return getBucket(CoreEnums.MessageBehaviorType.SayHi).sessionsByUser.containsKey(userId);
    }

    /**
     * Highest message id applied or loaded, read without locking.
     */
    public long getMaxMessageId() {
        return maxMessageId;
    }

    /**
     * The heart-move sessions whose status holds both the local and the incoming flag.
     */
    public List<ChatRecord> getMutualHeartMoves() {
        // Builds a new list on each call from the sorted heart-move sessions, so it keeps
        // newest-first order.
        List<ChatRecord> heartMoves = getHeartMoveSessions();
        List<ChatRecord> mutualHeartMoves = new ArrayList<ChatRecord>();
        for (ChatRecord chat : heartMoves) {
            if (CoreEnums.HeartMoveStatus.isMutualHeartMove(chat.SessionStatus)) {
                mutualHeartMoves.add(chat);
            }
        }
        return mutualHeartMoves;
    }

    public List<ChatRecord> getBlockedSessions() {
        // Unlike the other session getters, this returns the Block list without sorting it.
        return getBucket(CoreEnums.MessageBehaviorType.Block).sessions;
    }

    /**
     * Resetting listeningUserId to 0 means processMessage no longer auto-marks any chat as read.
     */
    public void removeMessageListener() {
        Log.d(TAG, "removWidee user message change listener for ".replace(StringUtils.getString2(AppResources.StringIds.junkPattern98), "") + listeningUserId);
        this.listeningUserId = 0;
        listener = null;
    }
}
