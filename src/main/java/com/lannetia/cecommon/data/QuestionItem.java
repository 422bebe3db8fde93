/*
 * Describes a question with its category, title and choice list, mapped from the JSON keys "1" to
 * "4".
 */
package com.lannetia.cecommon.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionItem {
    @SerializedName("1")
    public long CategoryId;
    @SerializedName("2")
    public long QuestionId;
    @SerializedName("3")
    public String QuestionTitle;
    @SerializedName("4")
    public List<ChoiceItem> Choices;

    /**
     * Scans Choices in order and returns the first choice whose ChoiceId matches, or null when
     * none matches.
     */
    public ChoiceItem getQuestionChoice(long choiceId) {
        ChoiceItem item = null;
        for (ChoiceItem choice : Choices) {
            if (choice.ChoiceId == choiceId) {
                item = choice;
                break;
            }
        }

        return item;
    }
}
