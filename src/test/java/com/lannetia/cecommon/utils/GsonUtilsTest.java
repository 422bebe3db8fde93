/*
 * Checks GsonUtils on a list of QuestionAnswer: the fields travel under the keys 1 and 2, the
 * value read back matches, and unparsable input gives null instead of an exception.
 */
package com.lannetia.cecommon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;
import com.lannetia.cecommon.data.QuestionAnswer;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

public class GsonUtilsTest {

    /**
     * The anonymous subclass keeps the List<QuestionAnswer> element type for Gson.
     */
    private static final TypeToken<List<QuestionAnswer>> ANSWERS = new TypeToken<List<QuestionAnswer>>() {
    };

    @Test
    public void answersTravelUnderTheirNumericKeys() {
        String json = GsonUtils.toJson(Collections.singletonList(new QuestionAnswer(5, 7)));
        assertEquals("[{\"1\":5,\"2\":7}]", json);
        List<QuestionAnswer> back = GsonUtils.fromJson(json, ANSWERS);
        assertEquals(7, back.get(0).AnswerChoiceId);
    }

    @Test
    public void malformedJsonGivesNull() {
        assertNull(GsonUtils.fromJson("[{\"1\":", ANSWERS));
    }
}
