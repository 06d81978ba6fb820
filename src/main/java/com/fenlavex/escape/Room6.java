/*
 * Runs a three-marble puzzle room. update maps each touch into a 480 by 800 virtual space and lets
 * the player take marbles from three shelf spots into the shared game inventory flags. The player
 * can then drop the selected inventory marble into an empty box, or take a marble back out of a
 * filled box. The box fields hold marble indices, which draw and drawInventory read each frame to
 * place the sprites. When the boxes hold marbles 2, 1 and 0 from left to right, game.openDoor is
 * called.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;

public class Room6 extends Room {
	
	private float x, y;
	/**
	 * Each box holds the index of the marble in it, or -1 when empty. Indices 0 to 2 match
	 * assets.marbleR and the inventory slot minus one.
	 */
	private int box0Marble = -1;
	private int box1Marble = -1;
	private int box2Marble = -1;
	/**
	 * True while the marble is still on its shelf; once false it is never set back, so each shelf
	 * gives its marble only once.
	 */
	private boolean shelf0 = true;
	private boolean shelf1 = true;
	private boolean shelf2 = true;
	Circle shelf0Circle = new Circle(137, 432, 50);
	Circle shelf1Circle = new Circle(233, 600, 40);
	Circle shelf2Circle = new Circle(442, 599, 60);
	Rectangle box0Rect = new Rectangle(49, 121, 100, 105);
	Rectangle box1Rect = new Rectangle(186, 121, 100, 105);
	Rectangle box2Rect = new Rectangle(325, 121, 100, 105);
	Circle helpButton = new Circle(440, 336, 40);

	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	private float delta;
	private boolean justTouched;

	private boolean isTouched;

	protected Room6(RenderGame game, AssetLoader assets) {
		super(game, assets);
		this.game = game;
		this.assets = assets;
		batch = game.batch;

	}

	public void update(float delta) {
		this.delta = delta;
		// Maps the touch to a fixed 480 by 800 space with y pointing up. On a 960 by 1600 screen,
		// a touch at (480, 400) becomes (240, 600).
		x = (480f * Gdx.input.getX() / Gdx.graphics.getWidth());
		y = (800f * (Gdx.graphics.getHeight() - Gdx.input.getY()) / Gdx.graphics
				.getHeight());
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		if (justTouched) {
			// The else-if chain takes at most one shelf marble per touch, and the inventory slot
			// it sets is the shelf number plus one.
			if (shelf0 && shelf0Circle.contains(x, y)) {
				shelf0 = false;
				game.inv1 = true;
				if (game.soundOn)
					assets.itemS.play();
			} else if (shelf1 && shelf1Circle.contains(x, y)) {
				shelf1 = false;
				game.inv2 = true;
				if (game.soundOn)
					assets.itemS.play();
			} else if (shelf2 && shelf2Circle.contains(x, y)) {
				shelf2 = false;
				game.inv3 = true;
				if (game.soundOn)
					assets.itemS.play();
			}
			
			// Only the pass whose i equals game.invSelected can place a marble, and it fills the
			// touched empty box with index i-1. The take-back check below runs on the first pass
			// even when nothing is selected, so a touch on a full box returns its marble to
			// inventory. The breaks stop a freshly placed marble from being taken back by the same
			// touch.
			for (int i=1; i<4; i++) {
				if (game.invSelected == i) {
					if (box0Marble == -1 && box0Rect.contains(x, y)) {
						box0Marble = i-1;
						setInv(i, false);
						break;
					} else if (box1Marble == -1 && box1Rect.contains(x, y)) {
						box1Marble = i-1;
						setInv(i, false);
						break;
					} else if (box2Marble == -1 && box2Rect.contains(x, y)) {
						box2Marble = i-1;
						setInv(i, false);
						break;
					}
				}
				
				if (box0Rect.contains(x, y) && box0Marble >-1) {
					setInv(box0Marble+1, true);
					box0Marble = -1;
					break;
				} else if (box1Rect.contains(x, y) && box1Marble >-1) {
					setInv(box1Marble+1, true);
					box1Marble = -1;
					break;
				} else if (box2Rect.contains(x, y) && box2Marble >-1) {
					setInv(box2Marble+1, true);
					box2Marble = -1;
					break;
				}
			}
			
			// Checked only on touch frames, after the box changes above, so the door opens on the
			// same touch that completes the order.
			if (box0Marble == 2 && box1Marble ==1 && box2Marble==0) {
				game.openDoor();
			}
		}
		
		if (justTouched && helpButton.contains(x, y)) {
			game.communicator.openURL("http://www.youtube.com/watch?v=fZSP_MeVqRc");
		}
	}
	
	/**
	 * Slot numbers other than 1 to 3 leave the inventory unchanged.
	 */
	public void setInv(int i, boolean b) {
		if (i==1) game.inv1 = b;
		else if (i==2) game.inv2 = b;
		else if (i==3) game.inv3 = b;
	}

	public void draw() {
		if (shelf0) {
			batch.draw(assets.marbleR[0], 120, 416, assets.w(assets.marbleR[0]), assets.h(assets.marbleR[0]));
		}
		if (shelf1) {
			batch.draw(assets.marbleR[1], 220, 587, assets.w(assets.marbleR[1]), assets.h(assets.marbleR[1]));
		}
		if (shelf2) {
			batch.draw(assets.marbleR[2], 420, 574, assets.w(assets.marbleR[2]), assets.h(assets.marbleR[2]));
		}
		// Box marbles are centred on fixed points above each box by subtracting half the region
		// size.
		if (box0Marble>-1) {
		batch.draw(assets.marbleR[box0Marble], 102 - assets.w(assets.marbleR[box0Marble])/2,
				207 - assets.h(assets.marbleR[box0Marble])/2, 
				assets.w(assets.marbleR[box0Marble]) , assets.h(assets.marbleR[box0Marble]));
		}
		if (box1Marble>-1) {
		batch.draw(assets.marbleR[box1Marble], 239 - assets.w(assets.marbleR[box1Marble])/2,
				207 - assets.h(assets.marbleR[box1Marble])/2, 
				assets.w(assets.marbleR[box1Marble]) , assets.h(assets.marbleR[box1Marble]));
		}
		if (box2Marble>-1) {
			batch.draw(assets.marbleR[box2Marble], 376 - assets.w(assets.marbleR[box2Marble])/2,
					207 - assets.h(assets.marbleR[box2Marble])/2, 
					assets.w(assets.marbleR[box2Marble]) , assets.h(assets.marbleR[box2Marble]));
			}
		batch.draw(assets.boxR[0], 54.6f, 126.5f, assets.w(assets.boxR[0]), assets.h(assets.boxR[0]));
		batch.draw(assets.boxR[2], 193, 126.5f, assets.w(assets.boxR[1]), assets.h(assets.boxR[1]));
		batch.draw(assets.boxR[1], 332, 126.5f, assets.w(assets.boxR[2]), assets.h(assets.boxR[2]));
		batch.draw(assets.helpR, helpButton.x - assets.w(assets.helpR)/2, helpButton.y - assets.h(assets.helpR)/2, 
				assets.w(assets.helpR), assets.h(assets.helpR));
	}

	/**
	 * Inventory marbles are centred on a row at y 51, one column per slot.
	 */
	public void drawInventory() {
		if (game.inv1) {
			batch.draw(assets.marbleR[0], 64 - assets.w(assets.marbleR[0])/2, 
					51 - assets.h(assets.marbleR[0])/2, 
					assets.w(assets.marbleR[0]) , assets.h(assets.marbleR[0]));
		}
		if (game.inv2) {
			batch.draw(assets.marbleR[1], 155 - assets.w(assets.marbleR[1])/2, 
					51 - assets.h(assets.marbleR[1])/2, 
					assets.w(assets.marbleR[1]) , assets.h(assets.marbleR[1]));
		}
		
		if (game.inv3) {
			batch.draw(assets.marbleR[2], 244 - assets.w(assets.marbleR[2])/2, 
					51 - assets.h(assets.marbleR[2])/2, 
					assets.w(assets.marbleR[2]) , assets.h(assets.marbleR[2]));
		}
	}

}
