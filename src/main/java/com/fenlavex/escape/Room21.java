/*
 * Runs a dressing puzzle with three pickups. Tapping a hidden spot takes its item, which sets
 * game.inv1, inv2 or inv3. Selecting that inventory slot and tapping the matching mannequin zone
 * then places the item there. update moves each item from hidden to held to placed, and opens the
 * door once all three are placed. draw and drawInventory show each item at its current stage.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;

public class Room21 extends Room {

	/**
	 * Touch state is sampled once per update, and justTouched drives every action in this room.
	 */
	private boolean justTouched, isTouched;
	/**
	 * Each picked flag limits its pickup to one, so a second tap on the same spot does nothing.
	 * For the glove and helm, it also stops draw from showing the item sprite.
	 */
	private boolean pickedGlove, pickedHelm, pickedLegs;
	/**
	 * Set when an item is placed on the mannequin and never cleared. All three together open the
	 * door.
	 */
	private boolean equippedChest, equippedHelm, equippedLegs;
	private float x, y, delta;

	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;

	/**
	 * Hit circles in the 480x800 virtual space that update maps touches into. helpButton also sets
	 * the centre of the help sprite in draw.
	 */
	Circle helpButton = new Circle(
			440, 448, 40),
			hiddenGloveCirc = new Circle(
			415, 236, 30), hiddenHelmCirc = new Circle(
			403, 576, 30), hiddenLegsCirc = new Circle(
			89, 162, 40);

	/**
	 * Mannequin drop zones: bottomPart takes the slot-3 item, midPart the slot-1 item and topPart
	 * the slot-2 item.
	 */
	Rectangle bottomPart = new Rectangle(
			186, 154, 93, 226), midPart = new Rectangle(
			194, 384, 93, 84);
	Circle topPart = new Circle(237, 515, 40);

	protected Room21(RenderGame game,
			AssetLoader assets) {
		super(game, assets);
		this.game = game;
		this.assets = assets;
		batch = game.batch;
	}

	@Override
	public void update(float delta) {
		this.delta = delta;
		// Scales the raw touch to a 480-wide, 800-tall space, flipping y so it grows upward. On a
		// 960x1600 screen, a touch at (480, 400) becomes x 240 and y (1600-400)*800/1600 = 600.
		x = Gdx.input.getX() * 480f
				/ Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input
				.getY()) * 800f
				/ Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();

		if (justTouched) {
			// The else-if chain allows at most one pickup per tap.
			if (hiddenGloveCirc.contains(x, y)
					&& !pickedGlove) {
				pickedGlove = true;
				game.inv1 = true;
			} else if (hiddenHelmCirc.contains(x,
					y) && !pickedHelm) {
				pickedHelm = true;
				game.inv2 = true;
			} else if (hiddenLegsCirc.contains(x,
					y) && !pickedLegs) {
				pickedLegs = true;
				game.inv3 = true;
			}

			// Placing needs three things: the item still held, its slot chosen in
			// game.invSelected, and the tap inside the matching zone. Clearing the inv flag
			// removes the item from drawInventory. These checks run after the pickup checks on the
			// same tap.
			if (game.inv1
					&& game.invSelected == 1
					&& midPart.contains(x, y)) {
				game.inv1 = false;
				equippedChest = true;
			} else if (game.inv2
					&& game.invSelected == 2
					&& topPart.contains(x, y)) {
				game.inv2 = false;
				equippedHelm = true;
			} else if (game.inv3
					&& game.invSelected == 3
					&& bottomPart.contains(x, y)) {
				game.inv3 = false;
				equippedLegs = true;
			}
		}

		// Evaluated on every update, not only on a tap.
		if (equippedChest && equippedHelm
				&& equippedLegs) {
			game.openDoor();
		}

		// The help button opens a fixed link through game.communicator. It is tested independently
		// of the puzzle taps.
		if (justTouched && helpButton.contains(x, y)) {
			game.communicator
					.openURL("http://www.youtube.com/watch?v=v4jS8c4gXTg");
		}
	}

	@Override
	public void draw() {
		if (!pickedGlove) {
			batch.draw(assets.hiddenHandR, 395,
					195,
					assets.w(assets.hiddenHandR),
					assets.h(assets.hiddenHandR));
		}
		if (!pickedHelm) {
			batch.draw(assets.invHelmR, 378, 534,
					assets.w(assets.invHelmR),
					assets.h(assets.invHelmR));
		}
		// Drawn after the helmet, so the shelf layers over it.
		batch.draw(assets.spaceShelfR, 374, 523,
				assets.w(assets.spaceShelfR),
				assets.h(assets.spaceShelfR));

		// Placed parts are drawn in the order legs, chest, helm, so later parts overlap earlier
		// ones.
		if (equippedLegs) {
			batch.draw(assets.manekinLegsR, 185,
					140,
					assets.w(assets.manekinLegsR),
					assets.h(assets.manekinLegsR));
		}
		if (equippedChest) {
			batch.draw(assets.manekinChestR, 144,
					292,
					assets.w(assets.manekinChestR),
					assets.h(assets.manekinChestR));
		}
		if (equippedHelm) {
			batch.draw(assets.manekinHelmR, 187,
					463,
					assets.w(assets.manekinHelmR),
					assets.h(assets.manekinHelmR));
		}

		// Subtracting half the sprite size centres the help image on helpButton's centre.
		batch.draw(assets.helpR, helpButton.x
				- assets.w(assets.helpR)
				/ 2f, helpButton.y
				- assets.h(assets.helpR)
				/ 2f, assets.w(assets.helpR),
				assets.h(assets.helpR));
	}

	@Override
	public void drawInventory() {
		// Held items are centred on fixed slot points at x 64, 155 and 244, all at y 51. Each
		// shows only while its inv flag is true.
		if (game.inv1)
			batch.draw(
					assets.invChestR,
					64 - assets.w(assets.invChestR)
							/ 2f,
					51 - assets.h(assets.invChestR)
							/ 2f, assets.w(assets.invChestR),
					assets.h(assets.invChestR));
		if (game.inv2)
			batch.draw(
					assets.invHelmR,
					155 - assets.w(assets.invHelmR)
							/ 2f,
					51 - assets.h(assets.invHelmR)
							/ 2f, assets.w(assets.invHelmR),
					assets.h(assets.invHelmR));
		if (game.inv3)
			batch.draw(
					assets.invLegsR,
					244 - assets.w(assets.invLegsR)
							/ 2f,
					51 - assets.h(assets.invLegsR)
							/ 2f, assets.w(assets.invLegsR),
					assets.h(assets.invLegsR));

	}
}
