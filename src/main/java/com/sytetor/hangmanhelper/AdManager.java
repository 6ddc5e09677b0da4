package com.sytetor.hangmanhelper;

import android.app.Activity;
import android.content.SharedPreferences;

import com.greystripe.android.sdk.GSSDK;

// Shows a full screen ad once the launch counter reaches a threshold
public final class AdManager
{
    // App id at the ad service
    private final String appKey = "YOUR_GREYSTRIPE_APP_ID"; 
    // Threshold of launches before an ad is shown
    private final int adThreshold = 8;
    
    private Activity activity;
    
    // SDK instance
    private GSSDK adSdk;
    
    public AdManager(Activity activity)
    {
        this.activity = activity;
        
        // The result can be null; it is checked before any ad is shown.
        adSdk = GSSDK.initialize(this.activity.getApplicationContext(), appKey);    
    }
    
    public final void countLaunchAndShowAd()
    {
        SharedPreferences prefs = activity.getSharedPreferences("hangman_helper_prefs", Activity.MODE_PRIVATE);
        
        // Gets the ad counter and increments; if the threshold is reached then display an ad
        int adCount = prefs.getInt("counter_level", 0) + 1;
        
        // Saved before trying an ad, so every launch counts.
        SettingsStore.setCounterLevel(activity, adCount);
        
        if (adCount >= adThreshold && adSdk != null)
        {
            // The counter resets only when an ad is actually shown. Otherwise it keeps rising, and
            // an ad is tried on every launch from the eighth on.
            if (adSdk.displayAd(activity))
                SettingsStore.setCounterLevel(activity, 0);
        }
    }
}
