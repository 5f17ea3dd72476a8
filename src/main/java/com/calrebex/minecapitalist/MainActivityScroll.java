/*
 * Runs the main game screen: one inflated row per business in a plain LinearLayout, a currency
 * label, a banner ad, a tutorial panel, a manager alert icon and a reward-video button. While the
 * screen is resumed, a worker thread posts BusinessManager.update and a currency refresh to the UI
 * thread about every 16 ms. The activity is a BusinessManager event listener for its whole
 * lifetime and uses the events to toggle the alert icon and the tutorial panel.
 * VideoRewardViewModel supplies the video button's text and pulse state. onResume loads saved
 * data, grants offline earnings, starts music and sounds and resets the interstitial clock;
 * onPause stops the worker, records closing and saves.
 */
package com.calrebex.minecapitalist;

import android.content.Context;
import android.databinding.Observable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calrebex.TopShelfActivity;
import com.calrebex.TopShelfAnalytics;
import com.calrebex.TopShelfUtility;
import com.calrebex.minecapitalist.listeners.IBusinessManagerEventListener;
import com.calrebex.minecapitalist.model.TutorialDefinition;
import com.calrebex.minecapitalist.services.AdmobRewardVideoService;
import com.calrebex.minecapitalist.viewmodel.VideoRewardViewModel;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivityScroll extends TopShelfActivity implements View.OnClickListener , IBusinessManagerEventListener {
    private static final String TAG = "MainActivityScroll";
    // Update Thread
    private static final long _UpdateDelay = 16;
    /**
     * Static and volatile: the UI thread clears it and the worker reads it on each pass.
     */
    private static volatile boolean _ShouldRunUpdateThread;
    private BusinessManager _BusinessManager;
    private Thread _UpdateThread;
    private VideoRewardViewModel _RewardViewModel;
    private TextView CurrencyLabel;
    private TextView TutorialTitleLabel;
    private TextView TutorialBodyLabel;
    private ImageView TutorialImage;
    private View TutorialView;
    private Button VideoButton;
    private ImageView ManagerAlertImage;
    /**
     * Static so the player outlives a recreated activity; the null check in onResume keeps a
     * second track from starting.
     */
    private static MediaPlayer _MediaPlayer;

    private static SoundManager _SoundManager;

    /**
     * The observable and id arguments are ignored, and the pulse state is read from the manager's
     * double-blocks time instead. The button pulses only when no time remains.
     */
    Observable.OnPropertyChangedCallback pulseCallback = new Observable.OnPropertyChangedCallback(){
        @Override
        public void onPropertyChanged(Observable observable, int i){
            if(_BusinessManager.doubleBlocksManager.timeRemaining > 0) {
                VideoButton.clearAnimation();
            }else{
                Animation pulse = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pulse);
                VideoButton.startAnimation(pulse);
            }
        }
    };

    private Runnable _GameThreadUpdater = new Runnable() {
        @Override
        public void run() {
            // The catch sits outside the loop, so an interrupt ends the thread.
            try{
                while ( _ShouldRunUpdateThread ){
                    Thread.sleep( _UpdateDelay );
                    runOnUiThread( _BusinessManagerUpdater );
                }
            }catch( InterruptedException e ){
                e.printStackTrace();
            }
        }
    };

    private Runnable _BusinessManagerUpdater = new Runnable() {
        @Override
        public void run() {
            // Runs on the UI thread, so the update and the label write happen on the same thread
            // as the views.
            _BusinessManager.update();

            // Format our primary currency so it looks nice
            CurrencyLabel.setText( TopShelfUtility.formatLargeNumber( _BusinessManager.PrimaryCurrency ) );
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_scroll);

        // Setup!
        // Business Manager
        _BusinessManager = BusinessManager.getInstance();

        // UI Interface
        findViewById( R.id.btn_managers ).setOnClickListener( this );
        findViewById( R.id.btn_upgrades ).setOnClickListener( this );
        findViewById( R.id.btn_unlocks ).setOnClickListener( this );
        findViewById( R.id.btn_video ).setOnClickListener( this );

        // Currency Label
        CurrencyLabel = findViewById( R.id.lbl_currency );

        // Setup Ad
        AdView mAdView = findViewById( R.id.adView );
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        TutorialView = findViewById(R.id.TutorialWindowView);
        TutorialTitleLabel = findViewById(R.id.TutorialTitleLabel);
        TutorialBodyLabel = findViewById(R.id.TutorialBodyLabel);
        TutorialImage = findViewById(R.id.TutorialImage);
        ManagerAlertImage = findViewById(R.id.img_manager_alert);
        VideoButton = findViewById(R.id.btn_video);

        LinearLayout businessList = findViewById( R.id.list_business );

        // Every business gets its own row up front with no recycling, so the row count follows the
        // array returned here.
        for( Business b : _BusinessManager.getBusinesses() ){
            View newBusinessView = LayoutInflater.from( this ).inflate( R.layout.listitem_business, null );
            businessList.addView( newBusinessView );
            BusinessViewHolder bvh = new BusinessViewHolder( newBusinessView );
            bvh.setBusinessModel( b );
        }

        // Added here and removed in onDestroy, so events still reach the screen while it is
        // paused.
        _BusinessManager.addEventListener( this );

        InterstitialManager.getInstance().init(this);

        // The view model is resumed here and paused in onDestroy, which ties it to the activity's
        // whole life rather than to its foreground time.
        _RewardViewModel = new VideoRewardViewModel(_BusinessManager, new AdmobRewardVideoService(this));

        // Sets the current text now, since the callback below only fires on later changes.
        VideoButton.setText(_RewardViewModel.mainActivityWatchButtonText.get());

        _RewardViewModel.onResume();

        _RewardViewModel.mainActivityWatchButtonText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                VideoButton.setText(_RewardViewModel.mainActivityWatchButtonText.get());
            }
        });

        _RewardViewModel.mainActivityWatchButtonPulsing.addOnPropertyChangedCallback(pulseCallback);
        // Applies the initial pulse state once. Passing null and 0 is safe because the callback
        // ignores its arguments.
        pulseCallback.onPropertyChanged(null, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        _RewardViewModel.onPause();
        _BusinessManager.removeEventListener(this);
    }

    @Override
    protected void onResume() {
        // The worker started below only posts to this thread, so no update runs until onResume has
        // returned and local storage is loaded.
        super.onResume();

        // Create the Game Update Thread
        startGameThread();

        // Allow the UI manager to load info about local player data
        _BusinessManager.loadLocalStorage( this );

        // Potentially open dialog fragment to show earned sleep currency
        long currencyToEarn = _BusinessManager.getSleepCurrencyToEarn();
        // Offline earnings are shown, added to PrimaryCurrency and then marked through
        // setSleepCurrencyHasEarned. Zero or negative amounts are skipped.
        if( currencyToEarn > 0 ){
            WelcomeBackDialogFragment.createAndShow( getSupportFragmentManager(), currencyToEarn );
            _BusinessManager.PrimaryCurrency += currencyToEarn;
            _BusinessManager.setSleepCurrencyHasEarned();
            TopShelfAnalytics.trackEvent("Earned Offline Currency", "Default");
        }

        // Start music if not already started
        if (_MediaPlayer == null) {
            // A new player is created on each resume because onPause releases the old one, so the
            // looping track starts over from the beginning.
            _MediaPlayer = MediaPlayer.create(this, R.raw.music_taratata); //select music file
            _MediaPlayer.setLooping(true); //Set looping
            _MediaPlayer.start(); //start your music
        }

        // Created only once per process because the field is static. The two effect ids are kept
        // in SoundManager's static fields for other code to play.
        if (_SoundManager == null){
            _SoundManager  = new SoundManager(this);
            _SoundManager.init();
            SoundManager.UpgradeSoundId = _SoundManager.loadSfx(R.raw.coin_short);
            SoundManager.AchievementJingle = _SoundManager.loadSfx(R.raw.achievement_jingle);
        }

        // Reset the interstitial timer (every time the player sees the main page!)
        InterstitialManager.getInstance().resetTimer();

        TopShelfAnalytics.setScreenName("Home");
    }

    @Override
    protected void onPause() {
        // The worker is stopped before the closing mark and the save, so the loop posts no further
        // updates while they run.
        super.onPause();

        // Stop and wait for the game thread to conclude
        endGameThread();

        // Track that the app is closing
        _BusinessManager.setAppClosingForSleepCurrency();
        // Save player info locally
        _BusinessManager.saveLocalStorage( this );

        // Release frees the player, and nulling it lets the next onResume build a new one.
        if(_MediaPlayer != null){
            _MediaPlayer.stop();
            _MediaPlayer.release();
            _MediaPlayer = null;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its font handling apply to the views
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick( View view ) {
        // Each dialog button shows a new fragment in the CustomDialog style under a fixed tag and
        // logs a Button Press event.
        if( view.getId() == R.id.btn_managers ){
            BusinessAutomatorDialogFragment managerFragment = new BusinessAutomatorDialogFragment();
            managerFragment.setStyle( BusinessAutomatorDialogFragment.STYLE_NORMAL, R.style.CustomDialog );
            managerFragment.show( getSupportFragmentManager(), "managerDialog" );
            TopShelfAnalytics.trackEvent("Button Press", "Managers");
        }
        else if( view.getId() == R.id.btn_unlocks ){
            UnlockDialogFragment unlockDialogFragment = new UnlockDialogFragment();
            unlockDialogFragment.setStyle( UnlockDialogFragment.STYLE_NORMAL, R.style.CustomDialog );
            unlockDialogFragment.show( getSupportFragmentManager(), "UnlockDialogFragment" );
            TopShelfAnalytics.trackEvent("Button Press", "Unlocks");
        }
        else if( view.getId() == R.id.btn_upgrades ){
            UpgradeDialogFragment upgradeDialogFragment = new UpgradeDialogFragment();
            upgradeDialogFragment.setStyle( UpgradeDialogFragment.STYLE_NORMAL, R.style.CustomDialog );
            upgradeDialogFragment.show( getSupportFragmentManager(), "UpgradeDialogFragment" );
            TopShelfAnalytics.trackEvent("Button Press", "Upgrades");
        }
        else if( view.getId() == R.id.btn_video ){
            // Tell the view model the user pressed the video reward button
            _RewardViewModel.onClickWatchVideoButton();
            TopShelfAnalytics.trackEvent("Button Press", "Videos");
        }
    }

    private void startGameThread(){
        _ShouldRunUpdateThread = true;
        if (_UpdateThread != null && _UpdateThread.isAlive()) {
            endGameThread();
        }
        // A Thread can only be started once, so every start builds a new one around the same
        // runnable.
        _UpdateThread = new Thread( _GameThreadUpdater );
        _UpdateThread.start();
    }

    private void endGameThread(){
        try {
            _ShouldRunUpdateThread = false;
            // join waits for the worker to leave its current sleep and see the cleared flag. If
            // the thread is already null, the resulting NullPointerException is caught and
            // printed.
            _UpdateThread.join();
            _UpdateThread = null;
        } catch ( Exception e ){
            e.printStackTrace();
        }
    }

    @Override
    public void onBusinessListChanged(Business[] businesses){ }

    @Override
    public void onManagerAvailabilityChanged(int nManagersAvailable){
        // INVISIBLE keeps the icon's space in the layout, and a count of 0 or below hides it.
        if(nManagersAvailable > 0){
            ManagerAlertImage.setVisibility(View.VISIBLE);
        }else {
            ManagerAlertImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDoubleBlockTimeChanged(long newDoubleTimeInMs){ }

    @Override
    public void onCurrentTutorialChanged(TutorialDefinition newTutorial){

        // A null tutorial removes the panel with GONE; otherwise all three fields are filled from
        // the definition.
        if (newTutorial == null){
            TutorialView.setVisibility(View.GONE);
        }else{
            TutorialView.setVisibility(View.VISIBLE);

            TutorialTitleLabel.setText(newTutorial.title);
            TutorialBodyLabel.setText(newTutorial.body);
            TutorialImage.setImageResource(newTutorial.imageResourceId);
        }
    }
}
