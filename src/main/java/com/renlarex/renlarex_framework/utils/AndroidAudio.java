/*
 * Holds the app's audio in one instance, built once by init and fetched with getInstance. Short
 * effects are loaded from the assets "sound/" folder into a SoundPool and cached by name. One
 * background track and one looping effect each have a single named player slot. The isMusicOn flag
 * gates all playback, and onPause/onResume mute and restore audio around the activity lifecycle.
 * onDestory releases everything and clears the instance, so a later init builds a new one.
 */
package com.renlarex.renlarex_framework.utils;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;

public class AndroidAudio {
	private SoundPool soundPool;
	private AssetManager assets;
	/**
	 * Stays null until init runs and again after onDestory, so getInstance callers must handle
	 * null.
	 */
	private static AndroidAudio androidAudio;

	private HashMap<String, AndroidSound> soundMap = new HashMap<String, AndroidSound>();

	private boolean isMusicOn = true;

	private AndroidAudio(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		assets = activity.getAssets();
		// Up to 20 effects can sound at once; the last argument is the sample-rate conversion
		// quality, where 0 is the default.
		soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	public static AndroidAudio getInstance() {
		return androidAudio;
	}

	public static void init(Activity activity) {
		// A second init is ignored, so the first activity's assets and volume stream stay in use.
		if (androidAudio == null) {
			androidAudio = new AndroidAudio(activity);
		}
	}

	public AndroidMusic newMusic(String musicName) {
		try {
			// A missing asset becomes an unchecked exception that names the file.
			return new AndroidMusic(assets.openFd("sound/" + musicName));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + musicName
					+ "'");
		}
	}

	public AndroidSound newSound(String soundName) {
		try {
			AssetFileDescriptor descriptor = assets.openFd("sound/" + soundName);
			int soundID = soundPool.load(descriptor, 1);
			// SoundPool.load has already read from the descriptor, so it can be closed at once;
			// the returned ID is kept in the AndroidSound.
			descriptor.close();
			return new AndroidSound(soundPool, soundID);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + soundName
					+ "'");
		}
	}

	/**
	 * 预加载一段音频
	 * 
	 * @param sounds
	 */
	public void preloadSound(String... sounds) {
		for (String soundName : sounds) {
			// Cached names are skipped, so preloading the same name twice loads it only once.
			if (!soundMap.containsKey(soundName)) {
				AndroidSound sound = newSound(soundName);
				soundMap.put(soundName, sound);
			}
		}
	}

	/**
	 * 播放音效
	 * 
	 * @param soundName
	 */
	public void playSound(String soundName) {
		AndroidSound sound = soundMap.get(soundName);
		// Effects stay silent while music is off, and names that were never preloaded are ignored.
		if (sound != null && isMusicOn) {
			sound.play();
		}
	}

	/**
	 * 卸载一段音频
	 * 
	 * @param sounds
	 */
	public void unloadSound(String... sounds) {
		for (String soundName : sounds) {
			// Names that are not loaded are skipped, so no null is recycled.
			if (soundMap.containsKey(soundName)) {
				AndroidSound sound = soundMap.remove(soundName);
				sound.recycle();
			}
		}
	}

	/**
	 * 资源回收
	 */
	public void onDestory() {
		soundPool.release();
		if (bgMusic != null) {
			bgMusic.recycle();
			bgMusic = null;
			bgMusicName = null;
		}
		if (loopEffect != null) {
			loopEffect.recycle();
			loopEffect = null;
			loopEffectName = null;
		}
		for (AndroidSound sound : soundMap.values()) {
			sound.recycle();
		}
		soundMap.clear();
		// Clearing the instance lets a later init create a fresh manager with a new pool.
		androidAudio = null;
	}

	private String bgMusicName;
	private AndroidMusic bgMusic;

	private String loopEffectName;
	private AndroidMusic loopEffect;

	/**
	 * While music is off, the track is only prepared, without playing, so onResume or
	 * playBackgroundMusic() can start it later. While music is on, the same name resumes the
	 * current player. Either way, a new name recycles the old one first.
	 */
	public void playBackgroundMusic(String musicName) {
		if (!isMusicOn) {
			if (!musicName.equals(bgMusicName)) {
				if (bgMusic != null) {
					bgMusic.recycle();
				}
				bgMusicName = musicName;
				bgMusic = newMusic(musicName);
				bgMusic.setLooping(true);
			}
		} else {
			// bgMusicName and bgMusic are always assigned together, so a matching name means
			// bgMusic is non-null.
			if (bgMusicName != null && musicName.equals(bgMusicName)) {
				if (!bgMusic.isPlaying()) {
					bgMusic.play();
				}
			} else {
				if (bgMusic != null) {
					bgMusic.recycle();
				}
				bgMusicName = musicName;
				bgMusic = newMusic(musicName);
				bgMusic.setLooping(true);
				bgMusic.play();
			}
		}
	}

	/**
	 * 播放背景音乐
	 */
	public void playBackgroundMusic() {
		// Does nothing until a track has been chosen with the named overload.
		if (isMusicOn && bgMusic != null) {
			bgMusic.play();
		}
	}

	/**
	 * 停止播放背景音乐
	 */
	public void stopBackgroundMusic() {
		if (bgMusic != null && bgMusic.isPlaying()) {
			bgMusic.stop();
		}
	}

	/**
	 * 暂停背景音乐
	 */
	public void onPause() {
		// Only the background track stops; a running loop effect keeps going. Effects are muted
		// with volume 0 rather than unloaded, so onResume can restore them.
		if (bgMusic != null && bgMusic.isPlaying()) {
			bgMusic.stop();
		}

		for (AndroidSound sound : soundMap.values()) {
			sound.setVolume(0);
		}
	}

	/**
	 * 恢复背景音乐
	 */
	public void onResume() {
		// A track prepared while music was off stays silent here until isMusicOn becomes true.
		if (isMusicOn && bgMusic != null) {
			if (!bgMusic.isPlaying()) {
				bgMusic.play();
			}
		}
		for (AndroidSound sound : soundMap.values()) {
			sound.setVolume(1);
		}
	}

	public boolean isMusicOn() {
		return isMusicOn;
	}

	public void setMusicOn(boolean isMusicOn) {
		// Only flips the flag; anything already playing keeps going until it is stopped or the
		// next play call.
		this.isMusicOn = isMusicOn;
	}

	/**
	 * Follows the same rules as playBackgroundMusic(String), but on its own slot, so a loop effect
	 * and a background track can play together.
	 */
	public void playLoopSound(String sound) {
		if (!isMusicOn) {
			if (!sound.equals(loopEffectName)) {
				if (loopEffect != null) {
					loopEffect.recycle();
				}
				loopEffectName = sound;
				loopEffect = newMusic(sound);
				loopEffect.setLooping(true);
			}
		} else {
			if (loopEffectName != null && sound.equals(loopEffectName)) {
				if (!loopEffect.isPlaying()) {
					loopEffect.play();
				}
			} else {
				if (loopEffect != null) {
					loopEffect.recycle();
				}
				loopEffectName = sound;
				loopEffect = newMusic(sound);
				loopEffect.setLooping(true);
				loopEffect.play();
			}
		}
	}

	/**
	 * 停止播放循环音效
	 */
	public void stoploopSound() {
		if (loopEffect != null && loopEffect.isPlaying()) {
			loopEffect.stop();
		}
	}
}
