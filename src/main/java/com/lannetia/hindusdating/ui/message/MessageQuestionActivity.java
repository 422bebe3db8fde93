package com.lannetia.hindusdating.ui.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lannetia.cecommon.adapter.ChoiceListAdapter;
import com.lannetia.cecommon.base.BaseActivity;
import com.lannetia.cecommon.chat.QuestionDb;
import com.lannetia.cecommon.chat.UserDataCache;
import com.lannetia.cecommon.data.QuestionAnswer;
import com.lannetia.cecommon.data.QuestionItem;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.server.UserRequests;
import com.lannetia.cecommon.utils.CurrentUser;
import com.lannetia.cecommon.utils.GsonUtils;
import com.lannetia.hindusdating.in.R;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Lets the user pick the questions that a chat partner is asked, each with the user's own answer,
 * and saves them as the profile's Questions, which the chat sends.
 */
public class MessageQuestionActivity extends BaseActivity {

    private List<QuestionItem> questions;
    /**
     * Picked answers by question id, in the order they were picked.
     */
    private LinkedHashMap<Long, QuestionAnswer> answers = new LinkedHashMap<>();
    private QuestionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elmanmhbpkxd);
        // Every question in the local questionnaire is listed, picked or not.
        questions = QuestionDb.loadQuestionList().Questions;
        // The saved set is shown picked, so it can be changed.
        List<QuestionAnswer> saved = GsonUtils.fromJson(CurrentUser.getCurrentUserProfile().Questions, new TypeToken<List<QuestionAnswer>>() {
        });
        // If nothing was parsed from the profile, the screen opens with nothing picked.
        if (saved != null) {
            for (QuestionAnswer answer : saved) {
                // The map is keyed by QuestionId, so if a saved id repeats, the later answer wins.
                answers.put(answer.QuestionId, answer);
            }
        }
        adapter = new QuestionAdapter();
        ListView listView = (ListView) findView(R.id.ce_inflater_single_question_dialog_list_vew);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes questions directly, because the adapter shows them in
                // the same order.
                pickQuestion(questions.get(position));
            }
        });
        findView(R.id.ce_inflater_single_question_dialog_foot_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveQuestions();
            }
        });
    }

    /**
     * A picked question is dropped on tap; any other one is picked once the user chooses their own
     * answer, which the partner's answers are matched against.
     */
    private void pickQuestion(final QuestionItem question) {
        // remove both tests for and drops the pick, so tapping a picked question only unpicks it
        // and asks nothing.
        if (answers.remove(question.QuestionId) != null) {
            adapter.notifyDataSetChanged();
            return;
        }
        final ChoiceListAdapter choiceAdapter = new ChoiceListAdapter(this, question);
        // A dialog closed without a choice leaves the question unpicked.
        new AlertDialog.Builder(this).setTitle(question.QuestionTitle)
                .setAdapter(choiceAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A new pick goes to the end of the map, so the saved order follows the
                        // order of picking.
                        answers.put(question.QuestionId, new QuestionAnswer(question.QuestionId, choiceAdapter.getChoice(which).ChoiceId));
                        adapter.notifyDataSetChanged();
                    }
                }).show();
    }

    private void saveQuestions() {
        // An empty set is not saved: the chat would send a question message without questions.
        if (answers.isEmpty()) {
            return;
        }
        // The answers go as a JSON list under the profile key "Questions".
        UserRequests.setProfileValueWithFlags("Questions", GsonUtils.toJson(new ArrayList<>(answers.values())), new ResponseCallback<UserDetail>() {
            @Override
            public void onSuccess(UserDetail data) {
                // The cache takes the server's profile before finishing, so the chat reads the new
                // Questions when it handles RESULT_OK.
                UserDataCache.getInstance().setUserProfile(data);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Request request, Response response, Exception e) {
                // On error the screen stays open and keeps the picks, so the user can try again.
                showToastById(R.string.fvoxoqywaxis);
            }
        }, this);
    }

    /**
     * Lists every question of the local questionnaire; picked ones get the selected background.
     */
    private class QuestionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Null questions show as an empty list.
            return questions == null ? 0 : questions.size();
        }

        @Override
        public Object getItem(int position) {
            return questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, so the background is reset on every bind.
            if (convertView == null) {
                convertView = View.inflate(MessageQuestionActivity.this, R.layout.bldemmtooccv, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.ce_inflater_single_question_item_content);
            QuestionItem question = questions.get(position);
            textView.setText(question.QuestionTitle);
            // The background follows the answers map, so any change to the map needs
            // notifyDataSetChanged.
            textView.setBackgroundResource(answers.containsKey(question.QuestionId) ? R.drawable.yqaliujayqiy : R.drawable.dczgapchloup);
            return convertView;
        }
    }
}
