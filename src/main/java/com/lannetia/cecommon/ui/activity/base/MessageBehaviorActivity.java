/*
 * Base screen for a list of messages of one behavior type: onCreate reads the type from the
 * launching intent, sets the title text for it, and fills a one-column RecyclerView with the
 * adapter the subclass builds in createAdapter. Subclasses supply only that adapter, while the
 * layout, title and list setup are shared here.
 */
package com.lannetia.cecommon.ui.activity.base;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;

import com.lannetia.cecommon.R;
import com.lannetia.cecommon.adapter.ChatMessageAdapter;
import com.lannetia.cecommon.base.BaseActivity;
import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.cecommon.data.CoreEnums.MessageBehaviorType;
import com.lannetia.cecommon.utils.StringUtils;
import com.diycoder.library.decoration.SpacingItemDecoration;

public abstract class MessageBehaviorActivity extends BaseActivity {

    /**
     * Intent extra key under which callers put the int from MessageBehaviorType.val(); it is built
     * once when the class loads.
     */
    public static final String EXTRA_BEHAVIOR_TYPE = "MessageBehaviorTypegiant".replace(StringUtils.getString2(R.string.yibvtrvymnny), "");

    public StackView stackView;
    public TextView titleText;
    public ScrollView contentScroll;
    private GridView gridView;
    private StackView secondStack;
    private CheckBox checkBox;
    private ImageButton actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rpkvpbpgpgxr);

        gridView = (GridView) findViewById(getResources().getIdentifier("ktovbaqsashi", null, getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("fiumanjtprhr", null, getPackageName()));
        secondStack = (StackView) findViewById(getResources().getIdentifier("wrpnmmupdmzd", null, getPackageName()));
        titleText = (TextView) findViewById(getResources().getIdentifier("bdyqywkgxoat", null, getPackageName()));
        contentScroll = (ScrollView) findViewById(getResources().getIdentifier("snfmsxsqhhcv", null, getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("pbbmgeqjspot", null, getPackageName()));
        actionButton = (ImageButton) findViewById(getResources().getIdentifier("rtafwsymvoll", null, getPackageName()));


        // An intent without the extra falls back to Visitor.val(), so the screen then behaves as
        // the visitor list.
        MessageBehaviorType behaviorType = MessageBehaviorType.valueOf(getIntent().getIntExtra(EXTRA_BEHAVIOR_TYPE, MessageBehaviorType.Visitor.val()));


        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.ce_activity_visitor_hm_title_bar_view);
        // Only Visitor and MutualLove set a title; any other type leaves the title bar's text
        // unchanged.
        switch (behaviorType) {
            case Visitor:
                titleBarView.setCenterTitleText(getString(R.string.eexjurqmmzlf));
                break;
            case MutualLove:
                titleBarView.setCenterTitleText(getString(R.string.rqsvsqhjyhqi));
                break;
        }

        // set recycle view
        RecyclerView recyclerView = (RecyclerView) findView(R.id.ce_activity_visitor_hm_recycler_view);
        // A grid with one span lays items out in a single column, like a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.addItemDecoration(new SpacingItemDecoration(1, 1, false));
        // For a subclass that calls super.onCreate first, createAdapter runs inside that call, so
        // any field the subclass assigns after it is not yet set when the adapter is built.
        recyclerView.setAdapter(createAdapter(behaviorType));
    }

    /**
     * Called once per onCreate with the type read from the intent, and the returned adapter is
     * attached to the recycler view as it is.
     */
    protected abstract ChatMessageAdapter createAdapter(MessageBehaviorType behaviorType);

}
