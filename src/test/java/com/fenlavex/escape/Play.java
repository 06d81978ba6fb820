/*
 * A Phone subclass overrides frame so that after every simulated frame watch compares the game and
 * activity with the values it last saw and prints only what changed. The play method parses the
 * -Dplay steps into phone calls. Because every step ends in frames, each step's effects are
 * printed as they happen. The fields hold the last-seen values that watch compares against.
 */
package com.fenlavex.escape;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

import phone.Phone;
import promo.PromoServer;

/**
 * The start command, not a test: starts MainActivity on the phone stand-in, plays from the loading
 * screen into the main menu, then the steps of -Dplay, printing what the phone shows as it changes.
 * Steps, split by ';', in the 480x800 space with y up: tap x,y; down x,y; move x,y; up x,y; back;
 * tilt x,y,z; wait seconds; yes; no (the open dialog's buttons). -Dpromo=folder serves that folder
 * as the promo server.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	private Phone<MainActivity> phone;
	private Game game;
	/**
	 * The last printed screen description; starting empty makes the first frame print.
	 */
	private String shown = "";
	/**
	 * The banner starts as VISIBLE, so nothing prints until it first hides. interstitials counts
	 * the shows already printed.
	 */
	private int banner = View.VISIBLE, interstitials;
	/**
	 * The last dialog announced; the yes and no steps click its buttons.
	 */
	private AlertDialog dialog;
	/**
	 * Lets the exit line print once.
	 */
	private boolean exited;

	@Test
	public void play() throws Exception {
		String folder = System.getProperty("promo");
		// Without -Dpromo, an empty temporary folder is served, so no promo is offered.
		System.setProperty("escape.promo", PromoServer.start(folder == null ? Files.createTempDirectory("promo") : Paths.get(folder)));
		phone = new Phone<MainActivity>(MainActivity.class) {
			@Override
			public void frame() {
				super.frame();
				watch();
			}
		};
		game = (Game) phone.activity.getApplicationListener();
		// While this waits for the menu, the overridden frame also prints the loading screen.
		phone.until(() -> game.state == Game.STATE_MENU);
		for (String step : System.getProperty("play", "").split(";")) {
			// Splits on spaces or commas, so "tap 240,329" gives the words tap, 240 and 329, and n
			// = {240, 329}. An empty step gives the words {""} and reaches the empty case.
			String[] words = step.trim().split("[\\s,]+");
			float[] n = new float[words.length - 1];
			for (int i = 1; i < words.length; i++) {
				// A word that is not a number throws NumberFormatException; a step with too few
				// numbers throws when its case reads n.
				n[i - 1] = Float.parseFloat(words[i]);
			}
			switch (words[0]) {
			case "":
				break;
			case "tap":
				phone.tap(n[0], n[1]);
				break;
			case "down":
				phone.down(n[0], n[1]);
				break;
			case "move":
				phone.move(n[0], n[1]);
				break;
			case "up":
				phone.up(n[0], n[1]);
				break;
			case "back":
				phone.back();
				break;
			case "tilt":
				phone.tilt(n[0], n[1], n[2]);
				// The frame after the tilt makes the game run once with the new reading and lets
				// watch report the result.
				phone.frame();
				break;
			case "wait":
				phone.waitSeconds(n[0]);
				break;
			case "yes":
			case "no":
				if (dialog == null || !dialog.isShowing()) {
					throw new IllegalStateException("no dialog is open for: " + step);
				}
				dialog.getButton(words[0].equals("yes") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
				// The frame after the click lets the game react and lets watch print the result.
				phone.frame();
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + step);
			}
		}
	}

	private void watch() {
		// Whether the promo overlay is shown comes from the game's private displayCustom field,
		// read by reflection.
		String screen = screen() + ((Boolean) Player.read(game, "displayCustom") ? ", promo overlay shown" : "");
		if (!screen.equals(shown)) {
			System.out.println("screen: " + (shown = screen));
		}
		Intent intent;
		// Drains every started-activity intent, so each opened URL prints once.
		while ((intent = shadowOf(phone.activity).getNextStartedActivity()) != null) {
			System.out.println("opens URL: " + intent.getData());
		}
		if (phone.activity.adView.getVisibility() != banner) {
			banner = phone.activity.adView.getVisibility();
			System.out.println(banner == View.VISIBLE ? "banner ad shown" : "banner ad hidden");
		}
		// Prints one line per new show, catching up if several shows happened between frames.
		for (; interstitials < ((InterstitialAd) Player.read(phone.activity, "interstitial")).shows; interstitials++) {
			System.out.println("interstitial ad shown and closed");
		}
		if (phone.activity.isFinishing() && !exited) {
			exited = true;
			System.out.println("the app exits");
		}
		AlertDialog latest = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Announces only a dialog that has not been seen yet and is still showing.
		if (latest != null && latest != dialog && latest.isShowing()) {
			dialog = latest;
			System.out.println("dialog: " + shadowOf(dialog).getMessage() + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText()
					+ "] [" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
		}
	}

	private String screen() {
		if (game.state == Game.STATE_LOADING) {
			return "loading";
		}
		if (game.state == Game.STATE_MENU) {
			// Worlds are printed 1-based, so currWorld 0 shows as world 1.
			return game.rendermenu.screen == 0 ? "main menu" : "level select, world " + (game.rendermenu.currWorld + 1);
		}
		RenderGame rendergame = game.rendergame;
		if (rendergame.wip) {
			return "WIP screen";
		}
		String room = "room " + rendergame.currLevel;
		// The boss check comes before the door check, so a room on its boss screen is reported as
		// the boss screen.
		return rendergame.targetAlpha[RenderGame.ALPHA_BOSS] == 1 ? room + ", boss screen" : rendergame.doorOpened ? room + ", door open" : room;
	}
}
