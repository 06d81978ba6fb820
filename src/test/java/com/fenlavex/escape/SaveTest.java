/*
 * Changes sound, a hat and the current world during play, pauses so the game writes its
 * preferences, then starts again and checks that the new run reads those values back.
 */
package com.fenlavex.escape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SaveTest extends Player {
	@Test
	public void pausingSavesProgressSoundWorldAndClothesAndTheNextStartReadsThem() throws Exception {
		// Play never changes levelsUnlocked here, so 3 is read back.
		saved().edit().putInt("levelsUnlocked", 3).putBoolean("soundOn", true).commit();
		start();
		phone.tap(71, 84);
		openLevel(2);
		phone.tap(340, 153);
		assertTrue(game.rendergame.hat[0]);
		phone.tap(435, 72);
		phone.waitSeconds(1);
		phone.tap(447, 450);
		phone.waitSeconds(2);
		phone.pause();
		assertFalse(saved().getBoolean("soundOn", true));
		assertEquals(1, saved().getInt("currWorld", 0));
		assertTrue(saved().getBoolean("hat0", false));

		start();
		assertFalse(game.rendergame.soundOn);
		assertEquals(3, game.rendergame.levelsUnlocked);
		assertTrue(game.rendergame.hat[0]);
		assertFalse(game.rendergame.shirt[0]);
		phone.tap(240, 329);
		phone.waitSeconds(0.6f);
		assertEquals(1, game.rendermenu.currWorld);
	}
}
