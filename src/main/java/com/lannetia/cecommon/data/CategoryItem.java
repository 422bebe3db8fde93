/*
 * Describes a questionnaire category with its id, name and icon, mapped from the JSON keys "1" to
 * "3".
 */
package com.lannetia.cecommon.data;

import com.google.gson.annotations.SerializedName;

public class CategoryItem {
    @SerializedName("1")
    public long CategoryId;
    @SerializedName("2")
    public String CategoryName;
    @SerializedName("3")
    public String CategoryIcon;
}
