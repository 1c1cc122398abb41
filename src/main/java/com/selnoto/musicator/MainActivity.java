/*
 * Android entry point: registers the Android platform helper, starts MusicGame, and keeps the
 * screen in landscape on every resume and whenever a configuration change reports another
 * orientation.
 */
package com.selnoto.musicator;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class MainActivity extends AndroidApplication {
    private void forceLandscape() {
        Log.v("LOG", "setPortait");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            forceLandscape();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede initialize, since MusicGame.create builds its fonts through
        // getPlatformHelper().
        MusicGame.setPlatformHelper(new AndroidPlatform(this));
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(new MusicGame(PlatformType.Android), config);
        System.out.println("onCreate");
    }

    @Override
    protected void onResume() {
        forceLandscape();
        System.out.println("onResume");
        super.onResume();
    }
}
