/*
 * Stand-in for the camera vendor's PlaySoundHelper: plays a short sound of the app's raw resources
 * (the shutter click) through a SoundPool, loading each sound once and playing it as soon as it is
 * loaded. Only the members that the app calls are here.
 */
package com.energy.commonlibrary.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

import java.util.HashSet;
import java.util.Set;

public class PlaySoundHelper {

    private static final PlaySoundHelper INSTANCE = new PlaySoundHelper();

    private SoundPool soundPool;
    /** Raw resource -> sound id of the pool. */
    private final SparseIntArray soundIds = new SparseIntArray();
    private final Set<Integer> loaded = new HashSet<>();
    private final Set<Integer> playWhenLoaded = new HashSet<>();

    public static PlaySoundHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void playSound(Context context, int rawRes) {
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().setMaxStreams(2).setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
            soundPool.setOnLoadCompleteListener(this::onLoaded);
        }
        int soundId = soundIds.get(rawRes, 0);
        if (soundId == 0) {
            soundId = soundPool.load(context.getApplicationContext(), rawRes, 1);
            soundIds.put(rawRes, soundId);
        }
        if (loaded.contains(soundId)) {
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        } else {
            playWhenLoaded.add(soundId);
        }
    }

    private synchronized void onLoaded(SoundPool pool, int soundId, int status) {
        if (status != 0) {
            return;
        }
        loaded.add(soundId);
        if (playWhenLoaded.remove(soundId)) {
            pool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }
}
