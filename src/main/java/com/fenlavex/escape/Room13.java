/*
 * Runs a rope-and-cheese puzzle. The player takes cheese from the shelf into inventory slot 1,
 * places it on a plate to lure the mouse leftward, and swipes the rope upward to raise the plank.
 * update moves the cheese between shelf, inventory and plate, lifts the rope and walks the mouse.
 * If the rope is up, the mouse falls to 160, which opens the door; otherwise it fades out and the
 * cheese resets. draw and drawInventory read the same flags, and a hidden hat can be collected at
 * any time.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;

public class Room13 extends Room{
	
	protected static final float MOUSE_SPEED = 130f;
	protected static final float GRAVITY = 10f;

	private float delta;
	
	// Collision Logic
	private float x, y, deltaY, prevY, accY;
	private boolean justTouched, isTouched;
	
	// Game Logic
	private boolean mouseWalking, mouseFalling;
	/**
	 * The mouse starts at height 290 and, once falling, is stopped at 160.
	 */
	private float mouseX, mouseY = 290;
	private float mouseT;
	private int mouseF;
	private boolean pickedCheese;
	private boolean cheeseOnPlate;
	/**
	 * Fade level for the mouse and the plated cheese; setting targetAlpha to 0 starts a fade, and
	 * the fade code resets both to 1.
	 */
	private float alpha = 1, targetAlpha = 1;
	private boolean liftRope;
	/**
	 * Rope rest height; 305 marks it as not yet lifted, and only values above it let the mouse
	 * fall.
	 */
	private float ropeY = 305;
	Circle cheeseCircle = new Circle(58, 538, 50);
	Circle cheesePlateCircle = new Circle(108, 302, 50);
	Rectangle ropeRect = new Rectangle(216, 312, 102, 488);
	Circle hiddenItemCircle = new Circle(286, 198, 30);
	Circle helpButton = new Circle(40, 170, 40);
	
	
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	
	protected Room13(RenderGame game, AssetLoader assets) {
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
		if(justTouched && cheeseCircle.contains(x, y) && !pickedCheese){
			pickedCheese = true;
			game.inv1 = true;
			if(game.soundOn) assets.itemS.play();
		}
		// Placing the cheese needs slot 1 selected and the cheese held; the mouse then enters from
		// x 450.
		if(game.invSelected == 1 && game.inv1 && cheesePlateCircle.contains(x, y) && justTouched){
			game.clearInventory();
			mouseWalking = true;
			cheeseOnPlate = true;
			mouseX = 450;
		}
		// Resetting prevY on a fresh touch makes the first frame's deltaY zero, so a jump from the
		// last touch spot does not count as a swipe.
		if(justTouched) prevY = y;
		deltaY = y - prevY;
		prevY = y;
		// A lift needs an upward move of more than 20 units in one frame inside the rope area, for
		// example from y 400 to 425, while the rope is at rest and the mouse is idle. Once set,
		// liftRope is never cleared.
		if(ropeY == 305 && deltaY > 20 && isTouched && ropeRect.contains(x, y) && !mouseWalking) liftRope = true;
		// The rope rises 90 units per second and stops once at or above 400, about a second from
		// rest.
		if(liftRope && ropeY < 400) ropeY+=90*delta;
		// The mouse halts while a fade is in progress, since alpha is then below 1.
		if(mouseWalking && alpha == 1){
			mouseX -= MOUSE_SPEED*delta;
			mouseT += delta;
			if(mouseT > .13f){
				mouseT = 0;
				mouseF++;
				if(mouseF > 1) mouseF = 0;
			}
			// At 130 units per second from x 450, the mouse reaches 298 after about 1.2 seconds;
			// any lift above 305 by then drops it.
			if(mouseX <= 298 && ropeY > 305){
				mouseWalking = false;
				mouseFalling = true;
			}
			// Past 192 without having fallen, a fade starts that ends the attempt.
			if(mouseX <= 192){
				targetAlpha = 0;
			}
		}
		if(mouseFalling){
			accY -= GRAVITY;
			mouseY += accY*delta;
			if(mouseY <= 160){
				mouseY = 160;
				game.openDoor();
			}
		}
		if(alpha > targetAlpha){
			// Alpha drops by delta each frame, so the fade from 1 to 0 takes about one second
			// before the cheese attempt resets.
			alpha -= delta;
			if(alpha <= targetAlpha){
				alpha = targetAlpha;
				mouseWalking = false;
				pickedCheese = false;
				cheeseOnPlate = false;
				targetAlpha = 1;
				alpha = 1;
			}
		}
		// Independent of the puzzle: hat slot 1 is set once and pulses the icon.
		if(!game.hat[1] && justTouched && hiddenItemCircle.contains(x, y)){
			game.hat[1] = true;
			game.pulseMoyIcon();
		}
		if(justTouched && helpButton.contains(x, y)) game.communicator.openURL("http://www.youtube.com/watch?v=F_dOGbwoxtw");
	}
	
	@Override
	public void draw(){
		if(!game.hat[1])
			batch.draw(assets.farmHatR, 260, 180, assets.w(assets.farmHatR), assets.h(assets.farmHatR));
		batch.draw(assets.farmBoxR, 290, 126,assets.w(assets.farmBoxR), assets.h(assets.farmBoxR));
		batch.draw(assets.ropeR, 250, ropeY, assets.w(assets.ropeR), assets.h(assets.ropeR));
		batch.draw(assets.plankR, 190, ropeY-33, assets.w(assets.plankR), assets.h(assets.plankR));
		if(!pickedCheese) batch.draw(assets.cheeseR, 20, 530, assets.w(assets.cheeseR), assets.h(assets.cheeseR));
		batch.draw(assets.shelfCheeseR, -3, 500, assets.w(assets.shelfCheeseR), assets.h(assets.shelfCheeseR));
		// The tint applies only while the main alpha is 1, matching the check in invRoomAlpha.
		if(game.alpha[RenderGame.ALPHA_MAIN] == 1) batch.setColor(1, 1, 1, alpha);
		if(cheeseOnPlate)
			batch.draw(assets.cheeseR, 78, 301, assets.w(assets.cheeseR), assets.h(assets.cheeseR));
		if(mouseWalking || mouseFalling){
			// A negative width mirrors the mouse sprite so it faces left; the second frame shifts
			// by -9 instead of +9.
			if(mouseF == 0) batch.draw(assets.mouseR[0], mouseX, mouseY, -assets.w(assets.mouseR[0]), assets.h(assets.mouseR[0]));
			else batch.draw(assets.mouseR[1], mouseX-9, mouseY+4, -assets.w(assets.mouseR[1]), assets.h(assets.mouseR[1]));
		}
		invRoomAlpha(false);
		// Help Button
		batch.draw(assets.helpR, helpButton.x - assets.w(assets.helpR)/2, helpButton.y - assets.h(assets.helpR)/2, assets.w(assets.helpR), assets.h(assets.helpR));
	}
	
	/**
	 * Passing false restores full opacity; passing true tints by the inverse of the cleared fade.
	 * Both act only when the main alpha is 1.
	 */
	public void invRoomAlpha(boolean set){
		if(game.alpha[RenderGame.ALPHA_MAIN] == 1){
			if(set) batch.setColor(1, 1, 1, 1- game.alpha[RenderGame.ALPHA_CLEARED]);
			else batch.setColor(1, 1, 1, 1);
		}
	}
	
	@Override
	public void drawInventory(){
		// Held cheese is drawn centred on (64, 51).
		if(game.inv1)
			batch.draw(assets.cheeseR, 64-assets.w(assets.cheeseR)/2, 51-assets.h(assets.cheeseR)/2,
					assets.w(assets.cheeseR), assets.h(assets.cheeseR));
	}

}
