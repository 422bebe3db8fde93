/*
 * Groups app enums that each carry a fixed integer code returned by val(). Every enum except
 * OnlineStatus also has a static valueOf(int), which overloads the built-in valueOf(String) and
 * looks the code up in a static HashMap. That lookup returns null for any code that has no
 * constant. In most enums a static block fills the map from values().
 */
package com.lannetia.cecommon.data;

import java.util.HashMap;

public final class CoreEnums {

    public enum Gender implements CodedEnum {
        Female(0), // 女
        Male(1);   // 男

        private int value;

        Gender(int value) {
            this.value = value;
        }

        /**
         * Returns null for any code other than 0 or 1.
         */
        public static Gender valueOf(int value) {
            return map.get(value);
        }

        /**
         * Static fields and blocks run in textual order after the constants are built. This map
         * must be declared before the static block that fills it; placed after the block with its
         * initializer, it would be null when the block runs.
         */
        private static HashMap<Integer, Gender> map = new HashMap<Integer, Gender>();

        static {
            // All constants already exist here, so values() is complete. If two constants shared a
            // code, the later one would win in the map.
            Gender[] items = values();
            for (Gender e : items) {
                map.put(e.val(), e);
            }
        }

        public int val() {
            return value;
        }
    }

    /**
     * No reverse lookup; code -1 stands for not visible, distinct from the 0 and 1 statuses.
     */
    public enum OnlineStatus implements CodedEnum {
        NotVisible(-1), // 非表示
        Online(0),      // オンライン
        NotOnline(1);   // 離線

        private int value;

        OnlineStatus(int value) {
            this.value = value;
        }

        public int val() {
            return value;
        }
    }

    public enum VipLevel implements CodedEnum {
        None(0),                // デフォルト会員
        MessageVip(1),          // メッセージ会員
        DiamondVip(2),          // ダイヤモンド会員
        TopVip(3);              // 最頂レベルのVIP
        private int value;

        /**
         * Initialised after the constants, so TopVip is available; the value is 3.
         */
        public static final int c_MaxValue = VipLevel.TopVip.val();

        VipLevel(int value) {
            this.value = value;
        }

        public static VipLevel valueOf(int value) {
            return map.get(value);
        }

        /**
         * Any positive code counts, including codes above 3. Zero and negative codes do not.
         */
        public static boolean isVip(int value) { return value > 0; }

        private static HashMap<Integer, VipLevel> map = new HashMap<Integer, VipLevel>();

        static {
            VipLevel[] items = values();
            for (VipLevel e : items) {
                map.put(e.val(), e);
            }
        }

        public int val() {
            return value;
        }

        /**
         * Every level except None is treated as VIP.
         */
        public boolean isVip() {
            return this != None;
        }
    }

    /**
     * Uses both non-negative and negative codes; for example valueOf(-3) gives Block and
     * valueOf(5) gives null.
     */
    public enum MessageBehaviorType implements CodedEnum {
        //メッセージの行為のタイプ
        Chat(0),
        Visitor(1),                 // 訪ねる
        Gift(2),                    // 贈与
        Recommend(3),               // 推薦
        HeartMove(4),               // 心動
        SayHi(-1),
        Like(-2),
        Block(-3),                  // ブロック
        InviteRecording(-4),        // 録音招待
        SendHeartMove(-5),          // 心動送信
        MutualLove(-6),
        SayHiChat(-7),
        OnlineUser(-8);

        private int value;
        MessageBehaviorType(int value) {
            this.value = value;
        }
        public static MessageBehaviorType valueOf(int value) {
            return map.get(value);
        }
        private static HashMap<Integer, MessageBehaviorType> map = new HashMap<Integer, MessageBehaviorType>();
        static {
            MessageBehaviorType[] items = values();
            for (MessageBehaviorType e : items) {
                map.put(e.val(), e);
            }
        }
        public int val() {
            return value;
        }
    }

    /**
     * Codes are not contiguous (0–3, 11–13, 21), so valueOf(4) or valueOf(14) returns null.
     */
    public enum MessageContentType implements CodedEnum {
        //メッセージの内容のタイプ
        Txt(0),
        Recording(1),
        Photo(2),
        Private(3),             // プライベート
        SingleQuestionJson(11),
        MultiQuestionJson(12),
        MultiQuestionAnswerJson(13),
        ReadNotify(21);         // 既読通知

        private int value;
        MessageContentType(int value) {
            this.value = value;
        }
        public static MessageContentType valueOf(int value) {
            return map.get(value);
        }
        private static HashMap<Integer, MessageContentType> map = new HashMap<Integer, MessageContentType>();
        static {
            MessageContentType[] items = values();
            for (MessageContentType e : items) {
                map.put(e.val(), e);
            }
        }
        public int val() {
            return value;
        }

    }

    /**
     * Codes 0–2 plus 11; any other code maps to null.
     */
    public enum SessionStatus implements CodedEnum {
        Normal(0),              // 通常
        OtherReaded(1),         // 相手が既読
        NewReply(2),            // 新着返信
        QuestionNotAnswered(11);// 質問未回答

        private int value;
        SessionStatus(int value) { this.value = value; }
        public static SessionStatus valueOf(int value) { return map.get(value); }
        private static HashMap<Integer, SessionStatus> map = new HashMap<Integer, SessionStatus>();
        static {
            SessionStatus[] items = values();
            for (SessionStatus e : items) {
                map.put(e.val(), e);
            }
        }
        public int val() { return value; }
    }

    /**
     * HeartMove (1) and BeenHeartMoved (16) are separate bits that can be combined into one value.
     */
    public enum HeartMoveStatus implements CodedEnum {
        //心動状態
        NotHeartMove(0),
        HeartMove(1),
        //心動された
        BeenHeartMoved(16);

        private int value;
        HeartMoveStatus(int value) {
            this.value = value;
        }
        public static HeartMoveStatus valueOf(int value) {
            return map.get(value);
        }
        private static HashMap<Integer, HeartMoveStatus> map = new HashMap<Integer, HeartMoveStatus>();
        static {
            HeartMoveStatus[] items = values();
            for (HeartMoveStatus e : items) {
                map.put(e.val(), e);
            }
        }
        public int val() {
            return value;
        }

        public static boolean isMutualHeartMove(int value) {
            // True only when the value is exactly 17 (16 | 1). Either bit alone, or 17 with any
            // other bit added (such as 19), gives false.
            return  value == (BeenHeartMoved.val() | HeartMove.val());
        }
    }

    /**
     * Codes 0–5; None is 0.
     */
    public enum TopMessageBarType implements CodedEnum {
        None(0),    // 無し
        PayFail(1), // 課金失敗
        Chat(2),    // チャット
        HeartMove(3), // 心動
        Visitor(4),  // 訪問者
        Recommend(5); // 推薦

        private int value;
        TopMessageBarType(int value) {
            this.value = value;
        }
        public static TopMessageBarType valueOf(int value) {
            return map.get(value);
        }
        private static HashMap<Integer, TopMessageBarType> map = new HashMap<Integer, TopMessageBarType>();
        static {
            TopMessageBarType[] items = values();
            for (TopMessageBarType e : items) {
                map.put(e.val(), e);
            }
        }
        public int val() {
            return value;
        }
    }

    /**
     * NotExist uses -1 so it is separate from the NotRead 0 and Readed 1 states.
     */
    public enum DBReaded implements CodedEnum {
        NotExist(-1),
        NotRead(0),
        Readed(1);

        private int value;
        DBReaded(int value) {
            this.value = value;
        }
        public static DBReaded valueOf(int value) {
            return map.get(value);
        }
        private static HashMap<Integer, DBReaded> map = new HashMap<Integer, DBReaded>();
        static {
            DBReaded[] items = values();
            for (DBReaded e : items) {
                map.put(e.val(), e);
            }
        }
        public int val() {
            return value;
        }
    }
    
    /**
     * Seven contiguous codes, 0 through 6.
     */
    public enum CloudObjectType implements CodedEnum {
        HeadPhoto(0),
        BodyShowPhoto(1),
        PrivatePhoto(2),
        Recording(3),
        BodyShowRecording(4),
        ChatPhoto(5),
        ChatRecording(6);

        private int value;
        CloudObjectType(int value) {
            this.value = value;
        }
        public static CloudObjectType valueOf(int value) {
            return map.get(value);
        }
        private static HashMap<Integer, CloudObjectType> map = new HashMap<>();
        static {
            CloudObjectType[] items = values();
            for (CloudObjectType e : items) {
                map.put(e.val(), e);
            }
        }
        public int val() {
            return value;
        }
    }

    /**
     * Codes start at 1, not 0. valueOf reads the public static map, so it returns whatever that
     * map holds for the code, or null.
     */
    public enum AppVersion implements CodedEnum {
        Version_A(1),
        Version_B(2),
        Version_C(3),
        Version_D(4),
        Version_E(5),
        Version_F(6),
        Version_G(7);

        public static HashMap<Integer, AppVersion> map = new HashMap<>();
        private int value;
        AppVersion(int value) { this.value = value; }

        public static AppVersion valueOf(int value) {
            return map.get(value);
        }
        public int val() { return value; }
    }
}
