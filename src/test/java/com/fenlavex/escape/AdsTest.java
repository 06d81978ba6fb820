/*
 * Checks interstitial pacing through the game's ad timer: no ad during the first 40 seconds, one
 * ad at the next level load, then a wait of about 200 seconds before another.
 */
package com.fenlavex.escape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;

public class AdsTest extends Player {
	int interstitials() {
		return ((InterstitialAd) read(phone.activity, "interstitial")).shows;
	}

	@Test
	public void anInterstitialShowsAtALevelLoadOnce40SecondsHavePassedThenWaits200() throws Exception {
		start();
		openLevel(0);
		assertEquals(0, interstitials());
		phone.tap(435, 72);
		phone.waitSeconds(40);
		assertTrue(game.rendergame.adTimer < 0);
		tapLevel(0);
		phone.waitSeconds(1);
		assertEquals(1, interstitials());
		assertTrue(game.rendergame.adTimer > 198);
		phone.tap(435, 72);
		phone.waitSeconds(1);
		tapLevel(0);
		phone.waitSeconds(1);
		assertEquals(1, interstitials());
	}
}
