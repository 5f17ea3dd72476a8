/*
 * Shows the list of businesses with a banner ad and drives the game loop while the screen is in
 * the foreground. A background thread wakes about every 16 ms and posts BusinessManager.update to
 * the UI thread, so game state is only changed on the main thread. onResume starts a new worker,
 * and onPause clears the shared flag and waits for the worker to finish. BusinessAdapter binds
 * each Business to a recycled row through a view holder stored in the row's tag.
 */
package com.calrebex.minecapitalist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calrebex.TopShelfActivity;

public class MainActivity extends TopShelfActivity implements View.OnClickListener{

    // Update Thread
    private static final long         _UpdateDelay = 16;
    /**
     * Static and volatile so that a change made on the UI thread is seen by the worker loop, which
     * checks it before every sleep.
     */
    private static volatile boolean   _ShouldRunUpdateThread;

    private BusinessManager           _BusinessManager;
    private BusinessAdapter           _Adapter;
    private Thread                    _UpdateThread;

    private Runnable                  _GameThreadUpdater = new Runnable() {
        @Override
        public void run() {
            while ( _ShouldRunUpdateThread ){
                try{
                    // A 16 ms sleep gives about 62 posts a second. An interrupt is caught inside
                    // the loop, so the loop keeps running while the flag is still true.
                    Thread.sleep( _UpdateDelay );
                    runOnUiThread( _BusinessManagerUpdater );
                }catch( InterruptedException e ){
                    e.printStackTrace();
                }
            }
        }
    };
    private Runnable _BusinessManagerUpdater = new Runnable() {
        @Override
        public void run() {
            _BusinessManager.update();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Setup!
        // Business Manager
        _BusinessManager = BusinessManager.getInstance();

        // UI Interface
        findViewById( R.id.btn_managers ).setOnClickListener( this );
        findViewById( R.id.btn_upgrades ).setOnClickListener( this );
        findViewById( R.id.btn_unlocks ).setOnClickListener( this );

        // Setup Ad
        AdView mAdView = findViewById( R.id.adView );
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        ListView lview = findViewById( R.id.list_business );
        _Adapter = new BusinessAdapter( this, _BusinessManager.getBusinesses() );
        lview.setAdapter( _Adapter );

        // Create the Game Update Thread
        _UpdateThread = new Thread( _GameThreadUpdater );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Allow the thread to run
        _ShouldRunUpdateThread = true;
        // A thread can only be started once, so use a fresh one on every resume
        _UpdateThread = new Thread( _GameThreadUpdater );
        _UpdateThread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            _ShouldRunUpdateThread = false;
            // join blocks the UI thread until the worker finishes its current sleep and sees the
            // cleared flag, which takes at most about one delay.
            _UpdateThread.join();
        } catch ( Exception e ){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick( View view ) {
        if( view.getId() == R.id.btn_managers ){
        }
        else if( view.getId() == R.id.btn_unlocks ){
        }
        else if( view.getId() == R.id.btn_upgrades ){
        }
    }

    public class BusinessAdapter extends ArrayAdapter<Business> {

        public BusinessAdapter( Context context, Business[] objects ){
            // Resource id 0 is passed because getView inflates its own row layout instead of using
            // the adapter's default.
            super( context, 0, objects );
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent ){
            // A null convertView means there is no row to recycle, so one is inflated and its
            // holder is attached as the tag, which the lines below rely on for every row.
            if( convertView == null ){
                convertView  = LayoutInflater.from( getContext() ).inflate( R.layout.listitem_business, parent, false );
                convertView.setTag( new BusinessViewHolder( convertView ) );
            }

            BusinessViewHolder holder = (BusinessViewHolder)convertView.getTag();

            Business model = getItem( position );
            holder.setBusinessModel( model );

            return convertView;
        }
    }
}
