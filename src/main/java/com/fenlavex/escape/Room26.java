/*
 * A tilt puzzle. The player picks up a lever part, uses it from inventory slot 1 on the broken
 * lever, then taps the lever to raise it, after which the accelerometer rolls a meteorite around a
 * bounded area. The door opens when the meteorite reaches the top edge with x between 60 and 110.
 * A hidden spot sets the index-2 hat and glasses flags. update moves through the pickedMissing,
 * repairedLever and leverUp states and the meteorite position, and draw picks sprites from the
 * same flags, fading room sprites through invRoomAlpha.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class Room26 extends Room {

	private float meteoriteX = 110, meteoriteY = 160, delta;
	private float x, y;
	/**
	 * Units per second for each unit of accelerometer reading.
	 */
	protected static final float METEORITE_SPEED = 70;
	private boolean justTouched, isTouched;
	Circle helpButton = new Circle(40, 220, 40);
	Circle missingCirc = new Circle(395, 162, 40);
	Circle leverCirc = new Circle(418, 425, 40);
	Circle hiddenItemCircle = new Circle(246, 170, 40);
	private boolean pickedMissing, repairedLever, leverUp;
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;

	protected Room26(RenderGame game, AssetLoader assets) {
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
		
		// pickedMissing stops the part from being granted again after it has been used and inv1
		// cleared.
		if(justTouched && !pickedMissing && missingCirc.contains(x, y)){
			game.inv1 = true;
			pickedMissing = true;
		}
		// This is tested before the repair below, so the tap that repairs the lever cannot also
		// raise it; raising takes a second tap.
		if(justTouched && leverCirc.contains(x, y) && repairedLever && !leverUp){
			leverUp = true;
		}
		// Uses up the part by clearing inv1, so this branch fires only once.
		if(game.inv1 && justTouched && game.invSelected == 1 && leverCirc.contains(x, y)) {
			repairedLever = true;
			game.inv1 = false;
		}
		
		if(leverUp){
			// Both axes are negated so the meteorite moves the way the device leans; e.g. accX =
			// -2 at delta 0.016 moves it right by 70 * 0.016 * 2 = 2.24.
			float accX = Gdx.input.getAccelerometerX() * -1;
			float accY = Gdx.input.getAccelerometerY() * -1;
			meteoriteX += METEORITE_SPEED * delta * accX;
			meteoriteY += METEORITE_SPEED * delta * accY;
		}
		
		// This is tested before the clamps, so y may be past 518. Resting or pressing against the
		// top edge with x in 60..110 opens the door.
		if(meteoriteX >= 60 && meteoriteX <= 110 && meteoriteY >= 514)	game.openDoor();
		
		// Keeps the whole sprite inside the 480-wide area and y within 160..518.
		if (meteoriteX > 480 - assets.w(assets.meteoriteR)) 	meteoriteX = 480 - assets.w(assets.meteoriteR);
		if (meteoriteX < 0)	meteoriteX = 0;
		if (meteoriteY < 160) 	meteoriteY = 160;
		if (meteoriteY > 518)	meteoriteY = 518;
		
		// This fires only while hat[2] is false, so the reward and the icon pulse happen once.
		if(!game.hat[2] && justTouched && hiddenItemCircle.contains(x, y)){
			game.hat[2] = true;
			game.glasses[2] = true;
			game.pulseMoyIcon();
		}
		
		if(justTouched && helpButton.contains(x, y))	game.communicator.openURL("http://www.youtube.com/watch?v=_Vq7i7BdxzI");

	}

	@Override
	public void draw() {
		
		invRoomAlpha(true);
		if(!repairedLever) batch.draw(assets.spaceLeverBrokenR, 400, 400, assets.w(assets.spaceLeverBrokenR), assets.h(assets.spaceLeverBrokenR));
		else if(!leverUp) batch.draw(assets.spaceLeverDownR, 378, 388, assets.w(assets.spaceLeverDownR), assets.h(assets.spaceLeverDownR));
		else batch.draw(assets.spaceLeverUpR, 378, 400, assets.w(assets.spaceLeverUpR), assets.h(assets.spaceLeverUpR));
		if(!pickedMissing) batch.draw(assets.spaceLeverMissingR, 370, 150, assets.w(assets.spaceLeverMissingR), assets.h(assets.spaceLeverMissingR));
		
		batch.draw(assets.meteoriteR, meteoriteX, meteoriteY,
				assets.w(assets.meteoriteR), assets.h(assets.meteoriteR));
		invRoomAlpha(false);
		
		// The negative width draws the hat mirrored, spanning leftward from x 318.
		if(!game.hat[2])	batch.draw(assets.spaceHatR, 318, 130, -assets.w(assets.spaceHatR), assets.h(assets.spaceHatR));
		batch.draw(assets.deviceR, 250, 120, assets.w(assets.deviceR), assets.h(assets.deviceR));
		
		batch.draw(assets.helpR, helpButton.x - assets.w(assets.helpR)/2, helpButton.y - assets.h(assets.helpR)/2,
				assets.w(assets.helpR), assets.h(assets.helpR));

		
	}
	/**
	 * Acts only while ALPHA_MAIN is 1. true fades the room by ALPHA_CLEARED and false restores full
	 * opacity, so calls must pair around the room sprites.
	 */
	public void invRoomAlpha(boolean set){
		if(game.alpha[RenderGame.ALPHA_MAIN] == 1){
			if(set) batch.setColor(1, 1, 1, 1-game.alpha[RenderGame.ALPHA_CLEARED]);
			else batch.setColor(1, 1, 1, 1);
		}
	}

	@Override
	public void drawInventory() {
		// Centres the held part on the inventory slot at (64, 51).
		if(game.inv1) batch.draw(assets.spaceLeverMissingR, 64 - assets.w(assets.spaceLeverMissingR)/2, 51 - assets.h(assets.spaceLeverMissingR)/2,
				assets.w(assets.spaceLeverMissingR), assets.h(assets.spaceLeverMissingR));
		
	}
}
