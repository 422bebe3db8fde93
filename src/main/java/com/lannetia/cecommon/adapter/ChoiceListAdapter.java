/*
 * Feeds a list view with the choices of one QuestionItem, showing each choice's ShortChoiceContent
 * in a row inflated from a fixed layout. When a row is first inflated, several extra views are
 * found by resource name and stored in fields, so those fields refer to the most recently inflated
 * row.
 */
package com.lannetia.cecommon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.data.ChoiceItem;
import com.lannetia.cecommon.data.QuestionItem;

import java.util.List;

/**
 * 选项列表
 */
public class ChoiceListAdapter extends BaseAdapter
{
//- private fields ------------------------------------------------------------------------------
    private List<ChoiceItem> choices;
    private Context context;
    public CalendarView calendarView;
    private TextView textView;
    public VideoView videoView;
    public EditText editText;
    private CalendarView calendarView2;
    private Button button;

//- constructor ---------------------------------------------------------------------------------
    public ChoiceListAdapter(Context context, QuestionItem question)
    {
        this.context = context;
        // The question's Choices list is read directly, and getCount tolerates it being null.
        this.choices = question.Choices;
    }

//- public methods ------------------------------------------------------------------------------
    public ChoiceItem getChoice(int position)
    {
        // Positions index the list directly, so an index outside 0..size-1 throws from the list.
        return choices.get(position);
    }

//- override methods ----------------------------------------------------------------------------
    @Override
    public int getCount()
    {
        // A null choice list counts as zero rows, so getView is never asked for a row.
        return (choices == null ? 0 : choices.size());
    }

    @Override
    public Object getItem(int position)
    {
        return getChoice(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // Recycled rows skip this block, so the named-view fields are set only when a fresh
            // row is inflated.
            convertView = View.inflate(context, AppResources.LayoutIds.ppxanzqcugor, null);

            // getIdentifier resolves each id at runtime by its name within the app's package, and
            // gives 0 when no resource has that name.
            videoView = (VideoView) convertView.findViewById(convertView.getResources()
                    .getIdentifier("swhriuyaxjbu",
                        null, convertView.getContext().getPackageName()));

            editText = (EditText) convertView.findViewById(convertView.getResources()
                    .getIdentifier("izhxdktzhqyo",
                            null, convertView.getContext().getPackageName()));

            calendarView2 = (CalendarView) convertView.findViewById(convertView.getResources()
                    .getIdentifier("sdxajgfhjchk",
                            null, convertView.getContext().getPackageName()));

            textView = (TextView) convertView.findViewById(convertView.getResources()
                    .getIdentifier("nppjmhzhzvmx",
                            null, convertView.getContext().getPackageName()));

            calendarView = (CalendarView) convertView.findViewById(convertView.getResources()
                    .getIdentifier("sgjujkgydcjo",
                            null, convertView.getContext().getPackageName()));

            button = (Button) convertView.findViewById(convertView.getResources()
                    .getIdentifier("wphbzpdfjnsb",
                            null, convertView.getContext().getPackageName()));
        }

        // The content view is looked up on every call, recycled or not, since no holder is cached
        // on the row.
        TextView contentView = (TextView)convertView.findViewById(AppResources.IdRes.ce_inflater_single_question_answer_item_content);

        contentView.setText(getChoice(position).ShortChoiceContent);

        return convertView;
    }
}
