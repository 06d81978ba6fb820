package com.fenlavex.escape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

public class PromoTest extends Player {
	/**
	 * A package name other than the app's own.
	 */
	static final String OTHER = "com.other.game";

	/** A promo folder with the given package name and text, and the ad image if asked. */
	static Path promo(String packageName, String text, boolean image) throws IOException {
		Path folder = Files.createTempDirectory("promo");
		if (packageName != null) {
			Files.writeString(folder.resolve("promo.txt"), packageName);
		}
		if (text != null) {
			Files.writeString(folder.resolve("promoText.txt"), text);
		}
		if (image) {
			// A blank 256x400 image is enough for the game to show the overlay.
			ImageIO.write(new BufferedImage(256, 400, BufferedImage.TYPE_INT_RGB), "png", folder.resolve("customAd.png").toFile());
		}
		return folder;
	}

	boolean overlay() {
		return (Boolean) read(game, "displayCustom");
	}

	boolean banner() {
		return phone.activity.adView.getVisibility() == View.VISIBLE;
	}

	AlertDialog prompt(AlertDialog before) {
		// Waits for a showing dialog other than before. Pass null on the first run and the
		// previous dialog after a restart, so the old dialog is not taken again.
		phone.until(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void theOverlayOpensTheStoreOnceAndItsCircleOnlyClosesIt() throws Exception {
		Path folder = promo(OTHER, "Play our other game?", true);
		start(folder);
		// At 1.4 s there is still no overlay and the banner is still shown; the until below waits
		// for the overlay to appear.
		phone.waitSeconds(1.4f);
		assertFalse(overlay());
		assertTrue(banner());
		phone.until(this::overlay);
		assertFalse(banner());

		// The close circle hides the overlay and brings the banner back. It opens no URL and saves
		// nothing, so the next start offers the promo again.
		phone.tap(397, 681);
		assertFalse(overlay());
		assertTrue(banner());
		assertNull(openedUrl());
		assertFalse(saved().contains(OTHER));

		phone.pause();
		start(folder);
		phone.until(this::overlay);
		// A tap in the image's middle opens the store page and saves the package as true.
		phone.tap(240, 400);
		assertFalse(overlay());
		assertTrue(banner());
		assertEquals("market://details?id=" + OTHER, openedUrl());
		assertTrue(saved().getBoolean(OTHER, false));

		phone.pause();
		start(folder);
		// On the third run the image and the package name are both loaded, yet 2 s later there is
		// no overlay, because the saved true suppresses it.
		phone.until(() -> game.downloader.customAdR != null && game.downloader.packageName != null);
		phone.waitSeconds(2);
		assertFalse(overlay());
		assertTrue(banner());
	}

	@Test
	public void withoutTheImageThePromptAsksAndOnlyYesOpensTheStore() throws Exception {
		Path folder = promo(OTHER, "Play our other game?", false);
		start(folder);
		AlertDialog dialog = prompt(null);
		assertEquals("Play our other game?", shadowOf(dialog).getMessage());
		assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertFalse(banner());
		// NO, like the close circle, saves nothing, so the prompt returns at the next start.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		phone.frame();
		assertTrue(banner());
		assertNull(openedUrl());
		assertFalse(saved().contains(OTHER));

		phone.pause();
		start(folder);
		dialog = prompt(dialog);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		phone.frame();
		assertTrue(banner());
		assertEquals("market://details?id=" + OTHER, openedUrl());
		assertTrue(saved().getBoolean(OTHER, false));
	}

	@Test
	public void nothingIsOfferedForTheAppItselfOrAMissingFile() throws Exception {
		// The app's own package name gets no offer, even with an image.
		start(promo("com.fenlavex.escape", "Play this game?", true));
		phone.until(() -> game.downloader.customAdR != null && game.downloader.packageName != null);
		phone.waitSeconds(2);
		assertFalse(overlay());
		assertTrue(banner());

		phone.pause();
		// With neither the text nor the image, nothing is offered and no dialog ever opens.
		start(promo(OTHER, null, false));
		phone.until(() -> game.downloader.packageName != null);
		phone.waitSeconds(2);
		assertFalse(overlay());
		assertTrue(banner());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void pausingEndsThePromoForThisRunAndBringsTheBannerBack() throws Exception {
		Path folder = promo(OTHER, "Play our other game?", true);
		start(folder);
		phone.until(() -> game.downloader.customAdR != null && game.downloader.packageName != null);
		// A positive promptTimer means the offer is still pending; pausing and resuming drops it
		// for this run.
		assertTrue((Float) read(game, "promptTimer") > 0);
		phone.pause();
		phone.resume();
		phone.waitSeconds(2);
		assertFalse(overlay());
		assertTrue(banner());

		phone.pause();
		start(folder);
		phone.until(this::overlay);
		// Pausing while the overlay is shown hides it and brings the banner back.
		phone.pause();
		assertFalse(overlay());
		assertTrue(banner());
	}
}
