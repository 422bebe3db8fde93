/*
 * Runs the shared chat screen for a conversation with one peer user, whose id arrives as a long
 * intent extra. The peer comes from the MessageManager cache or a profile request, and setup is
 * deferred to initChatView until it is known. Sending a message uses the server API or the CDN
 * uploader; on success a local ChatMessageRecord is added to MessageManager, which calls back
 * onChanged to refresh the list. Non-VIP users are routed through requestSend, which may show an
 * intercept dialog before the subclass's sendMessage runs. The listener and fast polling set up
 * during creation are undone in onDestroy.
 */
package com.lannetia.cecommon.ui.activity.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.DatingApplication;
import com.lannetia.cecommon.adapter.ChatAdapter;
import com.lannetia.cecommon.adapter.ChoiceListAdapter;
import com.lannetia.cecommon.adapter.SingleQuestionAdapter;
import com.lannetia.cecommon.base.BaseActivity;
import com.lannetia.cecommon.chat.ChatMessageManager;
import com.lannetia.cecommon.chat.MessageManager;
import com.lannetia.cecommon.chat.QuestionDb;
import com.lannetia.cecommon.chat.UserDataCache;
import com.lannetia.cecommon.customview.ExpandableListView;
import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.cecommon.customview.VoiceRecordView;
import com.lannetia.cecommon.data.AlertInfo;
import com.lannetia.cecommon.data.AnswerSubmission;
import com.lannetia.cecommon.data.ChatMessageRecord;
import com.lannetia.cecommon.data.ChatRecord;
import com.lannetia.cecommon.data.ChoiceItem;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.QuestionAnswer;
import com.lannetia.cecommon.data.QuestionItem;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.messagebar.MessageBarController;
import com.lannetia.cecommon.server.CdnUploader;
import com.lannetia.cecommon.server.MessageApi;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.server.UserRequests;
import com.lannetia.cecommon.ui.activity.photo.ImageCompressActivity;
import com.lannetia.cecommon.utils.CurrentUser;
import com.lannetia.cecommon.utils.DialogUtils;
import com.lannetia.cecommon.utils.GsonUtils;
import com.lannetia.cecommon.utils.KeyboardUtils;
import com.lannetia.cecommon.utils.ProfileOptions;
import com.lannetia.cecommon.utils.RecordingTimer;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.cecommon.utils.UiUtils;
import com.lannetia.cecommon.utils.VipPriceHelper;
import com.lannetia.cecommon.utils.billing.IabException;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 聊天界面的基础类，封装了消息发送和图片发送等功能
 */
public abstract class ChatActivityBase extends BaseActivity implements TextWatcher, View.OnFocusChangeListener, OnClickListener,
        OnDismissListener, MessageManager.MessageChangeListener {

    /**
     * Intent extra key that onCreate reads as a long peer id. It is computed once at class load by
     * removing a resource-provided substring from the literal, so callers must pass this constant
     * rather than retyping the text.
     */
    public static final String EXTRA_USER_ID = "ChatUserIaddition,d".replace(
            StringUtils.getString2(AppResources.StringIds.mquqkufisycf), "");

    /**
     * Request codes reuse the numeric value of the matching content type, so onActivityResult can
     * tell a Photo pick from a Private pick by the code alone.
     */
    public static final int REQUEST_PHOTO = CoreEnums.MessageContentType.Photo.val();

    public static final int REQUEST_PRIVATE = CoreEnums.MessageContentType.Private.val();

    public static final int REQUEST_MULTI_QUESTION = CoreEnums.MessageContentType.MultiQuestionJson.val();
    /**
     * One above the MultiQuestionJson value, so it never equals REQUEST_MULTI_QUESTION; for
     * example, if that type's value were 7, this code would be 8.
     */
    public static final int REQUEST_MULTI_QUESTION_ANSWER = CoreEnums.MessageContentType.MultiQuestionJson.val() + 1;
    /**
     * These three public buttons, like the calendar, scroll and edit-text fields declared further
     * down, are resolved in onCreate by looking up an identifier name at runtime rather than
     * through the generated id constants.
     */
    public ImageButton imageButton;
    public Button actionButton;
    public Button leftButton;
    private TitleBarView titleBar;
    private View vipGuideView;
    private RecyclerView messageList;
    private EditText inputEditText;
    private ImageView sendButtonImage;
    private ImageView leftIcon;
    private TextView pressToTalkButton;
    private VoiceRecordView voiceRecordView;
    private ImageView lockIcon1;
    private ImageView lockIcon2;
    private ImageView lockIcon3;
    private View bottomMenuArea;
    private View privateMenuItem;
    private View photoMenuItem;
    private View singleQuestionMenuItem;
    private View multiQuestionMenuItem;
    private ChatAdapter chatAdapter;
    /**
     * Set from the intent in onCreate; -1 means no id was passed and the activity finishes. The id
     * 1 is handled specially: its input area is hidden and its title bar has no right-hand menu.
     */
    private long peerUserId;
    /**
     * Null until it is found in the MessageManager cache or fetched by the profile request.
     * initChatView, and setTitleText in particular, read it, so they run only after it is
     * assigned.
     */
    private UserDetail peerUser;
    /**
     * Set when the report button is chosen in the report/blacklist dialog and consumed in
     * onDismiss, so the follow-up action dialog opens only after the first dialog has fully
     * closed.
     */
    private boolean reportRequested = false;
    /**
     * Captured once in onCreate. The lock icons, the voice toggle and direct text sending
     * therefore reflect VIP status at launch, while some other checks call CurrentUser again at
     * the moment they run.
     */
    private boolean isVipUser = false;
    /**
     * Reply-alert settings from UserDataCache. requestSend reloads this field on every call,
     * showRatingDialog loads it only if it is still null, and openStoreForRating clears its Alert
     * flag and writes it back to the cache.
     */
    private AlertInfo alertConfig;
    /**
     * Drawable ids that afterTextChanged and the text/voice toggles swap into the send and left
     * icons.
     */
    private int micIconRes = AppResources.DrawableRes.uuoutdinkvoo;
    private int sendEnabledIconRes = AppResources.DrawableRes.qypovofnewmg;
    private int keyboardIconRes = AppResources.DrawableRes.rilvhjxucfgd;
    private int sendDisabledIconRes = AppResources.DrawableRes.xokgbzrbinoj;
    private View inputArea;
    private View waitingArea;
    private TextView waitingHintView;
    private ExpandableListView choiceListView;
    private View choiceArea;
    private ImageView privateMenuIcon;
    private ImageView photoMenuIcon;
    private ImageView singleQuestionMenuIcon;
    private ImageView multiQuestionMenuIcon;

    /**
     * Subclass hook called once from initMessageList, after peerUser is known. The returned
     * adapter's getMessages list is what onChanged and initMessageList read to decide the input
     * area and the question-menu locks.
     */
    protected abstract ChatAdapter createAdapter(BaseActivity activity, UserDetail peerUser);

    /**
     * Used for the VIP guide view. Message or top VIP users never see it; for everyone else a tap
     * goes straight to the subclass's sendMessage with Txt, bypassing requestSend's intercept
     * dialog.
     */
    protected void bindMenuItem(View view) {
        if (CurrentUser.isMessageOrTopVip()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendMessage(CoreEnums.MessageContentType.Txt);
                }
            });
        }
    }

    /**
     * Paired with reportRequested: opening the report action dialog here, rather than inside
     * onClick, avoids stacking it over the dialog that is still closing.
     */
    @Override
    public void onDismiss(com.orhanobut.dialogplus.DialogPlus dialog) {
        if (reportRequested) {
            DialogUtils.showActionDialog(this, peerUserId);
            reportRequested = false;
        }
    }

    /**
     * Shared click handler for two DialogPlus layouts: the report/blacklist dialog opened from the
     * title bar and the reply intercept dialog built by requestSend. Branches are chosen by the
     * clicked view's id.
     */
    @Override
    public void onClick(com.orhanobut.dialogplus.DialogPlus dialog, View clickedView) {
        int btnId = clickedView.getId();
        resetFocus();
        if (btnId == AppResources.IdRes.ce_dialog_report_and_blacklist_cancel) {
            dialog.dismiss();
        } else if (btnId == AppResources.IdRes.ce_dialog_report_and_blacklist_report) {
            reportRequested = true;
            dialog.dismiss();
        } else if (btnId == AppResources.IdRes.ce_dialog_report_and_blacklist_blacklist) {
            MessageManager.getInstance().blockUser(peerUser);
            dialog.dismiss();
            // Blocking the peer ends the conversation, so the activity closes right after the
            // dialog is dismissed.
            finish();
        } else if (btnId == AppResources.IdRes.ce_dialog_comment_intercept_goto_google_play) {
            showRatingDialog();
            dialog.dismiss();
        } else if (btnId == AppResources.IdRes.ce_dialog_comment_intercept_goto_buy_vip) {
            // requestSend stores the pending content type as the buy button's tag. Reading it back
            // lets the original send continue; a tag of another type falls back to Txt.
            CoreEnums.MessageContentType messageContentType;
            try {
                messageContentType = (CoreEnums.MessageContentType) clickedView.getTag();
            } catch (ClassCastException cce) {
                // in case of exception set message content type as Txt
                messageContentType = CoreEnums.MessageContentType.Txt;
            }
            sendMessage(messageContentType);
            dialog.dismiss();
        } else if (btnId == AppResources.IdRes.ce_dialog_comment_intercept_goto_cancel) {
            dialog.dismiss();
        }
    }

    /**
     * 处理标题栏
     */
    protected void onTitleBarReady(TitleBarView titleBar) {

    }

    /**
     * Implemented by subclasses to perform a send of the given type. It is reached from
     * requestSend when no reply alert is active, from the intercept dialog's buy button, and from
     * the VIP guide click.
     */
    protected abstract void sendMessage(CoreEnums.MessageContentType contentType);

    /**
     * The send icon reflects whether the input has text: with one or more characters it uses the
     * enabled drawable, and when empty the disabled one. Clearing the input after a successful
     * text send triggers this again.
     */
    @Override
    public void afterTextChanged(Editable s) {
        Log.d(TAG, "afterTextChanged s:239".replace(
                StringUtils.getString2(AppResources.StringIds.wobthyyqakor), "") + s);
        if (s.length() > 0) {
            sendButtonImage.setImageResource(sendEnabledIconRes);
        } else {
            sendButtonImage.setImageResource(sendDisabledIconRes);
        }
    }

    /**
     * MessageManager callback registered in initChatView. It may arrive on a non-UI thread, so all
     * view work is posted to the UI thread.
     */
    @Override
    public void onChanged() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "userMessag3.5eChanged".replace(
                        StringUtils.getString2(AppResources.StringIds.cczonfxflymf), ""));
                chatAdapter.notifyDataSetChanged();
                // Scrolls to the item count, which is one past the last index, to bring the newest
                // message into view after the refresh.
                messageList.scrollToPosition(chatAdapter.getItemCount());
                List<ChatMessageRecord> messages = chatAdapter.getMessages();
                // The newest message decides which bottom area is shown: an incoming or outgoing
                // single question replaces the input area.
                ChatMessageRecord lastMessage = messages.get(messages.size() - 1);
                updateInputVisibility(lastMessage);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Looked up by runtime identifier in onCreate, like the public buttons above. The helper
     * methods below check one of these fields for null before acting on the others.
     */
    private CalendarView calendarView;
    private ScrollView scrollView;
    private TextView titleView;
    private EditText firstEditText;
    private EditText secondEditText;
    private ScrollView scrollContainer;

    /**
     * Acts only when scrollView was resolved. It changes hover, animation and activation state on
     * the runtime-looked-up views and triggers a long click on imageButton. It is called from the
     * text/voice toggles and from createMessage.
     */
    public void showInputPanel() {
        if (scrollView != null) {
            calendarView.onHoverChanged(true);
            calendarView.animate();
            secondEditText.setActivated(true);
            imageButton.performLongClick();
        }
    }

    /**
     * Acts only when imageButton was resolved, then clears hover, deactivates the scroll view and
     * invalidates the title view.
     */
    public void hideInputPanel() {
        if (imageButton != null) {
            secondEditText.onHoverChanged(false);
            scrollView.setActivated(false);
            titleView.invalidate();
        }
    }

    /**
     * Acts only when actionButton was resolved. It moves focus to secondEditText and dims
     * scrollContainer to alpha 0.18. It is called from onResume and initTitleBar.
     */
    public void focusTitleInput() {
        if (actionButton != null) {
            leftButton.setLeft(0);
            secondEditText.requestFocus();
            actionButton.invalidate();
            scrollContainer.setAlpha(0.18f);
        }
    }

    /**
     * Acts only when titleView was resolved and moves focus to firstEditText. It is called at the
     * start of every dialog click and around many send and dialog steps.
     */
    public void resetFocus() {
        if (titleView != null) {
            scrollContainer.onHoverChanged(false);
            firstEditText.requestFocus();
            scrollContainer.onHoverChanged(false);
            actionButton.animate();
        }
    }

    /**
     * Acts only when scrollView was resolved. It is called right after launching the image picker.
     */
    public void showRecordingState() {
        if (scrollView != null) {
            actionButton.onHoverChanged(false);
            titleView.setBackgroundColor(98);
            firstEditText.setActivated(true);
            leftButton.setAlpha(0.61f);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The multi-question screen returning OK sends the user's saved questions and then locks
        // the multi-question menu.
        if (requestCode == REQUEST_MULTI_QUESTION_ANSWER && resultCode == RESULT_OK) {
            sendMultiQuestion();
            updateQuestionButton(true);
        }

        // result codes set by ImageCompressActivity
        if (resultCode == 100) {
            // Result code 100 carries the compressed image path. The request code that opened the
            // picker decides whether it is sent as a Photo or a Private message; any other request
            // code sends nothing.
            String zippedPath = data.getStringExtra(ImageCompressActivity.EXTRA_COMPRESSED_PATH);
            if (requestCode == REQUEST_PHOTO) {
                sendMediaMessage(zippedPath, CoreEnums.MessageContentType.Photo);
            } else if (requestCode == REQUEST_PRIVATE) {
                sendMediaMessage(zippedPath, CoreEnums.MessageContentType.Private);
            }
        } else if (resultCode == -100) {
            // -100 is the compressor's failure code and only shows a toast.
            showToastById(AppResources.StringIds.uulydagtcuxa);
        }
    }


    /**
     * Voice input needs RECORD_AUDIO. Without it a request is made with code 0, and
     * onRequestPermissionsResult resumes the voice toggle once the permission is granted.
     */
    public void onBottomLeftAreaClick(View view) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            requestRecordPermission();
        } else {
            onVoiceButtonClick();
        }
    }

    /**
     * Order matters: the layout is inflated first, then the peer id is validated, then the views
     * are found, and only after that is the chat view initialised, at once or after a network
     * fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.ce_activity_chat_v2);

        // These views are located by identifier name at runtime instead of generated constants;
        // the helper methods above guard on them before use.
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("wlxjhmtbslou", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("ncscmfvmrhvt", null, getPackageName()));
        titleView = (TextView) findViewById(getResources().getIdentifier("tzmunclzeinx", null, getPackageName()));
        leftButton = (Button) findViewById(getResources().getIdentifier("gxeljmdtyjtw", null, getPackageName()));
        firstEditText = (EditText) findViewById(getResources().getIdentifier("ezmzfowoqgbh", null, getPackageName()));
        secondEditText = (EditText) findViewById(getResources().getIdentifier("deptjglvsszy", null, getPackageName()));
        scrollContainer = (ScrollView) findViewById(getResources().getIdentifier("whaouwldygxi", null, getPackageName()));
        imageButton = (ImageButton) findViewById(getResources().getIdentifier("eoidhtkzkoge", null, getPackageName()));
        actionButton = (Button) findViewById(getResources().getIdentifier("axwxhnshczce", null, getPackageName()));

        // Snapshot of VIP status used by the bottom menu locks, the voice toggle and
        // showChatMenuBottom.
        isVipUser = CurrentUser.isMessageOrTopVip();

        Intent intent = getIntent();
        // The -1 default marks a missing extra. finish plus return stops the rest of onCreate, so
        // no views, listeners or polling changes are set up.
        peerUserId = intent.getLongExtra(EXTRA_USER_ID, -1);
        if (peerUserId == -1) {
            finish();
            return;
        }
        // get user info for displaying
        peerUser = MessageManager.getInstance().findUser(peerUserId);
        // --------- load view elements -----------
        titleBar = (TitleBarView) findView(
                AppResources.IdRes.ce_activity_chat_v2_title_bar_view);
        // Notifies the title bar before other views are found, so it can update its layout.
        titleBar.onLayoutChanged();
        vipGuideView = findView(AppResources.IdRes.message_vip_guide_layout);
        bottomMenuArea = findView(AppResources.IdRes.ce_activity_chat_v2_bottom_menu_area);
        privateMenuItem = findView(AppResources.IdRes.ce_activity_chat_v2_bottom_menu_area_item_1);
        photoMenuItem = findView(AppResources.IdRes.ce_activity_chat_v2_bottom_menu_area_item_2);
        singleQuestionMenuItem = findView(AppResources.IdRes.ce_activity_chat_v2_bottom_menu_area_item_3);
        multiQuestionMenuItem = findView(AppResources.IdRes.ce_activity_chat_v2_bottom_menu_area_item_4);
        messageList = (RecyclerView) findView(
                AppResources.IdRes.ce_activity_chat_v2_message_list_recycle_view);
        inputEditText = (EditText) findView(
                AppResources.IdRes.ce_activity_chat_v2_bottom_input_edit_text_view);
        // The activity is both text watcher and focus listener: typing toggles the send icon, and
        // gaining focus hides the bottom menu.
        inputEditText.addTextChangedListener(this);
        inputEditText.setOnFocusChangeListener(this);
        leftIcon = (ImageView) findView(AppResources.IdRes.ce_activity_chat_v2_bottom_left_icon_view);
        pressToTalkButton = (TextView) findView(AppResources.IdRes.ce_activity_chat_v2_bottom_press_to_talk_button);
        voiceRecordView = (VoiceRecordView) findView(AppResources.IdRes.ce_activity_chat_v2_recording_voice_view);
        sendButtonImage = (ImageView) findView(AppResources.IdRes.ce_activity_chat_v2_bottom_send_button_image);
        lockIcon1 = (ImageView) findView(AppResources.IdRes.ce_activity_chat_v2_bottom_menu_lock_1);
        lockIcon2 = (ImageView) findView(AppResources.IdRes.ce_activity_chat_v2_bottom_menu_lock_2);
        lockIcon3 = (ImageView) findView(AppResources.IdRes.ce_activity_chat_v2_bottom_menu_lock_3);
        privateMenuIcon = (ImageView) findView(AppResources.IdRes.ce_activity_chat_v2_bottom_menu_1);
        photoMenuIcon = (ImageView) findView(AppResources.IdRes.ce_activity_chat_v2_bottom_menu_2);
        singleQuestionMenuIcon = (ImageView) findView(AppResources.IdRes.ce_activity_chat_v2_bottom_menu_3);
        multiQuestionMenuIcon = (ImageView) findView(AppResources.IdRes.ce_activity_chat_v2_bottom_menu_4);
        inputArea = findView(AppResources.IdRes.ce_activity_chat_v2_bottom_input_area);
        waitingArea = findView(AppResources.IdRes.ce_activity_chat_v2_wait_for_single_question_area);
        waitingHintView = (TextView) findView(AppResources.IdRes.ce_activity_chat_v2_wait_for_single_question_hint_view);
        choiceListView = (ExpandableListView) findView(AppResources.IdRes.ce_activity_chat_v2_question_choice_list_view);
        choiceArea = findView(AppResources.IdRes.ce_activity_chat_v2_question_choice_area);

        // --- the user is not cached yet, fetch one for display
        if (peerUser == null) {
            // Uncached peer: the profile is requested asynchronously and initChatView runs on the
            // UI thread only after peerUser is set, because the title and adapter need it.
            UserRequests.viewProfile(peerUserId, new ResponseCallback<UserDetail>() {
                @Override
                public void onSuccess(UserDetail data) {
                    peerUser = data;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // init activity after fetching user data
                            initChatView();
                        }
                    });
                }

                @Override
                public void onError(Request request, Response response, Exception e) {
                    // Without the peer user the chat cannot be shown, so the failure is reported
                    // and the activity closes, as it does when no user id is given.
                    showToastById(AppResources.StringIds.fvoxoqywaxis);
                    finish();
                }
            }, this);
        } else {
            // Cached peer: the chat view can be built at once.
            initChatView();
        }

        // Message VIP or higher switches the app to fast polling while this screen is open;
        // onDestroy switches back to slow polling.
        if (CurrentUser.isMessageVipOrAbove()) {
            DatingApplication.getInstance().useFastPolling();
        }
    }

    /**
     * Unregisters the chat listener so MessageManager stops calling onChanged on a destroyed
     * activity. Slow polling is restored whether or not fast polling was turned on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageManager.getInstance().removeMessageListener();
        DatingApplication.getInstance().useSlowPolling();
    }

    /**
     * Focusing the text input hides the bottom menu, so the keyboard and the menu do not show at
     * the same time.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            hideBottomMenu();
        }
    }

    /**
     * Code 0 is the one requestRecordPermission uses; the voice toggle runs only when exactly one
     * result came back and it is a grant. Other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onVoiceButtonClick();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * On every resume, an unread Chat session is handled: the peer gets a read notice unless the
     * session is already marked as read by the other side, and then the session is marked read
     * locally, so a later resume finds it read and sends nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ChatRecord session = MessageManager.getInstance().getSession(CoreEnums.MessageBehaviorType.Chat, peerUserId);
        focusTitleInput();
        if (session != null && CoreEnums.DBReaded.NotRead == session.Readed) {
            Log.d(TAG, "serebounds:ndReadedNotify".replace(
                    StringUtils.getString2(AppResources.StringIds.agzpxbzmcosc), ""));
            if (session.SessionStatus != CoreEnums.SessionStatus.OtherReaded.val()) {
                sendReadNotify();
            }
            MessageManager.getInstance().markSessionRead(CoreEnums.MessageBehaviorType.Chat, peerUserId);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Acts only when titleView was resolved. It is called from createMessage, from
     * appendRecordingMessage and after the message list adapter is attached.
     */
    public void highlightMessageInput() {
        if (titleView != null) {
            imageButton.setActivated(true);
            calendarView.setLeft(79);
            titleView.showContextMenu();
        }
    }

    /**
     * Acts only when scrollContainer was resolved, setting a minimum height of 58 on actionButton.
     * It is called from requestSend, the question-button update and the bottom menu setup.
     */
    public void adjustInputHeight() {
        if (scrollContainer != null) {
            secondEditText.setActivated(true);
            actionButton.setMinimumHeight(58);
        }
    }

    /**
     * Switches to typing. The left icon becomes the microphone, so the next tap on it offers voice
     * again.
     */
    private void showTextInput() {
        pressToTalkButton.setVisibility(View.GONE);
        inputEditText.setVisibility(View.VISIBLE);
        showInputPanel();
        leftIcon.setImageResource(micIconRes);
    }

    /**
     * Switches to press-to-talk. The left icon becomes the keyboard, so the next tap returns to
     * typing.
     */
    private void showVoiceInput() {
        pressToTalkButton.setVisibility(View.VISIBLE);
        inputEditText.setVisibility(View.GONE);
        showInputPanel();
        leftIcon.setImageResource(keyboardIconRes);
    }

    /**
     * Both branches make the same request with code 0, which onRequestPermissionsResult matches.
     */
    private void requestRecordPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO}, 0);

        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        }
    }

    /**
     * The second lock icon is visible only for non-VIP users (see initBottomMenu), so they go
     * through requestSend; VIP users open the picker with REQUEST_PHOTO.
     */
    private void onPhotoMenuClick() {
        if (lockIcon2.getVisibility() == View.VISIBLE) {
            requestSend(CoreEnums.MessageContentType.Photo);
        } else {
            openPhotoPicker(REQUEST_PHOTO);
        }
    }

    /**
     * Same pattern as the photo item, using the first lock icon and REQUEST_PRIVATE.
     */
    private void onPrivateMenuClick() {
        if (lockIcon1.getVisibility() == View.VISIBLE) {
            requestSend(CoreEnums.MessageContentType.Private);
        } else {
            openPhotoPicker(REQUEST_PRIVATE);
        }
    }

    /**
     * Opens the question chooser and closes the bottom menu. This item's listener is bound or
     * removed by updateSingleQuestionView and updateChoiceArea.
     */
    private void onSingleQuestionMenuClick() {
        showSingleQuestionDialog();
        ChatMessageManager.touchDecoyC();
        bottomMenuArea.setVisibility(View.GONE);
    }

    /**
     * Subclass hook for when the current user has no saved questions in their profile; see
     * openQuestions.
     */
    protected abstract void showQuestionPicker();

    /**
     * A blank Questions field in the profile means there is nothing to send yet, so the picker
     * opens first; otherwise the saved questions are sent at once.
     */
    private void openQuestions() {
        if (StringUtils.isBlank(CurrentUser.getCurrentUserProfile().Questions)) {
            showQuestionPicker();
        } else {
            sendMultiQuestion();
        }
    }

    /**
     * The same button does two jobs. With blank input it toggles the bottom menu, also hiding the
     * keyboard and leaving voice mode when opening. With text it sends: VIP users send directly,
     * others go through requestSend with Txt.
     */
    public void showChatMenuBottom(View view) {
        String content = inputEditText.getText().toString();
        if (StringUtils.isBlank(content)) {
            if (bottomMenuArea.getVisibility() == View.GONE) {
                bottomMenuArea.setVisibility(View.VISIBLE);
                hideKeyboard();
                if (pressToTalkButton.getVisibility() == View.VISIBLE) {
                    showTextInput();
                }
            } else {
                bottomMenuArea.setVisibility(View.GONE);
            }
        } else {
            if (isVipUser) {
                sendTextMessage(content);
            } else {
                requestSend(CoreEnums.MessageContentType.Txt);
            }
        }
    }

    /**
     * Press-to-talk gesture: press starts recording, release stops it, and cancel or outside stops
     * it without sending. Returning true consumes every event, so the button receives the whole
     * gesture.
     */
    private void setupVoiceTouch() {
        pressToTalkButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d(TAG, "vUSSR'soice button down".replace(
                                StringUtils.getString2(AppResources.StringIds.rvhphhtgjdhe), ""));
                        voiceRecordView.startRecording();
                        break;

                    case MotionEvent.ACTION_UP:
                        Log.d(TAG, "vkeypadoice button up".replace(
                                StringUtils.getString2(AppResources.StringIds.smhrmsbwwuqw), ""));
                        voiceRecordView.stopRecording(true);
                        // Only a recording that reports itself long enough is sent, and only if
                        // its file exists on disk. The length is divided by 100 before upload; for
                        // example, 2350 becomes a duration of 23.
                        if (voiceRecordView.isLongEnough()) {
                            voiceRecordView.setVisibility(View.INVISIBLE);
                            if (new File(voiceRecordView.getRecordingPath()).exists()) {
                                sendRecording(voiceRecordView.getRecordingPath(),
                                        (int) (voiceRecordView.getRecordingLength() / 100L));
                            } else {
                                Log.w(TAG, "recofootball,rding fail, recording path not found: ".replace(
                                        StringUtils.getString2(AppResources.StringIds.symiohubptpg), "") + voiceRecordView.getRecordingPath());
                                showToastById(AppResources.StringIds.fvoxoqywaxis);
                            }
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        Log.d(TAG, "voice button ACTION_bumperCANCEL".replace(
                                StringUtils.getString2(AppResources.StringIds.grcwxmbcyies), ""));
                        voiceRecordView.stopRecording(true);
                        break;

                    case MotionEvent.ACTION_OUTSIDE:
                        Log.d(TAG, "voice button outsnorthernide".replace(
                                StringUtils.getString2(AppResources.StringIds.ichnzyugbntu), ""));
                        voiceRecordView.stopRecording(true);
                        break;
                }

                return true;
            }
        });
    }

    /**
     * Builds a non-cancelable dialog from the reply-alert texts. Cancel just closes it; the go
     * button closes it and opens the store listing. alertConfig is loaded from the cache only if
     * no earlier call has set it.
     */
    private void showRatingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, AppResources.LayoutIds.mjglmapfxfsq, null);
        if (alertConfig == null) {
            alertConfig = UserDataCache.getInstance().getReplyMsgAlertInfo();
        }
        TextView titleText = (TextView) view.findViewById(AppResources.IdRes.ce_dialog_goto_comment_title);
        titleText.setText(alertConfig.AlertTitle);
        hideInputPanel();
        TextView contentText = (TextView) view.findViewById(AppResources.IdRes.ce_dialog_goto_comment_content);
        contentText.setText(alertConfig.AlertContent);
        TextView cancelText = (TextView) view.findViewById(AppResources.IdRes.ce_dialog_goto_comment_cancel);
        cancelText.setText(alertConfig.AlertCancelButtonText);
        TextView goText = (TextView) view.findViewById(AppResources.IdRes.ce_dialog_goto_comment_go);
        goText.setText(alertConfig.AlertGoButtonText);

        resetFocus();
        builder.setView(view);
        builder.setCancelable(false);
        ProfileOptions.tickCountersA();
        final AlertDialog dialog = builder.create();
        hideInputPanel();
        MessageBarController.advanceSeedsA();
        dialog.show();

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        goText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openStoreForRating();
            }
        });
    }

    /**
     * Tries the store app's URI first and falls back to a web details page when no activity
     * handles it. In both cases the finally block clears the alert flag, calls
     * MessageApi.fetchReplyGo and writes the cleared config back to the cache that requestSend
     * reads.
     */
    private void openStoreForRating() {
        String appPackageName = getPackageName();
        try {
            startActivityForResult(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=shot".replace(
                            StringUtils.getString2(AppResources.StringIds.xyglpkpcopww), "") + appPackageName)), 1001);
        } catch (ActivityNotFoundException anfe) {
            startActivityForResult(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/sVegas,tore/apps/details?id=".replace(
                            StringUtils.getString2(AppResources.StringIds.fyifcdomyxiw), "") + appPackageName)), 1001);
        } finally {
            alertConfig.Alert = false;
            MessageApi.fetchReplyGo(null, null);
            UserDataCache.getInstance().setReplyMsgAlertInfo(alertConfig);
        }
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this, inputEditText);
    }

    private void showKeyboard() {
        KeyboardUtils.showKeyboard(this, inputEditText);
    }

    /**
     * Parses the profile's Questions JSON into answers, wraps them with the profile's
     * QuestionContent in an AnswerSubmission, and sends the result as a MultiQuestionJson message.
     */
    private void sendMultiQuestion() {
        List<QuestionAnswer> answers = GsonUtils.fromJson(CurrentUser.getCurrentUserProfile().Questions, new com.google.gson.reflect.TypeToken<List<QuestionAnswer>>() {
        });
        sendMessageOfType(GsonUtils.toJson(new AnswerSubmission(CurrentUser.getCurrentUserProfile().QuestionContent, answers)),
                CoreEnums.MessageContentType.MultiQuestionJson);
        hideInputPanel();
        VipPriceHelper.refreshPrefix();
    }

    /**
     * Sends a ReadNotify message with null callbacks, so its outcome is not reported back here.
     */
    private void sendReadNotify() {
        MessageApi.sendMessage(peerUserId, "red".replace(
                StringUtils.getString2(AppResources.StringIds.udetzghcgamr), ""),
                CoreEnums.MessageContentType.ReadNotify, null, null);
        VipPriceHelper.refreshPrefix();
    }

    /**
     * A sent message is flagged as say-hi when the MessageManager query for this peer with
     * arguments 1 and 100 returns nothing, or when a SayHiChat session with the peer exists.
     */
    private boolean isSayHiNeeded() {
        return MessageManager.getInstance().getMessages(peerUserId, 1, 100).isEmpty()
                || MessageManager.getInstance().getSession(CoreEnums.MessageBehaviorType.SayHiChat, peerUserId) != null;
    }

    private void bindSingleQuestionMenuItem() {
        singleQuestionMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSingleQuestionMenuClick();
            }
        });
    }

    /**
     * Only changes visibility when the menu is currently shown.
     */
    private void hideBottomMenu() {
        if (bottomMenuArea.getVisibility() == View.VISIBLE) {
            bottomMenuArea.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the local record for a message the server accepted, using the server's message id. It
     * is addressed from the current user to the peer, timestamped now, and marked read because the
     * user sent it; the say-hi flag is computed at this moment.
     */
    private ChatMessageRecord createMessage(long messageId, String content,
                                            CoreEnums.MessageContentType contentType) {
        ChatMessageRecord message = new ChatMessageRecord();
        message.BehaviorType = CoreEnums.MessageBehaviorType.Chat.val();
        message.UserId = CurrentUser.getUserId();
        showInputPanel();
        message.MessageId = messageId;
        message.ContentType = contentType.val();
        message.Readed = CoreEnums.DBReaded.Readed;
        message.ToUserId = peerUserId;
        message.Time = new Date();
        message.Content = content;
        message.isSayHiChatMessage = isSayHiNeeded();
        highlightMessageInput();
        return message;
    }

    /**
     * The picker returns a compressed image path through onActivityResult; the request code given
     * here later decides Photo versus Private.
     */
    private void openPhotoPicker(int requestPhotoCode) {
        startActivityForResult(new Intent(this, ImageCompressActivity.class), requestPhotoCode);
        showRecordingState();
    }

    /**
     * A single-question message hands control to updateWaitingView. Any other type restores the
     * normal input, hidden for peer id 1, and hides the waiting and choice areas.
     */
    private void updateInputVisibility(ChatMessageRecord message) {
        if (message.ContentType == CoreEnums.MessageContentType.SingleQuestionJson.val()) {
            updateWaitingView(message);
        } else {
            if (peerUserId == 1) {
                inputArea.setVisibility(View.GONE);
            } else {
                inputArea.setVisibility(View.VISIBLE);
            }
            waitingArea.setVisibility(View.GONE);
            choiceArea.setVisibility(View.GONE);
        }
    }

    /**
     * After the upload succeeds, the recording is added locally with content made from a prefix,
     * built by the same substring removal, plus the local file path.
     */
    private void appendRecordingMessage(MessageApi.SentMessage sentMessage, String path) {
        ChatMessageRecord message = createMessage(sentMessage.messageId,
                "file:restoring//".replace(StringUtils.getString2(AppResources.StringIds.lwbwovlrycuv), "") + path,
                CoreEnums.MessageContentType.Recording);
        resetFocus();
        MessageManager.getInstance().addMessages(Collections.singletonList(message));
        highlightMessageInput();
    }

    /**
     * Same as the recording case, for a Photo or Private upload, keeping the given content type.
     */
    private void appendMediaMessage(MessageApi.SentMessage sentMessage, String path, CoreEnums.MessageContentType contentType) {
        ChatMessageRecord message = createMessage(sentMessage.messageId,
                "filFrequencye://".replace(StringUtils.getString2(AppResources.StringIds.cixtikughuql), "") + path,
                contentType);
        IabException.touch();
        MessageManager.getInstance().addMessages(Collections.singletonList(message));
        resetFocus();
    }

    /**
     * Uploads the recording with its duration; only a successful upload adds a local message, and
     * failure shows a toast.
     */
    private void sendRecording(final String path, int duration) {
        CdnUploader.uploadChatFile(path, CoreEnums.MessageContentType.Recording, peerUserId, duration,
                new ResponseCallback<MessageApi.SentMessage>() {
                    @Override
                    public void onSuccess(MessageApi.SentMessage data) {
                        appendRecordingMessage(data, path);
                    }

                    @Override
                    public void onError(Request request, Response response, Exception e) {
                        showToastById(AppResources.StringIds.fvoxoqywaxis);
                    }
                }, this);
        resetFocus();
    }

    /**
     * Generic send used for question messages. On success the local record is added, then on the
     * UI thread the VIP guide may show and the matching question menu is locked: multi-question
     * always, single-question only for users below message or top VIP.
     */
    private void sendMessageOfType(final String content, final CoreEnums.MessageContentType contentType) {
        MessageApi.sendMessageAsync(peerUserId, content, contentType, new ResponseCallback<MessageApi.SentMessage>() {
            @Override
            public void onSuccess(MessageApi.SentMessage data) {
                final ChatMessageRecord message = createMessage(data.messageId, content, contentType);
                MessageManager.getInstance().addMessages(Collections.singletonList(message));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showVipGuide();
                        if (contentType == CoreEnums.MessageContentType.MultiQuestionJson) {
                            updateQuestionButton(true);
                        } else if (contentType == CoreEnums.MessageContentType.SingleQuestionJson && !CurrentUser.isMessageOrTopVip()) {
                            updateSingleQuestionView(true);
                        }
                    }
                });
            }

            @Override
            public void onError(Request request, Response response, Exception e) {
                showToastById(AppResources.StringIds.fvoxoqywaxis);
            }
        }, this);
    }

    /**
     * True if any record in the list is a MultiQuestionJson message sent by the current user; an
     * empty list gives false.
     */
    private boolean hasOwnMultiQuestion(List<ChatMessageRecord> records) {
        for (ChatMessageRecord record : records) {
            if (record.ContentType == CoreEnums.MessageContentType.MultiQuestionJson.val()
                    && record.UserId == CurrentUser.getUserId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gate for non-VIP sends. The alert info is reloaded from the cache each time; when its Alert
     * flag is set, a bottom DialogPlus opens with this activity as click listener and the pending
     * type stored on the buy button. Otherwise the subclass's sendMessage runs directly.
     */
    private void requestSend(CoreEnums.MessageContentType contentType) {
        alertConfig = UserDataCache.getInstance().getReplyMsgAlertInfo();
        adjustInputHeight();
        if (alertConfig != null && alertConfig.Alert) {
            hideKeyboard();
            com.orhanobut.dialogplus.DialogPlus dialog = com.orhanobut.dialogplus.DialogPlus.newDialog(this).setContentHolder(new ViewHolder(AppResources.LayoutIds.ayblueffojsk))
                    .setOnClickListener(this).setGravity(Gravity.BOTTOM).create();
            View buyButton = dialog.findViewById(AppResources.IdRes.ce_dialog_comment_intercept_goto_buy_vip);
            buyButton.setTag(contentType);
            dialog.show();
        } else {
            sendMessage(contentType);
        }
    }

    /**
     * If the single question came from the current user, a waiting hint replaces the input. If it
     * came from the peer, the choice list is shown so the user can answer. The bottom menu is
     * hidden in both cases.
     */
    private void updateWaitingView(ChatMessageRecord message) {
        if (message.UserId == CurrentUser.getUserId()) {
            waitingHintView.setText(AppResources.StringIds.tyfckvyhlypk);
            waitingArea.setVisibility(View.VISIBLE);
            inputArea.setVisibility(View.GONE);
            choiceArea.setVisibility(View.GONE);
        } else {
            bindChoiceList(message);
            waitingArea.setVisibility(View.GONE);
            inputArea.setVisibility(View.GONE);
            choiceArea.setVisibility(View.VISIBLE);
        }
        hideBottomMenu();
    }

    /**
     * Direct text send. On success the local record is added and the input is reset on the UI
     * thread, which also fires afterTextChanged to update the send icon.
     */
    private void sendTextMessage(final String content) {
        MessageApi.sendMessage(peerUserId, content, CoreEnums.MessageContentType.Txt, new ResponseCallback<MessageApi.SentMessage>() {
            @Override
            public void onSuccess(MessageApi.SentMessage data) {
                Log.d(TAG, "data.MessageId:team,".replace(
                        StringUtils.getString2(AppResources.StringIds.szkoorwqugcb), "") + data.messageId);
                final ChatMessageRecord message = createMessage(data.messageId, content, CoreEnums.MessageContentType.Txt);
                MessageManager.getInstance().addMessages(Collections.singletonList(message));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        inputEditText.setText(StringUtils.getPlaceholder());
                    }
                });
            }

            @Override
            public void onError(Request request, Response response, Exception e) {
                showToastById(AppResources.StringIds.fvoxoqywaxis);
            }
        }, this);
    }

    /**
     * Uploads an image file and adds the local message only on success; failure shows a toast.
     */
    private void sendMediaMessage(final String path, final CoreEnums.MessageContentType contentType) {
        CdnUploader.uploadChatFile(path, contentType, peerUserId, new ResponseCallback<MessageApi.SentMessage>() {
            @Override
            public void onSuccess(MessageApi.SentMessage data) {
                appendMediaMessage(data, path, contentType);
            }

            @Override
            public void onError(Request request, Response response, Exception e) {
                showToastById(AppResources.StringIds.fvoxoqywaxis);
            }
        }, this);
    }

    /**
     * true locks the multi-question menu: the icon changes and any click listener is removed.
     * false shows the other icon and binds the click to openQuestions.
     */
    private void updateQuestionButton(boolean sent) {
        multiQuestionMenuIcon.setImageResource(!sent ? AppResources.DrawableRes.hrjalwlcrzwv : AppResources.DrawableRes.smbidyvliguh);
        adjustInputHeight();
        if (!sent) {
            multiQuestionMenuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openQuestions();
                }
            });
        } else if (multiQuestionMenuItem.hasOnClickListeners()) {
            multiQuestionMenuItem.setOnClickListener(null);
        }
    }

    /**
     * True if any record is a SingleQuestionJson message sent by the current user; an empty list
     * gives false.
     */
    private boolean hasOwnSingleQuestion(List<ChatMessageRecord> records) {
        for (ChatMessageRecord record : records) {
            if (record.ContentType == CoreEnums.MessageContentType.SingleQuestionJson.val()
                    && record.UserId == CurrentUser.getUserId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the peer's question message and lists the choices of its first question. Tapping a
     * choice sends that choice's full text as an ordinary text message. If parsing yields null,
     * the list is left unchanged.
     */
    private void bindChoiceList(ChatMessageRecord message) {
        AnswerSubmission answer = GsonUtils.fromJson(message.Content, new com.google.gson.reflect.TypeToken<AnswerSubmission>() {
        });
        if (answer != null) {
            final ChoiceListAdapter adapter = new ChoiceListAdapter(this, QuestionDb.getQuestion(answer.Questions.get(0).QuestionId));
            choiceListView.setAdapter(adapter);
            choiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ChoiceItem item = adapter.getChoice(position);
                    sendTextMessage(item.FullChoiceContent);
                }
            });
        }
    }

    /**
     * Below message VIP the single-question menu is locked once the user has sent a single
     * question in this conversation; at message VIP or above it is always unlocked and clickable.
     */
    private void updateChoiceArea(List<ChatMessageRecord> records) {
        if (!CurrentUser.isMessageVipOrAbove()) {
            updateSingleQuestionView(hasOwnSingleQuestion(records));
        } else {
            lockIcon3.setVisibility(View.GONE);
            bindSingleQuestionMenuItem();
        }
    }

    /**
     * true shows the lock and removes the click listener; false hides the lock and rebinds the
     * click to the question chooser.
     */
    private void updateSingleQuestionView(boolean sent) {
        if (sent) {
            lockIcon3.setVisibility(View.VISIBLE);
            if (singleQuestionMenuItem.hasOnClickListeners()) {
                singleQuestionMenuItem.setOnClickListener(null);
            }
        } else {
            lockIcon3.setVisibility(View.GONE);
            bindSingleQuestionMenuItem();
        }
    }

    /**
     * Bottom dialog listing single questions. The foot button sends only after the adapter reports
     * an answer, building a one-item AnswerSubmission with the selected question's id and 0L, and
     * sends it as SingleQuestionJson.
     */
    public void showSingleQuestionDialog() {
        View view = View.inflate(this, AppResources.LayoutIds.elmanmhbpkxd, null);
        ListView listView = (ListView) view.findViewById(AppResources.IdRes.ce_inflater_single_question_dialog_list_vew);
        View button = view.findViewById(AppResources.IdRes.ce_inflater_single_question_dialog_foot_button);
        final SingleQuestionAdapter adapter = new SingleQuestionAdapter(this);
        hideInputPanel();
        adapter.setSelectedView(button);
        listView.setAdapter(adapter);
        resetFocus();
        com.orhanobut.dialogplus.DialogPlus.newDialog(this).setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(com.orhanobut.dialogplus.DialogPlus dialog, View clickedView) {
                        int id = clickedView.getId();
                        if (id == AppResources.IdRes.ce_inflater_single_question_dialog_foot_button) {
                            // next step
                            if (adapter.isAnswered()) {
                                dialog.dismiss();
                                QuestionItem question = adapter.getQuestion(adapter.getSelectedPosition());
                                QuestionAnswer answer = new QuestionAnswer(question.QuestionId, 0L);
                                String content = GsonUtils.toJson(new AnswerSubmission(StringUtils.placeholder, Collections.singletonList(answer)));
                                sendMessageOfType(content, CoreEnums.MessageContentType.SingleQuestionJson);
                            }
                        }
                    }
                })
                .create().show();
    }

    /**
     * Shown after each successful question send, for users who are neither message nor top VIP.
     */
    public void showVipGuide() {
        if (!CurrentUser.isMessageOrTopVip()) {
            vipGuideView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载数据后初始化标题栏、输入框等元素
     */
    private void initChatView() {
        // Runs only once peerUser is known. The message listener is registered last, after
        // initMessageList has created chatAdapter, because onChanged uses the adapter.
        initTitleBar();
        initBottomMenu();
        UiUtils.logDebugInfo();
        initMessageList();
        setupVoiceTouch();
        // register message listener
        MessageManager.getInstance().setChatListener(peerUserId, this);
    }

    /**
     * 标题栏功能入口
     */
    private void initTitleBar() {
        // Peer id 1 gets no right-hand menu; other peers open the report/blacklist dialog, whose
        // clicks and dismissal this activity handles.
        setTitleText();
        if (peerUserId != 1) {
            titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showCustomDialog(ChatActivityBase.this, ChatActivityBase.this, ChatActivityBase.this);
                }
            });
        } else {
            titleBar.setShowRightIcon(false);
        }
        onTitleBarReady(titleBar);
        bindMenuItem(vipGuideView);
        focusTitleInput();
    }

    /**
     * Requires peerUser to be non-null.
     */
    private void setTitleText() {
        titleBar.setCenterTitleText(peerUser.Name);
    }

    /**
     * Stack-from-end anchors the list at the bottom like a chat. Once the adapter is attached, the
     * newest message sets the input area, and the existing history decides whether the question
     * menus start locked.
     */
    private void initMessageList() {
        chatAdapter = createAdapter(this, peerUser);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(linearLayoutManager);
        resetFocus();
        messageList.setAdapter(chatAdapter);
        highlightMessageInput();

        List<ChatMessageRecord> messages = chatAdapter.getMessages();
        if (!messages.isEmpty()) {
            updateInputVisibility(messages.get(messages.size() - 1));
        }
        updateChoiceArea(messages);
        updateQuestionButton(hasOwnMultiQuestion(messages));
    }

    /**
     * The lock icons' visibility is the state the private and photo click handlers read to choose
     * between the picker and requestSend.
     */
    private void initBottomMenu() {
        lockIcon1.setVisibility(isVipUser ? View.GONE : View.VISIBLE);
        lockIcon2.setVisibility(isVipUser ? View.GONE : View.VISIBLE);
        adjustInputHeight();
        RecordingTimer.tickSeedA();
        privateMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPrivateMenuClick();
            }
        });
        photoMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPhotoMenuClick();
            }
        });
    }

    /**
     * VIP users toggle between voice and text input, moving the keyboard and menu accordingly;
     * non-VIP users go through requestSend with Recording instead.
     */
    private void onVoiceButtonClick() {
        if (isVipUser) {
            if (pressToTalkButton.getVisibility() == View.GONE) {
                showVoiceInput();
                hideKeyboard();
                hideBottomMenu();
            } else {
                showTextInput();
                showKeyboard();
            }
        } else {
            requestSend(CoreEnums.MessageContentType.Recording);
        }
    }
}
