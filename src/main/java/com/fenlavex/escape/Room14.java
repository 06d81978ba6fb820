/*
 * Runs a code-lock puzzle room: tapping a spot on the wall slides a keypad box in from the right
 * edge, taps on its nine keys fill a four-digit entry, and the entry 1245 slides the box away and
 * opens the door. update turns the touch into 480x800 coordinates with y pointing up, moves the
 * box by offset, checks the entry, and handles a hidden item and a help button. draw places the
 * box and the entry text by the same offset, so both stay in step.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;

public class Room14 extends Room{
	
	private boolean isTouched, justTouched, completed;
	private boolean codeboxIn, codeboxOut, codeAvailable;
	private float x, y, delta, offset;
	/**
	 * Each dash is an empty slot and digits replace the leftmost dash, so "----" becomes "1---"
	 * after tapping 1.
	 */
	private String codeString = "----";
	private Rectangle codeboxRect = new Rectangle (251, 298, 226, 337);
	private Circle codeboxWallCircle = new Circle (158, 176, 40);
	private Rectangle oneRect = new Rectangle (270, 494, 55, 55);
	private Rectangle twoRect = new Rectangle (339, 494, 55, 55);
	private Rectangle threeRect = new Rectangle (411, 494, 55, 55);
	private Rectangle fourRect = new Rectangle (270, 432, 55, 55);
	private Rectangle fiveRect = new Rectangle (339, 432, 55, 55);
	private Rectangle sixRect = new Rectangle (411, 432, 55, 55);
	private Rectangle sevenRect = new Rectangle (270, 366, 55, 55);
	private Rectangle eightRect = new Rectangle (339, 366, 55, 55);
	private Rectangle nineRect = new Rectangle (411, 366, 55, 55);
	Circle hiddenItemCircle = new Circle (96, 167, 30);
	Circle helpButton = new Circle (40, 395, 40);
	
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	
	protected Room14(RenderGame game, AssetLoader assets) {
		super(game, assets);
		this.game = game;
		this.assets = assets;
		batch = game.batch;
	}
	public void update(float delta){
		this.delta = delta;
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		boolean clickedCode = false;
		
		// Rebuilt each frame so the hit area follows the sliding box. At offset -230 it covers x
		// 250 to 650 and y 300 to 600, which holds all nine keys, so a key tap never counts as a
		// tap outside the box.
		codeboxRect.set(480 + offset, 300, 400, 300);
		
		// Keys are read only once the box has fully slid out; any tap then sets clickedCode, which
		// blocks the slide-out step below in the same frame.
		if (codeAvailable && justTouched){
			clickedCode = true;
			if (oneRect.contains(x, y)) codeString = codeString.replaceFirst("-", "1");
			else if (twoRect.contains(x, y)) codeString = codeString.replaceFirst("-", "2");
			else if (threeRect.contains(x, y)) codeString = codeString.replaceFirst("-", "3");
			else if (fourRect.contains(x, y)) codeString = codeString.replaceFirst("-", "4");
			else if (fiveRect.contains(x, y)) codeString = codeString.replaceFirst("-", "5");
			else if (sixRect.contains(x, y)) codeString = codeString.replaceFirst("-", "6");
			else if (sevenRect.contains(x, y)) codeString = codeString.replaceFirst("-", "7");
			else if (eightRect.contains(x, y)) codeString = codeString.replaceFirst("-", "8");
			else if (nineRect.contains(x, y)) codeString = codeString.replaceFirst("-", "9");
		} 
		
		if (codeAvailable == false && codeboxWallCircle.contains(x, y) && justTouched){
			codeboxOut = true;
		}
		
		if (justTouched && codeAvailable && codeboxRect.contains(x, y) == false) codeboxIn = true;
		
		if (!clickedCode && codeboxOut){
			// At 250 units per second the box takes about 0.92 s to travel from 0 to -230, and
			// offset is then snapped to -230.
			offset -= delta * 250;
			if (offset <= -230) {
				codeAvailable = true;
				codeboxOut = false;
				offset = -230;
			}
		}
		
		if (codeboxIn){
			offset += delta * 250;
			if (offset >= 0){
				codeboxIn = false;
				codeAvailable = false;
				offset = 0;
			}
		}
		
		// Once the fourth character is filled, any entry other than 1245 is cleared in the same
		// frame; for example "1246" resets to "----".
		if (codeString.contains("1245")){
			completed = true;
			codeboxIn = true;
		} else if (codeString.charAt(3) != '-') {
			codeString = "----";
		}
		
		// This waits until the box is back at offset 0, which clears codeAvailable, so the door
		// opens only after the box has left the screen.
		if (completed && !codeAvailable){
			game.openDoor();
		}
		
		// The game-level flag limits the pickup to one; later taps find it already true.
		if (game.shirt[1] == false && justTouched && hiddenItemCircle.contains(x, y)){
			game.shirt[1] = true;
			game.pulseMoyIcon();
		}
		
		if (justTouched && helpButton.contains(x, y)){
			game.communicator.openURL("http://www.youtube.com/watch?v=0XdS6uA_ep0");
		}
	}

	public void draw(){
		batch.draw(assets.codeBoxR, 480 + offset, 300, assets.w(assets.codeBoxR), assets.h(assets.codeBoxR));
		assets.font.getData().setScale(.7f);
		// The text is centred in a 260-unit-wide area starting at x 473 + offset, so it moves with
		// the box.
		assets.font.draw(batch, codeString, 460 + 13 + offset, 612, 260, Align.center, true);
		
		batch.draw(assets.helpR, helpButton.x - assets.w(assets.helpR)/2, helpButton.y - assets.h(assets.helpR)/2, assets.w(assets.helpR), assets.h(assets.helpR));
	}
	
	public void drawInventory(){
		
	}
}
