/*
 * After start, the asset manager has finished loading into the main menu's first screen. The
 * banner view sits in the activity's layout, and the interstitial is already loaded.
 */
package com.fenlavex.escape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;

public class StartTest extends Player {
	@Test
	public void loadsTheAssetsIntoTheMainMenuWithTheAds() throws Exception {
		start();
		assertEquals(1, game.assets.manager.getProgress(), 0);
		assertEquals(Game.STATE_MENU, game.state);
		assertEquals(0, game.rendermenu.screen);
		assertSame(phone.activity.layout, phone.activity.adView.getParent());
		assertTrue(((InterstitialAd) read(phone.activity, "interstitial")).isLoaded());
	}
}
