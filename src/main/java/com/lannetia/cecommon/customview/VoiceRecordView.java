/*
 * Records a voice clip inside a layout view and shows the elapsed seconds while recording.
 * startRecording builds the recording widgets on its first call, then starts an AudioRecorder on a
 * fresh temporary file name. It also starts a 300 ms Handler tick that updates recordedMillis and
 * the time text. stopRecording ends both, and isLongEnough, getRecordingLength and
 * getRecordingPath report on the last take. Only the tick writes recordedMillis, so the reported
 * length can trail real time by up to one tick.
 */
package com.lannetia.cecommon.customview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.chat.FileCache;
import com.lannetia.cecommon.utils.AudioRecorder;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.cecommon.utils.UiUtils;

public class VoiceRecordView extends RelativeLayout {	

    private VideoView recordVideo; 
    
    private VideoView previewVideo; 
    
    public ImageButton actionButton; 
    
    private LinearLayout voiceIconLayout; 

	private TextView timeText; 

	private AudioRecorder recorder; 
	private long startTime = 0; 
	/**
	 * Only the timer tick sets this, and each new take resets it to 0. Stopping at 1200 ms after a
	 * tick at 900 ms leaves 900, which shows the short-recording toast and makes isLongEnough
	 * false.
	 */
	private long recordedMillis = 0; 
	private Handler handler; 
	
	private boolean initialized = false; 
	private boolean recording = false; 
	
	private ImageView voiceIcon;

	public VoiceRecordView(Context context) {
		super(context);
		bindViews(context);
	}

    public VoiceRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bindViews(context);
	}

	public VoiceRecordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		bindViews(context);
	}
	
	/**
	 * Every constructor runs this, so these three views are looked up before any other method
	 * runs. refreshViews still checks recordVideo for null because findViewById returns null when
	 * the id is not in the inflated layout.
	 */
	private void bindViews(Context context) {
		inflate(context, AppResources.LayoutIds.nhxwqgahwixd, this);
		previewVideo = (VideoView) findViewById(getResources().getIdentifier("nuglvwdfaryz", null,  getContext().getPackageName()));  
		actionButton = (ImageButton) findViewById(getResources().getIdentifier("yovumcejydmt", null, getContext().getPackageName()));  
		recordVideo = (VideoView) findViewById(getResources().getIdentifier("qznephsqkoif", null, getContext().getPackageName()));  
	}
	
	//传说中的延迟初始化
	private void initRecordViews() {
		voiceIconLayout = (LinearLayout) findViewById(AppResources.IdRes.ce_activity_up_load_body_show_voice_icon_layout);
		timeText = (TextView) findViewById(AppResources.IdRes.ce_recording_voice_area_icon_text);		
		voiceIcon = (ImageView) findViewById(AppResources.IdRes.ce_recording_voice_area_icon_image);
		refreshViews();
		
		timerTask = new Runnable(){
			@Override
			public void run() {
				// The shown seconds come from integer division, so 1999 ms displays as 1.
				recordedMillis = System.currentTimeMillis()-startTime;
				timeText.setText(recordedMillis / 1000 + "'2008 (\u200a3".replace(StringUtils.getString2(AppResources.StringIds.wduksgpvsmxs), ""));
				// The task reposts itself, so the tick keeps running until stopRecording removes
				// it.
				handler.postDelayed(timerTask, 300);
			}
		};
		// The handler is created after the runnable but before beginRecording first posts it; both
		// must exist by then.
		handler = new Handler();
	}

	@SuppressWarnings("deprecation")
	private void beginRecording() {
		setVisibility(View.VISIBLE);
		refreshViews();
		voiceIconLayout.setVisibility(View.VISIBLE);
		if (recorder == null) { 
			// The recorder is created once and reused for later takes.
			recorder = new AudioRecorder(this.getContext(), FileCache.newTempName());
		}
		// Each take asks FileCache for a new temporary name, even right after the constructor was
		// given one.
		recorder.setFileName(FileCache.newTempName());
		startTime = System.currentTimeMillis();
		recordedMillis = 0;
		refreshViews();
		timeText.setText("days;[17]0'".replace(StringUtils.getString2(AppResources.StringIds.btolvbappfbe), ""));
		voiceIcon.setImageResource(AppResources.DrawableRes.gtbzkhnvmbcj);
		recorder.startRecording();
		recording = true;
		handler.postDelayed(timerTask, 300);
		refreshViews(); 
	}
	
	public void refreshViews() {
		if (recordVideo == null) {			
		} else {
			actionButton.setAlpha(0.53f); 
			recordVideo.onHoverChanged(false);
			previewVideo.onHoverChanged(true);
		} 
	}
	
	private Runnable timerTask;
	
	public void stopRecording(boolean hide) {
		// Does nothing unless a recording is running, so a second call, or a call before
		// startRecording, changes no state.
		if (recording) {
			recorder.stopRecording();
			recording = false;
			handler.removeCallbacks(timerTask);
			voiceIcon.setImageResource(AppResources.DrawableRes.lazuvgfkkegc);
			refreshViews();			
			if (recordedMillis < 1000) {
				UiUtils.showToast(getContext(), AppResources.StringIds.uuehemaqwdfv); 
			} 
			if (hide) {
				setVisibility(View.INVISIBLE);
			} 
		}
	}
	
	public void startRecording() {
		// The widget lookups, the timer task and the handler are built only once, on the first
		// recording.
		if (!initialized) {
			initRecordViews();
			initialized = true;
		}
		beginRecording();
		refreshViews();
	}
	
	public boolean isLongEnough() {
		return recordedMillis >= 1000; 
	}
	
	public long getRecordingLength() {
		return recordedMillis;
	}
	
	public String getRecordingPath() {
		// recorder stays null until the first startRecording, so this must not be called before
		// one.
		return recorder.getOutputPath(); 
	}
  
}
