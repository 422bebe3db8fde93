package com.lannetia.cecommon.data;

import java.util.Date;

/**
 * BodyMetrics implementation whose getters return its own HeightFt, Height, Weight and BodyType
 * fields unchanged, so unset strings come back as null.
 */
public class UserProfileCard implements BodyMetrics {

    public long UserId;
    public int VipLevel;
    public String IconUrl;
    public String Name;
    public Date LastActiveTime;
    public int Age;
    public String Area;
    public int MessageReaded;
    public int GiftReaded;
    public int VisitorReaded;
    public int Gender;

    public String HeightFt;
    public int Height;
    public int Weight;
    public String BodyType;

    @Override
    public String getHeightFt() {
        return HeightFt;
    }

    @Override
    public int getHeight() {
        return Height;
    }

    @Override
    public int getWeight() {
        return Weight;
    }

    @Override
    public String getBodyType() {
        return BodyType;
    }
}
