/*
 * Runs a one-to-one chat screen. onCreate wires the message list, text and voice input, emoji
 * pager and reply panels, while subclasses supply the layout mode, message adapter, title bar
 * setup and VIP purchase. Text goes through MessageApi.sendMessage, and photos and voice
 * recordings go through CdnUploader.uploadChatFile. Each successful send builds a
 * ChatMessageRecord with buildMessage and hands it to ChatMessageManager. Which reply panel shows
 * depends on the current user's VIP level, gender and the cached AlertInfo held in chatConfig,
 * whose FreeMessageCount drops after every send attempt. Whether the emoji panel or the keyboard
 * is showing is tracked by the drawable id stored as the tag on the emoji and voice buttons.
 */
package com.lannetia.cecommon.ui.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.DatingApplication;
import com.lannetia.cecommon.adapter.ClickableBaseAdapter;
import com.lannetia.cecommon.adapter.EmojiPagerAdapter;
import com.lannetia.cecommon.base.BaseActivity;
import com.lannetia.cecommon.chat.ChatMessageManager;
import com.lannetia.cecommon.chat.UserDataCache;
import com.lannetia.cecommon.customview.PagerIndicatorView;
import com.lannetia.cecommon.customview.MenuPopupWindow;
import com.lannetia.cecommon.customview.PlainEditText;
import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.cecommon.customview.VoiceRecordView;
import com.lannetia.cecommon.data.AlertInfo;
import com.lannetia.cecommon.data.ChatMessageRecord;
import com.lannetia.cecommon.data.ChatSettings;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.CoreEnums.Gender;
import com.lannetia.cecommon.data.CoreEnums.MessageBehaviorType;
import com.lannetia.cecommon.data.CoreEnums.MessageContentType;
import com.lannetia.cecommon.data.CoreEnums.VipLevel;
import com.lannetia.cecommon.data.Emoji;
import com.lannetia.cecommon.data.EmojiConfig;
import com.lannetia.cecommon.messagebar.core.MessageBarManager;
import com.lannetia.cecommon.permission.PermissionHelper;
import com.lannetia.cecommon.server.CdnUploader;
import com.lannetia.cecommon.server.ConfigApi;
import com.lannetia.cecommon.server.MessageApi;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.ui.activity.photo.ImageCompressActivity;
import com.lannetia.cecommon.utils.BitmapCacheManager;
import com.lannetia.cecommon.utils.CurrentUser;
import com.lannetia.cecommon.utils.ProfileKeys;
import com.lannetia.cecommon.utils.RecordingTimer;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.cecommon.utils.billing.IabException;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import permission.dispatch.RationaleRequest;

/**
 * Base chat activity. Subclasses provide the layout mode, the message adapter,
 * the title bar setup and the VIP purchase flow.
 */
public abstract class AbstractChatActivity extends BaseActivity implements TextWatcher, EmojiPagerAdapter.OnEmojiSelectListener, ChatMessageManager.PresenceListener {
	// constants
	private static final String TAG = AbstractChatActivity.class.getSimpleName();
	/**
	 * Key of the intent extra that carries the target user id. It is built once at class load by
	 * removing a string resource from the literal, so AppResources must be usable at that point.
	 */
	public static final String USER_ID_EXTRA =
			"UhuntsserId".replace(StringUtils.getString2(AppResources.StringIds.filler_user_id_key), "");

	// view & variables

	/** message list */
	private ListView messageList;
	/**
	 * Set once in onCreate from the subclass's createAdapter and bound to the message list.
	 */
	private ClickableBaseAdapter messageAdapter;

	/** right button layout*/
	private View rightButtonLayout;

	/** right send button */
	private ImageView sendRightImage;

	/** text input area */
	private View textInputArea;

	/** text input */
	private PlainEditText inputEditText;

	/** title bar */
	private TitleBarView titleBar;

	/** bottom layout */
	private View bottomLayout;

	/** View Panel to show emoji layout */
	private View emojiLayout;

	/** emoji image */
	private ImageView emojiImage;

	/** The viewpager to contain all the emoji cells */
	private ViewPager emojiPager;

	/** adapter to load and show emojis */
	private EmojiPagerAdapter emojiAdapter;

	/** emoji indicator. */
	private PagerIndicatorView emojiIndicator;

	/**
	 * A new popup is created on each click of the non-VIP panel when the cached alert flag is set.
	 * popupClickListener dismisses whichever popup was created last.
	 */
	private MenuPopupWindow popupWindow;

	/** vip reply layout */
	private View vipReplyLayout;

	/** non vip reply layout */
	private View nonVipReplyLayout;

	/** layout mode, decided by the subclass */
	private int pageMode;

	/** record voice view */
	private VoiceRecordView recordingVoiceView;

	/** voice button icon */
	private ImageView voiceButtonIcon;

	/** voice button layout */
	private View voiceButtonLayout;

	/** press recording button */
	private Button pressRecordingButton;

	/** views resolved by resource name in onCreate */
	public StackView stackView;
	public EditText editText;
	public EditText secondEditText;
	public ImageButton imageButton;
	/**
	 * These fields are looked up by resource name in onCreate. getIdentifier yields 0 for an
	 * unknown name and findViewById then returns null, so the helper methods below first test one
	 * of these fields before using the others.
	 */
	private StackView secondStackView;
	private ScrollView scrollView;
	private Button button;

	/**
	 * Id of the chat partner, or 0 when the extra is absent. The value 1 hides the title bar right
	 * icon and the whole bottom input area.
	 */
	private long targetUserId;

	/**
	 * Reply alert info loaded by showReplyPanel. It is null until then, or when nothing is cached,
	 * and it is changed in place by decrementFreeMessage and openAppStore.
	 */
	private AlertInfo chatConfig;

	// methods

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before any of the view lookups below.
		setContentView(AppResources.LayoutIds.ce_activity_chat);
		stackView = (StackView) findViewById(getResources().getIdentifier("vcwsuioghdcu", null, getPackageName()));
		editText = (EditText) findViewById(getResources().getIdentifier("zxfrcfwztaap", null, getPackageName()));
		secondStackView = (StackView) findViewById(getResources().getIdentifier("zybiihhawals", null, getPackageName()));
		scrollView = (ScrollView) findViewById(getResources().getIdentifier("npbgtbhpbshx", null, getPackageName()));
		secondEditText = (EditText) findViewById(getResources().getIdentifier("xbmhcxpummpl", null, getPackageName()));
		imageButton = (ImageButton) findViewById(getResources().getIdentifier("ghmhnvkzffaq", null, getPackageName()));
		button = (Button) findViewById(getResources().getIdentifier("pqskdxjnyybf", null, getPackageName()));

		// abstract method
		pageMode = getLayoutMode();

		// Read before createAdapter and the chat user lookup, because both use it.
		targetUserId = getIntent().getLongExtra(USER_ID_EXTRA, 0L);

		vipReplyLayout = findView(AppResources.IdRes.ce_activity_chat_vip_reply_layout);
		nonVipReplyLayout = findView(AppResources.IdRes.ce_activity_chat_non_vip_reply_layout);

		recordingVoiceView = (VoiceRecordView) findView(AppResources.IdRes.ce_activity_chat_recording_voice_view);
		voiceButtonLayout = findView(AppResources.IdRes.ce_activity_chat_voice_button_layout);
		voiceButtonIcon = (ImageView) findView(AppResources.IdRes.ce_activity_chat_voice_button_icon);
		// The tag holds the drawable id of the icon now shown. The voice click listener reads it
		// to choose between requesting audio permission and switching back to text.
		voiceButtonLayout.setTag(AppResources.DrawableRes.ce_chat_voice_icon);

		messageList = (ListView) findView(AppResources.IdRes.ce_activity_chat_message_list);
		messageAdapter = createAdapter(this, targetUserId);
		if (messageAdapter == null) {
			// Fails at once, because the message list cannot work without an adapter. The message
			// text is the literal with a resource string removed.
			throw new RuntimeException("CEChatListAdapter is policynull".replace(StringUtils.getString2(AppResources.StringIds.filler_adapter_null_error), ""));
		}
		messageList.setAdapter(messageAdapter);
		rightButtonLayout = findView(AppResources.IdRes.ce_activity_right_button_layout);
		sendRightImage = findImageView(AppResources.IdRes.ce_activity_chat_send_right_image);
		textInputArea = findView(AppResources.IdRes.ce_activity_chat_text_input_area);
		inputEditText = (PlainEditText) findView(AppResources.IdRes.ce_activity_chat_text_input);
		inputEditText.addTextChangedListener(this);
		titleBar = (TitleBarView) findView(AppResources.IdRes.ce_activity_chat_title_bar);
		bindTitleBar(titleBar);
		pressRecordingButton = (Button) findView(AppResources.IdRes.ce_activity_chat_press_recording_button);
		bottomLayout = findView(AppResources.IdRes.ce_activity_chat_bottom_layout);
		emojiLayout = findView(AppResources.IdRes.ce_activity_chat_emoji_layout);
		emojiImage = (ImageView) findView(AppResources.IdRes.ce_activity_chat_emoji_image);
		// Same tag scheme as the voice button: the emoji icon means the panel is closed, and the
		// keyboard icon means it is open.
		emojiImage.setTag(AppResources.DrawableRes.ce_chat_emoji_icon);
		emojiPager = (ViewPager) findView(AppResources.IdRes.ce_activity_chat_emoji_pagers);
		emojiIndicator = (PagerIndicatorView) findView(AppResources.IdRes.ce_activity_chat_emoji_pager_indicator);
		emojiAdapter = new EmojiPagerAdapter(this);

		// The title is the Name of ChatMessageManager's user record for targetUserId.
		titleBar.setCenterTitleText(ChatMessageManager.getInstance().getChatUser(targetUserId).Name);

		// Registers this activity for the partner's presence updates. onDestroy calls
		// removeListener.
		ChatMessageManager.getInstance().setPresenceListener(targetUserId, this);

		initListeners();
		// Runs after initListeners so that every panel view is already resolved.
		updateVipPanel();

		// Message-VIP users get fast polling. onDestroy switches back to slow polling for
		// everyone.
		if (CurrentUser.isMessageVipOrAbove()) {
			// have vip, setup fast polling
			DatingApplication.getInstance().useFastPolling();
		}

		loadEmojiConfig();
	}

	private void updateVipPanel() {
		// Levels are compared by numeric value, so any level at or above MessageVip shows the VIP
		// layout. That path never loads chatConfig, so decrementFreeMessage does nothing for VIP
		// users. Other users go through showReplyPanel, which does load it.
		if (CurrentUser.getVipLevel().val() >= VipLevel.MessageVip.val()) {
			nonVipReplyLayout.setVisibility(View.INVISIBLE);
			vipReplyLayout.setVisibility(View.VISIBLE);
		} else {
			showReplyPanel();
		}
	}

	private void initListeners() {
		// User id 1 gets no right icon, and showNonVipPanel also hides its input area.
		if (targetUserId == 1L) {
			titleBar.setShowRightIcon(false);
		}

		rightButtonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendMessage();
			}
		});

		voiceButtonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// onCreate sets the tag before this listener can fire, so the unboxing always has
				// a value.
				int tag = (Integer) voiceButtonLayout.getTag();
				// The voice icon means text mode is active, so the first step is asking for audio
				// permission. The other branch switches back to text input and restores the voice
				// tag.
				if (tag == AppResources.DrawableRes.ce_chat_voice_icon) {
					// request voice permission
					PermissionHelper.requestAudioPermission(AbstractChatActivity.this);
				} else {
					hideEmojiPanel();
					showKeyboard();
					pressRecordingButton.setVisibility(View.GONE);
					textInputArea.setVisibility(View.VISIBLE);
					voiceButtonIcon.setImageResource(AppResources.DrawableRes.ce_chat_voice_icon);
					voiceButtonLayout.setTag(AppResources.DrawableRes.ce_chat_voice_icon);
				}
			}
		});

		pressRecordingButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every event is consumed by returning true. CANCEL and OUTSIDE only stop the
				// recording; only UP may send it.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Log.d(TAG, "voicimageryIne button down".replace(StringUtils.getString2(AppResources.StringIds.filler_voice_down_log), ""));
						recordingVoiceView.startRecording();
						break;

					case MotionEvent.ACTION_CANCEL:
						Log.d(TAG, "voice139.Jump button ACTION_CANCEL".replace(StringUtils.getString2(AppResources.StringIds.filler_voice_cancel_log), ""));
						recordingVoiceView.stopRecording(true);
						break;

					case MotionEvent.ACTION_OUTSIDE:
						Log.d(TAG, "voice button outsi1891de".replace(StringUtils.getString2(AppResources.StringIds.filler_voice_outside_log), ""));
						recordingVoiceView.stopRecording(true);
						break;

					case MotionEvent.ACTION_UP:
						Log.d(TAG, "voi2014,ce button up".replace(StringUtils.getString2(AppResources.StringIds.filler_voice_up_log), ""));
						recordingVoiceView.stopRecording(true);

						// Recordings that VoiceRecordView reports as too short are dropped without
						// any message.
						if (recordingVoiceView.isLongEnough()) {
							recordingVoiceView.setVisibility(View.INVISIBLE);
							File file = new File(recordingVoiceView.getRecordingPath());
							if (file.exists()) {
								// The recording length is in milliseconds and integer division
								// gives whole seconds. For example, 4750 ms is sent as 4.
								sendRecording(recordingVoiceView.getRecordingPath(), (int) (recordingVoiceView.getRecordingLength() / 1000L));
							} else {
								Log.w(TAG, "recording faibuttonl, recording path not found: ".replace(StringUtils.getString2(AppResources.StringIds.filler_recording_fail_log), "") + recordingVoiceView.getRecordingPath());
								showToastById(AppResources.StringIds.ce_send_failed);
							}
						}
						break;
				}

				return true;
			}
		});

		// emoji button click
		emojiImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int tag = (Integer) v.getTag();
				if (tag == AppResources.DrawableRes.ce_chat_emoji_icon) {
					// The keyboard is hidden first so it and the emoji panel do not show together.
					hideKeyboard();

					emojiLayout.setVisibility(View.VISIBLE);
					emojiImage.setImageResource(AppResources.DrawableRes.ce_chat_keyboard_icon);
					emojiImage.setTag(AppResources.DrawableRes.ce_chat_keyboard_icon);
				} else {
					showKeyboard();
					hideEmojiPanel();
				}
			}
		});

		// message list touch
		messageList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// reset all panels
				resetPanels();
				// Returning false lets the list still scroll and take clicks after the panels are
				// reset.
				return false;
			}
		});

		// input text touch
		inputEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// check the current emoji view
				if (emojiLayout.getVisibility() == View.VISIBLE) {
					hideEmojiPanel();
				}
				// Returning false keeps the normal cursor and keyboard handling of the text field.
				return false;
			}
		});

		emojiAdapter.setOnEmojiSelectListener(this);

		BitmapCacheManager.refreshCache();
	}

	/**
	 * Closes the keyboard and the emoji panel, and puts the emoji tag back to its closed value.
	 */
	private void resetPanels() {
		hideKeyboard();
		focusInput();
		hideEmojiPanel();
	}

	private void hideEmojiPanel() {
		// Restores the emoji icon and tag, which the emoji click listener reads as closed.
		emojiLayout.setVisibility(View.GONE);
		emojiImage.setImageResource(AppResources.DrawableRes.ce_chat_emoji_icon);
		emojiImage.setTag(AppResources.DrawableRes.ce_chat_emoji_icon);
	}

	/** hide keyboard */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		releaseInput();
		// Hiding needs the window token of a focused view. With no focus, nothing is hidden.
		if (imm.isActive() && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	/** show keyboard */
	private void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null) {
			imm.showSoftInputFromInputMethod(getCurrentFocus().getWindowToken(), 0);
			// toggleSoftInput flips the current keyboard state, so calling this while the keyboard
			// is already open can close it.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Uses the cached emoji config when there is one. Otherwise it fetches the client config,
	 * caches both the settings and their emoji part, and draws the emojis on the UI thread.
	 */
	private void loadEmojiConfig() {
		EmojiConfig ceConfig = UserDataCache.getInstance().getEmojiConfig();
		MessageBarManager.refresh();
		if (ceConfig == null) {
			ConfigApi.fetchClientConfig(new ResponseCallback<ChatSettings>() {
				@Override
				public void onSuccess(ChatSettings settings) {
					final EmojiConfig emojiConfig = settings.EmojiConfig;

					// update cache
					UserDataCache.getInstance().saveClientConfig(settings);
					UserDataCache.getInstance().saveEmojiConfig(emojiConfig);

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showEmojis(emojiConfig);
						}
					});
				}

				@Override
				public void onError(Request request, Response response, Exception exception) {
					// On failure only a log line is written, and the emoji pager is left without
					// an adapter.
					Log.w(TAG, "load appgiant config fail:".replace(StringUtils.getString2(AppResources.StringIds.filler_config_fail_log), "") + exception.getMessage());
				}
			}, null);
		} else {
			showEmojis(ceConfig);
		}
	}

	/**
	 * Blank input sends no text; the same button then opens the photo picker. A successful send
	 * adds the record and clears the input on the UI thread. Success and failure both count
	 * against the free message allowance.
	 */
	private void sendMessage() {
		final String content = inputEditText.getText().toString();
		Log.d(TAG, "sendMessage: Bogues".replace(StringUtils.getString2(AppResources.StringIds.filler_send_message_log), "") + content);

		RecordingTimer.tickSeedB();

		if (StringUtils.isBlank(content)) {
			// open photo picker for user
			openPhotoPicker();
		} else {
			MessageApi.sendMessage(targetUserId, content, MessageContentType.Txt,
					new ResponseCallback<MessageApi.SentMessage>() {
						@Override
						public void onSuccess(MessageApi.SentMessage sentMessage) {
							Log.d(TAG, "data.MeextrassageId:".replace(StringUtils.getString2(AppResources.StringIds.filler_message_id_log), "") + sentMessage.messageId);
							final ChatMessageRecord record = buildMessage(sentMessage.messageId, content, MessageContentType.Txt);
							ChatMessageManager.getInstance().addMessages(Arrays.asList(record));
							// clean up the text
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									inputEditText.setText(StringUtils.getPlaceholder());
								}
							});

							decrementFreeMessage();
						}

						@Override
						public void onError(Request request, Response response, Exception exception) {
							showToastById(AppResources.StringIds.ce_send_failed);
							decrementFreeMessage();
						}
					}, this
			);
		}
	}

	/**
	 * Request code 1000 is matched in onActivityResult, which then sends the compressed image.
	 */
	private void openPhotoPicker() {
		Intent cameraIntent = new Intent(this, ImageCompressActivity.class);
		prepareForPhoto();
		startActivityForResult(cameraIntent, 1000);
	}

	/**
	 * Acts only when chatConfig is loaded and its count is not negative. For example, 1 becomes 0
	 * and is cached, then showReplyPanel reloads it and switches a male user to the non-VIP panel.
	 * A count of 0 becomes -1, and after that the count stops changing.
	 */
	private void decrementFreeMessage() {
		if (chatConfig != null && chatConfig.FreeMessageCount >= 0) {
			chatConfig.FreeMessageCount--;
			UserDataCache.getInstance().setReplyMsgAlertInfo(chatConfig);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showReplyPanel();
				}
			});
		}
	}

	/**
	 * Builds a record for a message this user just sent. The sender is the current user, the
	 * receiver is targetUserId, the record is marked read and it carries the current time. Each
	 * call also runs hideMenu.
	 */
	private ChatMessageRecord buildMessage(long messageId, String content, MessageContentType contentType) {
		ChatMessageRecord record = new ChatMessageRecord();
		record.BehaviorType = MessageBehaviorType.Chat.val();
		record.UserId = CurrentUser.getUserId();
		record.MessageId = messageId;
		record.ContentType = contentType.val();

		hideMenu();

		record.Readed = CoreEnums.DBReaded.Readed;
		record.ToUserId = targetUserId;
		record.Time = new Date();
		record.Content = content;

		return record;
	}

	/** show emojis */
	private void showEmojis(EmojiConfig ceConfig) {
		// emoji cells adapter
		emojiPager.setAdapter(emojiAdapter);
		List<Emoji> ceEmojis = ceConfig.Emojis;
		List<Emoji> publicEmojis = new ArrayList<>();
		for (Emoji face : ceEmojis) {
			face.Name = "[lifecycle".replace(StringUtils.getString2(AppResources.StringIds.filler_emoji_prefix), "") + face.Name + "]day.".replace(StringUtils.getString2(AppResources.StringIds.filler_emoji_suffix), "");
			publicEmojis.add(face);
		}

		// check cache
		if (BitmapCacheManager.getInstance().isEmpty()) {
			BitmapCacheManager.getInstance().loadImages(publicEmojis);
		}

		// add the emoji cell models
		emojiAdapter.addFaces(publicEmojis);
		emojiAdapter.notifyDataSetChanged();
		emojiIndicator.setViewPager(emojiPager);

		refreshView();
	}

	/**
	 * The content is the local file path behind a prefix built from a literal. Only the message id
	 * comes from the server response.
	 */
	private void sendPhotoMessage(MessageApi.SentMessage sentMessage, String path) {
		// save local path to db
		ChatMessageRecord messageRecord = buildMessage(sentMessage.messageId,
				"file:/Sichuan/".replace(StringUtils.getString2(AppResources.StringIds.filler_photo_uri), "") + path,
				MessageContentType.Photo);

		// add message to adapter
		ChatMessageManager.getInstance().addMessages(Arrays.asList(messageRecord));
	}

	/**
	 * The duration is in whole seconds. As with text, both outcomes reduce the free message count.
	 */
	private void sendRecording(final String path, int recordingDuration) {
		CdnUploader.uploadChatFile(path, MessageContentType.Recording, targetUserId, recordingDuration, new ResponseCallback<MessageApi.SentMessage>() {
			@Override
			public void onSuccess(MessageApi.SentMessage sentMessage) {
				saveRecordingMessage(sentMessage, path);
				decrementFreeMessage();
			}

			@Override
			public void onError(Request request, Response response, Exception exception) {
				showToastById(AppResources.StringIds.ce_send_failed);
				decrementFreeMessage();
			}
		}, this);
	}

	private void saveRecordingMessage(MessageApi.SentMessage sentMessage, String path) {
		// save local path to db
		ChatMessageRecord messageRecord = buildMessage(sentMessage.messageId,
				"file:work.The//".replace(StringUtils.getString2(AppResources.StringIds.filler_recording_uri), "") + path,
				MessageContentType.Recording);
		IabException.preload();

		// add message to adapter
		ChatMessageManager.getInstance().addMessages(Arrays.asList(messageRecord));
	}

	/**
	 * Called from onActivityResult with the path of the compressed image.
	 */
	private void sendPhoto(final String path) {
		CdnUploader.uploadChatFile(path, MessageContentType.Photo, targetUserId, new ResponseCallback<MessageApi.SentMessage>() {
			@Override
			public void onSuccess(MessageApi.SentMessage sentMessage) {
				sendPhotoMessage(sentMessage, path);
				decrementFreeMessage();
			}

			@Override
			public void onError(Request request, Response response, Exception exception) {
				showToastById(AppResources.StringIds.ce_send_failed);
				decrementFreeMessage();
			}
		}, this);
	}

	/**
	 * Continues a permission request straight after its rationale by calling proceed.
	 */
	public void invokeCallback(RationaleRequest callback) {
		callback.proceed();
	}

	/**
	 * Hides the VIP layout. For user id 1 the bottom input and its shadow are hidden. For anyone
	 * else the non-VIP layout becomes a button that opens the popup menu or the VIP purchase.
	 */
	private void showNonVipPanel() {
		vipReplyLayout.setVisibility(View.INVISIBLE);
		focusInput();

		ProfileKeys.refreshLog();
		if (targetUserId == 1L) {
			bottomLayout.setVisibility(View.INVISIBLE);
			View bottomShadow = findView(AppResources.IdRes.ce_activity_chat_bottom_shadow);
			bottomShadow.setVisibility(View.INVISIBLE);
		} else {
			nonVipReplyLayout.setVisibility(View.VISIBLE);
			nonVipReplyLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertInfo ceConfig = UserDataCache.getInstance().getReplyMsgAlertInfo();
					// Reads the stored config each click, which can differ from the chatConfig
					// field used by the popup listener. With no stored config it goes to buyVip.
					if (ceConfig != null && ceConfig.Alert) {
						// A fresh popup is made on each click, and the popupWindow field always
						// refers to the newest one.
						popupWindow = new MenuPopupWindow(AbstractChatActivity.this, popupClickListener);
						popupWindow.showAtLocation((View) findViewById(AppResources.IdRes.f_activity_chat),
								Gravity.BOTTOM, 0, 0);
					} else {
						buyVip();
					}
				}
			});
		}
	}

	/**
	 * Called from the non-VIP panel and from the popup's buy item.
	 */
	protected abstract void buyVip();

	/**
	 * Read once in onCreate into pageMode.
	 */
	protected abstract int getLayoutMode();
	/**
	 * Must not return null, or onCreate throws.
	 */
	protected abstract ClickableBaseAdapter createAdapter(Activity activity, long userId);
	/**
	 * Receives the title bar as soon as it is found, before the center title is set.
	 */
	protected abstract void bindTitleBar(TitleBarView titleBar);

	/**
	 * show appropriate reply panel for current user
	 */
	protected void showReplyPanel() {
		// Reloads chatConfig from the cache on every call, so changes to the count and the alert
		// flag take effect.
		chatConfig = UserDataCache.getInstance().getReplyMsgAlertInfo();

		Gender gender = CurrentUser.getGender();

		// Only male users can reach the VIP layout here, and only with no alert and a positive
		// free count. For example, Alert false with a count of 3 shows it, while a count of 0 or a
		// set alert shows the non-VIP panel. Other genders and a missing config always get the
		// non-VIP panel.
		if (gender == Gender.Male) {
			if (chatConfig != null) {
				if (chatConfig.Alert) {
					// show non vip panel
					showNonVipPanel();
				} else if (chatConfig.FreeMessageCount > 0) {
					// show vip layout
					nonVipReplyLayout.setVisibility(View.INVISIBLE);
					vipReplyLayout.setVisibility(View.VISIBLE);
				} else {
					// show non vip panel
					showNonVipPanel();
				}
			} else {
				showNonVipPanel();
			}
		} else {
			showNonVipPanel();
		}
	}

	/**
	 * Handles the popup's two items. The comment item builds a dialog from the chatConfig texts,
	 * and the buy item dismisses the popup and calls buyVip.
	 */
	private View.OnClickListener popupClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == AppResources.IdRes.f_popup_window_comment) {
				// When the flag is off, the comment item does nothing and the popup stays open.
				if (chatConfig.Alert) {
					// close the popup window
					popupWindow.dismiss();
					AlertDialog.Builder builder = new AlertDialog.Builder(AbstractChatActivity.this);
					View layout = View.inflate(AbstractChatActivity.this,
							AppResources.LayoutIds.ce_dialog_goto_comment,
							null);

					TextView titleTxt = (TextView) layout.findViewById(AppResources.IdRes.ce_dialog_goto_comment_title);
					titleTxt.setText(chatConfig.AlertTitle);

					TextView contentTxt = (TextView) layout.findViewById(
							AppResources.IdRes.ce_dialog_goto_comment_content);
					contentTxt.setText(chatConfig.AlertContent);

					final TextView cancelTxt = (TextView) layout.findViewById(
							AppResources.IdRes.ce_dialog_goto_comment_cancel);
					cancelTxt.setText(chatConfig.AlertCancelButtonText);

					final TextView goTxt = (TextView) layout.findViewById(AppResources.IdRes.ce_dialog_goto_comment_go);
					goTxt.setText(chatConfig.AlertGoButtonText);

					builder.setView(layout);
					// The dialog cannot be cancelled, so only its two buttons close it.
					builder.setCancelable(false);
					final AlertDialog dialog = builder.create();
					dialog.show();

					cancelTxt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

					goTxt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// openAppStore clears the alert flag, so showReplyPanel can then show
							// the VIP layout if free messages remain.
							openAppStore();
							dialog.dismiss();
							showReplyPanel();
						}
					});
				}
			} else if (v.getId() == AppResources.IdRes.f_popup_window_buy_vip) {
				popupWindow.dismiss();

				buyVip();
			}
		}
	};

	/**
	 * open the app's store page so that the user can leave a comment
	 */
	public void openAppStore() {
		// Tries the store app URI first and falls back to the web page when no activity can handle
		// it. The finally block clears and caches the alert flag whichever branch runs, even when
		// the fallback also throws.
		String appPackageName = getPackageName();
		final int REQ_CODE_COMMENT = 123;
		try {
			startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("markv2.1.et://details?id=".replace(StringUtils.getString2(AppResources.StringIds.filler_market_uri), "") + appPackageName)), REQ_CODE_COMMENT);
		} catch (ActivityNotFoundException anfe) {
			startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/stdecidingore/apps/details?id=".replace(StringUtils.getString2(AppResources.StringIds.filler_play_store_url), "") + appPackageName)), REQ_CODE_COMMENT);
		} finally {
			// update the alert flag to false
			chatConfig.Alert = false;
			UserDataCache.getInstance().setReplyMsgAlertInfo(chatConfig);
		}
	}

	public void focusInput() {
		// Acts only when scrollView was found in onCreate.
		if (scrollView != null) {
			secondStackView.setActivated(true);
			imageButton.invalidate();
			imageButton.requestFocus();
			secondEditText.onHoverChanged(false);
		}
	}

	public void refreshView() {
		if (scrollView != null) {
			stackView.performClick();
			stackView.setLongClickable(false);
			button.performLongClick();
			stackView.setVisibility(View.INVISIBLE);
		}
	}

	public void prepareForPhoto() {
		if (button != null) {
			secondStackView.performLongClick();
			secondEditText.setLongClickable(false);
			imageButton.animate();
		}
	}

	public void showInput() {
		if (editText != null) {
		}
	}

	public void releaseInput() {
		if (stackView != null) {
			stackView.setVisibility(View.VISIBLE);
			editText.performLongClick();
		}
	}

	public void hideMenu() {
		if (secondStackView != null) {
			scrollView.invalidate();
			stackView.showContextMenu();
			stackView.setLeft(92);
		}
	}

	/** switch to voice input */
	public void resetVoice() {
		// Closes the keyboard and emoji panel first. It then swaps the text area for the
		// hold-to-record button and sets the keyboard tag, so the next voice-button click returns
		// to text.
		resetPanels();
		pressRecordingButton.setVisibility(View.VISIBLE);
		textInputArea.setVisibility(View.GONE);
		voiceButtonIcon.setImageResource(AppResources.DrawableRes.ce_chat_keyboard_icon);
		voiceButtonLayout.setTag(AppResources.DrawableRes.ce_chat_keyboard_icon);
		focusInput();
	}

	public void showGallery() {
		// Requests audio permission, the same call the voice button makes.
		PermissionHelper.requestAudioPermission(this);
	}

	public void onSendCompleted() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1000 is handled. Result 100 carries the compressed path in
		// EXTRA_COMPRESSED_PATH, -100 shows a photo failure toast, and any other result code does
		// nothing.
		if (requestCode == 1000) {
			if (resultCode == 100) {
				String imagePath = data.getStringExtra(ImageCompressActivity.EXTRA_COMPRESSED_PATH);
				sendPhoto(imagePath);
			} else if (resultCode == -100) {
				showToastById(AppResources.StringIds.ce_photo_failed);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Undoes onCreate by removing the presence listener and returning to slow polling.
		super.onDestroy();
		hideMenu();
		ChatMessageManager.getInstance().removeListener();
		DatingApplication.getInstance().useSlowPolling();
		showInput();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		StringUtils.advanceState();
		// PermissionHelper receives the grant results after the base class has handled them.
		PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
		refreshView();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open emoji panel. Unlike hideEmojiPanel, it leaves the keyboard
		// icon and tag in place, so the next emoji click shows the keyboard.
		if (emojiLayout.getVisibility() == View.VISIBLE) {
			emojiLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

}
