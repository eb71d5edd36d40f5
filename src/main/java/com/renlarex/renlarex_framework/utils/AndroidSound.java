package com.renlarex.renlarex_framework.utils;

import android.media.SoundPool;

/**
 * One short effect loaded into the shared SoundPool; the volume applies to the next play.
 */
public class AndroidSound {
	private SoundPool soundPool;
	private int soundId;
	private float volume = 1;

	public AndroidSound(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	public void play() {
		// Same volume on left and right, priority 0, no loop (0), normal rate (1).
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public void recycle() {
		soundPool.unload(soundId);
	}
}
