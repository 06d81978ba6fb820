package com.fenlavex.escape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

public class MenuTest extends Player {
	AlertDialog exitQuestion() {
		// Taking the latest dialog before BACK means a dialog left from an earlier step is not
		// mistaken for a new one; assertNotEquals fails if BACK opened nothing.
		AlertDialog before = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		phone.back();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertNotEquals(before, dialog);
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void theMainMenuTogglesSoundOpensItsPagesAndAsksBeforeExiting() throws Exception {
		start();
		// The first tap on the sound button turns sound off, so without saved preferences sound
		// starts on.
		phone.tap(71, 84);
		assertFalse(game.rendergame.soundOn);
		phone.tap(71, 84);
		assertTrue(game.rendergame.soundOn);
		phone.tap(240, 84);
		assertEquals("market://details?id=YOUR_APP_ID", openedUrl());
		phone.tap(405, 84);
		assertEquals("https://www.facebook.com/pages/Sample-Page/100000000000000", openedUrl());

		AlertDialog dialog = exitQuestion();
		assertEquals(game.lang.exit, shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// NO only dismisses the dialog: half a second later the activity is still running and the
		// game is still in the menu state.
		phone.waitSeconds(0.5f);
		assertFalse(phone.activity.isFinishing());
		assertEquals(Game.STATE_MENU, game.state);

		exitQuestion().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		phone.frame();
		assertTrue(phone.activity.isFinishing());
	}

	@Test
	public void theExitQuestionAndItsButtonsFollowTheDeviceLanguage() throws Exception {
		// Each row holds a locale, the message, the YES text and the NO text. The de row expects
		// the English strings, so a locale without its own strings falls back to English.
		String[][] languages = {
				{"pt", "Gostaria de sair do jogo? Todo o progresso será salvo", "Sim", "Não"},
				{"es", "¿Quieres salir del juego? Se guardarán todos los avances", "Sí", "No"},
				{"ru", "Выйти из игры? Прогресс будет сохранен.", "Да", "Нет"},
				{"pl", "Czy chcesz wyjść z gry? Wszystkie postępy będą zapisywane", "Tak", "Nie"},
				{"de", "Would you like to exit the game? All progress will be saved", "Yes", "No"}};
		Locale device = Locale.getDefault();
		try {
			for (String[] language : languages) {
				Locale.setDefault(new Locale(language[0]));
				start();
				AlertDialog dialog = exitQuestion();
				assertEquals(language[1], shadowOf(dialog).getMessage());
				assertEquals(language[2], dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
				assertEquals(language[3], dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
				dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
				// Pauses this run before the next start under the next locale.
				phone.pause();
			}
		} finally {
			Locale.setDefault(device);
		}
	}

	@Test
	public void theLevelSelectSlidesBetweenWorldsAndOpensOnlyUnlockedLevels() throws Exception {
		// With 12 levels unlocked, levels 0 to 11 are open. In world 1, button 1 is level 11 and
		// opens, while button 2 is level 12 and stays locked.
		saved().edit().putInt("levelsUnlocked", 12).putBoolean("soundOn", true).putInt("currWorld", 1).commit();
		start();
		phone.tap(240, 329);
		phone.waitSeconds(0.6f);
		assertEquals(1, game.rendermenu.screen);
		assertEquals(1, game.rendermenu.currWorld);
		phone.back();
		phone.waitSeconds(0.6f);
		assertEquals(0, game.rendermenu.screen);
		phone.tap(240, 329);
		phone.waitSeconds(0.6f);

		// (447, 450) is the right arrow. After 0.3 s the world is still 1 and tweenX is negative
		// mid-slide; after 2 s the world is 2 and tweenX is back at 0.
		phone.tap(447, 450);
		phone.waitSeconds(0.3f);
		assertEquals(1, game.rendermenu.currWorld);
		assertTrue((Float) read(game.rendermenu, "tweenX") < 0);
		phone.waitSeconds(2);
		assertEquals(2, game.rendermenu.currWorld);
		assertEquals(0, (Float) read(game.rendermenu, "tweenX"), 0);
		// Right from world 2 wraps to 0, then left goes from 0 to 2 and from 2 to 1, so the worlds
		// wrap in both directions.
		int[] worlds = {0, 2, 1};
		float[] arrows = {447, 32, 32};
		for (int i = 0; i < worlds.length; i++) {
			phone.tap(arrows[i], 450);
			phone.waitSeconds(2);
			assertEquals(worlds[i], game.rendermenu.currWorld);
		}
		// BACK mid-slide: the main menu stays, and the level select comes back at rest.
		phone.tap(447, 450);
		phone.waitSeconds(0.3f);
		phone.back();
		phone.waitSeconds(3);
		assertEquals(0, game.rendermenu.screen);
		phone.tap(240, 329);
		phone.waitSeconds(0.6f);
		assertEquals(0, (Float) read(game.rendermenu, "tweenX"), 0);

		tapLevel(2);
		phone.waitSeconds(1);
		assertLevelSelect();
		tapLevel(1);
		phone.waitSeconds(1);
		assertEquals(Game.STATE_RUNNING, game.state);
		assertEquals(11, game.rendergame.currLevel);
		assertNull(openedUrl());
	}
}
