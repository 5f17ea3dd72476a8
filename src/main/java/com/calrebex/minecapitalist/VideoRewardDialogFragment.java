/*
 * Shows the video reward dialog through data binding. onCreateView builds an AdMob-backed reward
 * video service on the hosting activity, wraps it with BusinessManager in a VideoRewardViewModel,
 * and binds that model to the inflated layout. The model's onResume and onPause are driven from
 * the fragment's onResume and onDestroy, and the analytics screen name follows the same two
 * callbacks.
 */
package com.calrebex.minecapitalist;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrebex.TopShelfAnalytics;
import com.calrebex.minecapitalist.databinding.FragmentDialogVideosBinding;
import com.calrebex.minecapitalist.services.AdmobRewardVideoService;
import com.calrebex.minecapitalist.services.IRewardVideoService;
import com.calrebex.minecapitalist.viewmodel.VideoRewardViewModel;

public class VideoRewardDialogFragment extends DialogFragment  implements View.OnClickListener {

    private static final String ANALYTICS_PAGE_NAME = "Video Rewards";

    FragmentDialogVideosBinding _Binding;
    VideoRewardViewModel _ViewModel;
    IRewardVideoService _VideoService;

    public VideoRewardDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The service and view model are created again each time the view is built, so a rebuilt
        // view gets a new pair.
        _VideoService = new AdmobRewardVideoService(getActivity());
        _ViewModel = new VideoRewardViewModel(BusinessManager.getInstance(), _VideoService);
        _Binding = FragmentDialogVideosBinding.inflate( inflater, container, false);

        _Binding.setViewmodel(_ViewModel);
        _Binding.btnClose.setOnClickListener(this);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return _Binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TopShelfAnalytics.setScreenName("Home");
        // The model's pause hook runs only when the fragment is destroyed, not on each fragment
        // pause.
        _ViewModel.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        TopShelfAnalytics.setScreenName(ANALYTICS_PAGE_NAME);
        _ViewModel.onResume();
    }
}
