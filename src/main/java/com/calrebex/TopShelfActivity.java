/*
 * Base activity that, on each create and resume, points ResManager and TopShelfAnalytics at
 * itself, so their static context refers to the latest activity created or resumed.
 */
package com.calrebex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calrebex.minecapitalist.ResManager;

public class TopShelfActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ResManager.CurrentContext = this;
        TopShelfAnalytics.context = this;
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        ResManager.CurrentContext = this;
        TopShelfAnalytics.context = this;
    }
}
