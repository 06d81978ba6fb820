/*
 * Runs a tilt-driven ball maze down five ledges. Each update reads the accelerometer and moves the
 * ball along the current ledge. At the ledge end the ball falls under gravity until it reaches the
 * next ledge height, where floor drops by one, and when floor reaches 0 the door opens. A hidden
 * hat item, a desktop D-key shortcut and a help button are also handled. ballX, ballY, velY and
 * floor carry the ball's state between frames, and draw() renders the ball from them.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class Room2 extends Room {
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	
	private float x;
	private float y;
	private float delta;
	
	private boolean isTouched;
	private boolean justTouched;
	
	private float ballX = 91;
	private float ballY = 587;
	
	private float velY;
	protected static final float GRAVITY = 60;
	
	/**
	 * 5 is the top ledge. Odd floors roll right and drop at x = 280; even floors roll left and
	 * drop at x = 155.
	 */
	private int floor = 5;
	
	Circle hiddenItemCircle = new Circle(340, 153, 50);
	
	Circle helpButton = new Circle(40, 270, 40);
	
	protected Room2(RenderGame game, AssetLoader assets) {
		super(game, assets);
		this.game = game;
		this.assets = assets;
		batch = game.batch;
	}
	
	@Override
	public void update(float delta) {
		this.delta = delta;
		x = Gdx.input.getX()*480f/Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight()-Gdx.input.getY())*800f/Gdx.graphics.getHeight();
		
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		
		// The reading is negated so a positive accX moves the ball toward larger x.
		float accX = Gdx.input.getAccelerometerX()*-1;
		
		switch(floor){
		case 0:
			// The doorOpened check keeps openDoor from being called on each frame once floor is 0.
			if(!game.doorOpened)
				game.openDoor();
			break;
		case 1:
			// Leftward steps apply only while x is above 91, which acts as the left wall.
			// Rightward steps stop once the ball reaches 280, where it is clamped.
			if(ballX > 91 && ballX < 280 && accX < 0)
				ballX += accX/2;
			if(accX > 0 && ballX < 280)
				ballX += accX/2;
			
			if(ballX >= 280){
				ballX = 280;
				// velY drops by 60 per frame, not per second, and is then scaled by delta; at
				// delta = 1/60 the ball falls 1, then 2, then 3 units on successive frames.
				velY -= GRAVITY;
				ballY += (velY*delta);
				// The snap height for each floor is 516, 436, 348, 283, then 220. Resetting velY
				// makes the next fall start from rest.
				if(ballY < 220){
					ballY = 220;
					velY = 0;
					floor--;
				}
			}
			break;
		case 2:
			if(ballX < 350 && ballX > 155 && accX > 0)
				ballX += accX/2;
			if(accX < 0 && ballX > 155)
				ballX += accX/2;
			
			if(ballX <= 155){
				ballX = 155;
				velY -= GRAVITY;
				ballY += (velY*delta);
				if(ballY < 283){
					ballY = 283;
					velY = 0;
					floor--;
				}
			}
			break;
		case 3:
			if(ballX > 91 && ballX < 280 && accX < 0)
				ballX += accX/2;
			if(accX > 0 && ballX < 280)
				ballX += accX/2;
			
			if(ballX >= 280){
				ballX = 280;
				velY -= GRAVITY;
				ballY += (velY*delta);
				if(ballY < 348){
					ballY = 348;
					velY = 0;
					floor--;
				}
			}
			break;
		case 4:
			if(ballX < 350 && ballX > 155 && accX > 0)
				ballX += accX/2;
			if(accX < 0 && ballX > 155)
				ballX += accX/2;
			
			if(ballX <= 155){
				ballX = 155;
				velY -= GRAVITY;
				ballY += (velY*delta);
				if(ballY < 436){
					ballY = 436;
					velY = 0;
					floor--;
				}
			}
			break;
		case 5:
			if(ballX > 91 && ballX < 280 && accX < 0)
				ballX += accX/2;
			if(accX > 0 && ballX < 280)
				ballX += accX/2;
			
			if(ballX >= 280){
				ballX = 280;
				velY -= GRAVITY;
				ballY += (velY*delta);
				if(ballY < 516){
					ballY = 516;
					velY = 0;
					floor--;
				}
			}
			break;
		}
		
		// Checking the flag first means the hat is collected only once and its sprite is hidden.
		if(!game.hat[0] && justTouched){
			if(hiddenItemCircle.contains(x, y)){
				game.hat[0] = true;
				game.pulseMoyIcon();
			}
		}
		
		// desktop shortcut: D opens the door
		if(Gdx.input.isKeyPressed(Keys.D) && Gdx.app.getType() == Application.ApplicationType.Desktop){
			game.openDoor();
		}
		
		if(justTouched){
			if(helpButton.contains(x, y)){
				game.communicator.openURL("http://www.youtube.com/watch?v=-Ic5ULw2N7c");
			}
		}
		
	}
	
	@Override
	public void draw() {
		
		// Only the ball fades with ALPHA_CLEARED; the hat and help icon drawn later stay opaque.
		invRoomAlpha(true);
		
		batch.draw(assets.stoneBallR, ballX, ballY, assets.w(assets.stoneBallR), assets.h(assets.stoneBallR));
		
		invRoomAlpha(false);
		
		if(!game.hat[0])
			batch.draw(assets.steamHatR, 290, 115, assets.w(assets.steamHatR), assets.h(assets.steamHatR));
		
		batch.draw(assets.helpR, helpButton.x - assets.w(assets.helpR)/2, helpButton.y - assets.h(assets.helpR)/2, assets.w(assets.helpR), assets.h(assets.helpR));
	}
	
	@Override
	public void drawInventory() {}
	
	public void invRoomAlpha(boolean set){
		// Acts only while ALPHA_MAIN is exactly 1. set applies alpha 1 - ALPHA_CLEARED; otherwise
		// the colour returns to opaque white.
		if(game.alpha[RenderGame.ALPHA_MAIN] == 1){
			if(set)
				batch.setColor(1, 1, 1, 1-game.alpha[RenderGame.ALPHA_CLEARED]);
			else
				batch.setColor(1, 1, 1, 1);
		}
	}
}
