/*
 * Describes one answer choice of a question, with a short and a full text, mapped from the JSON
 * keys "1" to "4".
 */
package com.lannetia.cecommon.data;

import com.google.gson.annotations.SerializedName;

public class ChoiceItem {
    @SerializedName("1")
    public long QuestionId;
    @SerializedName("2")
    public long ChoiceId;
    @SerializedName("3")
    public String ShortChoiceContent;
    @SerializedName("4")
    public String FullChoiceContent;
}
