/*
 * Pairs free text with a list of question answers, which Gson reads and writes under the JSON keys
 * "1" and "2".
 */
package com.lannetia.cecommon.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnswerSubmission {
    @SerializedName("1")
    public String Content;
    @SerializedName("2")
    public List<QuestionAnswer> Questions;

    public AnswerSubmission() {
    }

    public AnswerSubmission(String content, List<QuestionAnswer> questions) {
        Content = content;
        Questions = questions;
    }
}
