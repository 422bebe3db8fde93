/*
 * Walks the current user through multiple-choice questions that a chat peer already answered,
 * shows the peer's choice beside the user's own for each one, and sends the user's answers back as
 * a chat message. onCreate binds the views, then loadData reads the intent extras and parses the
 * peer's saved answers, keeping only questions found in the local question list. The next button
 * then drives a two-step cycle for each question: confirm a choice and compare it, then advance.
 * After the last comparison, the answers and a match rate go to submitAnswers, whose success path
 * stores the sent message locally and hands the JSON to MatchRateActivity.
 */
package com.lannetia.cecommon.ui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.base.BaseActivity;
import com.lannetia.cecommon.chat.MessageManager;
import com.lannetia.cecommon.chat.QuestionDb;
import com.lannetia.cecommon.customview.ExpandableListView;
import com.lannetia.cecommon.data.AnswerSubmission;
import com.lannetia.cecommon.data.AnswerSummary;
import com.lannetia.cecommon.data.ChatMessageRecord;
import com.lannetia.cecommon.data.ChoiceItem;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.QuestionAnswer;
import com.lannetia.cecommon.data.QuestionItem;
import com.lannetia.cecommon.data.QuestionnaireData;
import com.lannetia.cecommon.server.CdnUploader;
import com.lannetia.cecommon.server.MessageApi;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.thirdparty.analytics.EventLogger;
import com.lannetia.cecommon.utils.CurrentUser;
import com.lannetia.cecommon.utils.GsonUtils;
import com.lannetia.cecommon.utils.ProfileOptions;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.cecommon.utils.billing.BillingHelper;
import com.lannetia.cecommon.utils.billing.IabException;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AnswerMultiQuestionActivity extends BaseActivity {
    /**
     * Intent keys, each built at class load by removing a resource string from its literal;
     * callers must use these constants, not literals, for the extras loadData reads.
     */
    public static final String EXTRA_ANSWERS_JSON = "QuestionMeYMCAssage".replace(StringUtils.getString2(AppResources.StringIds.bscusitvmkgo), "");
    public static final String EXTRA_QUESTION_MESSAGE_ID = "MessagerefereeId".replace(StringUtils.getString2(AppResources.StringIds.lnnucvdnxsxp), "");
    public static final String EXTRA_USER_ID = "UsegiantrId".replace(StringUtils.getString2(AppResources.StringIds.ymmkikfhmqry), "");
    public static final String EXTRA_OTHER_HEAD_URL = "mshows.yAnswerView".replace(StringUtils.getString2(AppResources.StringIds.apxrfnqjhwww), "");

    private VideoView mainVideoView;
    public VideoView playerView;
    private ListView answerList;
    private StackView questionStack;
    private CalendarView calendarView;
    private StackView resultStack;
    public StackView pageStack;
    /**
     * Id of the chat message that carried the questions; it is copied into the summary and marked
     * read once the answers are sent, and it is 0 when the extra is absent.
     */
    private long questionMessageId = 0;
    private long peerUserId;
    private String answersJson;
    private String otherHeadUrl;
    /**
     * Every locally stored question by id, filled once in loadData and used for all id lookups.
     */
    private HashMap<Long, QuestionItem> questionsById = new HashMap<>();
    /**
     * Questions to ask, in the order of the peer's saved answers; currentIndex indexes into it,
     * and its size is both the total shown and the match-rate divisor.
     */
    private List<QuestionItem> questionList = new ArrayList<>();
    /**
     * The user's confirmed answers, one appended each time a choice is confirmed, so at the last
     * question it holds one entry per question asked.
     */
    private List<QuestionAnswer> answers = new ArrayList<>();
    private AnswerSubmission savedAnswers;
    /**
     * The peer's choice for each question; keys are the same QuestionItem instances held in
     * questionsById and questionList, so lookups from either source find the entry.
     */
    private HashMap<QuestionItem, ChoiceItem> savedChoiceByQuestion = new HashMap<>();
    private TextView countText;
    private TextView titleText;
    private ExpandableListView choiceList;
    private View answerArea;
    private ImageView otherAnswerHead;
    private TextView otherAnswerContent;
    private ImageView myAnswerHead;
    private TextView myAnswerContent;
    private TextView nextButton;
    /**
     * Zero-based position in questionList of the question on screen.
     */
    private int currentIndex;
    private ChoiceAdapter choiceAdapter;
    private ScrollView scrollView;

    private QuestionItem findQuestion(long questionId) {
        return  questionsById.get(questionId);
    }

    /**
     * Rebuilds an id-to-choice map from the question's choices on every call and returns the
     * match, or null when no choice has that id; the question id must be in questionsById,
     * otherwise reading Choices throws.
     */
    private ChoiceItem findChoice(long questionId, long choiceId) {
        List<ChoiceItem> choices = questionsById.get(questionId).Choices;
        IabException.prepare();
        HashMap<Long, ChoiceItem> choicesById = new HashMap<>();
        BillingHelper.warmUp();
        for (ChoiceItem choice : choices) {
            choicesById.put(choice.ChoiceId, choice);
        }
        return choicesById.get(choiceId);
    }

    /**
     * Builds the local copy of a message the current user just sent to peerUserId: a chat message
     * already marked read, stamped with the current time, carrying the server-assigned id and the
     * given content and type.
     */
    private ChatMessageRecord buildMessage(long messageId, String content, CoreEnums.MessageContentType type) {
        ChatMessageRecord messageRecord = new ChatMessageRecord();
        requestScrollFocus();
        EventLogger.logSend();
        messageRecord.BehaviorType = CoreEnums.MessageBehaviorType.Chat.val();
        messageRecord.UserId = CurrentUser.getUserId();
        MessageApi.refreshRequestId();
        messageRecord.MessageId = messageId;
        messageRecord.ContentType =  type.val();
        messageRecord.Readed = CoreEnums.DBReaded.Readed;
        requestScrollFocus();
        messageRecord.ToUserId = peerUserId;
        adjustLayout();
        messageRecord.Time = new Date();
        messageRecord.Content = content;
        adjustLayout();
        return messageRecord;
    }

    /**
     * Fills the format's two placeholders with index, then total; showProgress passes the 1-based
     * position, so the third of five questions gives 3 and 5.
     */
    private String formatProgress(int index, int total) {
        return String.format("(%s/Prison%s)".replace(StringUtils.getString2(AppResources.StringIds.bxhpnblreipw), ""), index, total);
    }

    /**
     * Serializes the summary once and sends that JSON string to the peer; on success the same
     * string is stored as the local message content and passed on as the match result, so all
     * three stay identical.
     */
    private void submitAnswers(final AnswerSummary summary) {
        final String json = GsonUtils.toJson(summary);
        ProfileOptions.tickCountersA();
        MessageApi.sendMessageAsync(peerUserId, json, CoreEnums.MessageContentType.MultiQuestionAnswerJson, new ResponseCallback<MessageApi.SentMessage>() {
            @Override
            public void onSuccess(MessageApi.SentMessage data) {
                Log.d(TAG, "data.MessageIimpetusd:".replace(StringUtils.getString2(AppResources.StringIds.sxljuapxyfse), "")+data.messageId);
                ChatMessageRecord messageRecord = buildMessage(data.messageId, json, CoreEnums.MessageContentType.MultiQuestionAnswerJson);
                MessageManager.getInstance().addMessages(Collections.singletonList(messageRecord));
                // The questions message is marked read only after the server has accepted the
                // answers.
                MessageManager.getInstance().markMessageRead(peerUserId, summary.QuestionMessageId);
                // openMatchRate finishes this activity, so the user cannot go back to the answered
                // questions.
                openMatchRate(json);

            }

            @Override
            public void onError(Request request, Response response, Exception exception) {
                showToastById(AppResources.StringIds.fvoxoqywaxis);
                // The button was disabled when the summary was sent; it is enabled again so the
                // user can retry.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nextButton.setEnabled(true);
                    }
                });
            }
        }, this);
    }

    /**
     * Creates and attaches the adapter on first use only; later calls just swap the question and
     * keep any selection the caller has not cleared.
     */
    private void showQuestion(QuestionItem item) {
        if (choiceAdapter == null) {
            choiceAdapter = new ChoiceAdapter();
            choiceList.setAdapter(choiceAdapter);
        }
        choiceAdapter.setQuestion(item);
    }

    private void showProgress(String title, int currentIndex) {
        // The total is the number of questions shown, which leaves out saved answers whose question
        // is not in the local list.
        countText.setText(formatProgress(currentIndex, questionList.size()));
        titleText.setText(title);
    }

    /**
     * The peer's choice text goes on the first side of the comparison and the user's on the
     * second.
     */
    private void showAnswerComparison(String otherAnswer, String myAnswer) {
        otherAnswerContent.setText(otherAnswer);
        myAnswerContent.setText(myAnswer);
        requestScrollFocus();
    }

    /**
     * Passes the peer's raw saved-answers JSON as the questions extra and the sent summary as the
     * answer extra, then finishes so that back navigation skips this screen.
     */
    private void openMatchRate(String result) {
        Intent intent = new Intent(this, MatchRateActivity.class);
        intent.putExtra(MatchRateActivity.EXTRA_CHAT_USER_HEAD, otherHeadUrl);
        intent.putExtra(MatchRateActivity.EXTRA_QUESTIONS_JSON, answersJson);
        intent.putExtra(MatchRateActivity.EXTRA_ANSWER_JSON, result);
        startActivity(intent);
        finish();
        CdnUploader.refreshUploadTag();
    }

    private void setupListeners() {
        // Tapping a choice only marks it; nothing is recorded until the next button is pressed.
        choiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChoiceItem item = choiceAdapter.getChoice(position);
                choiceAdapter.setSelectedChoiceId(item.ChoiceId);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible answer area means the current question is already answered and
                // compared, so the button moves forward; otherwise the button tries to confirm the
                // selected choice.
                if (answerArea.getVisibility() == View.VISIBLE) {
                    // On the last question the summary is sent instead of advancing; currentIndex
                    // stays at size - 1, and the button is disabled until the reply comes.
                    if (currentIndex == questionList.size() - 1) {
                        nextButton.setEnabled(false);
                        AnswerSummary result = new AnswerSummary();
                        result.QuestionMessageId = questionMessageId;
                        result.Answers = answers;
                        // Computed from the completed answers list; after a failed send, the retry
                        // sends the same list and rate again.
                        result.MatchRate = computeMatchRate();
                        submitAnswers(result);
                    } else {
                        // Resets the screen to the choice step for the next question: choices
                        // shown, comparison hidden, and the selection cleared to the -1 sentinel.
                        choiceList.setVisibility(View.VISIBLE);
                        answerArea.setVisibility(View.GONE);
                        choiceAdapter.setSelectedChoiceId(-1);
                        currentIndex++;
                        nextButton.setText(AppResources.StringIds.loqionrfegio);
                        QuestionItem item = questionList.get(currentIndex);
                        // questionList already holds the instances from questionsById, so this
                        // lookup yields the same item.
                        item = findQuestion(item.QuestionId);
                        showProgress(item.QuestionTitle, currentIndex + 1);
                        showQuestion(item);
                    }
                } else {
                    // With no selection (-1) the press is ignored.
                    if (choiceAdapter.getSelectedChoiceId() != -1) {
                        choiceList.setVisibility(View.GONE);
                        answerArea.setVisibility(View.VISIBLE);
                        QuestionAnswer answer = new QuestionAnswer();
                        QuestionItem question = questionList.get(currentIndex);
                        answer.QuestionId = question.QuestionId;
                        answer.AnswerChoiceId = choiceAdapter.getSelectedChoiceId();
                        // The answer is recorded before the comparison is shown; this branch
                        // cannot run again for the same question because the answer area is now
                        // visible.
                        answers.add(answer);
                        // Both lookups must find a choice, because FullChoiceContent is read from
                        // each; the peer's choice was resolved from the saved answers in loadData.
                        ChoiceItem otherChoice = savedChoiceByQuestion.get(question);
                        ChoiceItem myChoice = findChoice(question.QuestionId, choiceAdapter.getSelectedChoiceId());
                        showAnswerComparison(otherChoice.FullChoiceContent, myChoice.FullChoiceContent);
                        // The last question gets a different label from the others, since the next
                        // press submits instead of advancing.
                        if (currentIndex == questionList.size() - 1) {
                            nextButton.setText(AppResources.StringIds.tmqmtkfustvm);
                        } else {
                            nextButton.setText(AppResources.StringIds.hmcxqubojveq);
                        }
                    }
                }
            }
        });
    }

    /**
     * Must run after the views are bound, since it loads both avatars into the comparison views;
     * number extras that are missing default to 0.
     */
    private void loadData() {
        final Intent intent = getIntent();
        answersJson = intent.getStringExtra(EXTRA_ANSWERS_JSON);
        otherHeadUrl = intent.getStringExtra(EXTRA_OTHER_HEAD_URL);
        questionMessageId = intent.getLongExtra(EXTRA_QUESTION_MESSAGE_ID, 0);
        peerUserId = intent.getLongExtra(EXTRA_USER_ID, 0);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(otherHeadUrl, otherAnswerHead, ImageOptions.defaultDisplayOptions);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(CurrentUser.getCurrentUserProfile().IconUrl, myAnswerHead ,ImageOptions.defaultDisplayOptions);
        // The peer's saved answers; when parsing yields null, no questions are queued.
        savedAnswers = GsonUtils.fromJson(answersJson, new TypeToken<AnswerSubmission>() {});
        QuestionnaireData data = QuestionDb.loadQuestionList();
        adjustLayout();
        // Indexes the whole local question list first so that the saved answers can be resolved by
        // id.
        for (QuestionItem item : data.Questions) {
            questionsById.put(item.QuestionId, item);
        }
        if (savedAnswers != null) {
            // A question listed twice in the saved answers is asked twice, and the map keeps the
            // later saved choice for it.
            for (QuestionAnswer answer : savedAnswers.Questions) {
                QuestionItem question = findQuestion(answer.QuestionId);
                // A saved answer whose question is not in the local list is skipped.
                if (question == null) {
                    continue;
                }
                questionList.add(question);
                savedChoiceByQuestion.put(question, findChoice(question.QuestionId, answer.AnswerChoiceId));
            }
            // Requires at least one saved answer whose question is in the local list.
            QuestionItem firstQuestion = findQuestion(questionList.get(0).QuestionId);
            showProgress(firstQuestion.QuestionTitle, 1);
        }
    }

    /**
     * Counts confirmed answers that equal the peer's choice and scales the count to a whole
     * percentage with integer division: 3 matches of 4 questions gives 300 / 4 = 75, and 2 of 3
     * gives 200 / 3 = 66. The divisor is never zero here, because onCreate already needs one
     * question.
     */
    private int computeMatchRate() {
        int score = 0;
        for (QuestionAnswer answer : answers) {
            QuestionItem question = findQuestion(answer.QuestionId);
            ChoiceItem otherChoice = savedChoiceByQuestion.get(question);
            if (otherChoice.ChoiceId == answer.AnswerChoiceId) {
                score++;
            }
        }
        return score * 100 / questionList.size();
    }

    /**
     * Acts only when questionStack was found in the layout, and then gives scrollView a minimum
     * height of 13 pixels.
     */
    public void adjustLayout() {
        if (questionStack != null) {
            scrollView.setMinimumHeight(13);
        }
    }

    /**
     * Acts only when mainVideoView was found in the layout, and then moves focus to scrollView.
     */
    public void requestScrollFocus() {
        if (mainVideoView != null) {
            scrollView.requestFocus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.xqmtmhyqqbid);

        // Views looked up by resource name; findViewById yields null for a name that is not in
        // this layout, which is what the guarded helpers test for.
        answerList = (android.widget.ListView)findViewById(getResources().getIdentifier("bhltxhfhyruo", null, getPackageName()));
questionStack = (android.widget.StackView)findViewById(getResources().getIdentifier("nvuwvgwwgzhf", null, getPackageName()));
playerView = (android.widget.VideoView)findViewById(getResources().getIdentifier("fuommzqlvkzw", null, getPackageName()));
scrollView = (android.widget.ScrollView)findViewById(getResources().getIdentifier("pbgsqbcptruh", null, getPackageName()));
calendarView = (android.widget.CalendarView)findViewById(getResources().getIdentifier("zxlujxklsuej", null, getPackageName()));
resultStack = (android.widget.StackView)findViewById(getResources().getIdentifier("plbzjmtuzflg", null, getPackageName()));
mainVideoView = (android.widget.VideoView)findViewById(getResources().getIdentifier("xqfyzduzndew", null, getPackageName()));
pageStack = (android.widget.StackView)findViewById(getResources().getIdentifier("uyeaoycbtzcp", null, getPackageName()));
countText = (TextView) findView(AppResources.IdRes.ce_activity_answer_multi_question_count);
titleText = (TextView) findView(AppResources.IdRes.ce_activity_answer_multi_question_title);
nextButton = (TextView) findView(AppResources.IdRes.ce_activity_answer_multi_question_button);
choiceList = (ExpandableListView) findView(AppResources.IdRes.ce_activity_answer_multi_question_choice);
answerArea = findView(AppResources.IdRes.ce_activity_answer_multi_question_answer_area);
otherAnswerHead = (ImageView) findView(AppResources.IdRes.ce_activity_answer_multi_question_other_answer_head);
otherAnswerContent = (TextView) findView(AppResources.IdRes.ce_activity_answer_multi_question_other_answer_content);
myAnswerHead = (ImageView) findView(AppResources.IdRes.ce_activity_answer_multi_question_my_answer_head);
myAnswerContent = (TextView) findView(AppResources.IdRes.ce_activity_answer_multi_question_my_answer_content);


        // Order matters: loadData needs the bound views, showQuestion needs questionList filled,
        // and the listeners read both.
        loadData();
        // Requires loadData to have queued at least one question; otherwise get(0) throws.
        showQuestion(questionList.get(0));
        setupListeners();
    }

    /**
     * Lists the choices of the current question and tracks one selected choice id, with -1 meaning
     * none.
     */
    private class ChoiceAdapter extends BaseAdapter {
        private QuestionItem question;
        private long selectedChoiceId = -1;

        public long getSelectedChoiceId() {
            return selectedChoiceId;
        }

        public ChoiceItem getChoice(int position) {
            return question.Choices.get(position);
        }

        public void setSelectedChoiceId(long selectedChoiceId) {
            this.selectedChoiceId = selectedChoiceId;
            notifyDataSetChanged();
        }

        public void setQuestion(QuestionItem question) {
            this.question = question;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // With no question set, the list is empty.
            return question == null ? 0 : question.Choices.size();
        }

        @Override
        public Object getItem(int position) {
            return getChoice(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions; the click listener maps a position back to its choice with
            // getChoice.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list offers one, and inflates a new row only
            // otherwise.
            if (convertView == null) {
                convertView = View.inflate(AnswerMultiQuestionActivity.this, AppResources.LayoutIds.zbfzpomkumbr, null);
            }
            TextView textView = (TextView) convertView.findViewById(AppResources.IdRes.ce_inflater_question_choice_item_title);
            ImageView iconView = (ImageView) convertView.findViewById(AppResources.IdRes.ce_inflater_question_choice_item_icon);
            ChoiceItem choiceItem = getChoice(position);
            textView.setText(choiceItem.FullChoiceContent);
            if (choiceItem.ChoiceId == selectedChoiceId) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or
                // not they are selected.
                iconView.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }
}
