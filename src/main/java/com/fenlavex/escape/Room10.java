/*
 * Runs a three-digit combination lock. Each frame, update maps the touch into a 480 by 800 virtual
 * space, steps whichever of three tap circles was hit, and opens the door once the digits read 3,
 * 5, 7. draw reads the same counter array to print the digits over the safe image and then draws
 * the help icon. The door check reads game.doorOpened, so openDoor is requested only while that
 * flag is false.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.utils.Align;

public class Room10 extends Room{
	
	private float delta;
	
	// Collision Logic
	private float x, y;
	private boolean justTouched, isTouched;
	
	// Game Logic
	private int[] counter = new int[3];
	/**
	 * Each entry circle, in virtual coordinates, drives the counter with the same index.
	 */
	Circle entry0Button = new Circle(446, 453, 50);
	Circle entry1Button = new Circle(37, 155, 50);
	Circle entry2Button = new Circle(169, 213, 50);
	Circle helpButton = new Circle(40, 476, 40);
	
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	
	protected Room10(RenderGame game, AssetLoader assets) {
		super(game, assets);
		this.game = game;
		this.assets = assets;
		this.batch = game.batch;
	}
	
	@Override
	public void update(float delta){
		this.delta = delta;
		// Collision Detection
		x = Gdx.input.getX() * 480f/Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f/Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		// Game Logic
		if(justTouched){
			// Because this is an else-if chain, one tap steps at most one digit, even where
			// circles overlap.
			if(entry0Button.contains(x, y)){
				counter[0]++;
				// Digits wrap within 0 to 9: tapping at 9 gives 10, which resets to 0.
				if(counter[0] > 9) counter[0] = 0;
			}
			else if(entry1Button.contains(x, y)){
				counter[1]++;
				if(counter[1] > 9) counter[1] = 0;
			}
			else if(entry2Button.contains(x, y)){
				counter[2]++;
				if(counter[2] > 9) counter[2] = 0;
			}
		}
		if(counter[0] == 3 && counter[1] == 5 && counter[2] == 7 && !game.doorOpened) game.openDoor();
		if(justTouched && helpButton.contains(x, y)) game.communicator.openURL("http://www.youtube.com/watch?v=XWI_RFemO40");
	}

	/**
	 * Acts only when ALPHA_MAIN is 1. true tints the batch with alpha 1 - ALPHA_CLEARED, and
	 * false restores full opacity.
	 */
	public void invRoomAlpha(boolean set){
		if(game.alpha[RenderGame.ALPHA_MAIN] == 1){
			if(set) batch.setColor(1, 1, 1, 1- game.alpha[RenderGame.ALPHA_CLEARED]);
			else batch.setColor(1, 1, 1, 1);
		}
	}
	
	@Override
	public void draw(){
		// Only the safe image gets the cleared-fade tint; the digits and help icon are drawn after
		// the reset, at full opacity.
		invRoomAlpha(true);
		batch.draw(assets.safeR, 240, 130, assets.w(assets.safeR), assets.h(assets.safeR));
		invRoomAlpha(false);
		// Text
		assets.font.getData().setScale(.55f);
		// The three digits are drawn centred in 100-wide boxes starting at x 240, 281 and 320,
		// matching counter indices 0 to 2.
		assets.font.draw(batch, Integer.toString(counter[0]), 240, 277, 100, Align.center, true);
		assets.font.draw(batch, Integer.toString(counter[1]), 281, 277, 100, Align.center, true);
		assets.font.draw(batch, Integer.toString(counter[2]), 320, 277, 100, Align.center, true);
		// Help Button
		batch.draw(assets.helpR, helpButton.x - assets.w(assets.helpR)/2, helpButton.y - assets.h(assets.helpR)/2, assets.w(assets.helpR), assets.h(assets.helpR));
	}
	
	@Override
	public void drawInventory(){
		
	}

}
