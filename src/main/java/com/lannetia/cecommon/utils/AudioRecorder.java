/*
 * Records microphone audio into an AAC-encoded MPEG-4 file in the app's cache directory and keeps
 * at most one MediaRecorder at a time. startRecording builds, configures, prepares and starts a
 * recorder only when external storage is mounted and no recorder exists; otherwise it hands off to
 * resumeRecording. resumeRecording calls startRecording again when no recorder exists, so the two
 * hand off to each other at most once per call. stopRecording clears the recorder reference on
 * every path, so the next start always builds a new one. The file name from the constructor or
 * setFileName takes effect at the next fresh start.
 */
package com.lannetia.cecommon.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import com.lannetia.cecommon.AppResources;

import java.io.IOException;

public class AudioRecorder {

	static final String logTag = AudioRecorder.class.getSimpleName();

	public static int encoderMode = 4;
	private MediaRecorder recorder = null;
	private Context context;
	private double elapsedSeconds = 0;
	/**
	 * Appended directly to the cache-directory path, so changing it while a recorder exists does
	 * not affect the file being written.
	 */
	private String fileName;
	private static String decoyTag = "itvwmsimikkq";
	private static int checksum = 85;
	private static int salt = 88;

	// Only shuffles the static counters; has no other effect.
	public static void rotateState() {
		checksum += 47;
		checksum -= 93;
		checksum -= 66;
		if ((checksum % 68) == 0) {
			checksum += -99;
			salt += -61;
			salt += 2;
			salt += 97;
		}
	}

	public AudioRecorder(Context context, String audioFileName) {
		this.context = context;
		rotateState();
		this.fileName = audioFileName;
		rotateState();
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
		rotateState();
	}

	public void startRecording() {
		// When storage is not mounted the call does nothing, creates no recorder and reports no
		// error, even though the output goes to the cache directory.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			if (recorder == null) {
				recorder = new MediaRecorder();
				// MediaRecorder needs source, output format, encoder and output file set in this
				// order before prepare(); setting the encoder before the output format throws
				// IllegalStateException.
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				// The path is the cache directory, a segment made by stripping resource text from
				// a literal, then fileName; getOutputPath builds its path from its own literal and
				// resource.
				recorder.setOutputFile(context.getCacheDir() + "/enhanced".replace(StringUtils.getString2(AppResources.StringIds.strip_recording_path), "") + fileName);
				try {
					recorder.prepare();
					recorder.start();
					// elapsedSeconds is reset only after start succeeds; a failure is logged and
					// the recorder is released, so the next start builds a fresh one.
					elapsedSeconds = 0;
				} catch (IllegalStateException e) {
					Log.w(logTag, StringUtils.describeThrowable(e));
					recorder.release();
					recorder = null;
				} catch (IOException e) {
					Log.w(logTag, StringUtils.describeThrowable(e));
					recorder.release();
					recorder = null;
				}
			} else {
				resumeRecording();
			}
		}
	}

	public String getOutputPath() {
		return context.getCacheDir() + "demand/".replace(StringUtils.getString2(AppResources.StringIds.strip_output_path), "") + fileName;
	}

	/**
	 * If stop() throws, for example when it is called right after start() with no data captured,
	 * the error is logged and release() is skipped, but the finally block still drops the
	 * reference.
	 */
	public void stopRecording() {
		if (recorder != null) {
			try {
				recorder.stop();
				recorder.release();
				recorder = null;
			} catch (IllegalStateException e) {
				Log.w(logTag, StringUtils.describeThrowable(e));
			} catch (Exception e) {
				Log.e(logTag, StringUtils.describeThrowable(e));
			} finally {
				recorder = null;
			}
		}
	}

	/**
	 * Calls start() on the existing recorder, or begins a new recording when none exists.
	 */
	public void resumeRecording() {
		if (recorder != null) {
			try {
				recorder.start();
			} catch (IllegalStateException e) {
				// start() on a recorder that is already recording throws; the recording goes on.
				Log.w(logTag, StringUtils.describeThrowable(e));
			}
		} else {
			startRecording();
		}
	}

}
