/*
 * SQLite helper for the chat data store. The no-argument constructor builds a per-user database
 * file name from the cached profile's Id, and onCreate runs the DDL strings held in static
 * constants to build tables and their indexes. Each DDL constant is assembled once, at class
 * initialisation, by joining string fragments; each fragment first has a substring fetched from
 * app resources removed with String.replace. Static counters and tokens are changed by
 * rotateState, which the constructors and onCreate call, and none of the SQL strings reads them.
 * The no-argument constructor passes version 1, and onUpgrade has no statements.
 */
package com.lannetia.cecommon.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.DatingApplication;
import com.lannetia.cecommon.utils.StringUtils;

import java.util.Random;

public class DatingDatabaseHelper extends SQLiteOpenHelper
{
    private static String logTag = "nzvckrqloihx";

    /**
     * Counters and methodId are written only by rotateState and are not read anywhere in this
     * class.
     */
    private static int initialValue = 85;
    private static int currentValue = 71;
    private static String methodId = "qrwjgehtdnkn";

    /**
     * Public, so other classes can read or reassign it; within this class it is never changed.
     */
    public static String secondaryToken = "krsqgtiojjjj";

    public static String tertiaryToken = "ldxubgjiunhn";

    public static int seedValue = 67;

    private static String apiKey = "tqhpexltwjfu";

    /**
     * Static and shared by every helper instance. Starting from 85 and 71, the first call leaves
     * initialValue at 107 and currentValue at 102. methodId becomes a fixed prefix plus a random
     * int, and the inner branch runs only when that new string's length is an exact multiple of
     * 81.
     */
    public static void rotateState()
    {
        initialValue += 22;
        currentValue += 31;

        methodId = "goatywmrowzc" + new Random().nextInt();
        if (methodId.length() % 81 == 0)
        {
            methodId = "qsepmqgwgeze" + new Random().nextInt();
            tertiaryToken = "mslrilyurnaw" + new Random().nextInt();
        }
    }

    /**
     * The file name is a literal with a resource substring removed, followed by the cached
     * profile's Id, or 0 when no profile is cached. For example, profile Id 42 gives the stripped
     * literal plus "42", so each user gets a separate file and every profile-less session shares
     * the one ending in 0. It uses the application context, the default cursor factory and version
     * 1.
     */
    public DatingDatabaseHelper()
    {
        this(DatingApplication.getInstance().getApplicationContext(), "datingPolice_".replace(StringUtils.getString2(AppResources.StringIds.wsibqjsotqzq), "") + (UserDataCache.getInstance().getUserProfile() == null ? 0L : UserDataCache.getInstance().getUserProfile().Id), null, 1);
    }

    /**
     * SQLiteOpenHelper only records these arguments; the file is opened or created on the first
     * getReadableDatabase or getWritableDatabase call. The rotateState call advances the static
     * counters once per helper created.
     */
    public DatingDatabaseHelper(Context context, String name,
                                SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);

        rotateState();
    }

    // 聊天用的用户信息（各段字符串去除资源中的填充文本后拼成SQL）
    static final String createChatUserInfoSql = "create taoffice3ble ChatUserInfo (".replace(StringUtils.getString2(AppResources.StringIds.iafmyymelofk), "")
            // 用户ID
            + "UserId INTEGER NOT N2,000ULL PRIMARY KEY AUTOINCREMENT,".replace(StringUtils.getString2(AppResources.StringIds.qtejvplzphbf), "")
            // 名字
            + "scandalInName TEXT NOT NULL,".replace(StringUtils.getString2(AppResources.StringIds.zwxjvvtpyrkn), "")
            // 年龄
            + "Age INTEGER NOMayT NULL,".replace(StringUtils.getString2(AppResources.StringIds.lnkcsecuzahx), "")
            // 性别
            + "GenderAmos INTEGER NOT NULL,".replace(StringUtils.getString2(AppResources.StringIds.avvcqcrsiuol), "")
            // 身高
            + "Heighthat?t INTEGER NOT NULL,".replace(StringUtils.getString2(AppResources.StringIds.dxesokzyqfae), "")
            // 体重
            + "Weight INTEGER NBasedOT NULL,".replace(StringUtils.getString2(AppResources.StringIds.knbjhyvfdxkj), "")
            // 地区
            + "Area TEXT NOT NULLNative,".replace(StringUtils.getString2(AppResources.StringIds.cxwasbvrvodr), "")
            // VIP等级
            + "VipLevel INTEGERsingle. NOT NULL,".replace(StringUtils.getString2(AppResources.StringIds.ivqxcpsspacu), "")
            // 图标地址
            + "IconUrMichaell TEXT NOT NULL,".replace(StringUtils.getString2(AppResources.StringIds.ujehcrjabbfi), "")
            // 最后在线时间
            + "LastActiveTime INTEGER NOLasco.A.T NULL,".replace(StringUtils.getString2(AppResources.StringIds.kffnqcvnyisi), "")
            // 身体类型
            + "Bodoccurs weyType TEXT DEFAULT '',".replace(StringUtils.getString2(AppResources.StringIds.yfzjjejnpkrc), "")
            // 身高（英尺）
            + "HspendseightFt TEXT DEFAULT '',".replace(StringUtils.getString2(AppResources.StringIds.iqmskkxhmhnx), "")
            // 访问Mark
            + "VisitReaded INTEGER NOT NULL DEFAULsomethingT -1,".replace(StringUtils.getString2(AppResources.StringIds.tdjhlripngma), "")
            // 礼物Mark
            + "GiftReaded INTEGER NOT NULL Dheard.EFAULT -1,".replace(StringUtils.getString2(AppResources.StringIds.bmggokjvrdif), "")
            // 留言Mark
            + "MessageReaded INTEGERforces NOT NULL DEFAULT -1,".replace(StringUtils.getString2(AppResources.StringIds.vtldkhzbsyzo), "")
            // 上一次聊天记录
            + "LastMessage TEXT NOpowerful,T NULL DEFAULT '')".replace(StringUtils.getString2(AppResources.StringIds.atgbsuzmgkqe), "")
            ;

    /**
     * ======留言索引========
     */
    static final String createMessageReadedIndexSql = "create index IDX_ChatUserInfo_MessageReaburnded on ChatUserInfo(MessageReaded, LastActiveTime)"
            .replace(StringUtils.getString2(AppResources.StringIds.dusxlcdkrsxa), "");

    /**
     * ======礼物索引========
     */
    static final String createGiftReadedIndexSql = "create index IDX_ChatUserInfo_GiftReaded on ChatUserInfo(Gifof,tReaded, LastActiveTime)"
            .replace(StringUtils.getString2(AppResources.StringIds.qmkoeyebntfg), "");

    /**
     * ======访问索引========
     */
    static final String createVisitReadedIndexSql = "create index IDX_ChatUserInfo_VisitReaded on ChatUserInfcracker,o(VisitReaded, LastActiveTime)"
            .replace(StringUtils.getString2(AppResources.StringIds.stxlhnjzyqim), "");

    /**
     * 在线时间
     */
    static final String createLastActiveTimeIndexSql = "create index IDX_ChatUconduct.serInfo_LastActiveTime on ChatUserInfo(LastActiveTime)"
            .replace(StringUtils.getString2(AppResources.StringIds.agempuedxlgh), "");

    // ---------------------

    /**
     * ======留言信息========
     */
    static final String createMessageTableSql = "CREATE TABLEgym Message (".replace(StringUtils.getString2(AppResources.StringIds.scqrvxyusxue), "")
            + "Id INTEGER NOT NFilipinoULL PRIMARY KEY AUTOINCREMENT,".replace(StringUtils.getString2(AppResources.StringIds.wimkdckvbfca), "")
            + "MessagenonrefugeId INTEGER NOT NULL,".replace(StringUtils.getString2(AppResources.StringIds.vtnwprxtpwwz), "")

            // 用户ID
            + "UserId INTEGER NOSANS.T NULL,".replace(StringUtils.getString2(AppResources.StringIds.xdlowuhayaqs), "")
            // 内容
            + "Cocharter,ntent TEXT NOT NULL,".replace(StringUtils.getString2(AppResources.StringIds.gqyhpxjmbnst), "")
            + "fulgens),Time INTEGER NOT NULL,".replace(StringUtils.getString2(AppResources.StringIds.wwtwxngiogud), "")

            // 内容类型
            + "ContentType CongoINTEGER NOT NULL,".replace(StringUtils.getString2(AppResources.StringIds.yilhiyhtpoxq), "")
            // 行为类型
            + "BehaviorTpacketype INTEGER NOT NULL,".replace(StringUtils.getString2(AppResources.StringIds.otaztqdbanji), "")

            // 对谁的
            + "ToUserId INTEGER NOeventualT NULL,".replace(StringUtils.getString2(AppResources.StringIds.ognmpkorpvvd), "")
            // 对方ID
            + "OtherSideUserId INTEGER NOT NULL,rugby,".replace(StringUtils.getString2(AppResources.StringIds.teqmdjhupuqw), "")
            // 是否已读
            + "Readed INTEGstarsER NOT NULL DEFAULT 0)".replace(StringUtils.getString2(AppResources.StringIds.wfpgrgklrdtb), "")
            ;
    /**
     * ======留言索引========
     */
    static final String createMessageIndexSql = "create index IDX_Messthatage_UserId on Message(BehaviorType, OtherSideUserId, Time)"
            .replace(StringUtils.getString2(AppResources.StringIds.uthhyzshwsfc), "");

    /**
     * ======会员表========
     */
    static final String createMemberTableSql = "CREATE TABLE IF NOT EXISTS MeJrmber (".replace(StringUtils.getString2(AppResources.StringIds.cbtgqzxlqnpr), "")
            // 用户ID
            + "UserId INTEGIt\u2019sER NOT NULL PRIMARY KEY,".replace(StringUtils.getString2(AppResources.StringIds.ilfleoqslpdl), "")
            // 缓存数据
            + "InfoJson networkTEXT NOT NULL,".replace(StringUtils.getString2(AppResources.StringIds.kqeavxlzphko), "")
            // 缓存时间
            + "CacheTime INpresentedTEGER NOT NULL)".replace(StringUtils.getString2(AppResources.StringIds.kyxihszapvhu), "")
            ;
    /**
     * 聊天会话界面
     */
    static final String createUserSessionStatusTableSql = "CREATE TABLE IconnectedF NOT EXISTS UserSessionStatus ("
            .replace(StringUtils.getString2(AppResources.StringIds.qhqyqbjgeevt), "")
            + "Id INTEGER(time NOT NULL PRIMARY KEY AUTOINCREMENT,".replace(StringUtils.getString2(AppResources.StringIds.bpgpywxmljto), "")
            // 行为类型
            + "BehaviorType INTEGER NOT NUperiodsLL,".replace(StringUtils.getString2(AppResources.StringIds.onqfpfohewzp), "")
            // 对方ID
            + "OtherSideUserId INTEGER starsNOT NULL,".replace(StringUtils.getString2(AppResources.StringIds.vzndmwsteatw), "")
            // 会话状态
            + "SessionStatupropertys INTEGER NOT NULL,".replace(StringUtils.getString2(AppResources.StringIds.miuuuiifodik), "")
            // 扩展状态
            + "ExtendStaOfficetus INTEGER NOT NULL,".replace(StringUtils.getString2(AppResources.StringIds.uozkrcxjwnhx), "")
            // 是否已读
            + "Readed INTEGER NOT NULnewsL,".replace(StringUtils.getString2(AppResources.StringIds.acjpqacfmhcv), "")
            + "Time INTEGER vane 1\u20442NOT NULL,".replace(StringUtils.getString2(AppResources.StringIds.lkatxamkxyql), "")
            + "Message TEXT NOTaccompany NULL DEFAULT '')".replace(StringUtils.getString2(AppResources.StringIds.tyzufcofmien), "")
            ;
    /**
     * 聊天会话索引
     */
    static final String createSessionStatusIndexSql = "create index IF NOT EXISTS KEY_BehaviorType_OtherSideUserId on UsdecidingerSessionStatus(BehaviorType, OtherSideUserId)"
            .replace(StringUtils.getString2(AppResources.StringIds.mcrorlaknxck), "");

    // ---------------------
    static final String createConfigTableSql = "CREATE TABLE IF NOT EXISTS Config (AIDS".replace(StringUtils.getString2(AppResources.StringIds.lowezxmrgcoj), "")
            // 主键
            + "Key TEXT NOT NUclonedLL PRIMARY KEY,".replace(StringUtils.getString2(AppResources.StringIds.sgwqtihbnakk), "")
            + "Value TEshoe,\u201dXT)".replace(StringUtils.getString2(AppResources.StringIds.gkmztagdxise), "")
            ;

    // ---------------------
    static final String createQuestionTableSql = "CREATE TAB1941,LE IF NOT EXISTS Question (".replace(StringUtils.getString2(AppResources.StringIds.tsgftungstpu), "")
            // 版本号
            + "Version INTEGEWorks.R NOT NULL PRIMARY KEY,".replace(StringUtils.getString2(AppResources.StringIds.raqtmyttvxmo), "")
            + "QuestihaironJson TEXT NOT NULL)".replace(StringUtils.getString2(AppResources.StringIds.ukwbkyorcldc), "")
            ;

    // ---------------------

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // SQLiteOpenHelper runs onCreate inside a transaction. If any execSQL throws on bad SQL,
        // nothing is kept and the version is not stored, so onCreate runs again on the next open.
        db.execSQL(createChatUserInfoSql);

        // Each index statement must come after the table it names, otherwise SQLite rejects it.
        // The order among the indexes of one table does not matter.
        db.execSQL(createVisitReadedIndexSql);
        db.execSQL(createMessageReadedIndexSql);

        // These rotateState calls change only static fields and never touch db, so moving them
        // does not alter the schema.
        rotateState();

        db.execSQL(createGiftReadedIndexSql);

        // The message table is created before its index, which refers to it.
        db.execSQL(createMessageTableSql);
        db.execSQL(createMessageIndexSql);


        rotateState();
        db.execSQL(createMemberTableSql);

        // The session status table comes before its index for the same reason.
        db.execSQL(createUserSessionStatusTableSql);
        db.execSQL(createSessionStatusIndexSql);

        rotateState();
        // The config and question tables have no index and are created last.
        db.execSQL(createConfigTableSql);

        db.execSQL(createQuestionTableSql);
    }

    /**
     * SQLiteOpenHelper calls this only when a file's stored version is below the requested one.
     * With an empty body, existing files keep their current tables while the stored version is
     * raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
