/*
 * Runs a tilt puzzle room: tilting the device raises a painting, and once it is raised 70 units a
 * paw slides out from behind it and the door opens. update reads the accelerometer to move offset,
 * then animates pawX. draw stacks the paw, a black overlay and the painting, so the painting
 * covers the paw until it is lifted.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class Room16 extends Room{
	
	private boolean isTouched, justTouched, key;
	private float x, y, delta, pawX, offset;
	Circle helpButton = new Circle (440, 305, 40);
	
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	
	protected Room16(RenderGame game, AssetLoader assets) {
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
		
		// The reading is negated so a positive value raises the painting. Each frame adds a third
		// of it, so offset can pass 70 by a few units.
		float accY = Gdx.input.getAccelerometerY() * -1;

		// tilting the device slides the painting up or down until the paw starts moving
		if (pawX == 0){
			if (offset < 70 && accY > 0) offset += accY/3;
			if (offset > 0 && accY < 0) offset += accY/3;
		}
		
		// At 20 units per second pawX reaches 52 in 2.6 s. Because pawX is no longer 0, tilting
		// stops moving the painting, and openDoor runs once when pawX hits the limit.
		if (offset >= 70 && pawX < 52){
			pawX += 20*delta;
			if (pawX >= 52) {
				game.openDoor();
				pawX = 52;
			}
		}
		
		if (Gdx.app.getType() == Application.ApplicationType.Desktop){ 
			// On desktop, holding D jumps straight to the raised position without the
			// accelerometer.
			if (Gdx.input.isKeyPressed(Keys.D)) offset = 70;
		}
		
		if (justTouched && helpButton.contains(x, y)){
			game.communicator.openURL("http://www.youtube.com/watch?v=RhDJY4Xq5As");
		}
	}

	public void draw(){
		batch.draw(assets.pawR, 128 + pawX, 425, assets.w(assets.pawR), assets.h(assets.pawR));
		
		batch.draw(assets.blackOverlayR, 120, 427, assets.w(assets.blackOverlayR), assets.h(assets.blackOverlayR));
		
		batch.draw(assets.paintingR, 108, 414 + offset, assets.w(assets.paintingR), assets.h(assets.paintingR));

		batch.draw(assets.helpR, helpButton.x - assets.w(assets.helpR)/2, helpButton.y - assets.h(assets.helpR)/2, assets.w(assets.helpR), assets.h(assets.helpR));
	
	}
	
	public void drawInventory(){
		
	}
}
