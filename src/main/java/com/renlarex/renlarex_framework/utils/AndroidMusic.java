/*
 * Wraps one MediaPlayer for a music track. The constructor sets the asset as data source and
 * prepares it. play() starts the track, preparing it again first if an earlier stop() cleared
 * isPrepared. recycle() releases the player, which must not be used afterwards.
 */
package com.renlarex.renlarex_framework.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * One music track on its own MediaPlayer. stop() unprepares the player, so the next play()
 * prepares it again.
 */
public class AndroidMusic {
	private MediaPlayer mediaPlayer;
	/**
	 * Tells play() whether prepare() must run again, since MediaPlayer cannot start after stop()
	 * until it is prepared anew.
	 */
	private boolean isPrepared = false;

	public AndroidMusic(AssetFileDescriptor assetDescriptor) throws IOException {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
				assetDescriptor.getStartOffset(), assetDescriptor.getLength());
		assetDescriptor.close();
		mediaPlayer.prepare();
		isPrepared = true;
	}

	public void play() {
		if (mediaPlayer.isPlaying()) {
			return;
		}
		try {
			if (!isPrepared) {
				mediaPlayer.prepare();
				isPrepared = true;
			}
			mediaPlayer.start();
		} catch (IOException e) {
			// A failed prepare is only logged; isPrepared stays false, so the next play() tries
			// again.
			DLog.e("AndroidMusic", "prepare failed: " + e.getMessage());
		}
	}

	public void stop() {
		mediaPlayer.stop();
		isPrepared = false;
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	public void setLooping(boolean isLooping) {
		mediaPlayer.setLooping(isLooping);
	}

	public void recycle() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		mediaPlayer.release();
	}
}
