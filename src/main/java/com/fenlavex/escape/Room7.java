/*
 * Runs a sequence puzzle. Each touch on one of four objects appends that object's digit to
 * itemsClicked, and update then trims the string so it only keeps a prefix of 0123. draw lights
 * one bulb per stored digit, and completing the full sequence calls game.openDoor.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class Room7 extends Room{
	
	/**
	 * Progress so far, as digits 0 to 3 for balls, stopwatch, book and crayons. Its length is the
	 * number of lit bulbs.
	 */
	private String itemsClicked = "";
	
	private float x, y;
	Circle ballsCircle = new Circle(362, 193, 60);
	Circle crayonsCircle = new Circle(132, 325, 60);
	Circle bookCircle = new Circle(23, 619, 60);
	Circle stopwatchCircle = new Circle(69, 186, 60);
	Circle helpButton = new Circle(440, 448, 40);
	
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	private float delta;
	private boolean justTouched;

	private boolean isTouched;

	protected Room7(RenderGame game, AssetLoader assets) {
		super(game, assets);
		this.game = game;
		this.assets = assets;
		batch = game.batch;
	}

	public void update(float delta) {
		this.delta = delta;
		x = (480f * Gdx.input.getX() / Gdx.graphics.getWidth());
		y = (800f * (Gdx.graphics.getHeight() - Gdx.input.getY()) / Gdx.graphics
				.getHeight());
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		
		if (justTouched) {
			// Overlapping circles resolve in this order, so at most one digit is added per touch.
			if (ballsCircle.contains(x, y)) itemsClicked += "0";
			else if (stopwatchCircle.contains(x, y)) itemsClicked += "1";
			else if (bookCircle.contains(x, y)) itemsClicked += "2";
			else if (crayonsCircle.contains(x, y)) itemsClicked += "3";
		}
		
		// The resets keep only a valid prefix: "3" becomes "" and "02" becomes "". "00" becomes
		// "0", so a repeated first item counts as a fresh start. A three-digit string must be
		// exactly "012" to survive.
		if (itemsClicked.length() == 1 && !itemsClicked.contains("0")) {
			itemsClicked = "";
		} else if (itemsClicked.length() == 2 && itemsClicked.contains("00")) {
			itemsClicked = "0";
		} else if (itemsClicked.length() == 2 && !itemsClicked.contains("01")) {
			itemsClicked = "";
		} else if (itemsClicked.length() == 3 && !itemsClicked.contains("012")) {
			itemsClicked = "";
		}
		
		// A wrong fourth item clears everything. "0123" stays stored, so openDoor is called again
		// on each later update while the string is unchanged.
		if (itemsClicked.length() == 4) {
			if (itemsClicked.contains("0123")) {
				game.openDoor();
			} else itemsClicked = "";
		}
		
		if (justTouched && helpButton.contains(x, y)) {
			game.communicator.openURL("http://www.youtube.com/watch?v=5p0URUOBl9Y");
		}
	}

	public void draw() {
		// Four bulbs sit at x 120 to 330, each lit when the string is longer than its position;
		// "01" lights the first two.
		if (itemsClicked.length()>0) batch.draw(assets.bulbOnR, 120, 565, assets.w(assets.bulbOnR), assets.h(assets.bulbOnR));
		else batch.draw(assets.bulbOffR, 120, 565, assets.w(assets.bulbOffR), assets.h(assets.bulbOffR));
		if (itemsClicked.length()>1) batch.draw(assets.bulbOnR, 190, 565, assets.w(assets.bulbOnR), assets.h(assets.bulbOnR));
		else batch.draw(assets.bulbOffR, 190, 565, assets.w(assets.bulbOffR), assets.h(assets.bulbOffR));
		if (itemsClicked.length()>2) batch.draw(assets.bulbOnR, 260, 565, assets.w(assets.bulbOnR), assets.h(assets.bulbOnR));
		else batch.draw(assets.bulbOffR, 260, 565, assets.w(assets.bulbOffR), assets.h(assets.bulbOffR));
		if (itemsClicked.length()>3) batch.draw(assets.bulbOnR, 330, 565, assets.w(assets.bulbOnR), assets.h(assets.bulbOnR));
		else batch.draw(assets.bulbOffR, 330, 565, assets.w(assets.bulbOffR), assets.h(assets.bulbOffR));
		
		batch.draw(assets.helpR, helpButton.x - assets.w(assets.helpR)/2, helpButton.y - assets.h(assets.helpR)/2, 
				assets.w(assets.helpR), assets.h(assets.helpR));
		
	}

	public void drawInventory() {
		
	}

}
