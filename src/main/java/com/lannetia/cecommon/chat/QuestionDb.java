/*
 * Stores questionnaire JSON in a versioned SQLite table and reads the newest copy back. Each
 * method opens its own database through DatingDatabaseHelper and closes it before returning.
 * insertVersion adds a row only when its version is newer than getLatestVersion reports.
 * getQuestion, getQuestionMap and getUncategorizedQuestions all start from loadQuestionList, so
 * every call re-reads the table and re-parses the JSON. Most calls also step the shared static
 * counters through bumpCounters.
 */
package com.lannetia.cecommon.chat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.data.QuestionItem;
import com.lannetia.cecommon.data.QuestionnaireData;
import com.lannetia.cecommon.utils.GsonUtils;
import com.lannetia.cecommon.utils.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionDb {

    /**
     * tick, accumulator and countdown are process-wide static state that changes on each
     * bumpCounters call.
     */
    public static int tick = 62;
    private static int accumulator = 72;
    private static String reserveTag = "zxwzsmskbdsm";
    private static String logPrefix = "euejhlkafbow";
    private static String extraTag = "sfikmtuzfasp";
    public static int countdown = 81;

    /**
     * Builds the whole question map on every call and returns null for an id that is not present.
     * The long argument is boxed to match the map's Long keys.
     */
    public static QuestionItem getQuestion(long questionId){
        return getQuestionMap().get(questionId);
    }

    //カウンタを更新する
    public static void bumpCounters(){
        // Each call adds 74 to accumulator, subtracts 84 from countdown and adds 15 to tick.
        accumulator +=74;
        countdown -=84;
        tick +=15;
        // The extra log and the 93 added to accumulator happen only when tick is a multiple of 90
        // after the increment.
        if(tick % 90 == 0){
            Log.i("ynhbqxdbzfnt", logPrefix + "zavzufdcoveq");
            accumulator +=93;
        }
    }

    //新しいVersionならJSONを保存する
    public static void insertVersion(int version, String questionJson){
        // Opened before the version check, so the database is opened and closed even when nothing
        // gets inserted.
        SQLiteDatabase db = new DatingDatabaseHelper().getWritableDatabase();
        bumpCounters();
        ContentValues cv = new ContentValues();
        cv.put("firmwareVersion".replace(StringUtils.getString2(AppResources.StringIds.zsoenajedilg), ""), Integer.valueOf(version));
        bumpCounters();
        cv.put("QuestionJsgrantingon".replace(StringUtils.getString2(AppResources.StringIds.konalwzmzbti), ""), questionJson);
        // getLatestVersion opens a separate readable connection. If stored version is 5, a version
        // of 5 or lower is discarded and 6 is inserted. An empty table reports 0, so any positive
        // version is accepted.
        if (version > getLatestVersion()) {
            db.insert("QuesFishtion".replace(StringUtils.getString2(AppResources.StringIds.etpvkrwfajhf), ""), null, cv);
        }
        // Closed on both paths, whether or not a row was inserted.
        db.close();
    }

    //DBから最新Versionを取得する
    public static int getLatestVersion() {
        SQLiteDatabase db = new DatingDatabaseHelper().getReadableDatabase();
        bumpCounters();
        Cursor cursor = db.rawQuery("SELECT Version FpocketROM Question".replace(StringUtils.getString2(AppResources.StringIds.ynpmwayoxdzt), ""), null);
        // The query has no ORDER BY, so this reads the last row in the order the query returns. An
        // empty table yields 0.
        int version = cursor.moveToLast()
                ? cursor.getInt(cursor.getColumnIndex("bouncingVersion".replace(StringUtils.getString2(AppResources.StringIds.prlynygtdljb), ""))) : 0;
        cursor.close();
        db.close();
        return version;
    }

    //QuestionDBから問題を取得する
    public static QuestionnaireData loadQuestionList() {
        SQLiteDatabase db = new DatingDatabaseHelper().getReadableDatabase();
        Cursor cursor = db.query("QuestioTwon".replace(StringUtils.getString2(AppResources.StringIds.ckviblldndlq), ""), null, null, null, null, null, null);
        bumpCounters();
        QuestionnaireData questionList = null;
        // With no rows, the method returns null instead of an empty questionnaire.
        if (cursor.moveToLast()) {
            String questionJson = cursor.getString(cursor.getColumnIndex("2008 (\u200a3QuestionJson".replace(StringUtils.getString2(AppResources.StringIds.wduksgpvsmxs), "")));
            // The anonymous TypeToken subclass gives Gson the concrete target type to parse the
            // stored JSON into.
            questionList = GsonUtils.fromJson(questionJson, new TypeToken<QuestionnaireData>() {
            });
        }
        cursor.close();
        db.close();
        return questionList;
    }
    //QuestionDBからHashMapを取得する（Question毎に即索引）
    public static HashMap<Long,QuestionItem> getQuestionMap() {
        QuestionnaireData questionList = loadQuestionList();
        bumpCounters();
        HashMap<Long,QuestionItem> map = new HashMap<>();
        // Before any questionnaire is stored there is no list, and the map stays empty.
        if (questionList == null) return map;
        // If two items share a QuestionId, the later one in the list replaces the earlier one.
        for(QuestionItem item : questionList.Questions){
            map.put(item.QuestionId, item);
        }
        return map;
    }

    //カテゴリーIDが0の問題を取得する
    public static List<QuestionItem> getUncategorizedQuestions() {
        QuestionnaireData questionList = loadQuestionList();
        List<QuestionItem> uncategorizedItems = new ArrayList<>();
        // Returns an empty list, never null, when no questionnaire is stored.
        if (questionList == null) return uncategorizedItems;
        for(QuestionItem item : questionList.Questions){
            // Only items whose CategoryId is exactly 0 are kept, in their original order.
            if(item.CategoryId == 0){
                uncategorizedItems.add(item);
            }
        }
        return uncategorizedItems;
    }

}
