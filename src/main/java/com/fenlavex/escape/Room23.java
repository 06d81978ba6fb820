/*
 * Runs a light-beam puzzle. Three tappable mirrors each cycle through a fixed list of angles, and
 * tapping the emitter toggles the beam. update advances the mirror indices; at the solving
 * combination it raises glow over time and opens the door once glow is full. draw renders the
 * emitter, filters and mirrors. When the beam is on, draw calls drawLights, whose nested switches
 * draw only the beam segments the current indices let through.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class Room23 extends Room {
	/**
	 * Angles in degrees for the three movable mirrors. mirr1, mirr2 and mirr3 index into these
	 * arrays, so each length (3, 4 and 2) is the number of states that mirror cycles through.
	 */
	protected static final int[] ROT_1 = {
			0, 180, -45 }, ROT_2 = {
			90, -90, 45, 135 },
			ROT_3 = { 90, -180, };
	/**
	 * Each starts at 0, so every mirror begins at the first angle of its array.
	 */
	private int mirr1, mirr2, mirr3;
	/**
	 * glow runs from 0 to 1 and serves as the alpha of the receiver glow sprite.
	 */
	private float x, y, delta, glow;
	private boolean justTouched, isTouched,
			emitterOn;

	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;

	/**
	 * Tap circles for the three movable mirrors sit over the sprites drawn at y 421. lightCirc
	 * covers the emitter.
	 */
	Circle helpButton = new Circle(
			440, 448, 40), mirror1Circ = new Circle(
			119, 434, 40), mirror2Circ = new Circle(
			242, 431, 40), mirror3Circ = new Circle(
			366, 430, 40),
			lightCirc = new Circle(117, 590, 40);

	protected Room23(RenderGame game,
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
			// Each mirror tap advances its index and wraps to 0 past the end. For example, mirr2
			// goes 0, 1, 2, 3, 0. The ifs are independent rather than chained.
			if (mirror1Circ.contains(x, y)) {
				mirr1++;
				if (mirr1 >= ROT_1.length)
					mirr1 = 0;
			}
			if (lightCirc.contains(x, y)) {
				emitterOn = !emitterOn;
			}
			if (mirror2Circ.contains(x, y)) {
				mirr2++;
				if (mirr2 >= ROT_2.length)
					mirr2 = 0;
			}
			if (mirror3Circ.contains(x, y)) {
				mirr3++;
				if (mirr3 >= ROT_3.length)
					mirr3 = 0;
			}

		}
		// The solve reads only the mirror indices, with ROT_1[2] = -45, ROT_2[2] = 45 and ROT_3[1]
		// = -180; emitterOn plays no part. glow gains delta/2 per frame, so it takes about two
		// seconds to go from 0 to 1. Nothing in update lowers it.
		if (mirr1 == 2 && mirr2 == 2 && mirr3 == 1) {
			if (glow < 1)
				glow += delta / 2;
			// Clamped to 1. openDoor fires on the frame glow reaches 1; the room is not updated
			// once the door is open.
			if (glow >= 1) {
				glow = 1;
				game.openDoor();
			}
		}

		if (justTouched && helpButton.contains(x, y)) {
			game.communicator
					.openURL("http://www.youtube.com/watch?v=qdx58WevXWA");
		}
	}

	/**
	 * Draws the beam one segment at a time. The outer switch follows mirr1, and each deeper switch
	 * is reached only when the earlier mirror sends the beam onward. So mirr1 at 0 shows only the
	 * first segment, and mirr2 at 0 stops the beam at the second mirror.
	 */
	public void drawLights() {

		batch.draw(assets.lightVertR, 112, 430,
				assets.w(assets.lightVertR),
				assets.h(assets.lightVertR));
		switch (mirr1) {
		case 1:
			// With mirr1 at 1, the beam continues down. The segments past the green filter at y
			// 333 are tinted green.
			batch.draw(assets.lightVertR, 112, 360,
					assets.w(assets.lightVertR),
					assets.h(assets.lightVertR) * .5f);

			batch.setColor(Color.GREEN);
			batch.draw(assets.lightVertR, 112, 280,
					assets.w(assets.lightVertR),
					assets.h(assets.lightVertR) * .5f);

			batch.draw(assets.lightHorizR, 120, 272,
					assets.w(assets.lightHorizR) * .7f,
					assets.h(assets.lightHorizR));

			// SpriteBatch keeps its colour for later draws, so each tinted branch restores opaque
			// white before leaving.
			batch.setColor(1, 1, 1, 1);
			break;
		// mirr1 at 2 turns the beam horizontal toward the second mirror. mirr2 then sends it on to
		// the right (1), up and across the top (2), or down (3).
		case 2:
			batch.draw(assets.lightHorizR, 110, 430,
					assets.w(assets.lightHorizR),
					assets.h(assets.lightHorizR));
			switch (mirr2) {
			case 1:
				batch.draw(assets.lightHorizR, 230, 430,
						assets.w(assets.lightHorizR),
						assets.h(assets.lightHorizR));
				break;
			case 2:
				batch.draw(assets.lightVertR, 239, 430,
						assets.w(assets.lightVertR),
						assets.h(assets.lightVertR) * 1.2f);
				batch.draw(assets.lightHorizR, 240, 586,
						assets.w(assets.lightHorizR) * .5f,
						assets.h(assets.lightHorizR));
				// Past the red filter at (288, 576), the rest of this path is tinted red,
				// including the mirr3 branch.
				batch.setColor(Color.RED);
				batch.draw(assets.lightVertR, 366, 430,
						assets.w(assets.lightVertR),
						assets.h(assets.lightVertR) * 1.2f);

				batch.draw(assets.lightHorizR, 310, 586,
						assets.w(assets.lightHorizR) * .5f,
						assets.h(assets.lightHorizR));
				// Only mirr3 at 1 sends the beam down and across to the receiver. At 0 the beam
				// ends at the third mirror.
				switch (mirr3) {
				case 1:
					batch.draw(assets.lightVertR, 366, 260,
							assets.w(assets.lightVertR),
							assets.h(assets.lightVertR) * 1.2f);
					batch.draw(assets.lightHorizR, 257, 272,
							assets.w(assets.lightHorizR) * .9f,
							assets.h(assets.lightHorizR));
					break;
				}
				batch.setColor(1, 1, 1, 1);
				break;
			case 3:
				batch.draw(assets.lightVertR, 239, 260,
						assets.w(assets.lightVertR),
						assets.h(assets.lightVertR) * 1.2f);
				break;
			}
			break;
		}
	}

	@Override
	public void draw() {

		// Beams and receiver glow are drawn only when ALPHA_MAIN equals 1.
		if (emitterOn && game.alpha[RenderGame.ALPHA_MAIN] == 1) {
			drawLights();
			batch.draw(assets.lightEmitterOnR, 95,
					550,
					assets.w(assets.lightEmitterOnR),
					assets.h(assets.lightEmitterOnR));
		} else {
			// The off sprite shows both when the emitter is off and when ALPHA_MAIN is not 1.
			batch.draw(assets.lightEmitterOffR, 95,
					550,
					assets.w(assets.lightEmitterOffR),
					assets.h(assets.lightEmitterOffR));
		}

		// The receiver is centred horizontally on x 240.
		batch.draw(assets.receiverRedR, 240
				- assets.w(assets.receiverRedR)
				/ 2f, 240,
				assets.w(assets.receiverRedR),
				assets.h(assets.receiverRedR));
		if (glow > 0 && game.alpha[RenderGame.ALPHA_MAIN] == 1) {
			// glow is applied as the batch alpha for the fade-in. The colour is then restored so
			// later sprites draw opaque.
			batch.setColor(1, 1, 1, glow);
			batch.draw(assets.receiverGlowR, 226.5f,
					260,
					assets.w(assets.receiverGlowR),
					assets.h(assets.receiverGlowR));
			batch.setColor(1, 1, 1, 1);
		}
		batch.draw(assets.filterGreenR, 102, 333,
				assets.w(assets.filterGreenR),
				assets.h(assets.filterGreenR));
		batch.draw(assets.filterRedR, 288, 576,
				assets.w(assets.filterRedR),
				assets.h(assets.filterRedR));
		// This draw overload rotates each mirror about its centre (origin at half width and
		// height) at scale 1. The top and bottom pairs keep fixed angles.
		batch.draw(assets.mirrorR, 222, 581,
				assets.w(assets.mirrorR) / 2f,
				assets.h(assets.mirrorR) / 2f,
				assets.w(assets.mirrorR),
				assets.h(assets.mirrorR), 1, 1,
				-135);
		batch.draw(assets.mirrorR, 351, 581,
				assets.w(assets.mirrorR) / 2f,
				assets.h(assets.mirrorR) / 2f,
				assets.w(assets.mirrorR),
				assets.h(assets.mirrorR), 1, 1,
				135);
		// The three movable mirrors show the array angle for their current index, so each tap
		// visibly turns the mirror under its circle.
		batch.draw(assets.mirrorR, 96, 421,
				assets.w(assets.mirrorR) / 2f,
				assets.h(assets.mirrorR) / 2f,
				assets.w(assets.mirrorR),
				assets.h(assets.mirrorR), 1, 1,
				ROT_1[mirr1]);
		batch.draw(assets.mirrorR, 224, 421,
				assets.w(assets.mirrorR) / 2f,
				assets.h(assets.mirrorR) / 2f,
				assets.w(assets.mirrorR),
				assets.h(assets.mirrorR), 1, 1,
				ROT_2[mirr2]);
		batch.draw(assets.mirrorR, 351, 421,
				assets.w(assets.mirrorR) / 2f,
				assets.h(assets.mirrorR) / 2f,
				assets.w(assets.mirrorR),
				assets.h(assets.mirrorR), 1, 1,
				ROT_3[mirr3]);

		batch.draw(assets.mirrorR, 96, 261,
				assets.w(assets.mirrorR) / 2f,
				assets.h(assets.mirrorR) / 2f,
				assets.w(assets.mirrorR),
				assets.h(assets.mirrorR), 1, 1,
				-45);
		batch.draw(assets.mirrorR, 351, 261,
				assets.w(assets.mirrorR) / 2f,
				assets.h(assets.mirrorR) / 2f,
				assets.w(assets.mirrorR),
				assets.h(assets.mirrorR), 1, 1,
				45);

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
