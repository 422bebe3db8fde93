package com.lannetia.cecommon.data;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.utils.StringUtils;

import java.util.Date;
import java.util.List;

/**
 * Extends UserCard with detailed profile, media, gift, VIP and contact fields. It overrides
 * getHeightFt and getBodyType to return its own HeightFt and BodyType, so through BodyMetrics a
 * UserDetail reports stored values where a plain UserCard reports fixed text. The nested
 * subclasses each add one field; UserDetailBatchHi is the Member type in SignUpRequest and
 * ProfileUpdateRequest.
 */
public class UserDetail extends UserCard {
    public boolean CanSeePrivatePhoto;
    public Date Birthday;
    public String Language;
    public String QuestionContent;

    public String BodyType;
    public String HeightFt;
    /**
     * Smoking and Drinking start with text made by stripping a resource string from a literal. The
     * other profile strings start null.
     */
    public String Smoking = "Boston".replace(StringUtils.getString2(AppResources.StringIds.sbvuizoztomt), "");
    public String Drinking = "slots.".replace(StringUtils.getString2(AppResources.StringIds.hwzawfpgctye), "");
    public String Naken;
    public String HairColor;
    public String EyeColor;
    public String Faith;
    public String Ethnicity;
    public String Child;
    public String Description;
    public String Education;
    public String Work;

    public String ContactA;
    public String ContactB;
    public String ContactC;
    public String ContactOther;

    public String Income;

    public List<String> PrivatePhotos;
    public List<String> PrivatePhotosIcon;
    public String Recording;
    public String[] Labels;
    public String Questions;


    public int BodyShowCount; //身体秀条数
    public List<MediaItem> BodyShowSummary; //概要
    public int GiftsCount; //← 贈与 総数
    public String[] Gifts; //← 贈与 プレゼント
    public int CharmValue;
    public int OnlineStatus;
    /**
     * A byte, so the range is -128 to 127.
     */
    public byte VipLevel;
    public int ProfileRation;
    public int PrivatePhotosCount;
    public int GoldenCoins;


    public String Area;

    public boolean isVip() {
        // Same rule as CoreEnums.VipLevel.isVip(int): any positive level counts, and zero or
        // negative levels do not.
        return VipLevel > 0;
    }

    @Override
    public String getHeightFt() {
        // May return null when HeightFt was never set, unlike UserCard's fixed text.
        return HeightFt;
    }

    @Override
    public String getBodyType() {
        return BodyType;
    }

    public static class UserDetailWithNotice extends UserDetail {
        public String Notice;
    }

    public static class UserDetailBatchHi extends UserDetail {
        public boolean ShowBatchHiAlert;
    }
}
