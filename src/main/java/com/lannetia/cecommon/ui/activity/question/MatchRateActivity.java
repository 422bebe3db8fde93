/*
 * Shows the match rate of a sent set of answers with both users' avatars, and links on to a
 * per-question view of both sets of picks. onCreate reads three string extras, parses the answer
 * JSON into a summary, binds the views, and only then calls loadMatchRate, which needs all of them
 * in place. The questions JSON is not parsed here; it is only forwarded to ViewAnswerActivity
 * along with the other two extras.
 */
package com.lannetia.cecommon.ui.activity.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.base.BaseActivity;
import com.lannetia.cecommon.data.AnswerSummary;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lannetia.cecommon.utils.CurrentUser;
import com.lannetia.cecommon.utils.GsonUtils;
import com.lannetia.cecommon.utils.StringUtils;
import com.google.gson.reflect.TypeToken;

public class MatchRateActivity extends BaseActivity {
    /**
     * Extra keys, each built at class load by removing a resource string from its literal;
     * AnswerMultiQuestionActivity uses these same constants when it starts this screen.
     */
    public static final String EXTRA_CHAT_USER_HEAD = "Cha2017AntUserHead".replace(StringUtils.getString2(AppResources.StringIds.qvtcyjsctocm), "");
    public static final String EXTRA_QUESTIONS_JSON = "QuestwideningionMessage".replace(StringUtils.getString2(AppResources.StringIds.ymjfsxgcseee), "");
    public static final String EXTRA_ANSWER_JSON = "AnsuponwerMessageJson".replace(StringUtils.getString2(AppResources.StringIds.kdjbfrnxwoag), "");

    /**
     * Builds an intent carrying the same three extras that onCreate reads.
     */
    public static Intent createIntent(Context context, String chatUserHeadUrl, String questionsJson, String answerJson) {
        Intent intent = new Intent(context, MatchRateActivity.class);
        intent.putExtra(EXTRA_CHAT_USER_HEAD, chatUserHeadUrl);
        intent.putExtra(EXTRA_QUESTIONS_JSON, questionsJson);
        intent.putExtra(EXTRA_ANSWER_JSON, answerJson);
        return intent;
    }

    private String chatUserHeadUrl;
    private RoundedImageView otherAvatar;
    private RoundedImageView myAvatar;
    private TextView matchRateText;
    private String questionsJson;
    private String answerJson;
    private AnswerSummary matchResult;
    private View bottomLayout;
    public VideoView progressView;
    public EditText messageInput;
    public EditText replyInput;
    private Button sendButton;
    private GridView choiceGrid;
    private TextView writeMessageButton;


    private void loadMatchRate() {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(chatUserHeadUrl, otherAvatar, ImageOptions.defaultDisplayOptions);
        refreshView();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(CurrentUser.getCurrentUserProfile().IconUrl, myAvatar, ImageOptions.defaultDisplayOptions);
        refreshView();

        // Shows the rate followed by a suffix, so a rate of 75 yields the digits 75 and then the
        // suffix.
        matchRateText.setText(String.valueOf(matchResult.MatchRate + "reaches%".replace(StringUtils.getString2(AppResources.StringIds.xvdojmoxhaga), "")));
        // Below 60 the bottom layout is hidden; at 60 or above it stays, and its button just
        // closes this screen, so a 66 from two of three matches keeps it.
        if (matchResult.MatchRate < 60) {

            bottomLayout.setVisibility(View.GONE);
        } else {
            writeMessageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Acts only when replyInput was found in the layout, and then shows progressView and simulates
     * a click on replyInput.
     */
    public void refreshView() {
        if (replyInput != null) {
            progressView.setVisibility(View.VISIBLE);
            replyInput.performClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.pnppjtmuvgnv);

        progressView = (android.widget.VideoView)findViewById(getResources().getIdentifier("fsycotvtfvej", null, getPackageName()));
sendButton = (android.widget.Button)findViewById(getResources().getIdentifier("mkyyakghzvzb", null, getPackageName()));
choiceGrid = (android.widget.GridView)findViewById(getResources().getIdentifier("quxwweokbtus", null, getPackageName()));
messageInput = (android.widget.EditText)findViewById(getResources().getIdentifier("gxhutuqvaguu", null, getPackageName()));
replyInput = (android.widget.EditText)findViewById(getResources().getIdentifier("yiiroapyhzvy", null, getPackageName()));

        Intent intent = getIntent();
        chatUserHeadUrl = intent.getStringExtra(EXTRA_CHAT_USER_HEAD);
        questionsJson = intent.getStringExtra(EXTRA_QUESTIONS_JSON);
        answerJson = intent.getStringExtra(EXTRA_ANSWER_JSON);
        // The summary parsed here must be non-null before loadMatchRate reads MatchRate.
        matchResult = GsonUtils.fromJson(answerJson, new TypeToken<AnswerSummary>() {});
        otherAvatar = (RoundedImageView) findView(AppResources.IdRes.ce_activity_match_rate_chat_user_head);
        myAvatar = (RoundedImageView) findView(AppResources.IdRes.ce_activity_match_rate_my_head);
        matchRateText = (TextView) findView(AppResources.IdRes.ce_activity_match_rate_view);
        writeMessageButton = (TextView) findView(AppResources.IdRes.ce_activity_match_rate_to_write_message_button);
        bottomLayout = findView(AppResources.IdRes.ce_activity_match_rate_bottom_layout);
        // Forwards the three extras unchanged, so ViewAnswerActivity parses the same two JSON
        // strings.
        findView(AppResources.IdRes.ce_activity_match_rate_view_answer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MatchRateActivity.this, ViewAnswerActivity.class);
                intent.putExtra(ViewAnswerActivity.EXTRA_OTHER_HEAD_URL, chatUserHeadUrl);
                intent.putExtra(ViewAnswerActivity.EXTRA_QUESTIONS_JSON, questionsJson);
                intent.putExtra(ViewAnswerActivity.EXTRA_ANSWERS_JSON, answerJson);
                startActivity(intent);
            }
        });
        loadMatchRate();
    }
}
