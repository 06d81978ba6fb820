/*
 * Runs a rocket-launch puzzle. Tapping the floor items moves a fuel tank and a panel into
 * inventory slots inv1 and inv2. Tapping the rocket with the matching slot selected fits the panel
 * or starts refuelling. While refuelling, tilt turns the tank; once it is tipped far enough, fuel
 * pours for 3.5 seconds and sets liftOff. With the panel fitted, the rocket then accelerates
 * upward and the door opens when it leaves the screen, while drawInventory shows held items in
 * their slots.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class Room20 extends Room {
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	
	private float x;
	private float y;
	private float delta;
	
	private boolean isTouched;
	private boolean justTouched;
	
	/**
	 * pickedFuelTank and pickedPanel stop items being picked up twice; the inv flags are cleared
	 * when an item is used.
	 */
	private boolean pickedFuelTank;
	private float fuelRot;
	private float accX;
	private boolean pouringFuel;
	private boolean fillingTank;
	
	private float pouringFuelT;
	
	private float rocketY = 150;
	private float rocketAcc;
	
	private boolean liftOff;
	
	private boolean panelAttached;
	
	protected static final float ACC = 10;
	
	private boolean pickedPanel;
	
	Circle helpButton = new Circle(440, 448, 40);
	
	Circle fuelFloorCirc = new Circle(312, 204, 40);
	Circle panelFloorCirc = new Circle(430, 169, 40);
	Circle panelRocketCirc = new Circle(123, 268, 60);
	Circle fuelTankCirc = new Circle(244, 298, 40);
	
	
	protected Room20(RenderGame game, AssetLoader assets) {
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
			if(fuelFloorCirc.contains(x, y) && !pickedFuelTank){
				pickedFuelTank = true;
				game.inv1 = true;
			}
			
			if(panelFloorCirc.contains(x, y) && !pickedPanel){
				pickedPanel = true;
				game.inv2 = true;
			}
			
			// An item is used only when its slot is the one selected, so a tap on the rocket with
			// the wrong slot selected does nothing.
			if(game.inv2 && game.invSelected == 2 && panelRocketCirc.contains(x, y)){
				game.inv2 = false;
				panelAttached = true;
			}
			
			if(game.inv1 && game.invSelected == 1 && !fillingTank && fuelTankCirc.contains(x, y)){
				fillingTank = true;
				game.inv1 = false;
			}
		}
		
		if(fillingTank){
			if(!pouringFuel){
				// Negative readings clamp to 0, so the tank tips one way only. fuelRot = accX *
				// 10, so the 53-degree threshold needs accX >= 5.3, and the angle is frozen once
				// pouring starts.
				accX = Gdx.input.getAccelerometerX();
				if(accX < 0)
					accX = 0;
				fuelRot = accX * ACC;
			}
			
			if(fuelRot >= 53){
				pouringFuel = true;
				pouringFuelT += delta;
				// pouringFuelT accumulates delta across frames, so pouring lasts 3.5 seconds of
				// play time before liftOff is set.
				if(pouringFuelT >= 3.5f){
					pouringFuel = false;
					fillingTank = false;
					liftOff = true;
				}
			}
		}
		
		// desktop shortcut: D launches the rocket
		if(liftOff && panelAttached || Gdx.app.getType() == Application.ApplicationType.Desktop && Gdx.input.isKeyPressed(Keys.D)){
			rocketAcc += ACC;
			// rocketAcc grows by 10 per frame. At delta = 1/60 the climb from 150 past 810 takes
			// 89 frames, since 10*89*90/2/60 ≈ 667.5 while 88 frames give only about 652.7.
			rocketY += rocketAcc * delta;
			// The test stays true after the rocket passes 810, so openDoor is called on every
			// later frame.
			if(rocketY > 810){
				game.openDoor();
			}
		}
		
		
		if(justTouched){
			if(helpButton.contains(x, y)){
				game.communicator.openURL("http://www.youtube.com/watch?v=3J9Rl3wm_TA");
			}
		}
	}
	
	@Override
	public void draw() {
		
		if(!pickedFuelTank)
			batch.draw(assets.fuelTankInvR, 275, 175, assets.w(assets.fuelTankInvR), assets.h(assets.fuelTankInvR));
		
		batch.draw(assets.rocketR, 40, rocketY, assets.w(assets.rocketR), assets.h(assets.rocketR));
		
		if(!panelAttached)
			batch.draw(assets.panelRocketR, 100, 200, assets.w(assets.panelRocketR), assets.h(assets.panelRocketR));

		if(!pickedPanel)
			batch.draw(assets.panelMissingR, 405, 130, assets.w(assets.panelMissingR), assets.h(assets.panelMissingR));
	
		if(fillingTank){
			batch.draw(assets.funnelR, 236, 277, assets.w(assets.funnelR), assets.h(assets.funnelR));
			
			if(pouringFuel)
				batch.draw(assets.fuelR, 279, 333.5f, assets.w(assets.fuelR), assets.h(assets.fuelR));
			
			// With the origin at half the texture size, the tank turns about its centre by fuelRot
			// degrees.
			batch.draw(assets.fuelTankR, 294.8f, 359, assets.w(assets.fuelTankR)/2, assets.h(assets.fuelTankR)/2,
					assets.w(assets.fuelTankR), assets.h(assets.fuelTankR), 1, 1, fuelRot);
		}
		
		batch.draw(assets.pipeR, 353, 107, assets.w(assets.pipeR), assets.h(assets.pipeR));
		
		batch.draw(assets.helpR, helpButton.x - assets.w(assets.helpR)/2, helpButton.y - assets.h(assets.helpR)/2, assets.w(assets.helpR), assets.h(assets.helpR));
	}
	
	@Override
	public void drawInventory() {
		// Held items are centred on slot positions x = 64 and x = 155 at y = 51.
		if(game.inv1)
			batch.draw(assets.fuelTankInvR, 64-assets.w(assets.fuelTankInvR)/2, 51-assets.h(assets.fuelTankInvR)/2, assets.w(assets.fuelTankInvR), assets.h(assets.fuelTankInvR));
		
		if(game.inv2)
			batch.draw(assets.panelMissingR, 155-assets.w(assets.panelMissingR)/2, 51-assets.h(assets.panelMissingR)/2, assets.w(assets.panelMissingR), assets.h(assets.panelMissingR));
	}
}
