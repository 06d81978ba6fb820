package com.fenlavex.escape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.List;

import phone.Phone;

/** Plays each world's rooms as a player would, door by door. */
public class WorldTest extends Player {
	RenderGame room;
	int completes;

	/** How often the complete sound (played at half volume, unlike the item sound) has played. */
	int completeSounds() {
		@SuppressWarnings("unchecked")
		List<ShadowSoundPool.Playback> played = (List<ShadowSoundPool.Playback>) read(shadowOf((SoundPool) read(Gdx.audio, "soundPool")),
				"playedSounds");
		return (int) played.stream().filter(playback -> playback.leftVolume == 0.5f).count();
	}

	/** Starts with the given levels unlocked in the given world, and opens the world's first room. */
	void startWorld(int world) throws Exception {
		saved().edit().putInt("levelsUnlocked", world * 10 + 1).putBoolean("soundOn", true).putInt("currWorld", world).commit();
		start();
		room = game.rendergame;
		openLevel(world * 10);
	}

	/** Taps each {x, y, times} target that many times. */
	void tapTimes(int[]... targets) {
		for (int[] target : targets) {
			for (int i = 0; i < target[2]; i++) {
				phone.tap(target[0], target[1]);
			}
		}
	}

	void slot(int slot) {
		phone.tap(62 + (slot - 1) * 90, 55);
	}

	void hold(float x, float y, float z, int frames) {
		phone.tilt(x, y, z);
		phone.frames(frames);
		phone.tilt(0, 0, 9.8f);
	}

	void award(boolean[] clothes, int world, float x, float y) {
		assertFalse(clothes[world]);
		phone.tap(x, y);
		assertTrue(clothes[world]);
		assertTrue(room.alpha[RenderGame.ALPHA_PULSE] > 1);
	}

	/** The level's door is open, with the complete sound; its tap loads the next room and unlocks it. */
	void throughTheDoor(int level) {
		assertTrue("door of room " + level, room.doorOpened);
		assertEquals(++completes, completeSounds());
		phone.waitSeconds(2.1f);
		phone.tap(240, 432);
		phone.waitSeconds(4.3f);
		assertEquals(level + 1, room.currLevel);
		assertEquals(level + 2, room.levelsUnlocked);
		assertEquals(level + 2, saved().getInt("levelsUnlocked", 0));
	}

	/** The boss screen shows, with the complete sound; its tap moves on to the next level. */
	void pastTheBoss(int level) {
		assertEquals("boss screen of room " + level, 1, room.targetAlpha[RenderGame.ALPHA_BOSS], 0);
		assertEquals(++completes, completeSounds());
		phone.waitSeconds(1.4f);
		phone.tap(240, 220);
		phone.waitSeconds(2);
		assertEquals(level + 1, room.currLevel);
		assertEquals(level + 2, saved().getInt("levelsUnlocked", 0));
	}

	/** Turns each tile upright, reading its turn off the screen: a tap is a quarter turn. */
	void turnTilesUpright(float[] xs, float[] ys) {
		int[] rotation = (int[]) read(room.room, "rotation");
		for (int i = 0; i < 9; i++) {
			for (int taps = (360 - rotation[i]) / 90 % 4; taps > 0; taps--) {
				phone.tap(xs[i % 3], ys[i / 3]);
			}
		}
	}

	@Test
	public void worldOneIsPlayedRoomByRoomIntoWorldTwo() throws Exception {
		startWorld(0);
		// Room 0: the lever.
		phone.tap(321, 409);
		throughTheDoor(0);
		// Room 1: a shake drops the vase; the key opens the lock.
		hold(0, 0, 19, 2);
		phone.tap(136, 200);
		assertTrue(room.inv1);
		slot(1);
		phone.tap(247, 371);
		throughTheDoor(1);
		// Room 2: the hat, then the ball tilted down the maze, floor by floor.
		award(room.hat, 0, 340, 153);
		for (int floor = 5; floor > 0; floor--) {
			hold(floor % 2 == 1 ? -10 : 10, 0, 9.8f, 100);
		}
		throughTheDoor(2);
		// Room 3: the pumps, held in turn.
		float[] pumps = {202, 124, 353, 294};
		for (float x : pumps) {
			phone.down(x, 292);
			phone.waitSeconds(1.1f);
			phone.up(x, 292);
		}
		throughTheDoor(3);
		// Room 4: shaking fills the energy bar.
		for (int i = 0; i < 45; i++) {
			hold(0, 0, i % 2 == 0 ? 15 : 9.8f, 1);
		}
		throughTheDoor(4);
		// Room 5: the glasses, then each wheel set to its pet's blinks.
		award(room.glasses, 0, 188, 369);
		tapTimes(new int[] {124, 581, 6}, new int[] {199, 581, 5}, new int[] {274, 581, 3}, new int[] {350, 581, 2});
		throughTheDoor(5);
		// Room 6: the three marbles, each into its box.
		phone.tap(137, 432);
		phone.tap(233, 600);
		phone.tap(442, 599);
		float[] boxes = {99, 236, 375};
		for (int i = 0; i < 3; i++) {
			slot(3 - i);
			phone.tap(boxes[i], 173);
		}
		throughTheDoor(6);
		// Room 7: a wrong first tap starts nothing; then balls, stopwatch, book, crayons.
		phone.tap(23, 619);
		phone.tap(362, 193);
		phone.tap(69, 186);
		phone.tap(23, 619);
		phone.tap(132, 325);
		throughTheDoor(7);
		// Room 8: the shirt, then a shake with the hatch held open drops the strawberry.
		award(room.shirt, 0, 125, 170);
		phone.down(377, 161);
		hold(0, 0, 19, 2);
		phone.up(377, 161);
		phone.waitSeconds(3.2f);
		throughTheDoor(8);
		// Room 9, the boss: a hole sends the ball back to the start; then tilted through the maze to the goal.
		hold(-4, 0, 9.8f, 40);
		assertTrue((Float) read(room.room, "ballX") > 400);
		phone.waitSeconds(1);
		assertEquals(31, (Float) read(room.room, "ballX"), 0);
		assertEquals(669, (Float) read(room.room, "ballY"), 0);
		float[][] path = {{0, 0, 1.1f}, {-2, 0, 2.3f}, {0, 4, 1}, {4, 1, 4}, {-0.5f, 0, 7.5f}, {0, 4, 2}, {4, 0, 1.5f},
				{4, -1, 5}, {0, 4, 1.5f}, {4, 0, 1.5f}, {0, -4, 3}};
		for (float[] step : path) {
			hold(step[0], step[1], 9.8f, Math.round(step[2] / Phone.FRAME));
		}
		pastTheBoss(9);
		assertEquals(1, game.rendermenu.currWorld);
		assertTrue(room.hat[0] && room.glasses[0] && room.shirt[0]);
	}

	@Test
	public void worldTwoIsPlayedRoomByRoomIntoWorldThree() throws Exception {
		startWorld(1);
		// Room 10: the safe's three wheels.
		tapTimes(new int[] {446, 453, 3}, new int[] {37, 155, 5}, new int[] {169, 213, 7});
		throughTheDoor(10);
		// Room 11: each animal with its environment.
		tapTimes(new int[] {157, 471, 1}, new int[] {157, 380, 2}, new int[] {157, 291, 3}, new int[] {315, 291, 1},
				new int[] {315, 471, 2}, new int[] {315, 562, 3});
		throughTheDoor(11);
		// Room 12: the mouse walks while the tilt keeps the line on the drifting balance area.
		phone.tap(47, 381);
		for (int i = 0; i < 250 && !room.doorOpened; i++) {
			phone.tilt((240 - (Float) read(room.room, "balanceX")) / 20, 0, 9.8f);
			phone.frame();
		}
		phone.tilt(0, 0, 9.8f);
		throughTheDoor(12);
		// Room 13: the hat; the cheese; the rope dragged up; the cheese on the plate lures the mouse.
		award(room.hat, 1, 286, 198);
		phone.tap(58, 538);
		phone.down(267, 350);
		phone.move(267, 420);
		phone.up(267, 420);
		slot(1);
		phone.tap(108, 302);
		phone.waitSeconds(3);
		throughTheDoor(13);
		// Room 14: the shirt; the code box slides out and takes 1245.
		award(room.shirt, 1, 96, 167);
		phone.tap(158, 176);
		phone.waitSeconds(1);
		phone.tap(297, 521);
		phone.tap(366, 521);
		phone.tap(297, 459);
		phone.tap(366, 459);
		phone.waitSeconds(1.2f);
		throughTheDoor(14);
		// Room 15: the matchbox; a match struck; the hay burnt; the key, kept on the ashes, into the lock.
		phone.tap(437, 589);
		slot(1);
		phone.down(127, 380);
		phone.move(127, 440);
		phone.up(127, 440);
		slot(1);
		phone.tap(129, 220);
		phone.tap(131, 182);
		slot(1);
		phone.tap(129, 220);
		assertTrue(room.inv1);
		slot(1);
		phone.tap(247, 366);
		throughTheDoor(15);
		// Room 16: tilted, the painting slides up and the paw moves.
		hold(0, -9, 9.8f, 40);
		phone.waitSeconds(3);
		throughTheDoor(16);
		// Room 17: the knife, sharpened on the grindstone, cuts the rope.
		phone.tap(209, 174);
		slot(1);
		phone.tap(375, 240);
		phone.down(250, 300);
		for (int i = 0, y = 300, step = 10; i < 110; i++, y += step) {
			if (y == 380 || y == 250) {
				step = -step;
			}
			phone.move(250, y + step);
		}
		phone.up(250, 300);
		slot(1);
		phone.tap(108, 600);
		phone.waitSeconds(2);
		throughTheDoor(17);
		// Room 18: the glasses, then yellow, blue and red on the poles.
		award(room.glasses, 1, 152, 173);
		phone.tap(117, 594);
		phone.tap(230, 426);
		phone.tap(451, 596);
		throughTheDoor(18);
		// Room 19, the boss: every tile turned upright.
		turnTilesUpright(new float[] {100, 239, 378}, new float[] {487, 348, 209});
		pastTheBoss(19);
		assertEquals(2, game.rendermenu.currWorld);
		assertTrue(room.hat[1] && room.glasses[1] && room.shirt[1]);
	}

	/** Room 29, the boss: the rocket held against the left wall, where no debris reaches it, for 48 s. */
	void dodgeTheDebris() {
		hold(5, 0, 9.8f, Math.round(48 / Phone.FRAME));
		pastTheBoss(29);
		assertTrue(room.wip);
	}

	@Test
	public void worldThreeIsPlayedRoomByRoomToTheWorkInProgressScreen() throws Exception {
		startWorld(2);
		// Room 20: fuel tank and panel; the panel on the rocket; the tank tilted to pour the fuel.
		phone.tap(312, 204);
		phone.tap(430, 169);
		slot(2);
		phone.tap(123, 268);
		slot(1);
		phone.tap(244, 298);
		hold(6, 0, 9.8f, 2);
		phone.waitSeconds(6.5f);
		throughTheDoor(20);
		// Room 21: the three pieces found and put on the figure.
		phone.tap(415, 236);
		phone.tap(403, 576);
		phone.tap(89, 162);
		float[][] parts = {{240, 426}, {237, 515}, {232, 267}};
		for (int i = 0; i < 3; i++) {
			slot(i + 1);
			phone.tap(parts[i][0], parts[i][1]);
		}
		throughTheDoor(21);
		// Room 22: earth, mars, saturn, neptune.
		phone.tap(319, 329);
		phone.tap(147, 570);
		phone.tap(318, 532);
		phone.tap(149, 414);
		throughTheDoor(22);
		// Room 23: the three mirrors turned to bring the beam to the receiver, which glows.
		tapTimes(new int[] {119, 434, 2}, new int[] {242, 431, 2}, new int[] {366, 430, 1});
		phone.waitSeconds(2.2f);
		throughTheDoor(23);
		// Room 24: the shirt, then every wire tile upright.
		award(room.shirt, 2, 167, 161);
		turnTilesUpright(new float[] {160, 240, 320}, new float[] {503, 423, 343});
		throughTheDoor(24);
		// Room 25: the four dials to 2548.
		tapTimes(new int[] {133, 581, 2}, new int[] {344, 581, 5}, new int[] {133, 280, 4}, new int[] {344, 280, 8});
		throughTheDoor(25);
		// Room 26: hat and glasses; the lever mended and raised; the meteorite tilted up to the left.
		assertFalse(room.glasses[2]);
		award(room.hat, 2, 246, 170);
		assertTrue(room.glasses[2]);
		phone.tap(395, 162);
		slot(1);
		phone.tap(418, 425);
		phone.tap(418, 425);
		hold(0.25f, -5, 9.8f, Math.round(1.5f / Phone.FRAME));
		phone.frame();
		throughTheDoor(26);
		// Room 27: the battery into the robot, then the figures in their order.
		phone.tap(435, 372);
		slot(1);
		phone.tap(234, 185);
		float[] figures = {276, 124, 352, 200};
		for (float x : figures) {
			phone.tap(x, 576);
		}
		throughTheDoor(27);
		// Room 28: the hatch, the pipe connected, the valve turned round; the tank fills.
		phone.tap(48, 600);
		phone.tap(40, 575);
		slot(1);
		phone.tap(230, 277);
		float[][] valve = {{305, 620}, {289, 618}, {274.5f, 612}, {262, 602}, {252, 589.5f}, {246, 575}, {244, 559}, {246, 543},
				{252, 528.5f}};
		phone.down(valve[0][0], valve[0][1]);
		for (float[] point : valve) {
			phone.move(point[0], point[1]);
		}
		phone.up(252, 528.5f);
		phone.waitSeconds(5.2f);
		throughTheDoor(28);
		dodgeTheDebris();
		assertEquals(2, game.rendermenu.currWorld);
		assertTrue(room.hat[2] && room.glasses[2] && room.shirt[2]);
	}

	@Test
	public void theWorkInProgressScreenRatesShowsMoreGamesAndLeaves() throws Exception {
		saved().edit().putInt("levelsUnlocked", 30).putBoolean("soundOn", true).putInt("currWorld", 2).commit();
		start();
		room = game.rendergame;
		openLevel(29);
		dodgeTheDebris();
		phone.tap(77, 80);
		assertEquals("market://details?id=com.fenlavex.escape", openedUrl());
		phone.tap(401, 80);
		assertEquals("market://search?q=pub:Fenlavex Apps", openedUrl());
		phone.back();
		phone.waitSeconds(1);
		assertLevelSelect();

		tapLevel(9);
		phone.waitSeconds(1);
		dodgeTheDebris();
		phone.tap(240, 80);
		phone.waitSeconds(1);
		assertLevelSelect();
	}
}
