/*
 * A water-tank puzzle done in order: tap the hatch open, take the pipe piece it covered, use it
 * from inventory slot 1 on the pipe spot, then drag the valve handle around its centre. Once the
 * handle is turned past a set angle, the tank fills over five seconds and the door opens when it
 * is full. update moves through hatchOpened, pickedMissingPipe and pipeConnected and sets valveRot
 * and water; draw reads them to pick sprites, scale the water and rotate the valve.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;

public class Room28 extends Room {

	Circle helpButton = new Circle(440, 254, 40);
	Circle pipeCirc = new Circle(230, 277, 60);
	Circle hatchCirc = new Circle(48, 600, 60);
	Circle missingPipeCirc = new Circle(40, 575, 40);
	Circle valveCirc = new Circle(305, 620, 30);
	private boolean hatchOpened, pickedMissingPipe, pipeConnected;
	private float water, valveRot;
	/**
	 * The valve centre; the handle's grab circle sits 61 units from it.
	 */
	private float valveOrigX = 305, valveOrigY = 559;
	
	private float delta;
	private float x, y;
	private boolean justTouched, isTouched;
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;

	protected Room28(RenderGame game, AssetLoader assets) {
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
		
		if(justTouched){
			// This is tested before the hatch opens below because the two circles overlap, so the
			// tap that opens the hatch cannot also take the pipe.
			if(hatchOpened && missingPipeCirc.contains(x, y) && !pickedMissingPipe){
				pickedMissingPipe = true;
				game.inv1 = true;
			}
			if(!hatchOpened && hatchCirc.contains(x, y)) hatchOpened = true;
			if(pickedMissingPipe && game.inv1 && game.invSelected == 1 && pipeCirc.contains(x, y)){
				pipeConnected = true;
				game.inv1 = false;
			}
		}
		
		if(isTouched && pipeConnected && valveCirc.contains(x, y)){
			// The angle of the touch around the valve centre, shifted into 0..360.
			float angle = MathUtils.radiansToDegrees*MathUtils.atan2(y - valveOrigY, x - valveOrigX);
			if(angle < 0) angle += 360;
			
			// The handle straight up (angle 90, where the starting circle sits at y 620) is
			// rotation 0.
			valveRot = angle - 90;
			
			System.out.println(angle);
			// Moves the grab circle to the handle's new spot so the drag can carry on around the
			// dial.
			valveCirc.set(valveOrigX + MathUtils.cosDeg(angle) *61, valveOrigY + MathUtils.sinDeg(angle) *61, 30);
		}
		
		// Filling needs a rotation over 90, i.e. a touch angle over 180; e.g. a touch at (244,
		// 559) gives exactly 180 and rotation 90, which does not yet count. Turning back pauses
		// the filling without draining it.
		if(valveRot > 90 && water < 1){
			// delta / 5 fills the tank in five seconds. Reaching 1 clamps it and opens the door,
			// and the water < 1 guard stops further calls.
			water += delta /5;
			if(water >= 1){
				water = 1;
				game.openDoor();
			}
		}
		
		if(justTouched && helpButton.contains(x, y))	game.communicator.openURL("http://www.youtube.com/watch?v=sj90nEDi9dA");

	}

	@Override
	public void draw() {
		invRoomAlpha(true);
		// The happy sprite shows from 0.8, about four seconds into filling.
		if(water < 0.8f) batch.draw(assets.spaceMoySleepingR, 41, 198, assets.w(assets.spaceMoySleepingR), assets.h(assets.spaceMoySleepingR));
		else batch.draw(assets.spaceMoyHappyR, 41, 198, assets.w(assets.spaceMoyHappyR), assets.h(assets.spaceMoyHappyR));
		
		batch.draw(assets.spaceTankR, 0, 118, assets.w(assets.spaceTankR), assets.h(assets.spaceTankR));
		// The water's drawn height scales with the fill fraction.
		if(water > 0) batch.draw(assets.spaceWaterR, 32.2f, 212, assets.w(assets.spaceWaterR), assets.h(assets.spaceWaterR)*water);
		
		if(!pickedMissingPipe) 	batch.draw(assets.missingPipeR, 20, 546,
				assets.w(assets.missingPipeR), assets.h(assets.missingPipeR));
		if(!hatchOpened) 	batch.draw(assets.spaceHatchR, 4, 540,
				assets.w(assets.spaceHatchR), assets.h(assets.spaceHatchR));
		if(pipeConnected) 	batch.draw(assets.spacePipeR, 196, 233,
				assets.w(assets.spacePipeR), assets.h(assets.spacePipeR));
		
		batch.draw(assets.valveR, 233, 485, assets.w(assets.valveR)/2, assets.h(assets.valveR)*0.47f, assets.w(assets.valveR), assets.h(assets.valveR), 1, 1, valveRot);
		invRoomAlpha(false);
		
		batch.draw(assets.helpR, helpButton.x - assets.w(assets.helpR)/2, helpButton.y - assets.h(assets.helpR)/2,
				assets.w(assets.helpR), assets.h(assets.helpR));

	}
	/**
	 * Behaves like Room26's fade: it acts only at full ALPHA_MAIN, and the calls pair around the
	 * room sprites.
	 */
	public void invRoomAlpha(boolean set){
		if(game.alpha[RenderGame.ALPHA_MAIN] == 1){
			if(set) batch.setColor(1, 1, 1, 1-game.alpha[RenderGame.ALPHA_CLEARED]);
			else batch.setColor(1, 1, 1, 1);
		}
	}

	@Override
	public void drawInventory() {
		// Draws the pipe at 70% size, centred on the inventory slot at (64, 51).
		if(game.inv1) batch.draw(assets.spacePipeR, 64 - assets.w(assets.spacePipeR)/2*0.7f, 51 - assets.h(assets.spacePipeR)/2*0.7f,
				assets.w(assets.spacePipeR)*0.7f, assets.h(assets.spacePipeR)*0.7f);
		
	}
}
