package com.selnoto.musicator;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class MainActivity extends AndroidApplication {
    /**
     * Passes 0 to setRequestedOrientation; in Android's ActivityInfo constants 0 is
     * SCREEN_ORIENTATION_LANDSCAPE, despite the method name.
     */
    private void forcePortrait() {
        Log.v("LOG", "setPortait");
        setRequestedOrientation(0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In Configuration, 2 is ORIENTATION_LANDSCAPE, so any other orientation triggers the
        // request again.
        if (newConfig.orientation != 2) {
            forcePortrait();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform helper must be set before initialize, because MusicGame.create calls it to
        // build fonts.
        MusicGame.setPlatformHelper(new AndroidPlatform(this));
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(new MusicGame(PlatformType.Android), config);
        System.out.println("onCreate");
    }

    @Override
    protected void onResume() {
        // Requested again on every resume.
        forcePortrait();
        System.out.println("onResume");
        super.onResume();
    }
}
