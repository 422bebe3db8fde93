/*
 * Records which choice was picked for a question, under the Gson keys "1" and "2". The no-argument
 * constructor lets Gson create instances.
 */
package com.lannetia.cecommon.data;

import com.google.gson.annotations.SerializedName;

public class QuestionAnswer {
    @SerializedName("1")
    public long QuestionId;
    @SerializedName("2")
    public long AnswerChoiceId;

    public QuestionAnswer() {
    }

    public QuestionAnswer(long questionId, long answerChoiceId) {
        QuestionId = questionId;
        AnswerChoiceId = answerChoiceId;
    }
}
