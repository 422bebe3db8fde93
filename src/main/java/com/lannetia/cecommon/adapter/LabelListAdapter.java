/*
 * Lists string labels and highlights those present in a selection list given at construction.
 * addItems appends labels and calls animateIn. animateIn acts only once getView has inflated a
 * row, because the views it touches are found by name during that inflation and kept in fields.
 * Those fields, including checkBox, therefore refer to the most recently inflated row.
 */
package com.lannetia.cecommon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;

import com.lannetia.cecommon.AppResources;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签列表
 */
public class LabelListAdapter extends BaseAdapter
{
//- private fields ------------------------------------------------------------------------------
    private List<String> items = new ArrayList<>();
    private Context context;
    private boolean multiSelect;
    /**
     * Filled once from the constructor's list; getView only reads it.
     */
    ArrayList<String> selected = new ArrayList<>();
    public ScrollView headerScroll;
    private TextView label;
    public ListView listView;
    public ListView listView2;

    private CalendarView calendarView;
    private CalendarView calendarView2;
    private StackView stackView;
    private Button actionButton;

//- constructor ---------------------------------------------------------------------------------
    public LabelListAdapter(Context context, boolean multiSelect, ArrayList<String> selected)
    {
        this.context = context;
        this.multiSelect = multiSelect;

        // A null selection leaves the list empty, so every label gets the normal background.
        // Otherwise the given entries are added to this adapter's own list.
        if (selected != null)
            this.selected.addAll(selected);
    }

//- public methods ------------------------------------------------------------------------------
    public String itemAt(int position)
    {
        // Positions index the list directly, so an index outside 0..size-1 throws from the list.
        return items.get(position);
    }

    public void animateIn() {
        // calendarView is assigned only in getView, so before the first row is inflated this
        // method does nothing. Example: addItems called before the list is first drawn changes
        // only the items.
        if (calendarView != null) {
            label.animate();

            calendarView2.setActivated(true);
            listView.setLongClickable(false);

            calendarView.bringToFront();
        }
    }

    public void addItems(List<String> items)
    {
        // New labels are appended after the existing ones, duplicates included.
        this.items.addAll(items);
        animateIn();
    }

    //- override methods ----------------------------------------------------------------------------
    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return itemAt(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // Runs only for fresh rows; recycled rows keep the earlier lookups, so the fields
            // track the last inflated row.
            convertView = View.inflate(context, AppResources.LayoutIds.tyoljflgkzkz, null);

            // getIdentifier resolves each view id at runtime by name within the app's package.
            checkBox = (CheckBox) convertView.findViewById(convertView.getResources()
                    .getIdentifier("ozfqtrwmdodn",
                        null, convertView.getContext().getPackageName()));

            headerScroll = (ScrollView) convertView.findViewById(convertView.getResources()
                    .getIdentifier("yjxtyqrqktwu",
                        null, convertView.getContext().getPackageName()));

            listView = (ListView) convertView.findViewById(convertView.getResources()
                    .getIdentifier("hligipmmmsao",
                        null, convertView.getContext().getPackageName()));

            listView2 = (ListView) convertView.findViewById(convertView.getResources()
                    .getIdentifier("kuxszdttrobn",
                        null, convertView.getContext().getPackageName()));

            label = (TextView) convertView.findViewById(convertView.getResources()
                    .getIdentifier("cclxzpqflolg",
                        null, convertView.getContext().getPackageName()));

            calendarView = (CalendarView) convertView.findViewById(convertView.getResources()
                    .getIdentifier("olgkuuoszval",
                        null, convertView.getContext().getPackageName()));

            calendarView2 = (CalendarView) convertView.findViewById(convertView.getResources()
                    .getIdentifier("qibcslnvteuf",
                        null, convertView.getContext().getPackageName()));

            actionButton = (Button) convertView.findViewById(convertView.getResources()
                    .getIdentifier("zwgeyqhfvfuj",
                        null, convertView.getContext().getPackageName()));

            stackView = (StackView) convertView.findViewById(convertView.getResources()
                    .getIdentifier("qjmqjxdhrmrr",
                        null, convertView.getContext().getPackageName()));
        }

        String item = itemAt(position);

        // Looked up on every bind, since no holder is stored on the row.
        TextView labelView = (TextView) convertView.findViewById(AppResources.IdRes.ce_inflater_label_item_view);

        // In both modes only labels contained in the selection get the highlighted background. The
        // tag records which background resource was applied.
        if (multiSelect && selected.contains(item))
        {
            labelView.setBackgroundResource(AppResources.ColorRes.hakolrwoajsw);
            labelView.setTag(AppResources.ColorRes.hakolrwoajsw);
            labelView.setText(item);
        }
        else
        {
            if (selected.contains(item))
            {
                labelView.setBackgroundResource(AppResources.ColorRes.hakolrwoajsw);
                labelView.setTag(AppResources.ColorRes.hakolrwoajsw);
            }
            else
            {
                labelView.setBackgroundResource(AppResources.ColorRes.femtdjbadhah);
                labelView.setTag(AppResources.ColorRes.femtdjbadhah);
            }

            // The text is set on every path, so a recycled row always shows the current label.
            labelView.setText(item);
        }

        return convertView;
    }

    /**
     * Assigned only when getView inflates a fresh row.
     */
    private CheckBox checkBox;
}
