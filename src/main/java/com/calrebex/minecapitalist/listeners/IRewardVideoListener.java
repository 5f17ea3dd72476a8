/*
 * Callbacks for a reward video starting to load, finishing loading and completing.
 */
package com.calrebex.minecapitalist.listeners;

public interface IRewardVideoListener {
    void onRewardVideoStartedLoading();
    void onRewardVideoFinishedLoading();
    void onRewardVideoComplete();
}
