/*
 * Lists the uncategorized questions from QuestionDb and lets the user pick one, tracking the
 * picked row and whether any pick has been made. Each row's click listener sets the answered flag
 * and records its position as selected. It then restyles the view given through setSelectedView
 * and calls notifyDataSetChanged, which rebinds the rows so only the selected one gets the
 * highlight drawable. On fresh inflation several views are also found by name and stored in fields
 * declared at the end of the class.
 */
package com.lannetia.cecommon.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.chat.QuestionDb;
import com.lannetia.cecommon.data.QuestionItem;
import com.lannetia.cecommon.utils.StringUtils;

import java.util.List;

public class SingleQuestionAdapter extends BaseAdapter
{
//- private fields ------------------------------------------------------------------------------
    private Context context;
    private List<QuestionItem> questions;

//- constructor ---------------------------------------------------------------------------------
    public SingleQuestionAdapter(Context context)
    {
        this.context = context;
        // The question list is loaded once here and not reloaded later.
        this.questions = QuestionDb.getUncategorizedQuestions();
    }

    /**
     * -1 means no row has been picked; no position matches it in getView, so all rows start
     * unhighlighted.
     */
    private int selectedPosition = -1;
    private View selectedView;
    private boolean answered = false;

//- setter & getter -----------------------------------------------------------------------------
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    // set the recent click view
    public void setSelectedView(View selectedView) {
        this.selectedView = selectedView;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public boolean isAnswered() {
        return answered;
    }

    public int getSelectedPosition() {
        // Before any pick this returns 0, the same value as picking the first row; isAnswered
        // tells the two apart. Example: an untouched adapter gives 0 with isAnswered false.
        return selectedPosition == -1 ? 0 : selectedPosition;
    }

    //- public methods ------------------------------------------------------------------------------
    public QuestionItem getQuestion(int position)
    {
        return questions.get(position);
    }

//- override methods ----------------------------------------------------------------------------
    @Override
    public int getCount()
    {
        // A null question list counts as zero rows.
        return (questions == null ? 0 : questions.size());
    }

    @Override
    public Object getItem(int position)
    {
        return getQuestion(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Fresh rows only; the fields hold the views of the most recently inflated row.
        if (convertView == null) {

            convertView = View.inflate(context, AppResources.LayoutIds.bldemmtooccv, null);

            calendarView = (CalendarView) convertView.findViewById(convertView.getResources()
                    .getIdentifier("bjqnruhwpfqr",
                        null, convertView.getContext().getPackageName()));

            editText = (EditText) convertView.findViewById(convertView.getResources()
                    .getIdentifier("xqtnpjcmidac",
                            null, convertView.getContext().getPackageName()));

            stackView = (StackView) convertView.findViewById(convertView.getResources()
                    .getIdentifier("qmjaztqaszwu",
                            null, convertView.getContext().getPackageName()));

            videoView = (VideoView) convertView.findViewById(convertView.getResources()
                    .getIdentifier("qerxzfyidiom",
                            null, convertView.getContext().getPackageName()));

            button = (Button) convertView.findViewById(convertView.getResources()
                    .getIdentifier("mnxilbqmzbtn",
                            null, convertView.getContext().getPackageName()));

            questionTitle = (TextView) convertView.findViewById(convertView.getResources()
                    .getIdentifier("weqrdhmuppby",
                            null, convertView.getContext().getPackageName()));

            calendarView2 = (CalendarView) convertView.findViewById(convertView.getResources()
                    .getIdentifier("lyqbbecjrsve",
                            null, convertView.getContext().getPackageName()));

            checkBox = (CheckBox) convertView.findViewById(convertView.getResources()
                    .getIdentifier("fupmwnlxkdlg",
                            null, convertView.getContext().getPackageName()));

            checkBox2 = (CheckBox) convertView.findViewById(convertView.getResources()
                    .getIdentifier("hqaurmdkqwqi",
                            null, convertView.getContext().getPackageName()));
        }

        TextView textView = (TextView) convertView.findViewById(AppResources.IdRes.ce_inflater_single_question_item_content);

        textView.setText(getQuestion(position).QuestionTitle);

        // Each bind resets the background, so a recycled row loses an old highlight.
        if (selectedPosition == position)
            textView.setBackgroundResource(AppResources.DrawableRes.yqaliujayqiy);
        else
            textView.setBackgroundResource(AppResources.DrawableRes.dczgapchloup);

        // The listener is cleared and a new one set on each bind, because it captures this bind's
        // position and a recycled row must report its new position.
        if (convertView.hasOnClickListeners())
            convertView.setOnClickListener(null);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The tag and the message prefix are each built by removing a substring supplied
                // by a string resource from a literal, and the question title is appended to the
                // message.
                Log.d("breedingSingleQuestion".replace(StringUtils.getString2(AppResources.StringIds.ukkroamvgfjp),""),
                        "Tit160le: ".replace(StringUtils.getString2(AppResources.StringIds.qkfhuhsnxvyk),"") +
                                getQuestion(position).QuestionTitle);

                // The flags are updated before notifyDataSetChanged, so the rebind sees the new
                // selectedPosition.
                setAnswered(true);
                setSelectedPosition(position);

                // selectedView comes only from setSelectedView; while it is unset, this step is
                // skipped.
                if (selectedView != null)
                    selectedView.setBackgroundResource(AppResources.DrawableRes.hmzveqvklzyc);

                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Set only in getView when a fresh row is inflated.
     */
    private StackView stackView;
    private TextView questionTitle;
    public Button button;
    public CalendarView calendarView;
    public CalendarView calendarView2;
    private CheckBox checkBox2;
    public VideoView videoView;
    public EditText editText;
    public CheckBox checkBox;
}
