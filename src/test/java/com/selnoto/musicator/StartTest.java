/*
 * Starts the game as a device would, checks that it keeps landscape through a portrait request and
 * a portrait configuration change, then that it loads paused and Play sets it running.
 */
package com.selnoto.musicator;

import static com.selnoto.musicator.host.GameHost.field;
import static org.junit.Assert.assertEquals;

import android.content.res.Configuration;

import com.selnoto.musicator.host.GameHost;
import com.selnoto.musicator.screens.Phase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startsInLandscapeLoadsAndTakesTouches() throws Exception {
		GameHost host = GameHost.start();
		// 0 and 1 are Android's SCREEN_ORIENTATION_LANDSCAPE and SCREEN_ORIENTATION_PORTRAIT;
		// after the configuration change the landscape request is back.
		assertEquals(0, host.activity.getRequestedOrientation());
		host.activity.setRequestedOrientation(1);
		Configuration portrait = new Configuration(host.activity.getResources().getConfiguration());
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		host.controller.configurationChange(portrait);
		assertEquals(0, host.activity.getRequestedOrientation());

		host.untilLoaded();
		assertEquals(Phase.Paused, field(host.screen(), "phase"));
		// Play
		host.tap(550, 45);
		assertEquals(Phase.Running, field(host.screen(), "phase"));
	}
}
