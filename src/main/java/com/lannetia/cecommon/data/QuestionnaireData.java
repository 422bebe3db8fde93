/*
 * Holds a questionnaire tagged with a version and a culture. Its categories and questions arrive
 * as separate lists and are linked by CategoryId.
 */
package com.lannetia.cecommon.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireData {
    @SerializedName("1")
    public int Version;
    @SerializedName("2")
    public String Culture;
    @SerializedName("3")
    public List<CategoryItem> Categories;
    @SerializedName("4")
    public List<QuestionItem> Questions;

    /**
     * Builds a new list of the questions whose CategoryId equals the given category's, keeping
     * their original order. The list is empty when none match.
     */
    public List<QuestionItem> getQuestionsByCategoryId(CategoryItem category) {
        List<QuestionItem> result = new ArrayList<>();
        for (QuestionItem question : Questions) {
            if (category.CategoryId == question.CategoryId) {
                result.add(question);
            }
        }

        return result;
    }
}
