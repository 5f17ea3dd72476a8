/*
 * Drives the data-bound double-block reward UI by joining the business manager's double-block
 * state with a reward video service. While resumed it listens to both. Timer updates from the
 * manager refresh the countdown and the main-screen button, and video events switch the button
 * labels between loading and watch. A click plays a video only when the manager allows watching
 * and no load is pending. On completion the manager is told, the button visibility is refreshed,
 * the game state is saved and the interstitial timer is reset. onResume and onPause must be called
 * in pairs so that both listeners are attached and later detached.
 */
package com.calrebex.minecapitalist.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.util.Log;

import com.calrebex.TopShelfUtility;
import com.calrebex.minecapitalist.Business;
import com.calrebex.minecapitalist.BusinessManager;
import com.calrebex.minecapitalist.InterstitialManager;
import com.calrebex.minecapitalist.R;
import com.calrebex.minecapitalist.ResManager;
import com.calrebex.minecapitalist.listeners.IBusinessManagerEventListener;
import com.calrebex.minecapitalist.listeners.IRewardVideoListener;
import com.calrebex.minecapitalist.model.TutorialDefinition;
import com.calrebex.minecapitalist.services.IRewardVideoService;

public class VideoRewardViewModel extends BaseObservable implements IBusinessManagerEventListener, IRewardVideoListener {
    private final BusinessManager _BusinessManagerService;
    private final IRewardVideoService _RewardVideoService;
    private static final String TAG = "VideoRewardViewModel";

    public final ObservableBoolean isTimeHeadingVisible = new ObservableBoolean();
    public final ObservableBoolean isTimeVisible = new ObservableBoolean();
    public final ObservableBoolean isWatchButtonVisible = new ObservableBoolean();
    public final ObservableField<String> timerText = new ObservableField<>();
    public final ObservableField<String> watchButtonText = new ObservableField<>();
    public final ObservableField<String> mainActivityWatchButtonText = new ObservableField<>();
    public final ObservableBoolean mainActivityWatchButtonPulsing = new ObservableBoolean();

    /**
     * Sets every observable before any listener is attached. It then runs the timer handler once,
     * so the texts and the pulsing match the manager's current remaining time.
     */
    public VideoRewardViewModel(BusinessManager businessManagerService, IRewardVideoService rewardVideoService) {
        super();
        _BusinessManagerService = businessManagerService;
        _RewardVideoService = rewardVideoService;

        isTimeHeadingVisible.set(true);
        isTimeVisible.set(true);
        isWatchButtonVisible.set(_BusinessManagerService.doubleBlocksManager.canWatchVideo);
        // Replaced at once by the onDoubleBlockTimeChanged call at the end of this constructor.
        timerText.set("00:00:00");
        watchButtonText.set(ResManager.getString(R.string.watch));
        onDoubleBlockTimeChanged(businessManagerService.doubleBlocksManager.timeRemaining);
    }

    public void onResume() {
        _BusinessManagerService.addEventListener(this);
        // Both shown services hold only one listener, so with either of them this replaces any
        // listener set earlier.
        _RewardVideoService.setListener(this);
    }

    public void onPause() {
        _BusinessManagerService.removeEventListener(this);
        _RewardVideoService.removeListener(this);
    }



    /**
     * While the manager disallows watching, or a video is still loading, the click is only logged,
     * so a second tap cannot start another load.
     */
    public void onClickWatchVideoButton() {
        Log.v(TAG, "onClickWatchVideoButton");
        if (!_BusinessManagerService.doubleBlocksManager.canWatchVideo){
            Log.v(TAG, "!_BusinessManagerService.doubleBlocksManager.canWatchVideo");
        } else if (_RewardVideoService.isLoadingRewardedVideo()){
            Log.v(TAG, "isLoadingRewardedVideo");
        } else {
            _RewardVideoService.playRewardedVideo();
        }
    }

    @Override
    public void onBusinessListChanged(Business[] businesses) {

    }

    @Override
    public void onManagerAvailabilityChanged(int availability) {

    }

    @Override
    public void onDoubleBlockTimeChanged(long timeRemaining) {
        // The argument feeds only the timer text; the visibility checks and the branches below
        // read the manager's own timeRemaining field.
        timerText.set(TopShelfUtility.formatHMS(timeRemaining));
        isTimeHeadingVisible.set(_BusinessManagerService.doubleBlocksManager.timeRemaining > 0);
        isTimeVisible.set(_BusinessManagerService.doubleBlocksManager.timeRemaining > 0);
        // Loading takes precedence. Otherwise, with 90 seconds left the button shows "2x Blocks"
        // above the formatted timer and does not pulse; with zero left it shows plain "2x Blocks"
        // and pulses.
        if(_RewardVideoService.isLoadingRewardedVideo()) {
            mainActivityWatchButtonText.set("Loading");
            mainActivityWatchButtonPulsing.set(false);
        } else if (_BusinessManagerService.doubleBlocksManager.timeRemaining > 0) {
            mainActivityWatchButtonText.set("2x Blocks\n" + timerText.get());
            mainActivityWatchButtonPulsing.set(false);
        } else {
            mainActivityWatchButtonText.set("2x Blocks");
            mainActivityWatchButtonPulsing.set(true);
        }
    }

    @Override
    public void onCurrentTutorialChanged(TutorialDefinition tutorialDefinition) {
        return;
    }

    @Override
    public void onRewardVideoStartedLoading() {
        // Pulsing is left unchanged here; the next timer callback recomputes it.
        watchButtonText.set(ResManager.getString(R.string.loading));
        mainActivityWatchButtonText.set("Loading");
    }

    @Override
    public void onRewardVideoFinishedLoading() {
        watchButtonText.set(ResManager.getString(R.string.watch));
        // Drops the countdown from the label until the next onDoubleBlockTimeChanged call rebuilds
        // it with the timer.
        mainActivityWatchButtonText.set("2x Blocks");
    }

    @Override
    public void onRewardVideoComplete() {
        Log.v(TAG, "onRewardVideoComplete");
        // canWatchVideo is read after onVideoWatched, so the watch button reflects whatever that
        // call changed. The save also runs only after the manager has been updated.
        _BusinessManagerService.doubleBlocksManager.onVideoWatched();
        isWatchButtonVisible.set(_BusinessManagerService.doubleBlocksManager.canWatchVideo);
        _BusinessManagerService.saveLocalStorage(ResManager.CurrentContext);
        InterstitialManager.getInstance().resetTimer();
    }
}
