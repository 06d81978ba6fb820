/*
 * Runs a room where holding an on-screen button opens a hatch, and shaking the device while it is
 * open drops a fruit. The fruit falls under gravity, and its landing starts a rotating arm that
 * raises a lever and calls game.openDoor. Shake strength is the change in summed accelerometer
 * readings between frames, kept in the prev and f fields. On desktop, the D key drops the fruit
 * without a shake. A hidden item and a help button are handled too, and draw fades the room parts
 * through invRoomAlpha.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;

public class Room8 extends Room{
	
	private float x, y, accForce;
	private float fX, fY, fZ, prevX, prevY, prevZ;
	protected static final float FORCE = 8f, GRAVITY = 10f;
	private float rotation;
	private float originX = 240;
	private float originY = 350;
	private float fruitY = 560, accY;
	private boolean hatchOpen, dropFruit, rotate, leverUp;
	Circle buttonCircle = new Circle(377, 161, 40);
	Circle hiddenItemCircle = new Circle(125, 170, 30);
	Circle helpButton = new Circle(40, 170, 40);
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	private float delta;
	private boolean justTouched;
	private boolean isTouched;

	protected Room8(RenderGame game, AssetLoader assets) {
		super(game, assets);
		this.game = game;
		this.assets = assets;
		batch = game.batch;
		// Seeds both samples with the same reading, so the first frame's force is zero rather than
		// the full reading.
		prevX = fX = Gdx.input.getAccelerometerX(); 
		prevY = fY =Gdx.input.getAccelerometerY(); 
		prevZ = fZ=Gdx.input.getAccelerometerZ();
	}

	public void update(float delta) {
		this.delta = delta;
		x = (480f * Gdx.input.getX() / Gdx.graphics.getWidth());
		y = (800f * (Gdx.graphics.getHeight() - Gdx.input.getY()) / Gdx.graphics
				.getHeight());
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		
		//Input check:
		if (isTouched && buttonCircle.contains(x, y)) hatchOpen = true;
		else hatchOpen = false;
		// Uses samples taken in earlier updates, because the new reading is stored only further
		// down, so a shake is seen one frame late. For example, sums of 9.8 then 20 give a force
		// of 10.2, which is above FORCE.
		accForce = Math.abs(fX + fY + fZ - prevX - prevY - prevZ);
		
		//Strawberry acceleration:
		if (dropFruit) {
			// accY acts as a velocity that grows 10 more negative each update, and fruitY moves by
			// it times delta. From 560, the fruit falls until it is below 355, then hands over to
			// the rotation.
			accY -= GRAVITY;
			fruitY += accY * delta;
			if (fruitY < 355) {
				dropFruit = false;
				rotate = true;
			}
		}
		
		//Rotation mechanism:
		if (rotate) {	
			// Turns at 10 degrees per second, so reaching 15 takes about 1.5 seconds. rotate is
			// then cleared, so openDoor is called once per landing.
			rotation += delta * 10f;
			if (rotation >= 15) {
				leverUp = true;
				rotate = false;
				game.openDoor();
			}
		}
		
		//Drop fruit:
		if ((accForce > FORCE && hatchOpen) || (Gdx.input.isKeyPressed(Keys.D)  && Gdx.app.getType() == Application.ApplicationType.Desktop)) {
			dropFruit = true;
		}
		
		
		// Moves the current sample into prev before reading a new one, keeping the two-sample
		// window for the next accForce.
		prevX = fX;
		prevY = fY;
		prevZ = fZ;
		fX = Gdx.input.getAccelerometerX(); 
		fY =Gdx.input.getAccelerometerY(); 
		fZ=Gdx.input.getAccelerometerZ();

		//Hidden item pickup:
		if (!game.shirt[0] && justTouched && hiddenItemCircle.contains(x, y)) {
			game.shirt[0] = true;
			game.pulseMoyIcon();
		}
		
		if (justTouched && helpButton.contains(x, y)) {
			game.communicator.openURL("http://www.youtube.com/watch?v=XEIjlCvIWRM");
		}
	}

	public void draw() {
		// Arm half-length: the weight and bopper sit at opposite ends of a circle of this radius
		// around (originX, originY).
		final float DISTANCE = 175;
		
		// Items drawn between the two invRoomAlpha calls fade when ALPHA_MAIN is 1. The lever
		// and help button after the reset stay opaque.
		invRoomAlpha(true);
		
		if (hatchOpen) batch.draw(assets.openHatchR, 21.3f, 535.4f, assets.w(assets.openHatchR), assets.h(assets.openHatchR));
		batch.draw(assets.centerPieceR, 182, 120, assets.w(assets.centerPieceR), assets.h(assets.centerPieceR));
		batch.draw(assets.shaftR, 80, 335, assets.w(assets.shaftR)/2, assets.h(assets.shaftR)/2, 
				assets.w(assets.shaftR), assets.h(assets.shaftR), 1, 1, rotation);
		// The bopper uses rotation + 180 so it stays opposite the weight. At rotation 0, the
		// weight is centred at x 415 and the bopper at x 65.
		batch.draw(assets.bopperR, MathUtils.cosDeg(rotation + 180)*DISTANCE - assets.w(assets.bopperR)/2 + originX, 
				MathUtils.sinDeg(rotation + 180)*DISTANCE - assets.h(assets.bopperR)/2 + originY + 18,
				assets.w(assets.bopperR)/2, assets.h(assets.bopperR)/2,
				assets.w(assets.bopperR), assets.h(assets.bopperR), 1, 1, 0);
		batch.draw(assets.weightR, MathUtils.cosDeg(rotation)*DISTANCE - assets.w(assets.weightR)/2 + originX, 
				MathUtils.sinDeg(rotation)*DISTANCE - assets.h(assets.weightR)/2 + originY + 23,
				assets.w(assets.weightR)/2, assets.h(assets.weightR)/2, 
				assets.w(assets.weightR), assets.h(assets.weightR), 1, 1, 0);
		
		if (dropFruit) {
			batch.draw(assets.strawberryR, 50, fruitY, assets.w(assets.strawberryR), assets.h(assets.strawberryR));
		}
		invRoomAlpha(false);
		
		if (!leverUp) {
			batch.draw(assets.leverGreenDownR, 395, 457, assets.w(assets.leverGreenDownR), assets.h(assets.leverGreenDownR));
		} else batch.draw(assets.leverGreenUpR, 394.5f, 468, assets.w(assets.leverGreenUpR), assets.h(assets.leverGreenUpR));
		
		batch.draw(assets.helpR, helpButton.x - assets.w(assets.helpR)/2, helpButton.y - assets.h(assets.helpR)/2, 
				assets.w(assets.helpR), assets.h(assets.helpR));
	}
	
	/**
	 * When ALPHA_MAIN is 1, set true tints the batch to 1 - ALPHA_CLEARED opacity, so a cleared
	 * value of 0.25 gives 0.75, and set false restores full opacity. Otherwise the batch colour is
	 * left as it is.
	 */
	public void invRoomAlpha(boolean set) {
		if (game.alpha[RenderGame.ALPHA_MAIN] == 1) {
			if (set) batch.setColor(1, 1, 1, 1 - game.alpha[RenderGame.ALPHA_CLEARED]);
			else batch.setColor(1, 1, 1, 1);
		}
	}

	public void drawInventory() {
		
	}

}
