/*
 * A room where shaking the device knocks a vase down and reveals a key. Each frame update reads
 * the touch point in 480x800 units; once the vase is down, touching the key circle puts the key in
 * the first inventory slot. With slot 1 selected, touching the lock circle clears the inventory
 * and opens the door. Shakes are found by comparing summed accelerometer readings between frames,
 * and on desktop the D key does the same.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class Room1 extends Room {
	private float delta, x, y;
	private boolean isTouched, justTouched, key, vaseDown;
	private Circle keyCircle = new Circle(136, 200, 70), lockCircle = new Circle(247, 371, 70);
	Circle helpButton = new Circle(40,170,40);
	
	protected static final float FORCE = 8;

	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	
	private float accForce, fX, prevX, fY, prevY, fZ, prevZ;
	
	protected Room1(RenderGame game, AssetLoader assets) {
		super(game, assets);
		this.game = game;
		this.assets = assets;
		batch = game.batch;
		
		// Seeds both samples with the same reading so the first frame sees no change and cannot
		// count as a shake.
		prevX = fX = Gdx.input.getAccelerometerX();
		prevY = fY = Gdx.input.getAccelerometerY();
		prevZ = fZ = Gdx.input.getAccelerometerZ();
	}
	
	@Override
	public void update(float delta) {
		this.delta = delta;
		x = Gdx.input.getX()*480f/Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight()-Gdx.input.getY())*800f/Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		
		if(justTouched && vaseDown){
			// !key stops the pickup sound and flag from repeating on later taps.
			if(keyCircle.contains(x, y) && !key){
				key = true;
				game.inv1 = true;
				if(game.soundOn) assets.itemS.play();
			}
		}
		
		if(game.invSelected == 1 && key && justTouched){
			if(lockCircle.contains(x, y)){
				game.clearInventory();
				game.openDoor();
			}
		}
		
		// Absolute change in the sum of all three axes between the last two samples; a sum going
		// from 9.8 to 19 gives 9.2, above FORCE. Changes that cancel across axes add nothing.
		accForce = Math.abs(fX + fY + fZ - prevX - prevY - prevZ);
		// && binds tighter than ||, so the D key counts only on desktop while a shake counts
		// anywhere.
		if(accForce > FORCE || Gdx.input.isKeyPressed(Keys.D) && Gdx.app.getType() == Application.ApplicationType.Desktop){
			vaseDown = true;
		}
		
		// Store force
		prevX = fX;
		prevY = fY;
		prevZ = fZ;
		// Samples are taken after the test, so the check always uses readings from earlier frames.
		fX = Gdx.input.getAccelerometerX();
		fY = Gdx.input.getAccelerometerY();
		fZ = Gdx.input.getAccelerometerZ();
		
		
		if(justTouched && helpButton.contains(x,y)){
			game.communicator.openURL("http://www.youtube.com/watch?v=qK9ybGF70ck");
		}
	}
	
	@Override
	public void draw() {
		if(!vaseDown) {
			batch.draw(assets.vaseR,140,424,assets.w(assets.vaseR),assets.h(assets.vaseR));
		}
		else{
			batch.draw(assets.porcelainR,80,164,assets.w(assets.porcelainR),assets.h(assets.porcelainR));
			if(!key) batch.draw(assets.keyFloorR,112,190,assets.w(assets.keyFloorR),assets.h(assets.keyFloorR));
		}
		batch.draw(assets.helpR, helpButton.x-assets.w(assets.helpR)/2, helpButton.y-assets.h(assets.helpR)/2, assets.w(assets.helpR), assets.h(assets.helpR));
	}
	
	@Override
	public void drawInventory() {
		// Draws the key icon centred at (64,51) while inventory slot 1 is set.
		if(game.inv1) batch.draw(assets.invKeyR, 64 - assets.w(assets.invKeyR)/2, 51 - assets.h(assets.invKeyR)/2, assets.w(assets.invKeyR), assets.h(assets.invKeyR));
	}
}
