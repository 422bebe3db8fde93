/*
 * Gson reads and writes these fields under the JSON keys "1", "2" and "3" instead of their field
 * names.
 */
package com.lannetia.cecommon.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnswerSummary {
    @SerializedName("1")
    public long QuestionMessageId;

    @SerializedName("2")
    public List<QuestionAnswer> Answers;

    @SerializedName("3")
    public int MatchRate;
}
