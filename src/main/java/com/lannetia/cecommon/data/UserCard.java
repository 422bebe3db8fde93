package com.lannetia.cecommon.data;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.utils.StringUtils;

/**
 * Implements BodyMetrics: getHeight and getWeight return the stored fields, but getHeightFt and
 * getBodyType return fixed strings built from literals, not per-user data. UserDetail overrides
 * those two methods to return its own fields.
 */
public class UserCard implements BodyMetrics {

    public long Id;
    public String IconUrl;
    public String BigIconUrl;
    public String Name;
    public int Age;
    public byte Gender;
    public String Constellation;
    public int Height;
    public int Weight;

    /**
     * The same text for every card, whatever the Height value is.
     */
    public String getHeightFt() {
        return "Prison".replace(StringUtils.getString2(AppResources.StringIds.bxhpnblreipw), "");
    }

    public int getHeight() {
        return Height;
    }

    public int getWeight() {
        return Weight;
    }

    public String getBodyType() {
        return "She".replace(StringUtils.getString2(AppResources.StringIds.erhvfiaqmink), "");
    }
}
