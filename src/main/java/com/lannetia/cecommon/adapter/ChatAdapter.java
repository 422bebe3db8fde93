/*
 * Shows one conversation with a single peer as a RecyclerView list, using messages loaded once
 * from MessageManager when the adapter is built. For any peer whose id is not 1, row 0 is a
 * profile card, the last row is a status hint, and the messages sit between them shifted by one.
 * getItemViewType picks a row kind from the message's content type and sender, onCreateViewHolder
 * inflates the layout for that kind, and onBindViewHolder fills it using the same
 * position-to-message mapping. Subclasses must say what happens when the profile is tapped and
 * when a VIP-only action is blocked. They may also hook the say-hi button, the contact text style
 * and the moment a say-hi is sent.
 */
package com.lannetia.cecommon.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.R;
import com.lannetia.cecommon.base.BaseActivity;
import com.lannetia.cecommon.chat.MessageManager;
import com.lannetia.cecommon.chat.QuestionDb;
import com.lannetia.cecommon.customview.AudioPlayerView;
import com.lannetia.cecommon.data.AnswerSubmission;
import com.lannetia.cecommon.data.AnswerSummary;
import com.lannetia.cecommon.data.ChatMessageRecord;
import com.lannetia.cecommon.data.ChatRecord;
import com.lannetia.cecommon.data.CoreEnums.DBReaded;
import com.lannetia.cecommon.data.CoreEnums.Gender;
import com.lannetia.cecommon.data.CoreEnums.MessageBehaviorType;
import com.lannetia.cecommon.data.CoreEnums.MessageContentType;
import com.lannetia.cecommon.data.CoreEnums.SessionStatus;
import com.lannetia.cecommon.data.CoreEnums.VipLevel;
import com.lannetia.cecommon.data.QuestionItem;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.server.ApiRequester;
import com.lannetia.cecommon.server.ResponseCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lannetia.cecommon.ui.activity.base.ChatActivityBase;
import com.lannetia.cecommon.ui.activity.photo.ImageDetailActivity;
import com.lannetia.cecommon.ui.activity.question.AnswerMultiQuestionActivity;
import com.lannetia.cecommon.ui.activity.question.ViewAnswerActivity;
import com.lannetia.cecommon.ui.activity.question.MatchRateActivity;
import com.lannetia.cecommon.utils.AudioUtils;
import com.lannetia.cecommon.utils.CurrentUser;
import com.lannetia.cecommon.utils.DateFormatter;
import com.lannetia.cecommon.utils.GsonUtils;
import com.lannetia.cecommon.utils.ProfileOptions;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.cecommon.utils.UiUtils;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.Date;
import java.util.List;

public abstract class ChatAdapter extends RecyclerView.Adapter {

    private static final String TAG = ChatAdapter.class.getSimpleName();
    /**
     * Row kinds 0 to 10. Each value has one layout in onCreateViewHolder and one branch in
     * onBindViewHolder, so a new kind must be added to both switches and to getItemViewType.
     */
    private final int TYPE_PROFILE_CARD = 0;
    private final int TYPE_TEXT_OTHER = 1;
    private final int TYPE_PHOTO_OTHER = 2;
    private final int TYPE_AUDIO_OTHER = 3;
    private final int TYPE_QUESTION_OTHER = 4;
    private final int TYPE_TEXT_SELF = 5;
    private final int TYPE_PHOTO_SELF = 6;
    private final int TYPE_AUDIO_SELF = 7;
    private final int TYPE_QUESTION_SELF = 8;
    private final int TYPE_MULTI_ANSWER = 9;
    private final int TYPE_HINT = 10;
    /**
     * Used to start activities for a result, to post download results to the UI thread and to read
     * the window's visible frame. It is the same object as context.
     */
    protected Activity activity;
    private Context context;
    /**
     * Taken once at construction. Message senders are compared against it to choose between the
     * self and the other layouts, and question rows compare ToUserId with it to decide whether a
     * tap opens anything.
     */
    private long currentUserId;
    private String currentUserIcon;
    /**
     * The only source of rows. Positions index into it directly when userId is 1, and one lower
     * otherwise. getMessages hands out this same list, so a change to it needs an adapter notify
     * before the row count and view types match again.
     */
    private List<ChatMessageRecord> messages;
    private String peerIconUrl;
    private UserDetail profile;
    /**
     * The peer's id, copied from profile.Id. When it is 1, the list drops its profile card and
     * hint rows.
     */
    protected long userId;
    /**
     * Shared by the peer avatars and the profile card content. It reads the profile field when
     * tapped, not when created.
     */
    private View.OnClickListener profileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onProfileClicked(profile);
        }
    };

    /**
     * Loads the peer's stored messages once, through MessageManager.getMessages with the arguments
     * 1 and 100, before anything reads the list. Later changes reach the list only through the
     * reference that getMessages returns.
     */
    public ChatAdapter(BaseActivity activity, UserDetail profile) {
        this.activity = activity;
        this.context = activity;
        this.currentUserId = CurrentUser.getUserId();
        this.currentUserIcon = CurrentUser.getCurrentUserProfile().IconUrl;
        this.userId = profile.Id;
        this.messages = MessageManager.getInstance().getMessages(this.userId, 1, 100);
        try {
            this.profile = profile;
            this.peerIconUrl = this.profile.IconUrl;
        } catch (Exception e) {
            // Fallback avatar address, used when reading the profile icon throws.
            this.peerIconUrl = "relative".replace(StringUtils.getString2(R.string.default_icon_url_strip), "");
        }
        // Runs last, after profile and messages are set. It asks MessageManager for the peer with
        // the flag true and ignores the result.
        markConversationRead();
    }

    /**
     * Builds options with memory and disk caching and RGB_565 bitmaps, which take two bytes per
     * pixel instead of four. The placeholder shown while loading or for an empty address is the
     * male drawable only for Gender.Male. Any other gender gets the female one.
     */
    private DisplayImageOptions buildAvatarOptions(Gender gender) {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(gender == Gender.Male ? R.drawable.avatar_placeholder_male : R.drawable.avatar_placeholder_female).showImageOnLoading(gender == Gender.Male ? R.drawable.avatar_placeholder_male : R.drawable.avatar_placeholder_female).build();
    }

    /**
     * Scans the loaded messages in order. It parses each multi-question answer record into an
     * AnswerSummary and returns the raw JSON of the first one whose QuestionMessageId equals the
     * given id. Records that parse to null are skipped, and when nothing matches a fixed fallback
     * string is returned instead of null.
     */
    private String findAnswerContent(long questionMessageId) {
        for (ChatMessageRecord record : this.messages) {
            if (record.ContentType == MessageContentType.MultiQuestionAnswerJson.val()) {
                AnswerSummary answerSummary = GsonUtils.fromJson(record.Content, new TypeToken<AnswerSummary>() {});
                if (answerSummary != null && answerSummary.QuestionMessageId == questionMessageId) {
                    return record.Content;
                }
            }
        }
        return "control.".replace(StringUtils.getString2(R.string.missing_answer_strip), "");
    }

    private String formatTime(Date time) {
        return DateFormatter.formatMonthDayTime(time);
    }

    /**
     * Fills a shared-answer row. The hint wording depends on whether the record was sent by the
     * current user. Tapping it parses the answer again, looks up the question message it refers
     * to, and opens MatchRateActivity with the peer icon, that question JSON and the answer JSON.
     */
    private void bindSharedAnswer(RecyclerView.ViewHolder viewHolder, final ChatMessageRecord record) {
        TimeHintHolder holder = (TimeHintHolder) viewHolder;
        holder.timeText.setText(formatTime(record.Time));
        if (record.UserId == CurrentUser.getUserId()) {
            holder.hintText.setText(R.string.shared_answer_hint_self);
        } else {
            holder.hintText.setText(R.string.shared_answer_hint_other);
        }
        holder.hintText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Parsing happens at tap time, so the click listener holds only the record and not
                // any parsed state.
                AnswerSummary answerSummary = GsonUtils.fromJson(record.Content, new TypeToken<AnswerSummary>() {});
                Intent intent = MatchRateActivity.createIntent(context, peerIconUrl, findMessageContent(answerSummary.QuestionMessageId), record.Content);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Fills a multi-question row. If the content fails to parse or its text is blank, a default
     * string is shown instead. The hint is always made visible. Taps act only on messages
     * addressed to the current user, so a question the current user sent does nothing when tapped.
     */
    private void bindQuestionMessage(RecyclerView.ViewHolder viewHolder, final ChatMessageRecord record, int hintRes) {
        QuestionMessageHolder holder = (QuestionMessageHolder) viewHolder;
        AnswerSubmission submission = GsonUtils.fromJson(record.Content, new TypeToken<AnswerSubmission>() {});
        if (submission == null || StringUtils.isBlank(submission.Content)) {
            holder.contentText.setText(R.string.question_default_content);
        } else {
            holder.contentText.setText(submission.Content);
        }
        holder.hintText.setVisibility(View.VISIBLE);
        holder.hintText.setText(hintRes);
        holder.hintText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (record.ToUserId == currentUserId) {
                    // A question already marked read has been answered, so the tap shows the
                    // answers instead of asking again.
                    if (record.Readed == DBReaded.Readed) {
                        openQuestionDetail(record);
                        return;
                    }
                    // An unread question opens the answering screen for a result under
                    // REQUEST_MULTI_QUESTION. It passes the question JSON, the peer icon, the
                    // question's message id and the peer id, so the host activity's result
                    // handling must use that request code.
                    Intent intent = new Intent(activity, AnswerMultiQuestionActivity.class);
                    intent.putExtra(AnswerMultiQuestionActivity.EXTRA_ANSWERS_JSON, record.Content);
                    intent.putExtra(AnswerMultiQuestionActivity.EXTRA_OTHER_HEAD_URL, peerIconUrl);
                    intent.putExtra(AnswerMultiQuestionActivity.EXTRA_QUESTION_MESSAGE_ID, record.MessageId);
                    intent.putExtra(AnswerMultiQuestionActivity.EXTRA_USER_ID, userId);
                    activity.startActivityForResult(intent, ChatActivityBase.REQUEST_MULTI_QUESTION);
                }
            }
        });
    }

    /**
     * Opens the full-size viewer. This happens when the viewer is at DiamondVip or above, or when
     * the message is an ordinary Photo. A Private photo therefore needs VIP, and anyone below VIP
     * gets onVipRequired instead.
     */
    private void openPhotoPreview(View photoView, ChatMessageRecord message) {
        if (CurrentUser.getCurrentUserProfile().VipLevel >= VipLevel.DiamondVip.val() || message.ContentType == MessageContentType.Photo.val()) {
            Rect rect = new Rect();
            this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int[] location = new int[2];
            // The thumbnail's on-screen position and size are passed as extras along with the
            // image address.
            photoView.getLocationOnScreen(location);
            int width = photoView.getWidth();
            int height = photoView.getHeight();
            Bundle bundle = new Bundle();
            bundle.putString(ImageDetailActivity.EXTRA_URL, message.Content);
            bundle.putInt(ImageDetailActivity.EXTRA_X, location[0]);
            bundle.putInt(ImageDetailActivity.EXTRA_Y, location[1]);
            bundle.putInt(ImageDetailActivity.EXTRA_WIDTH, width);
            bundle.putInt(ImageDetailActivity.EXTRA_HEIGHT, height);
            Intent intent = new Intent(this.activity, ImageDetailActivity.class);
            intent.putExtras(bundle);
            this.activity.startActivity(intent);
            // Zero for both animations turns off the system window transition when the viewer
            // opens.
            this.activity.overridePendingTransition(0, 0);
            return;
        }
        onVipRequired();
    }

    private void loadSelfAvatar(ImageView headIcon) {
        ImageLoader.getInstance().displayImage(this.currentUserIcon, headIcon, ImageOptions.roundOptions);
    }

    /**
     * hintRes must be a format string with a placeholder, because the text is passed as its format
     * argument.
     */
    private void setFormattedText(TextView hintText, int hintRes, String text) {
        hintText.setText(this.context.getString(hintRes, text));
    }

    /**
     * Fills one contact line on the profile card. A viewer below DiamondVip always sees the
     * VIP-only text instead of the value. A VIP viewer sees the value, unless StringUtils
     * recognises it as a placeholder, in which case a substitute built from contact_placeholder is
     * shown. applyNameStyle runs after every case.
     */
    private void setHintText(TextView textView, String text, int hintRes) {
        if (CurrentUser.getCurrentUserProfile().VipLevel >= VipLevel.DiamondVip.val()) {
            if (StringUtils.isKnownPlaceholder(text)) {
                setFormattedText(textView, hintRes, ((this.context.getString(R.string.contact_placeholder).replace("zctkusnxzoekone-year".replace(StringUtils.getString2(R.string.contact_placeholder_key1_strip), ""), "obtained".replace(StringUtils.getString2(R.string.contact_placeholder_value1_strip), ""))).replace("RS-232qctpmakcpnre".replace(StringUtils.getString2(R.string.contact_placeholder_key2_strip), ""), "Ingestion".replace(StringUtils.getString2(R.string.contact_placeholder_value2_strip), ""))).replace("kazrtTodayikestvk".replace(StringUtils.getString2(R.string.contact_placeholder_key3_strip), ""), "elsewhere".replace(StringUtils.getString2(R.string.contact_placeholder_value3_strip), "")));
            } else {
                setFormattedText(textView, hintRes, text);
            }
        } else {
            setFormattedText(textView, hintRes, this.context.getString(R.string.contact_vip_only));
        }
        applyNameStyle(textView);
    }

    /**
     * When the session status is OtherReaded, the read notice replaces the given text. In every
     * case the hint ends up visible, so callers never need to set visibility after calling this.
     */
    private void setSessionText(ChatRecord session, TextView hint, String text) {
        if (session.SessionStatus == SessionStatus.OtherReaded.val()) {
            hint.setText(R.string.chat_hint_read);
        } else {
            hint.setText(text);
        }
        hint.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the answers screen for a question message. The answers are found by scanning the
     * loaded messages for an answer whose QuestionMessageId equals this message's id.
     */
    private void openQuestionDetail(ChatMessageRecord message) {
        Intent intent = new Intent(this.context, ViewAnswerActivity.class);
        intent.putExtra(ViewAnswerActivity.EXTRA_OTHER_HEAD_URL, this.peerIconUrl);
        intent.putExtra(ViewAnswerActivity.EXTRA_QUESTIONS_JSON, message.Content);
        intent.putExtra(ViewAnswerActivity.EXTRA_ANSWERS_JSON, findAnswerContent(message.MessageId));
        this.context.startActivity(intent);
    }

    /**
     * Linear search of the loaded messages by MessageId. When the id is missing it returns a fixed
     * fallback string instead of null.
     */
    private String findMessageContent(long messageId) {
        for (ChatMessageRecord record : this.messages) {
            if (record.MessageId == messageId) {
                return record.Content;
            }
        }
        return "needed],".replace(StringUtils.getString2(R.string.missing_message_strip), "");
    }

    /**
     * Called from openPhotoPreview when a Private photo is tapped by a viewer below DiamondVip.
     */
    protected abstract void onVipRequired();

    /**
     * Called with the current profile when the profile card content or a peer avatar is tapped.
     */
    protected abstract void onProfileClicked(UserDetail userDetail);

    /**
     * Runs after bindProfileCard has set the button's visibility from whether the list is empty,
     * so an override can change that choice.
     */
    protected void updateSayHiButton(TextView button) {
    }

    /**
     * Loads the peer avatar with placeholder options. The profile click listener is attached only
     * when the profile id is not 1. Because the id is fixed for the adapter's lifetime, recycled
     * holders never need the listener cleared.
     */
    private void loadPeerAvatar(ImageView headIcon) {
        ImageLoader.getInstance().displayImage(this.peerIconUrl, headIcon, ImageOptions.placeholderOptions);
        if (this.profile.Id != 1) {
            headIcon.setOnClickListener(this.profileClickListener);
        }
    }

    /**
     * Fills the profile card row. The large avatar's placeholder follows the peer's gender, and
     * each of the four contact lines goes through setHintText. The say-hi button shows only while
     * the loaded list is empty.
     */
    private void bindProfileCard(RecyclerView.ViewHolder viewHolder) {
        ProfileCardHolder holder = (ProfileCardHolder) viewHolder;
        ImageLoader.getInstance().displayImage(this.peerIconUrl, holder.headIcon, ImageOptions.placeholderOptions);
        ImageLoader.getInstance().displayImage(this.profile.BigIconUrl, holder.bigHeadIcon, buildAvatarOptions(Gender.valueOf(this.profile.Gender)));
        holder.profileText.setText(ProfileOptions.formatProfileTitle(this.profile));
        setHintText(holder.contactWay1, this.profile.ContactA, R.string.contact_way_1_format);
        setHintText(holder.contactWay2, this.profile.ContactB, R.string.contact_way_2_format);
        setHintText(holder.contactWay3, this.profile.ContactC, R.string.contact_way_3_format);
        setHintText(holder.contactWay4, this.profile.ContactOther, R.string.contact_way_other_format);
        if (this.messages.isEmpty()) {
            holder.sayHiButton.setVisibility(View.VISIBLE);
        } else {
            holder.sayHiButton.setVisibility(View.GONE);
        }
        updateSayHiButton(holder.sayHiButton);
    }

    /**
     * Fills the trailing hint row from the latest message MessageManager reports, not from the
     * loaded list. The session is looked up as a normal chat first and as a say-hi chat if that is
     * null.
     */
    private void bindHintItem(RecyclerView.ViewHolder viewHolder) {
        ChatMessageRecord message = getLastMessage();
        TextView hintText = ((HintViewHolder) viewHolder).hintText;
        ChatRecord session = MessageManager.getInstance().getSession(MessageBehaviorType.Chat, this.userId);
        if (session == null) {
            session = MessageManager.getInstance().getSession(MessageBehaviorType.SayHiChat, this.userId);
        }
        // No latest message means the hint is hidden.
        if (message != null) {
            int type = message.ContentType;
            if (message.UserId == this.currentUserId) {
                // Content types below 10 count as ordinary messages. For example, a text the
                // current user sent shows the sent template, which setSessionText swaps for the
                // read notice once the session is OtherReaded.
                if (type < 10) {
                    setSessionText(session, hintText, this.context.getString(R.string.chat_hint_sent_template).replace("xmygweoHouseUSxkhmj".replace(StringUtils.getString2(R.string.chat_hint_key1_strip), ""), "dramatic".replace(StringUtils.getString2(R.string.chat_hint_value1_strip), "")).replace("arnmfpasfsytargeto".replace(StringUtils.getString2(R.string.chat_hint_key2_strip), ""), "pocket".replace(StringUtils.getString2(R.string.chat_hint_value2_strip), "")).replace("eieeczeshelf,smuhg".replace(StringUtils.getString2(R.string.chat_hint_key3_strip), ""), "diameter".replace(StringUtils.getString2(R.string.chat_hint_value3_strip), "")));
                } else if (type == MessageContentType.SingleQuestionJson.val()) {
                    // A single question the user sent always shows the same hint. It does not go
                    // through setSessionText, so the read status never replaces it.
                    hintText.setText(R.string.question_sent_hint);
                    hintText.setVisibility(View.VISIBLE);
                } else if (type == MessageContentType.MultiQuestionJson.val()) {
                    setSessionText(session, hintText, this.context.getString(R.string.question_sent_hint));
                    hintText.setVisibility(View.VISIBLE);
                } else if (type == MessageContentType.MultiQuestionAnswerJson.val()) {
                    setSessionText(session, hintText, this.context.getString(R.string.chat_hint_sent_template).replace("xmygweoxPinedakhmj".replace(StringUtils.getString2(R.string.answer_hint_key1_strip), ""), "way".replace(StringUtils.getString2(R.string.answer_hint_value1_strip), "")).replace("arof,nmfpasfsyo".replace(StringUtils.getString2(R.string.answer_hint_key2_strip), ""), "(January".replace(StringUtils.getString2(R.string.answer_hint_value2_strip), "")).replace("eieeczesmuprofile,hg".replace(StringUtils.getString2(R.string.answer_hint_key3_strip), ""), "Olympics,".replace(StringUtils.getString2(R.string.answer_hint_value3_strip), "")));
                }
            } else if (type >= 10) {
                if (type == MessageContentType.SingleQuestionJson.val()) {
                    hintText.setText(R.string.question_received_hint);
                    hintText.setVisibility(View.VISIBLE);
                } else if (type == MessageContentType.MultiQuestionJson.val()) {
                    hintText.setVisibility(View.GONE);
                } else if (type == MessageContentType.MultiQuestionAnswerJson.val()) {
                    hintText.setVisibility(View.GONE);
                }
            } else {
                hintText.setVisibility(View.GONE);
            }
        } else {
            hintText.setVisibility(View.GONE);
        }
    }

    private void markConversationRead() {
        MessageManager.getInstance().getUser(this.userId, true);
    }

    private ChatMessageRecord getLastMessage() {
        return MessageManager.getInstance().getLatestMessage(this.userId);
    }

    /**
     * For example, with 3 messages from a peer other than 1 there are 5 rows: the card at 0, the
     * messages at 1 to 3, and the hint at 4.
     */
    @Override
    public int getItemCount() {
        int count = this.messages.size();
        // Conversations with user 1 have no profile card row and no trailing hint row.
        return this.userId != 1 ? count + 2 : count;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // The card and hint rows get an empty record so the variable is never null. Their branches
        // never read it. Otherwise position 2 maps to messages.get(1), matching getItemViewType.
        ChatMessageRecord record;
        if (this.userId == 1) {
            record = this.messages.get(position);
        } else if (position == 0 || position == getItemCount() - 1) {
            record = new ChatMessageRecord();
        } else {
            record = this.messages.get(position - 1);
        }
        switch (getItemViewType(position)) {
            case TYPE_PROFILE_CARD:
                bindProfileCard(viewHolder);
                return;
            case TYPE_TEXT_OTHER:
                TextMessageHolder peerTextHolder = (TextMessageHolder) viewHolder;
                loadPeerAvatar(peerTextHolder.headIcon);
                peerTextHolder.contentText.setText(record.Content);
                peerTextHolder.timeText.setText(DateFormatter.formatMonthDayTime(record.Time));
                ImageLoader.getInstance().displayImage(this.peerIconUrl, peerTextHolder.headIcon, ImageOptions.placeholderOptions);
                return;
            case TYPE_PHOTO_OTHER:
                // Peer photo row. The click listener is set on every bind, so a recycled holder
                // always previews the record it currently shows.
                final PhotoMessageHolder peerPhotoHolder = (PhotoMessageHolder) viewHolder;
                loadPeerAvatar(peerPhotoHolder.headIcon);
                peerPhotoHolder.timeText.setText(DateFormatter.formatMonthDayTime(record.Time));
                final ChatMessageRecord peerPhotoRecord = record;
                peerPhotoHolder.photoView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        openPhotoPreview(peerPhotoHolder.photoView, peerPhotoRecord);
                    }
                });
                // A Private photo shows a local blurred drawable instead of the image. The
                // drawable name ends with MessageId % 5, which picks one of five variants; message
                // id 12, for example, ends in 2. The peer's gender chooses which set of drawables
                // is used.
                if (record.ContentType == MessageContentType.Private.val()) {
                    int pic = UiUtils.getDrawableId(this.context, "chat_blur_malfoulse_".replace(StringUtils.getString2(R.string.blur_default_prefix_strip), "") + record.MessageId % 5);
                    if (this.profile.Gender == Gender.Female.val()) {
                        pic = UiUtils.getDrawableId(this.context, "chat_blurcorrupt,_".replace(StringUtils.getString2(R.string.blur_female_prefix_strip), "") + record.MessageId % 5);
                    }
                    peerPhotoHolder.photoView.setImageResource(pic);
                    return;
                } else if (record.ContentType == MessageContentType.Photo.val()) {
                    // Peer photos load without memory caching. Own photos use thumbnail options.
                    ImageLoader.getInstance().displayImage(record.Content, peerPhotoHolder.photoView, ImageOptions.noMemoryCacheOptions);
                    return;
                } else {
                    return;
                }
            case TYPE_AUDIO_OTHER:
                final AudioMessageHolder peerAudioHolder = (AudioMessageHolder) viewHolder;
                loadPeerAvatar(peerAudioHolder.headIcon);
                peerAudioHolder.timeText.setText(formatTime(record.Time));
                // The indicator shows while the recording is unread and is hidden again by
                // onPlaying.
                if (record.Readed == DBReaded.NotRead) {
                    peerAudioHolder.readStatusIcon.setVisibility(View.VISIBLE);
                } else {
                    peerAudioHolder.readStatusIcon.setVisibility(View.INVISIBLE);
                }
                // The audio file is fetched for every bind of this row. The result comes back off
                // the UI thread, so all view updates are posted to the activity. A failed download
                // leaves the duration and player untouched, and so does one that comes back after
                // the holder was rebound to another message.
                final ChatMessageRecord peerAudioRecord = record;
                // The tag is set before the download starts, so only the most recent bind's record
                // matches when the callback runs.
                peerAudioHolder.itemView.setTag(peerAudioRecord);
                ApiRequester.downloadFile(record.Content, new ResponseCallback<String>() {
                    @Override
                    public void onError(Request request, Response response, Exception e) {
                    }

                    @Override
                    public void onSuccess(final String path) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                // The comparison is by reference, so the check passes only for the
                                // exact record object bound last.
                                if (peerAudioHolder.itemView.getTag() != peerAudioRecord) {
                                    return;
                                }
                                try {
                                    // The duration is divided by 1000 in integer arithmetic, so
                                    // 2500 ms shows as 2. If reading the duration throws, the
                                    // label is hidden but the player is still prepared.
                                    peerAudioHolder.durationText.setText(AudioUtils.getDuration(context, path) / 1000 + "speak'".replace(StringUtils.getString2(R.string.duration_suffix_strip), ""));
                                } catch (Exception e) {
                                    peerAudioHolder.durationText.setVisibility(View.INVISIBLE);
                                }
                                peerAudioHolder.audioPlayer.prepareAudio(path, true);
                                peerAudioHolder.audioPlayer.setAudioAnimBackgroundRes(R.drawable.audio_anim_other);
                                peerAudioHolder.audioPlayer.setPlayAnimation(true);
                            }
                        });
                    }
                }, null);
                // The listener is replaced on every bind, so a recycled player reports playback
                // against its current record. The first onPlaying hides the unread indicator and
                // marks the message read in MessageManager, using the sender id and message id.
                peerAudioHolder.audioPlayer.setAudioStatusListener(new AudioPlayerView.AudioStatusListener() {
                    @Override
                    public void onWaiting() {
                    }

                    @Override
                    public void onPlaying() {
                        peerAudioHolder.readStatusIcon.setVisibility(View.INVISIBLE);
                        MessageManager.getInstance().markMessageRead(peerAudioRecord.UserId, peerAudioRecord.MessageId);
                    }

                    @Override
                    public void onPaused() {
                    }
                });
                return;
            case TYPE_QUESTION_OTHER:
                QuestionMessageHolder peerQuestionHolder = (QuestionMessageHolder) viewHolder;
                loadPeerAvatar(peerQuestionHolder.headIcon);
                peerQuestionHolder.timeText.setText(formatTime(record.Time));
                // For a single question, the first question in the submission is looked up in
                // QuestionDb and its title is shown with the hint hidden. Multi-question messages
                // go to bindQuestionMessage with the peer-side hint.
                if (record.ContentType == MessageContentType.SingleQuestionJson.val()) {
                    AnswerSubmission submission = GsonUtils.fromJson(record.Content, new TypeToken<AnswerSubmission>() {});
                    if (submission != null) {
                        QuestionItem question = QuestionDb.getQuestion(submission.Questions.get(0).QuestionId);
                        peerQuestionHolder.hintText.setVisibility(View.GONE);
                        peerQuestionHolder.contentText.setText(question.QuestionTitle);
                        return;
                    }
                    return;
                } else if (record.ContentType == MessageContentType.MultiQuestionJson.val()) {
                    bindQuestionMessage(viewHolder, record, R.string.multi_question_hint_other);
                    return;
                } else {
                    return;
                }
            case TYPE_TEXT_SELF:
                TextMessageHolder selfTextHolder = (TextMessageHolder) viewHolder;
                loadSelfAvatar(selfTextHolder.headIcon);
                selfTextHolder.contentText.setText(record.Content);
                selfTextHolder.timeText.setText(DateFormatter.formatMonthDayTime(record.Time));
                ImageLoader.getInstance().displayImage(this.currentUserIcon, selfTextHolder.headIcon, ImageOptions.thumbnailOptions);
                return;
            case TYPE_PHOTO_SELF:
                final PhotoMessageHolder selfPhotoHolder = (PhotoMessageHolder) viewHolder;
                loadSelfAvatar(selfPhotoHolder.headIcon);
                selfPhotoHolder.timeText.setText(DateFormatter.formatMonthDayTime(record.Time));
                final ChatMessageRecord selfPhotoRecord = record;
                selfPhotoHolder.photoView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        openPhotoPreview(selfPhotoHolder.photoView, selfPhotoRecord);
                    }
                });
                if (record.ContentType == MessageContentType.Private.val()) {
                    int pic = UiUtils.getDrawableId(this.context, "chat_blur_malMyanmar,e_".replace(StringUtils.getString2(R.string.self_blur_default_prefix_strip), "") + record.MessageId % 5);
                    if (CurrentUser.getGender() == Gender.Female) {
                        pic = UiUtils.getDrawableId(this.context, "chat_blu(quarterr_".replace(StringUtils.getString2(R.string.self_blur_female_prefix_strip), "") + record.MessageId % 5);
                    }
                    selfPhotoHolder.photoView.setImageResource(pic);
                    return;
                } else if (record.ContentType == MessageContentType.Photo.val()) {
                    ImageLoader.getInstance().displayImage(record.Content, selfPhotoHolder.photoView, ImageOptions.thumbnailOptions);
                    return;
                } else {
                    return;
                }
            case TYPE_AUDIO_SELF:
                final AudioMessageHolder selfAudioHolder = (AudioMessageHolder) viewHolder;
                loadSelfAvatar(selfAudioHolder.headIcon);
                selfAudioHolder.timeText.setText(formatTime(record.Time));
                // Own recordings never show the unread indicator.
                selfAudioHolder.readStatusIcon.setVisibility(View.INVISIBLE);
                final ChatMessageRecord selfAudioRecord = record;
                selfAudioHolder.itemView.setTag(selfAudioRecord);
                ApiRequester.downloadFile(record.Content, new ResponseCallback<String>() {
                    @Override
                    public void onError(Request request, Response response, Exception e) {
                    }

                    @Override
                    public void onSuccess(final String path) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (selfAudioHolder.itemView.getTag() != selfAudioRecord) {
                                    return;
                                }
                                // Same integer division as the peer branch: the duration in
                                // milliseconds divided by 1000.
                                selfAudioHolder.durationText.setText(AudioUtils.getDuration(context, path) / 1000 + "'college".replace(StringUtils.getString2(R.string.self_duration_suffix_strip), ""));
                                selfAudioHolder.audioPlayer.prepareAudio(path, true);
                                selfAudioHolder.audioPlayer.setAudioAnimBackgroundRes(R.drawable.audio_anim_self);
                                selfAudioHolder.audioPlayer.setPlayAnimation(true);
                            }
                        });
                    }
                }, null);
                return;
            case TYPE_QUESTION_SELF:
                QuestionMessageHolder selfQuestionHolder = (QuestionMessageHolder) viewHolder;
                loadSelfAvatar(selfQuestionHolder.headIcon);
                // Own single question: the title comes from QuestionDb for the first question, and
                // the time is set only on this path. Own multi-question messages use
                // bindQuestionMessage with the self-side hint.
                if (record.ContentType == MessageContentType.SingleQuestionJson.val()) {
                    AnswerSubmission submission = GsonUtils.fromJson(record.Content, new TypeToken<AnswerSubmission>() {});
                    if (submission != null) {
                        QuestionItem question = QuestionDb.getQuestion(submission.Questions.get(0).QuestionId);
                        selfQuestionHolder.timeText.setText(formatTime(record.Time));
                        selfQuestionHolder.hintText.setVisibility(View.GONE);
                        selfQuestionHolder.contentText.setText(question.QuestionTitle);
                        return;
                    }
                    return;
                } else if (record.ContentType == MessageContentType.MultiQuestionJson.val()) {
                    bindQuestionMessage(viewHolder, record, R.string.multi_question_hint_self);
                    return;
                } else {
                    return;
                }
            // Answer rows use one layout whoever sent them. bindSharedAnswer changes only the hint
            // text by sender.
            case TYPE_MULTI_ANSWER:
                bindSharedAnswer(viewHolder, record);
                return;
            case TYPE_HINT:
                bindHintItem(viewHolder);
                return;
            default:
                return;
        }
    }

    /**
     * Runs at the end of every setHintText call, after the text is set, so an override can style
     * each contact line on the card.
     */
    protected void applyNameStyle(TextView hintText) {
    }

    /**
     * Must map positions exactly as onBindViewHolder does: card at 0, hint last, and messages
     * shifted by one, unless the peer id is 1. Answer messages are checked before the sender, so
     * they always get TYPE_MULTI_ANSWER. Any other unknown type falls back to TYPE_TEXT_OTHER,
     * even when the user sent it. For example, an own Recording gives TYPE_AUDIO_SELF.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessageRecord message;
        if (this.userId == 1) {
            message = this.messages.get(position);
        } else if (position == 0) {
            return TYPE_PROFILE_CARD;
        } else {
            if (position == getItemCount() - 1) {
                return TYPE_HINT;
            }
            message = this.messages.get(position - 1);
        }
        MessageContentType messageType = MessageContentType.valueOf(message.ContentType);
        if (messageType == MessageContentType.MultiQuestionAnswerJson) {
            return TYPE_MULTI_ANSWER;
        }
        if (message.UserId == this.currentUserId) {
            if (messageType == MessageContentType.Txt) {
                return TYPE_TEXT_SELF;
            }
            if (messageType == MessageContentType.Photo || messageType == MessageContentType.Private) {
                return TYPE_PHOTO_SELF;
            }
            if (messageType == MessageContentType.Recording) {
                return TYPE_AUDIO_SELF;
            }
            if (messageType == MessageContentType.SingleQuestionJson || messageType == MessageContentType.MultiQuestionJson) {
                return TYPE_QUESTION_SELF;
            }
            return TYPE_TEXT_OTHER;
        } else if (messageType == MessageContentType.Txt) {
            return TYPE_TEXT_OTHER;
        } else {
            if (messageType == MessageContentType.Photo || messageType == MessageContentType.Private) {
                return TYPE_PHOTO_OTHER;
            }
            if (messageType == MessageContentType.Recording) {
                return TYPE_AUDIO_OTHER;
            }
            if (messageType == MessageContentType.SingleQuestionJson || messageType == MessageContentType.MultiQuestionJson) {
                return TYPE_QUESTION_OTHER;
            }
            return TYPE_TEXT_OTHER;
        }
    }

    /**
     * Views are inflated with no parent, so the root layout parameters from the XML are not
     * applied here. Unknown view types return null, although getItemViewType only produces values
     * 0 to 10.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_PROFILE_CARD:
                return new ProfileCardHolder(View.inflate(this.context, R.layout.ce_inflater_chat_profile_card, null));
            case TYPE_TEXT_OTHER:
                return new TextMessageHolder(View.inflate(this.context, R.layout.ce_inflater_chat_v2_text_other, null));
            case TYPE_PHOTO_OTHER:
                return new PhotoMessageHolder(View.inflate(this.context, R.layout.ce_inflater_chat_v2_photo_other, null));
            case TYPE_AUDIO_OTHER:
                return new AudioMessageHolder(View.inflate(this.context, R.layout.ce_inflater_chat_v2_audio_other, null));
            case TYPE_QUESTION_OTHER:
                return new QuestionMessageHolder(View.inflate(this.context, R.layout.ce_inflater_chat_v2_question_other, null));
            case TYPE_TEXT_SELF:
                return new TextMessageHolder(View.inflate(this.context, R.layout.ce_inflater_chat_v2_text_self, null));
            case TYPE_PHOTO_SELF:
                return new PhotoMessageHolder(View.inflate(this.context, R.layout.ce_inflater_chat_v2_photo_self, null));
            case TYPE_AUDIO_SELF:
                return new AudioMessageHolder(View.inflate(this.context, R.layout.ce_inflater_chat_v2_audio_self, null));
            case TYPE_QUESTION_SELF:
                return new QuestionMessageHolder(View.inflate(this.context, R.layout.ce_inflater_chat_v2_question_self, null));
            case TYPE_MULTI_ANSWER:
                return new TimeHintHolder(View.inflate(this.context, R.layout.ce_inflater_chat_v2_shared_answer, null));
            case TYPE_HINT:
                return new HintViewHolder(View.inflate(this.context, R.layout.ce_inflater_chat_v2_hint, null));
            default:
                return null;
        }
    }

    /**
     * Returns the backing list itself, not a copy, so callers that add or remove messages change
     * what the adapter shows.
     */
    public List<ChatMessageRecord> getMessages() {
        return this.messages;
    }

    /**
     * Called right after a say-hi message has been handed to MessageManager from the profile card.
     */
    protected void onSayHiSent() {
    }

    /**
     * Holder for the trailing hint row. It looks up its single text view once.
     */
    private class HintViewHolder extends RecyclerView.ViewHolder {
        TextView hintText;

        private HintViewHolder(View view) {
            super(view);
            hintText = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_hint_text_view);
        }
    }

    /**
     * Holder for question rows on both sides. The self and other layouts must both define these
     * ids.
     */
    private class QuestionMessageHolder extends RecyclerView.ViewHolder {
        RoundedImageView headIcon;
        TextView timeText;
        TextView contentText;
        TextView hintText;

        private QuestionMessageHolder(View view) {
            super(view);
            headIcon = (RoundedImageView) view.findViewById(R.id.ce_inflater_chat_v2_head_icon);
            timeText = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_come_time);
            contentText = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_message_content_text);
            hintText = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_hint_text_view);
        }
    }

    /**
     * Holder for recording rows. The self and other layouts share these view ids.
     */
    private class AudioMessageHolder extends RecyclerView.ViewHolder {
        RoundedImageView headIcon;
        TextView timeText;
        AudioPlayerView audioPlayer;
        ImageView readStatusIcon;
        TextView durationText;

        private AudioMessageHolder(View view) {
            super(view);
            headIcon = (RoundedImageView) view.findViewById(R.id.ce_inflater_chat_v2_head_icon);
            timeText = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_come_time);
            audioPlayer = (AudioPlayerView) view.findViewById(R.id.ce_inflater_chat_v2_message_content_audio_player);
            readStatusIcon = (ImageView) view.findViewById(R.id.ce_inflater_chat_v2_recording_read_statue);
            durationText = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_recording_duration);
        }
    }

    /**
     * Holder for photo rows. Private and plain photos both display through photoView.
     */
    private class PhotoMessageHolder extends RecyclerView.ViewHolder {
        RoundedImageView headIcon;
        TextView timeText;
        ImageView photoView;

        private PhotoMessageHolder(View view) {
            super(view);
            headIcon = (RoundedImageView) view.findViewById(R.id.ce_inflater_chat_v2_head_icon);
            timeText = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_come_time);
            photoView = (ImageView) view.findViewById(R.id.ce_inflater_chat_v2_message_content_photo);
        }
    }

    /**
     * Holder for shared-answer rows, which show only a time and a tappable hint.
     */
    private class TimeHintHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView hintText;

        private TimeHintHolder(View view) {
            super(view);
            timeText = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_come_time);
            hintText = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_hint_text_view);
        }
    }

    /**
     * Holder for text rows. It is also used for content types that getItemViewType does not
     * recognise.
     */
    private class TextMessageHolder extends RecyclerView.ViewHolder {
        RoundedImageView headIcon;
        TextView timeText;
        TextView contentText;

        private TextMessageHolder(View view) {
            super(view);
            headIcon = (RoundedImageView) view.findViewById(R.id.ce_inflater_chat_v2_head_icon);
            timeText = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_come_time);
            contentText = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_message_content_text);
        }
    }

    /**
     * Holder for the profile card. Listeners are attached once, when the holder is created, not on
     * each bind. The holder itself handles the say-hi button.
     */
    private class ProfileCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundedImageView headIcon;
        ImageView bigHeadIcon;
        TextView profileText;
        TextView contactWay1;
        TextView contactWay2;
        TextView contactWay3;
        TextView contactWay4;
        TextView sayHiButton;
        View profileContent;

        private ProfileCardHolder(View view) {
            super(view);
            headIcon = (RoundedImageView) view.findViewById(R.id.ce_inflater_chat_profile_card_head);
            bigHeadIcon = (ImageView) view.findViewById(R.id.ce_inflater_chat_profile_card_big_head_icon);
            profileText = (TextView) view.findViewById(R.id.ce_inflater_chat_profile_card_profile_text_view);
            contactWay1 = (TextView) view.findViewById(R.id.ce_inflater_chat_profile_card_contact_way_1);
            contactWay2 = (TextView) view.findViewById(R.id.ce_inflater_chat_profile_card_contact_way_2);
            contactWay3 = (TextView) view.findViewById(R.id.ce_inflater_chat_profile_card_contact_way_3);
            contactWay4 = (TextView) view.findViewById(R.id.ce_inflater_chat_profile_card_contact_way_4);
            sayHiButton = (TextView) view.findViewById(R.id.chat_say_hi_button);
            profileContent = view.findViewById(R.id.chat_profile_card_content);
            // The shared listener calls onProfileClicked with whatever profile the adapter holds
            // at tap time.
            profileContent.setOnClickListener(profileClickListener);
            sayHiButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.chat_say_hi_button) {
                // Sends the say-hi through MessageManager and then calls the subclass hook. The
                // button's visibility changes only at the next bind, based on whether the loaded
                // list is empty.
                MessageManager.getInstance().sendTextMessage(profile, true);
                onSayHiSent();
            }
        }
    }
}
