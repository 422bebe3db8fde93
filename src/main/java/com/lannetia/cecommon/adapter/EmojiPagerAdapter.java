/*
 * Splits a growing emoji list into 7-by-3 grids for a ViewPager. Each page holds 20 emoji and
 * keeps its 21st, last cell for a delete key. addFaces appends to the list, getCount derives the
 * page count from it, and instantiateItem builds a page's grid on demand, passing taps to the
 * OnEmojiSelectListener. Each page built also stores several named views in fields, which
 * resetPages uses when a listener is set, so those fields belong to the latest page built.
 */
package com.lannetia.cecommon.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.data.Emoji;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情适配器
 */
public class EmojiPagerAdapter extends PagerAdapter
{
//- private fields ------------------------------------------------------------------------------
    private final int columns = 7;
    /**
     * columns * rows - 1 = 20 is the number of emoji slots per page; the remaining cell is the
     * delete key.
     */
    private final int rows = 3;
    /**
     * Every emoji added through addFaces, in order; pages are consecutive slices of it.
     */
    private List<Emoji> faces = new ArrayList<>();
    /**
     * May be null, in which case taps are ignored.
     */
    private OnEmojiSelectListener listener;

    /**
     * 每页装载的对象的数组
     */
    private List<View> pages = new ArrayList<>();

    private Context context;

    //- constructor ---------------------------------------------------------------------------------
    public EmojiPagerAdapter(Context context)
    {
        this.context = context;
    }
    public StackView stackView;
    private TextView pageTitle;
    private ScrollView pageScroll;
    private ListView leftList;
    private ListView rightList;
    private ListView bottomList;
    private StackView secondStack;

    public ScrollView bottomScroll;

    public Button confirmButton;
    private static final String TAG = EmojiPagerAdapter.class.getSimpleName();


    //- private methods -----------------------------------------------------------------------------
    private View createPage(final int page, List<Emoji> emojiList)
    {
        // The layout is inflated fresh for each page, and the named views found in it overwrite
        // the fields, so afterwards the fields point at this page's views.
        View view = View.inflate(context, AppResources.LayoutIds.pbumgyjxejeh, null);

        pageTitle = (TextView)view.findViewById(view.getResources()
                .getIdentifier("rjzzjkulhvuu",
                    null, view.getContext().getPackageName()));

        pageScroll = (ScrollView)view.findViewById(view.getResources()
                .getIdentifier("tfqojoeuziwv",
                    null, view.getContext().getPackageName()));

        leftList = (ListView)view.findViewById(view.getResources()
                .getIdentifier("pxrxwwocvodx",
                    null, view.getContext().getPackageName()));

        rightList = (ListView)view.findViewById(view.getResources()
                .getIdentifier("agjcmiouvdbu",
                    null, view.getContext().getPackageName()));

        stackView = (StackView)view.findViewById(view.getResources()
                .getIdentifier("tbyfpzcymduy",
                    null, view.getContext().getPackageName()));

        bottomList = (ListView)view.findViewById(view.getResources()
                .getIdentifier("olskmvqlixfe",
                    null, view.getContext().getPackageName()));

        secondStack = (StackView)view.findViewById(view.getResources()
                .getIdentifier("qzvgbaqylkwp",
                    null, view.getContext().getPackageName()));

        bottomScroll = (ScrollView)view.findViewById(view.getResources()
                .getIdentifier("pdsnddpzchie",
                    null, view.getContext().getPackageName()));

        confirmButton = (Button)view.findViewById(view.getResources()
                .getIdentifier("zoxquxrniewi",
                    null, view.getContext().getPackageName()));

        // Only this grid is added to the pager and returned, not the inflated root.
        GridView gv = (GridView)view.findViewById(AppResources.IdRes.chart_face_gv);

        List<Emoji> pageFaces = new ArrayList<>();
        // The slice runs from page * 20 up to (page + 1) * 20, capped at the list size. Example
        // with 45 emoji: page 2 takes indexes 40 to 45, which is 5 emoji.
        pageFaces.addAll(emojiList.subList(page * (columns * rows - 1),
                ((page + 1) * (columns * rows - 1) > emojiList.size()) ? emojiList.size() :
                        (page + 1) * (columns * rows - 1)));

        // 末尾添加删除图标
        if (pageFaces.size() < (columns * rows - 1))
        {
            // Short last pages are padded with nulls up to 20 entries so the delete key always
            // lands in cell 20. Example: a page with 5 emoji gets 15 nulls.
            for (int i=pageFaces.size(); i<(columns * rows - 1); i++)
                pageFaces.add(null);
        }

        // The delete key is an Emoji carrying only a drawable resource id, appended as the 21st
        // cell.
        Emoji delete_face = new Emoji();

        delete_face.ResId = AppResources.DrawableRes.wjpbjanuopgk;

        pageFaces.add(delete_face);

        gv.setAdapter(new EmojiGridAdapter(pageFaces, context));
        // Seven columns make the 21 cells form exactly 3 rows.
        gv.setNumColumns(columns);

        // 单击表情执行的操作
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Cell 20 is the delete key. Any other cell reports its Emoji, which is null for
                // padding cells.
                if (position == (columns * rows - 1)) // 如果点击了最后一个回退按钮,则调用删除键事件
                {
                    if (listener != null)
                        listener.onDeleteClicked();
                }
                else
                {
                    if (listener != null)
                        listener.onEmojiSelected(pageFaces.get(position));
                }
            }
        });

        // The grid is appended to pages each time a page is instantiated.
        pages.add(gv);

        return gv;
    }

    private int countPages(List<Emoji> emojiList)
    {
        int size = emojiList.size();

        int count;

        // Ceiling division by 20: 40 emoji give 2 pages, 45 give 3, and an empty list gives 0.
        if (size % (columns * rows - 1) == 0)
            count = size / (columns * rows - 1);
        else
            count = size / (columns * rows - 1) + 1;

        return count;
    }

//- override methods ----------------------------------------------------------------------------
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // Pages are built from the current faces list whenever the pager asks, so emoji added
        // earlier appear in pages built afterwards.
        View page_view = createPage(position, faces);
        container.addView(page_view);
        return page_view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // The removed view is the grid that instantiateItem returned.
        container.removeView((View) object);
    }

    public void setOnEmojiSelectListener(OnEmojiSelectListener l)
    {
        listener = l;
        // Setting a listener also runs resetPages, which does nothing until rightList has been
        // found by a built page.
        resetPages();
    }

    public void addFaces(List<Emoji> faceList)
    {
        // The page count follows this list at the next getCount call.
        faces.addAll(faceList);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // instantiateItem returns the same view it adds, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public int getCount()
    {
        return countPages(faces);
    }
    public void resetPages() {

        // rightList stays null until createPage has run and found it; in that case pageTitle and
        // bottomScroll are not touched.
        if (rightList == null) return;
        pageTitle.performClick();
        bottomScroll.onHoverChanged(false);
    }

    /**
     * onDeleteClicked fires for cell 20 and onEmojiSelected fires for every other cell.
     */
    public static interface OnEmojiSelectListener {
        public void onDeleteClicked();
        public void onEmojiSelected(Emoji emoji);
    }

    // inner class (grid adapter) -------------------------------------------------------------------
    private class EmojiGridAdapter extends BaseAdapter
    {
        //- private fields ----------------------------------------------------------------------
        private List<Emoji> faces;
        private Context context;

        //- constructor -------------------------------------------------------------------------
        public EmojiGridAdapter(List<Emoji> list, Context context)
        {
            // The list is the 21-entry page built by createPage, including padding nulls and the
            // delete key.
            faces = list;
            this.context = context;
        }

        //- public methods ----------------------------------------------------------------------
        public Emoji getFace(int position)
        {
            return faces.get(position);
        }

        //- override methods --------------------------------------------------------------------
        @Override
        public int getCount()
        {
            return faces.size();
        }

        @Override
        public Object getItem(int position)
        {
            return getFace(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            EmojiViewHolder viewHolder;

            if (convertView == null)
            {
                // New rows get a holder stored in the tag, and recycled rows reuse it without
                // another findViewById.
                viewHolder = new EmojiViewHolder();

                convertView = View.inflate(context, AppResources.LayoutIds.fmezchbzxtwj, null);

                viewHolder.emojiView = (ImageView)convertView.findViewById(AppResources.IdRes.ce_inflater_chat_emoji_view);

                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (EmojiViewHolder)convertView.getTag();
            }

            // Padding cells are cleared, so a recycled view drops its old image. In the last cell,
            // the delete key's drawable resource is set after the loader call.
            if (getFace(position) != null)
            {
                ImageLoader.getInstance().displayImage(getFace(position).Url, viewHolder.emojiView,
                        ImageOptions.plainOptions);

                if (position == faces.size() - 1)
                    viewHolder.emojiView.setImageResource(getFace(position).ResId);
            }
            else
            {
                // Cancelling the pending load keeps an earlier request for a recycled view from
                // filling a padding cell after it has been cleared.
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.emojiView);
                viewHolder.emojiView.setImageDrawable(null);
            }

            return convertView;
        }

        //- private classes ---------------------------------------------------------------------
        class EmojiViewHolder
        {
            ImageView emojiView;
        }
    }
}
