package com.calrebex.minecapitalist;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

public class SoundManager{

    /**
     * Points to the most recently constructed manager.
     */
    public static SoundManager Instance;
    public static int UpgradeSoundId;
    public static int AchievementJingle;

    boolean plays=false,loaded=false;
    float actVolume, maxVolume, volume;
    AudioManager audioManager;
    int counter;
    private SoundPool soundPool;
    private int soundID;
    private Activity m_Activity;

    public SoundManager(Activity act){
        m_Activity=act;
        Instance=this;
    }

    public void init(){
        //Hardware buttons setting to adjust the media sound
        audioManager = (AudioManager) m_Activity.getSystemService(Context.AUDIO_SERVICE);
        // get the current volume
        actVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // get the maximum of the volume
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Example: 7 of 15 gives about 0.47. It is captured once at init, so later volume changes
        // are not seen.
        volume=actVolume/maxVolume;
        // Hardware volume keys adjust the music stream while this activity is in front.
        m_Activity.setVolumeControlStream(AudioManager.STREAM_MUSIC); counter=0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

            // At most 10 sounds can overlap.
            soundPool = new SoundPool.Builder()    //--Using the SoundPool.Builder for the SoundPool--//
                    .setMaxStreams(10)   ///--^^^--- change the initial overlaying sounds number here ---
                    .build();    //--------/
        } else {
            //noinspection deprecation
            // Pre-Lollipop devices
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
        soundPool.setOnLoadCompleteListener(loadCompleteListener);
    }

    SoundPool.OnLoadCompleteListener loadCompleteListener=new SoundPool.OnLoadCompleteListener() {

        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            // Set on any completion, whatever the sample or status.
            loaded=true;
        }
    };

    /**
     * Returns the sample id for playSfx. init must run first, because soundPool is created there.
     */
    public int loadSfx(int resId){
        return soundPool.load(m_Activity, resId, 1);
    }

    // Plays a previously loaded sound effect
    public void playSfx(int nSoundId){
        // Same volume on both channels, no loop, normal rate.
        soundPool.play(nSoundId, volume, volume, 1, 0, 1f);
    }
}
