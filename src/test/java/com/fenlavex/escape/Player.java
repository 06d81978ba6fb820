package com.fenlavex.escape;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import phone.Phone;
import promo.PromoServer;

/** Plays the game as a player would: MainActivity on the phone stand-in, from its start. */
@RunWith(RobolectricTestRunner.class)
public abstract class Player {
	Phone<MainActivity> phone;
	Game game;

	/** Preferences "escape", as the game saves them. */
	static SharedPreferences saved() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("escape", 0);
	}

	/** Starts the game with the promo server stand-in serving the given folder, up to the main menu. */
	void start(Path promo) throws IOException {
		System.setProperty("escape.promo", PromoServer.start(promo));
		phone = new Phone<>(MainActivity.class);
		game = (Game) phone.activity.getApplicationListener();
		phone.until(() -> game.state == Game.STATE_MENU);
	}

	void start() throws IOException {
		start(Files.createTempDirectory("promo"));
	}

	/** From the main menu, PLAY, then the level's button in the world shown; the room is ready for input. */
	void openLevel(int level) {
		phone.tap(240, 329);
		phone.waitSeconds(0.6f);
		tapLevel(level % 10);
		phone.waitSeconds(2);
		assertEquals(Game.STATE_RUNNING, game.state);
		assertEquals(level, game.rendergame.currLevel);
	}

	void assertLevelSelect() {
		assertEquals(Game.STATE_MENU, game.state);
		assertEquals(1, game.rendermenu.screen);
	}

	/** Taps the level select's button for the i-th level of the world shown. */
	void tapLevel(int i) {
		if (i == 9) {
			phone.tap(238, 217);
		} else {
			phone.tap(113 + (i % 3) * 124, 558 - (i / 3) * 107);
		}
	}

	/** The address of the page the game last opened, or null. */
	String openedUrl() {
		Intent intent = shadowOf(phone.activity).getNextStartedActivity();
		return intent == null ? null : intent.getDataString();
	}

	static Object read(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
