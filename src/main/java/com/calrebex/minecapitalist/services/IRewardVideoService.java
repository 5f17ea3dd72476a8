/*
 * Contract for starting a reward video, asking whether one is loading, and attaching or detaching
 * its progress listener.
 */
package com.calrebex.minecapitalist.services;

import com.calrebex.minecapitalist.listeners.IRewardVideoListener;

public interface IRewardVideoService {
	public void playRewardedVideo();
	public boolean isLoadingRewardedVideo();
	public void setListener(IRewardVideoListener listener);
	public void removeListener(IRewardVideoListener listener);
}
