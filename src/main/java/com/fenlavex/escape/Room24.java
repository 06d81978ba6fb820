/*
 * Runs a tile-rotation puzzle on a three-by-three grid. Each tile starts at a random multiple of
 * 90 degrees, a tap turns one tile a further 90, and the door opens once every tile is back at 0.
 * update also handles a one-time hidden pickup that sets game.shirt[2], plus the help link. draw
 * renders each wire tile rotated about its centre by its stored angle.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

public class Room24 extends Room {
	private float x, y, delta;
	private boolean justTouched, isTouched;
	/**
	 * Angle in degrees per tile, always 0, 90, 180 or 270. Index i matches picRect[i] and
	 * wireR[i].
	 */
	private int[] rotation = new int[9];
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	/**
	 * 80x80 tile hit boxes in row-major order: rows run from the top (y 463) down to y 303, and
	 * columns sit at x 120, 200 and 280.
	 */
	Rectangle[] picRect = new Rectangle[9];

	Circle hiddenItemCircle = new Circle(167,
			161, 50), helpButton = new Circle(440,
			448, 40);
	Random gen = new Random();

	protected Room24(RenderGame game,
			AssetLoader assets) {
		super(game, assets);
		this.game = game;
		this.assets = assets;
		batch = game.batch;
		picRect[0] = new Rectangle(120, 463, 80, 80);
		picRect[1] = new Rectangle(200, 463, 80, 80);
		picRect[2] = new Rectangle(280, 463, 80, 80);
		picRect[3] = new Rectangle(120, 383, 80, 80);
		picRect[4] = new Rectangle(200, 383, 80, 80);
		picRect[5] = new Rectangle(280, 383, 80, 80);
		picRect[6] = new Rectangle(120, 303, 80, 80);
		picRect[7] = new Rectangle(200, 303, 80, 80);
		picRect[8] = new Rectangle(280, 303, 80, 80);
		// nextInt(4) yields 0 to 3, so each start angle is 0, 90, 180 or 270. All nine at 0 has a
		// 1 in 262144 chance, and in that case the door opens on the first update.
		for (int i = 0; i < 9; i++) {
			rotation[i] = gen.nextInt(4) * 90;
		}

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
			for (int i = 0; i < 9; i++) {
				// Rectangle.contains includes the edges, so a tap on a shared border such as x 200
				// matches two tiles. The break turns only the lower-indexed one.
				if (picRect[i].contains(x, y)) {
					// For example, 270 plus 90 gives 360, which wraps to 0.
					rotation[i] += 90;
					if (rotation[i] >= 360)
						rotation[i] = 0;
					break;
				}
			}

		}

		// Opens a fixed link through game.communicator, independent of the tile taps.
		if (justTouched && helpButton.contains(x, y)) {
			game.communicator
					.openURL("http://www.youtube.com/watch?v=313ghGD4Vs8");
		}

		// The pickup happens once: after game.shirt[2] is set, the tap test is skipped.
		// game.pulseMoyIcon is called only on that single pickup.
		if (!game.shirt[2]) {
			if (justTouched
					&& hiddenItemCircle.contains(x, y)) {
				game.shirt[2] = true;
				game.pulseMoyIcon();
			}
		}

		// Checked after the tap has been applied, so the turn that brings the last tile to 0 opens
		// the door in the same update.
		if (rotationsCorrect())
			game.openDoor();
	}

	/**
	 * True only when all nine angles are exactly 0. Returns false at the first nonzero tile.
	 */
	public boolean rotationsCorrect() {
		for (int i = 0; i < 9; i++) {
			if (rotation[i] != 0) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void draw() {

		batch.draw(assets.helpR, helpButton.x
				- assets.w(assets.helpR)
				/ 2f, helpButton.y
				- assets.h(assets.helpR)
				/ 2f, assets.w(assets.helpR),
				assets.h(assets.helpR));

		// Each tile is drawn at its grid corner with its origin at half its size, so rotation[i]
		// turns it about the tile centre. Every tile takes its size and origin from wireR[0], so
		// all nine share one footprint.
		batch.draw(assets.wireR[0], 120, 463,
				assets.w(assets.wireR[0]) / 2f,
				assets.h(assets.wireR[0]) / 2f,
				assets.w(assets.wireR[0]),
				assets.h(assets.wireR[0]), 1,
				1, rotation[0]);
		batch.draw(assets.wireR[1], 200, 463,
				assets.w(assets.wireR[0]) / 2f,
				assets.h(assets.wireR[0]) / 2f,
				assets.w(assets.wireR[0]),
				assets.h(assets.wireR[0]), 1,
				1, rotation[1]);
		batch.draw(assets.wireR[2], 280, 463,
				assets.w(assets.wireR[0]) / 2f,
				assets.h(assets.wireR[0]) / 2f,
				assets.w(assets.wireR[0]),
				assets.h(assets.wireR[0]), 1,
				1, rotation[2]);
		batch.draw(assets.wireR[3], 120, 383,
				assets.w(assets.wireR[0]) / 2f,
				assets.h(assets.wireR[0]) / 2f,
				assets.w(assets.wireR[0]),
				assets.h(assets.wireR[0]), 1,
				1, rotation[3]);
		batch.draw(assets.wireR[4], 200, 383,
				assets.w(assets.wireR[0]) / 2f,
				assets.h(assets.wireR[0]) / 2f,
				assets.w(assets.wireR[0]),
				assets.h(assets.wireR[0]), 1,
				1, rotation[4]);
		batch.draw(assets.wireR[5], 280, 383,
				assets.w(assets.wireR[0]) / 2f,
				assets.h(assets.wireR[0]) / 2f,
				assets.w(assets.wireR[0]),
				assets.h(assets.wireR[0]), 1,
				1, rotation[5]);
		batch.draw(assets.wireR[6], 120, 303,
				assets.w(assets.wireR[0]) / 2f,
				assets.h(assets.wireR[0]) / 2f,
				assets.w(assets.wireR[0]),
				assets.h(assets.wireR[0]), 1,
				1, rotation[6]);
		batch.draw(assets.wireR[7], 200, 303,
				assets.w(assets.wireR[0]) / 2f,
				assets.h(assets.wireR[0]) / 2f,
				assets.w(assets.wireR[0]),
				assets.h(assets.wireR[0]), 1,
				1, rotation[7]);
		batch.draw(assets.wireR[8], 280, 303,
				assets.w(assets.wireR[0]) / 2f,
				assets.h(assets.wireR[0]) / 2f,
				assets.w(assets.wireR[0]),
				assets.h(assets.wireR[0]), 1,
				1, rotation[8]);
	}

	@Override
	public void drawInventory() {
	}
}
