package com.lannetia.cecommon.data;

import java.util.Date;

/**
 * Adds the poster's details, engagement counts, gift images, publish time, text and body
 * measurements to a MediaItem's ids and URLs. It does not implement BodyMetrics, although it holds
 * the same four values.
 */
public class BodyShowPost extends MediaItem {
    public long UserId;
    public String UserName;
    public String HeadIcon;
    public int Age;
    public String Area;
    public int VipLevel;
    public int LoveCount;
    public int CommmentsCount;
    public int GiftCount;
    public String GiftUrl;
    public String[] GiftUrls;
    public Date PublishTime;
    public String Title;
    public String Content;

    public int Weight;
    public String BodyType;
    public int Height;
    public String HeightFt;

    /**
     * A separate display string; nothing here derives it from PublishTime.
     */
    public String DisplayPubishTime;
}
