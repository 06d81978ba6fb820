package com.fenlavex.escape;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class Room4 extends Room{
	/**
	 * Threshold on the change in the sum of all three axes between two samples; opposite changes
	 * on different axes cancel out.
	 */
	protected static final float FORCE = 4f;
	
	private float fX, fY, fZ, prevX, prevY, prevZ, accForce, energy;
	//current touch location
	private float x, y;
	private float delta, currentT;
	private int current;
	private boolean shaking;
	private boolean justTouched, isTouched;
	
	Circle helpButton = new Circle(40, 559, 40);
	
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	
	/**
	 * Seeding the previous readings with the current ones makes the first difference zero, so
	 * entering the room never counts as a shake.
	 */
	protected Room4(RenderGame game, AssetLoader assets) {
		super(game, assets);
		
		this.game = game;
		this.assets = assets;
		this.batch = game.batch;
		
		//set accelerometer floats
		fX = prevX = Gdx.input.getAccelerometerX(); 
		fY = prevY = Gdx.input.getAccelerometerY();
		fZ = prevZ = Gdx.input.getAccelerometerZ();
		
	}

	@Override
	public void update(float delta) {
		this.delta = delta;
		
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		
		//measure acceleration by comparing current accelerometer readings and previous ones
		accForce = Math.abs(fX + fY + fZ - prevX - prevY - prevZ);
		
		//if acceleration above a certain threshold and bar hasn't filled up, increase at a certain rate
		if (accForce > FORCE && energy < 1){
			// Energy only ever rises. It takes about 1.43 seconds of shaking above the threshold
			// to fill it (1 / 0.7).
			energy += 0.7f * delta;
			shaking = true;
			
			//animate electricity
			currentT -= delta;
			if (currentT < 0){
				// Cycles four electricity frames, 0 to 3, each shown for 0.05 seconds; the frame
				// holds still while not shaking.
				currentT = 0.05f;
				current++;
				if (current > 3)
					current = 0;
			}
			//if bar filled up
			if (energy > 1)
				energy = 1;
		}
		//if not shaking
		else{
			shaking = false;
		}
		
		//open door when bar is filled or D is pressed on desktop
		if (energy >= 1 || (Gdx.input.isKeyPressed(Input.Keys.D) && Gdx.app.getType() == Application.ApplicationType.Desktop))
			game.openDoor();
		
		// New readings are taken after the check, so each frame compares the last two samples
		// rather than the live reading.
		prevX = fX;
		prevY = fY;
		prevZ = fZ;
		fX = Gdx.input.getAccelerometerX();
		fY = Gdx.input.getAccelerometerY();
		fZ = Gdx.input.getAccelerometerZ();
		
		//open tutorial video when touch help button
		if (justTouched && helpButton.contains(x, y))
			game.communicator.openURL("http://www.youtube.com/watch?v=g3NaIztWZQk");
	}

	@Override
	public void draw() {
		batch.draw(assets.energyR, 112, 568, assets.w(assets.energyR) * energy, 
				assets.h(assets.energyR));
		
		if (shaking && !game.doorOpened){
			batch.draw(assets.electricityR[current], 35, 402, 
					assets.w(assets.electricityR[current]),
					assets.h(assets.electricityR[current]));
		}
		batch.draw(assets.helpR, helpButton.x - assets.w(assets.helpR) / 2, 
				helpButton.y - assets.h(assets.helpR) / 2, 
				assets.w(assets.helpR), assets.h(assets.helpR));
	}

	@Override
	public void drawInventory() {
	}

}
