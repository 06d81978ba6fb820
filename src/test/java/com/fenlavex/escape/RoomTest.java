/*
 * Exercises one room's controls: help, picking up and selecting inventory, and leaving through the
 * menu button or BACK. It also checks that the clothes pane blocks room taps until it is closed.
 */
package com.fenlavex.escape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RoomTest extends Player {
	@Test
	public void helpOpensTheVideoSlotsSelectAndTheMenuButtonOrBackLeaves() throws Exception {
		saved().edit().putInt("levelsUnlocked", 10).putBoolean("soundOn", true).commit();
		start();
		openLevel(6);
		phone.tap(440, 336);
		assertEquals("http://www.youtube.com/watch?v=fZSP_MeVqRc", openedUrl());
		// Picking up the item fills inv1. A tap on slot 1 selects it, a tap on slot 2 leaves the
		// selection at 1, and a tap elsewhere clears it to 0.
		phone.tap(137, 432);
		assertTrue(game.rendergame.inv1);
		phone.tap(62, 55);
		assertEquals(1, game.rendergame.invSelected);
		phone.tap(152, 55);
		assertEquals(1, game.rendergame.invSelected);
		phone.tap(240, 700);
		assertEquals(0, game.rendergame.invSelected);

		phone.tap(435, 72);
		phone.waitSeconds(1);
		assertLevelSelect();
		tapLevel(6);
		phone.waitSeconds(2);
		assertEquals(Game.STATE_RUNNING, game.state);
		phone.back();
		phone.waitSeconds(1);
		assertLevelSelect();
		// BACK before the inventory bar slid in: the boss room after keeps it lowered.
		tapLevel(6);
		phone.waitSeconds(0.5f);
		phone.back();
		phone.waitSeconds(1);
		tapLevel(9);
		phone.waitSeconds(2);
		assertEquals(9, game.rendergame.currLevel);
		// -109 is the lowered position of the inventory bar.
		assertEquals(-109, game.rendergame.tweenY, 0);
	}

	@Test
	public void theClothesPaneShowsThisWorldsClothesAndHoldsTheRoomUntilClosed() throws Exception {
		saved().edit().putInt("levelsUnlocked", 1).putBoolean("soundOn", true).putBoolean("hat0", true).commit();
		start();
		openLevel(0);
		RenderGame room = game.rendergame;
		phone.tap(335, 55);
		phone.waitSeconds(1.5f);
		assertEquals(1, room.alpha[RenderGame.ALPHA_PANE_SIZE], 0);
		assertEquals(1, room.alpha[RenderGame.ALPHA_PANE], 0);
		assertTrue(room.hat[game.rendermenu.currWorld]);
		assertFalse(room.shirt[game.rendermenu.currWorld]);
		// While the pane is open, the lever tap at (321, 409) leaves the door shut; after the pane
		// is closed, the same tap opens it.
		phone.tap(321, 409);
		assertFalse(room.doorOpened);

		phone.tap(391, 588);
		phone.waitSeconds(1.5f);
		assertEquals(0, room.alpha[RenderGame.ALPHA_PANE], 0);
		assertEquals(0, room.alpha[RenderGame.ALPHA_PANE_SIZE], 0);
		phone.tap(321, 409);
		assertTrue(room.doorOpened);
	}
}
