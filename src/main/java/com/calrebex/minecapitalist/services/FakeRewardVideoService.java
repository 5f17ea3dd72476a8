/*
 * Reward video service with no loading step. playRewardedVideo reports completion to the stored
 * listener at once, on the calling thread, and no loading callbacks are ever raised.
 */
package com.calrebex.minecapitalist.services;

import com.calrebex.minecapitalist.listeners.IRewardVideoListener;

public class FakeRewardVideoService implements IRewardVideoService {
	private IRewardVideoListener _Listener;

	@Override
	public void playRewardedVideo() {
		if (_Listener != null) {
			_Listener.onRewardVideoComplete();
		}
	}

	@Override
	public boolean isLoadingRewardedVideo() {
		return false;
	}

	@Override
	public void setListener(IRewardVideoListener listener) {
		_Listener = listener;
	}

	@Override
	public void removeListener(IRewardVideoListener listener) {
		_Listener = null;
	}
}
