/*
 * Runs a tap-order puzzle on four planet hit circles. Each tap on a planet appends its digit to
 * itemsClicked, and update then trims the string so a wrong tap wipes progress. Tapping in the
 * order 0, 1, 2, 3 opens the door. draw lights one marker per stored digit.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class Room22 extends Room {
	private float x, y, delta;
	private boolean justTouched, isTouched;

	/**
	 * Holds progress as digits 0 to 3 in tap order. Its length also tells draw how many markers to
	 * light.
	 */
	private String itemsClicked = "";

	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;

	Circle
	earthCircle = new Circle(319, 329, 50),
			marsCircle = new Circle(147, 570, 50),
			saturnCircle = new Circle(318, 532, 50),
			neptuneCircle = new Circle(149, 414, 50);
	Circle helpButton = new Circle(440, 448, 40);

	protected Room22(RenderGame game,
			AssetLoader assets) {
		super(game, assets);
		this.game = game;
		this.assets = assets;
		batch = game.batch;
	}

	@Override
	public void update(float delta) {
		this.delta = delta;
		x = Gdx.input.getX() * 480f
				/ Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input
				.getY()) * 800f
				/ Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();

		if (justTouched) {
			// A tap on no planet appends nothing and leaves progress as it was.
			if (earthCircle.contains(x, y))
				itemsClicked += "0";
			else if (marsCircle.contains(x, y))
				itemsClicked += "1";
			else if (saturnCircle.contains(x, y))
				itemsClicked += "2";
			else if (neptuneCircle.contains(x, y))
				itemsClicked += "3";
		}
		// Worked traces: earth then earth gives "00", which drops back to "0", so repeating the
		// first tap keeps progress. Earth then saturn gives "02", which resets to "". Earth, mars,
		// earth gives "010", which resets to "" rather than "0".
		if (itemsClicked.length() == 1
				&& !itemsClicked.contains("0"))
			itemsClicked = "";
		else if (itemsClicked.length() == 2
				&& itemsClicked.contains("00"))
			itemsClicked = "0";
		else if (itemsClicked.length() == 2
				&& !itemsClicked.contains("01"))
			itemsClicked = "";
		else if (itemsClicked.length() == 3
				&& !itemsClicked.contains("012"))
			itemsClicked = "";
		// Length 4 can only grow from "012". So the string is either "0123", which opens the door,
		// or ends in a wrong fourth digit and is cleared in the same update.
		if (itemsClicked.length() == 4) {
			if (itemsClicked.contains("0123"))
				game.openDoor();
			else
				itemsClicked = "";
		}
		// Opens a fixed link through game.communicator, independent of the planet taps.
		if (justTouched && helpButton.contains(x, y)) {
			game.communicator
					.openURL("http://www.youtube.com/watch?v=nC6GH8VUs8U");
		}

	}

	@Override
	public void draw() {

		// The markers light in sequence order, each drawn near the planet for its step: earth,
		// mars, saturn, then neptune.
		if (itemsClicked.length() > 0)
			batch.draw(assets.planetLitR, 306,
					255,
					assets.w(assets.planetLitR),
					assets.h(assets.planetLitR));
		if (itemsClicked.length() > 1)
			batch.draw(assets.planetLitR, 133,
					501,
					assets.w(assets.planetLitR),
					assets.h(assets.planetLitR));
		if (itemsClicked.length() > 2)
			batch.draw(assets.planetLitR, 302,
					460,
					assets.w(assets.planetLitR),
					assets.h(assets.planetLitR));
		if (itemsClicked.length() > 3)
			batch.draw(assets.planetLitR, 135,
					340,
					assets.w(assets.planetLitR),
					assets.h(assets.planetLitR));

		batch.draw(assets.helpR, helpButton.x
				- assets.w(assets.helpR)
				/ 2f, helpButton.y
				- assets.h(assets.helpR)
				/ 2f, assets.w(assets.helpR),
				assets.h(assets.helpR));
	}

	@Override
	public void drawInventory() {
	}
}
