/*
 * Runs an item puzzle room: the player picks up a hidden matchbox, strikes a match by dragging it
 * fast across a striking surface, burns the hay to reveal a key, then uses the key on the lock to
 * open the door. update reads the touch in 480x800 coordinates and moves through these steps with
 * boolean flags set in sequence. Inventory slot 1 holds the matchbox, the lit match or the key in
 * turn, and drawInventory picks the icon from the same flags. While the match is being struck, the
 * room dims, and draw applies that tint before the overlay sprites.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;

public class Room15 extends Room{
	
	private boolean isTouched, justTouched, litingMatch, matchLit, hayBurned, gotKey, matchboxTaken;
	/**
	 * colorSat is the room's tint brightness: 1 when normal, falling toward 0.3 while striking.
	 * matchDelta is the distance the match moved in the last frame.
	 */
	private float colorSat = 1f, x, y, matchDelta, matchX, matchY, delta;
	private Circle matchboxHiddenCircle = new Circle (437, 589, 40);
	private Circle box0Circle = new Circle (127, 415, 80);
	private Circle box1Circle = new Circle (42, 464, 80);
	private Circle hayCircle = new Circle (129, 220, 120);
	private Circle keyCircle = new Circle (131, 182, 60);
	private Circle lockCircle = new Circle (247, 366, 60);
	private Vector2 pos = new Vector2();
	private Vector2 prevPos = new Vector2();
	Circle helpButton = new Circle (440, 200, 40);
	
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	
	protected Room15(RenderGame game, AssetLoader assets) {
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
		
		if (!matchboxTaken && justTouched && matchboxHiddenCircle.contains(x, y)){
			matchboxTaken = true;
			game.inv1 = true;
			if (game.soundOn) assets.itemS.play();
		}
		
		// Selecting slot 1 the first time, with the match unlit, clears the selection and enters
		// striking mode; pos and prevPos start at the match's last spot.
		if (game.invSelected == 1 && game.inv1){
			if (!litingMatch && !matchLit){
				game.invSelected = 0;
				litingMatch = true;
				pos.set(matchX, matchY);
				prevPos.set(matchX, matchY);
			}
			// Once the match is lit, selecting slot 1 again and tapping the hay burns it. The
			// early return skips the rest of this frame, including the help-button check.
			if (matchLit && !hayBurned && justTouched && hayCircle.contains(x, y)){
				hayBurned = true;
				game.clearInventory();
				return;
			}
		}
		
		if (hayBurned && !gotKey && justTouched && keyCircle.contains(x,y)){
			gotKey = true;
			game.inv1 = true;
		}
		
		// The key reuses slot 1, so it is used by selecting slot 1 and tapping the lock.
		if (gotKey && game.invSelected == 1 && justTouched && game.inv1){
			if (lockCircle.contains(x, y)){
				game.clearInventory();
				game.openDoor();
			}
		}

		if (litingMatch) {
			
			matchX = x;
			matchY = y;

			pos.set(matchX, matchY);
			// On a new touch prevPos is set to it, so matchDelta is 0 rather than a jump from the last touch.
			if (justTouched) prevPos.set(matchX, matchY);
			// Example: a move from (100, 400) to (120, 415) within one frame gives matchDelta 25.
			// That is above the 20 threshold, so it lights the match if it ends inside a box
			// circle while touching.
			matchDelta = pos.dst(prevPos);
			prevPos.set(matchX, matchY);

			// the match lights when dragged fast enough across one of the striking surfaces
			if (isTouched && matchDelta > 20
					&& (box0Circle.contains(matchX, matchY) || box1Circle.contains(matchX, matchY))) {
				matchLit = true;
				litingMatch = false;
			}
			// The room dims by 1 per second and stops at or below 0.3; the else branch brightens
			// it back and clamps at 1.
			if (colorSat > .3f) colorSat -= delta;
		} else {
			if (colorSat < 1) {
				colorSat += delta;
				if (colorSat > 1) colorSat = 1;
			}
		}
		
		if (justTouched && helpButton.contains(x, y)){
			game.communicator.openURL("http://www.youtube.com/watch?v=Do1q8zL9GV8");
		}
	}

	public void draw(){
		// The dim tint applies only when ALPHA_MAIN is 1. The later setColor returns to white
		// with that alpha for the overlay sprites.
		if (game.alpha[RenderGame.ALPHA_MAIN] == 1) batch.setColor(colorSat, colorSat, colorSat, 1f);
		batch.draw(assets.roomR, 0, 0, 480, 800);
		
		if (hayBurned && !gotKey) batch.draw(assets.keyFloorR, 105, 170, assets.w(assets.keyFloorR), assets.h(assets.keyFloorR));

		if (!hayBurned) batch.draw(assets.hayR, -10, 120, assets.w(assets.hayR)*2, assets.h(assets.hayR)*2);
		
		if (!matchboxTaken) batch.draw(assets.matchboxHiddenR, 430, 583, assets.w(assets.matchboxHiddenR), assets.h(assets.matchboxHiddenR));
		
		batch.setColor(1f, 1f, 1f, game.alpha[RenderGame.ALPHA_MAIN]);
		
		if (litingMatch) {
			batch.draw(assets.matchboxR, 0, 170, assets.w(assets.matchboxR)*2, assets.h(assets.matchboxR)*2);
			batch.draw(assets.matchR, matchX, matchY, assets.w(assets.matchR)*2, assets.h(assets.matchR)*2);
		} 
		
		batch.draw(assets.helpR, helpButton.x - assets.w(assets.helpR)/2, helpButton.y - assets.h(assets.helpR)/2, assets.w(assets.helpR), assets.h(assets.helpR));
	
	}
	
	public void drawInventory(){
		if (game.inv1){
			// The icon follows progress: the matchbox until lit, the lit match until the key is
			// taken, then the key, each centred on (64, 51).
			if (!matchLit) batch.draw(assets.matchboxInvR, 64 - assets.w(assets.matchboxInvR)/2, 51 - assets.h(assets.matchboxInvR)/2, assets.w(assets.matchboxInvR), assets.h(assets.matchboxInvR));
			else if (!gotKey) batch.draw(assets.matchLitR, 64 - assets.w(assets.matchLitR)/2, 51 - assets.h(assets.matchLitR)/2, assets.w(assets.matchLitR), assets.h(assets.matchLitR));
			else batch.draw(assets.invKeyR, 64 - assets.w(assets.invKeyR)/2, 51 - assets.h(assets.invKeyR)/2, assets.w(assets.invKeyR), assets.h(assets.invKeyR));
		}
	}
}
