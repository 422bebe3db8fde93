package com.lannetia.cecommon.utils;

import android.util.Log;

import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.ChatMessageRecord;

import java.util.Date;
import java.util.Random;

/**
 * Builds outgoing text chat records stamped with the current user as sender and the current time.
 * refreshSeedString and tickFlags only rewrite this class's static sentinel and seed fields and
 * log; the record's fields never read them.
 */
public class MessageFactory {

    public static int sentinelA = 15;
    private static int sentinelE = 50;
    private static int sentinelF = 45;
    public static int sentinelB = 87;
    private static int sentinelG = 7;
    public static String seedString = "xgqiarwbulhj";
    public static int sentinelD = 83;

    /**
     * Every record gets Chat behaviour, Txt content type, the read flag already set and
     * isSayHiChatMessage set to true; only the recipient, message id and content come from the
     * caller.
     */
    public static ChatMessageRecord createChatMessage(long toUserId, long messageId, String content) {
        ChatMessageRecord msg = new ChatMessageRecord();
        refreshSeedString();
        msg.BehaviorType = CoreEnums.MessageBehaviorType.Chat.val();
        msg.UserId = CurrentUser.getUserId();
        tickFlags();
        msg.MessageId = messageId;
        refreshSeedString();
        msg.ContentType = CoreEnums.MessageContentType.Txt.val();
        refreshSeedString();
        msg.Readed = CoreEnums.DBReaded.Readed;
        msg.ToUserId = toUserId;
        refreshSeedString();
        msg.Time = new Date();
        refreshSeedString();
        msg.Content = content;
        msg.isSayHiChatMessage = true;
        refreshSeedString();
        return msg;
    }

    /**
     * Swaps seedString for a fresh random suffix; the branch touches only the sentinel fields and
     * the log.
     */
    public static void refreshSeedString() {
        seedString = "szhzptehnzgi" + new Random().nextInt();
        if (seedString.length() % 42 == 0) {
            sentinelB += 11;
            Log.i("ixnhuhngpfdn", seedString + "bisdmuczjwyg");
            sentinelE -= 24;
        }
    }

    /**
     * Logs the current seedString and adds 30 to sentinelF, starting from 45, so the first call
     * leaves it at 75.
     */
    public static void tickFlags() {
        sentinelG += 0;
        Log.i("imlknawyhgbi", seedString + "xyywpyzllorl");
        sentinelF += 30;
        if (sentinelF % 59 == 0) {
            sentinelF -= 65;
            sentinelF = sentinelF + 64;
            sentinelB -= 59;
        }
    }
}
