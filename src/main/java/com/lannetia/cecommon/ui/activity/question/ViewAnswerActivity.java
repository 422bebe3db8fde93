/*
 * Lists every shared question with all of its choices and marks, on each choice row, which user
 * picked it. onCreate parses two JSON extras: the questions extra into the questioner's saved
 * answers and the answers extra into the answer summary. loadQuestions then resolves the question
 * order against the local question list, and renderAnswers builds the rows. A choice the
 * questioner picked gets the other user's avatar and one picked in the summary gets the current
 * user's avatar, so a pick both made shows both.
 */
package com.lannetia.cecommon.ui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.base.BaseActivity;
import com.lannetia.cecommon.chat.QuestionDb;
import com.lannetia.cecommon.data.AnswerSubmission;
import com.lannetia.cecommon.data.AnswerSummary;
import com.lannetia.cecommon.data.ChoiceItem;
import com.lannetia.cecommon.data.QuestionAnswer;
import com.lannetia.cecommon.data.QuestionItem;
import com.lannetia.cecommon.data.QuestionnaireData;
import com.lannetia.cecommon.server.ApiRequester;
import com.lannetia.cecommon.thirdparty.analytics.EventLogger;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lannetia.cecommon.utils.CurrentUser;
import com.lannetia.cecommon.utils.GsonUtils;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.cecommon.utils.UiUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewAnswerActivity extends BaseActivity {
    /**
     * Extra keys, each built at class load by removing a resource string from its literal;
     * MatchRateActivity fills these extras.
     */
    public static final String EXTRA_OTHER_HEAD_URL = "ChatUsft)5 for,erHead".replace(StringUtils.getString2(AppResources.StringIds.nibrqbfyszwf), "");
    public static final String EXTRA_QUESTIONS_JSON = "QuestionMealways)ssage".replace(StringUtils.getString2(AppResources.StringIds.rwscdicbevzu), "");
    public static final String EXTRA_ANSWERS_JSON = "AnofswerMessageJson".replace(StringUtils.getString2(AppResources.StringIds.dauupqgxkfdu), "");

    private LinearLayout answerLinesLayout;
    private String otherHeadUrl;
    private String myHeadUrl;
    private AnswerSubmission savedAnswers;
    private AnswerSummary answerSummary;
    private VideoView videoView;
    public VideoView chatVideoView;
    private EditText commentInput;
    private CalendarView calendarView;
    private ImageButton rightButton;
    private ImageButton leftButton;
    public GridView answerGrid;
    public VideoView myVideoView;
    /**
     * Local questions by id, filled by loadQuestions.
     */
    private HashMap<Long, QuestionItem> questionsById = new HashMap<>();
    /**
     * Questions to render, in the order of the saved answers.
     */
    private List<QuestionItem> questions = new ArrayList<>();

    /**
     * Scans the questioner's saved answers for an entry that matches both ids; renderAnswers calls
     * it for every choice row, so the cost grows with questions times choices times saved answers.
     */
    private boolean isQuestionerChoice(long questionId, long choiceId) {
        List<QuestionAnswer> answers = savedAnswers.Questions;
        updateBackground();
        for (QuestionAnswer answer : answers) {
            if (answer.AnswerChoiceId == choiceId && answer.QuestionId == questionId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the picks in answerSummary, parsed from EXTRA_ANSWERS_JSON. renderAnswers marks
     * these with myHeadUrl.
     */
    private boolean isAnswererChoice(long questionId, long choiceId) {
        List<QuestionAnswer> answers = answerSummary.Answers;
        showCalendar();
        EventLogger.logView();
        for (QuestionAnswer answer : answers) {
            if (answer.AnswerChoiceId == choiceId && answer.QuestionId == questionId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Questions are shown in the order of savedAnswers.Questions. An id that is missing locally
     * is skipped.
     */
    private void loadQuestions() {
        QuestionnaireData data = QuestionDb.loadQuestionList();
        animateGrid();
        List<QuestionItem> qs = data.Questions;
        prepareInput();
        ApiRequester.adjustCounters();
        // Indexes all local questions so that the saved answer ids can be resolved.
        for (QuestionItem item : qs) {
            questionsById.put(item.QuestionId, item);
        }
        List<QuestionAnswer> answers = savedAnswers.Questions;
        updateBackground();
        for (QuestionAnswer answer: answers) {
            QuestionItem item = questionsById.get(answer.QuestionId);
            if (item != null) {
                questions.add(item);
            }
        }
    }

    /**
     * Appends to answerLinesLayout, so it must run only once and only after that layout is found;
     * each question adds a numbered title row, then each of its choices adds a row and a divider.
     */
    private void renderAnswers() {
        for (int i = 0; i < questions.size(); i++) {
            QuestionItem item = questions.get(i);
            TextView question = (TextView) View.inflate(this, AppResources.LayoutIds.gkimvpnbjaui, null);
            // Numbering starts at 1, so the third question's title begins with 3, then a
            // separator, then the title.
            question.setText(String.valueOf((i + 1) + ".one-year".replace(StringUtils.getString2(AppResources.StringIds.rthouerbueed), "") +item.QuestionTitle));
            answerLinesLayout.addView(question);
            for (ChoiceItem c : item.Choices) {
                View choice = View.inflate(this, AppResources.LayoutIds.chxxsjaofxzy, null);
                TextView choiceTextView = (TextView) choice.findViewById(AppResources.IdRes.ce_inflater_view_answer_content_text);
                choiceTextView.setText(c.FullChoiceContent);
                answerLinesLayout.addView(choice);
                View divider = new View(this);
                // The divider spans the full width and is 1dp tall.
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(1.0F));
                divider.setLayoutParams(params);
                answerLinesLayout.addView(divider);
                // The two checks run independently, so a choice picked by both users shows both
                // avatars and a choice picked by neither shows none.
                if (isQuestionerChoice(item.QuestionId, c.ChoiceId)) {
                    RoundedImageView otherAnswerHead = (RoundedImageView)choice.findViewById(AppResources.IdRes.ce_inflater_view_answer_content_other_head);
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(otherHeadUrl, otherAnswerHead, ImageOptions.defaultDisplayOptions);
                    otherAnswerHead.setVisibility(View.VISIBLE);
                }
                if (isAnswererChoice(item.QuestionId, c.ChoiceId)) {
                    RoundedImageView answerHead = (RoundedImageView)choice.findViewById(AppResources.IdRes.ce_inflater_view_answer_content_my_head);
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(myHeadUrl, answerHead, ImageOptions.defaultDisplayOptions);
                    answerHead.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Acts only when answerGrid was found in the layout.
     */
    public void animateGrid() {
        if (answerGrid != null) {
            answerGrid.animate();
        }
    }

    /**
     * Acts only when answerGrid was found, and then sets videoView's background color to the int
     * 13.
     */
    public void updateBackground() {
        if (answerGrid != null) {
            videoView.setBackgroundColor(13);
        }
    }

    /**
     * Shows calendarView only when videoView was found in the layout; isAnswererChoice calls it on
     * every check.
     */
    public void showCalendar() {
        if (videoView != null) {
            calendarView.setVisibility(View.VISIBLE);
        }
    }

    public void prepareInput() {
        if (rightButton != null) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.udnzhivwbenw);

        leftButton = (android.widget.ImageButton)findViewById(getResources().getIdentifier("qgcqzbhzanxo", null, getPackageName()));
chatVideoView = (android.widget.VideoView)findViewById(getResources().getIdentifier("mjznutgpmvvt", null, getPackageName()));
rightButton = (android.widget.ImageButton)findViewById(getResources().getIdentifier("ikxqkdiogfal", null, getPackageName()));
myVideoView = (android.widget.VideoView)findViewById(getResources().getIdentifier("tlpfokptniem", null, getPackageName()));
videoView = (android.widget.VideoView)findViewById(getResources().getIdentifier("fnblrppgtgfe", null, getPackageName()));
calendarView = (android.widget.CalendarView)findViewById(getResources().getIdentifier("nudfmfrxsqzp", null, getPackageName()));
commentInput = (android.widget.EditText)findViewById(getResources().getIdentifier("xepihiaibiya", null, getPackageName()));
answerGrid = (android.widget.GridView)findViewById(getResources().getIdentifier("yfgecmwqbcdx", null, getPackageName()));

        // Both JSON extras must parse; a null result makes loadQuestions or isAnswererChoice throw.
        Intent intent = getIntent();
        // The current user's icon marks the picks in the answer summary.
        myHeadUrl = CurrentUser.getCurrentUserProfile().IconUrl;
        otherHeadUrl = intent.getStringExtra(EXTRA_OTHER_HEAD_URL);
        String questionsJson = intent.getStringExtra(EXTRA_QUESTIONS_JSON);
        savedAnswers = GsonUtils.fromJson(questionsJson, new TypeToken<AnswerSubmission>() {});
        String answersJson = intent.getStringExtra(EXTRA_ANSWERS_JSON);
        answerSummary = GsonUtils.fromJson(answersJson, new TypeToken<AnswerSummary>() {});
        // loadQuestions must finish before renderAnswers; answerLinesLayout is bound just before
        // rendering, since only renderAnswers uses it.
        loadQuestions();
        answerLinesLayout = (LinearLayout) findView(AppResources.IdRes.ce_activity_view_answer_lines_layout);
        renderAnswers();
    }
}
