/*
 * Shows the detail section of a member's profile: a private photo grid, an introduction, label
 * chips, profile facts and four contact fields, with access depending on the current user's VIP
 * state. setupViews must run before bindProfile, because bindProfile fills the adapter that
 * setupViews creates. bindProfile also keeps the member for onActivityResult. Taps on locked
 * content open the screen from NavigationIntents.createTopVipIntent with request code 1001. A
 * successful result then re-checks VIP state to reveal the contacts and redraw the photo grid.
 */
package com.lannetia.hindusdating.ui.fragment.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.StackView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannetia.cecommon.chat.UserDataCache;
import com.lannetia.cecommon.customview.flowlayout.FlowAdapter;
import com.lannetia.cecommon.customview.flowlayout.FlowItem;
import com.lannetia.cecommon.customview.flowlayout.FlowLayout;
import com.lannetia.cecommon.customview.ExpandableGridView;
import com.lannetia.cecommon.data.PhotoItem;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.data.UserProfileDetail;
import com.lannetia.cecommon.utils.CurrentUser;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.hindusdating.NavigationIntents;
import com.lannetia.hindusdating.in.R;
import com.lannetia.hindusdating.ui.activity.PhotoPagerActivity;
import com.lannetia.hindusdating.ui.adapter.StringListAdapter;
import com.lannetia.hindusdating.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class UserProfileDetailFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.u_profile_detail_frg_gv_private_photo)
    ExpandableGridView photosGridView;
    @BindView(R.id.u_profile_detail_frg_tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.u_profile_detail_frg_tags_layout)
    FlowLayout tagsLayout;
    @BindView(R.id.u_profile_detail_frg_profiles_layout)
    FlowLayout profilesLayout;
    @BindView(R.id.u_profile_detail_frg_contact_1)
    TextView tvContact1;
    @BindView(R.id.u_profile_detail_frg_contact_2)
    TextView tvContact2;
    @BindView(R.id.u_profile_detail_frg_contact_3)
    TextView tvContact3;
    @BindView(R.id.u_profile_detail_frg_contact_4)
    TextView tvContact4;
    @BindView(R.id.u_profile_detail_frg_btn_invite)
    TextView btnInvite;

    /**
     * Created in setupViews and filled with the private photo URLs by bindProfile; onItemClick
     * hands its full URL array to the pager.
     */
    private StringListAdapter photosAdapter;
    /**
     * Set by bindProfile; onActivityResult reads the contact fields from it, so a profile must be
     * bound before a VIP result arrives.
     */
    private UserDetail memberProfile;
    /**
     * Shared by all four contact views while the user lacks Diamond VIP; it uses the same request
     * code that onActivityResult checks.
     */
    private View.OnClickListener contactClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = NavigationIntents.createTopVipIntent(UserProfileDetailFragment.this.getContext());
            startActivityForResult(intent, requestCode);
        }
    };

    /**
     * These six views are assigned inside the label adapter's getView. They stay null until that
     * has run, and each new chip overwrites them with lookups from its own view.
     */
    public StackView stackView;
    public Button toggleButton;
    public GridView gridView;
    public TextView animatedLabel;
    /**
     * onActivityResult only reveals contacts or refreshes photos for results carrying this code.
     */
    private final int requestCode = 1001;
    private EditText inputField;
    private Button secondaryButton;

    @Override
    public int getLayoutId() {
        return R.layout.epohjtxqzffb;
    }

    @Override
    public void setupViews() {
        photosAdapter = new StringListAdapter(getActivity());
        photosGridView.setAdapter(photosAdapter);
        // Grid taps are routed to onItemClick below.
        photosGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only holders of the Diamond VIP perk open the full-screen pager, which gets the tapped
        // index and every URL; for example, tapping the third photo passes index 2. Everyone else
        // is sent to the VIP screen.
        if (CurrentUser.hasDiamondVipPerk()) {
            Intent intent = new Intent(getActivity(), PhotoPagerActivity.class);
            intent.putExtra(PhotoPagerActivity.EXTRA_INDEX, position);
            intent.putExtra(PhotoPagerActivity.EXTRA_URLS, photosAdapter.getItemsArray());
            startActivity(intent);
        } else {
            Intent intent = NavigationIntents.createTopVipIntent(getContext());
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Does nothing until the label adapter has assigned toggleButton; after that it marks the grid
     * activated and dims it to alpha 0.26.
     */
    public void activateGridView() {
        if (toggleButton != null) {
            gridView.setActivated(true);
            gridView.setAlpha(0.26f);
        }
    }

    /**
     * Does nothing until the label adapter has assigned inputField; it then acts on the other
     * views looked up alongside it.
     */
    public void highlightInputs() {
        if (inputField != null) {
            stackView.setActivated(true);
            gridView.performLongClick();
            secondaryButton.invalidate();
            animatedLabel.animate();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for every result, whatever its code or outcome.
        activateGridView();

        // Cancelled results and other request codes change nothing further.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            // Contacts are revealed only if Diamond VIP is now held. The click listeners are
            // removed first, so the fields stop opening the VIP screen, and then the stored
            // member's values are shown.
            if (CurrentUser.hasDiamondVip()) {
                tvContact1.setOnClickListener(null);
                tvContact2.setOnClickListener(null);
                tvContact3.setOnClickListener(null);
                tvContact4.setOnClickListener(null);
                tvContact1.setText(StringUtils.localizeText(getContext(), memberProfile.ContactA));
                tvContact2.setText(StringUtils.localizeText(getContext(), memberProfile.ContactB));
                tvContact3.setText(StringUtils.localizeText(getContext(), memberProfile.ContactC));
                tvContact4.setText(StringUtils.localizeText(getContext(), memberProfile.ContactOther));
            }
            // The photo perk is checked separately from contact access; notifying the adapter
            // makes the grid redraw its items.
            if (CurrentUser.hasDiamondVipPerk()) {
                photosAdapter.notifyDataSetChanged();
            }
        }
    }

    public void bindProfile(UserProfileDetail profile) {
        // The private photo URLs decide the invite button. With no photos it is shown and styled
        // by invited state; otherwise it is hidden and the grid shows the photos.
        List<String> urls = PhotoItem.getUrlsList(profile.PrivatePhotos);

        // invitePrivatePhoto reads this tag back as a boxed Long.
        btnInvite.setTag(profile.Member.Id);
        if (urls.isEmpty()) {
            btnInvite.setVisibility(View.VISIBLE);
            updateInviteButton(profile.Member.Id);
        } else {
            btnInvite.setVisibility(View.GONE);
        }
        photosAdapter.setItems(urls);
        UserDetail member = profile.Member;
        memberProfile = profile.Member;
        tvIntroduction.setText(member.Description);
        // Each label becomes a chip. getView also reassigns the view fields that activateGridView
        // and highlightInputs check.
        tagsLayout.setAdapter(new FlowAdapter<String>(member.Labels) {
            @Override
            public View getView(FlowItem item, int position, String data) {
                TextView textView = (TextView) View.inflate(getActivity(), R.layout.szeugyetlanb, null);
                // These ids are resolved by resource name at run time, so they are not checked at
                // compile time.
                stackView = (StackView) textView.findViewById(getResources().getIdentifier("qyuaisiguwhf", null, getContext().getPackageName()));
                toggleButton = (Button) textView.findViewById(getResources().getIdentifier("lrompluzgcnb", null, getContext().getPackageName()));
                inputField = (EditText) textView.findViewById(getResources().getIdentifier("bovbbwawuuqk", null, getContext().getPackageName()));
                gridView = (GridView) textView.findViewById(getResources().getIdentifier("tccqrfruvwqv", null, getContext().getPackageName()));
                animatedLabel = (TextView) textView.findViewById(getResources().getIdentifier("oyiuqwvplock", null, getContext().getPackageName()));
                secondaryButton = (Button) textView.findViewById(getResources().getIdentifier("ofdsduxutzzb", null, getContext().getPackageName()));
                textView.setText(data);
                return textView;
            }
        });
        // Profile facts and contacts are filled from the same member object.
        showProfileTags(member);
        bindContacts(member);
    }

    private void showProfileTags(UserDetail member) {
        // Non-blank facts are collected in a fixed order: education, income, work, constellation.
        // A member with only work and income set therefore yields two chips, income first.
        List<String> strings = new ArrayList<>();

        highlightInputs();
        if (StringUtils.isNotBlank(member.Education)) {
            strings.add(member.Education);
        }
        if (StringUtils.isNotBlank(member.Income)) {
            strings.add(member.Income);
        }
        if (StringUtils.isNotBlank(member.Work)) {
            strings.add(member.Work);
        }
        if (StringUtils.isNotBlank(member.Constellation)) {
            strings.add(member.Constellation);
        }

        // Uses the same chip layout as the labels, but without the extra view lookups.
        profilesLayout.setAdapter(new FlowAdapter<String>(strings.toArray(new String[strings.size()])) {
            @Override
            public View getView(FlowItem item, int position, String data) {
                TextView textView = (TextView) View.inflate(getActivity(), R.layout.szeugyetlanb, null);
                textView.setText(data);
                return textView;
            }
        });
    }

    @OnClick(R.id.u_profile_detail_frg_btn_invite)
    void invitePrivatePhoto() {
        // Unboxing requires bindProfile to have set the tag first.
        long id = (Long) btnInvite.getTag();
        UserDataCache.getInstance().addInvited(id);
        // Passing 0 skips the not-invited branch, so the button switches to the second style right
        // after the tap.
        updateInviteButton(0);
    }

    private void updateInviteButton(long id) {
        // The first style applies only to a real id that is not yet in the invited cache. An id of
        // 0, or one already invited, gets the second style.
        if (id != 0 && !UserDataCache.getInstance().isInvited(id)) {
            btnInvite.setTextColor(getResources().getColor(R.color.ufktawovrlkk));
            Drawable top = getContext().getResources().getDrawable(R.drawable.hvqnifmoayzq);
            // setCompoundDrawables draws nothing without explicit bounds, so the drawable is sized
            // to its minimum dimensions before it is placed above the text.
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            btnInvite.setCompoundDrawables(null, top, null, null);
            btnInvite.setBackgroundResource(R.drawable.cydvbbzmqjgg);
        } else {
            btnInvite.setTextColor(getResources().getColor(R.color.bsxrzgszzhld));
            Drawable top = getContext().getResources().getDrawable(R.drawable.fwnasqytarng);
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            btnInvite.setCompoundDrawables(null, top, null, null);
            btnInvite.setBackgroundResource(R.drawable.unvrkyuvgrrb);
        }
    }

    private void bindContacts(UserDetail member) {
        // Diamond VIP users see the contact values directly. Others get listeners that lead to the
        // VIP screen, and the fields keep the text the layout gave them.
        if (CurrentUser.hasDiamondVip()) {
            tvContact1.setText(StringUtils.localizeText(getContext(), member.ContactA));
            tvContact2.setText(StringUtils.localizeText(getContext(), member.ContactB));
            tvContact3.setText(StringUtils.localizeText(getContext(), member.ContactC));
            tvContact4.setText(StringUtils.localizeText(getContext(), member.ContactOther));
        } else {
            tvContact1.setOnClickListener(contactClickListener);
            tvContact2.setOnClickListener(contactClickListener);
            tvContact3.setOnClickListener(contactClickListener);
            tvContact4.setOnClickListener(contactClickListener);
        }
    }
}
