/*
 * A sequence puzzle. The player takes a battery from the wall, uses it from inventory slot 1 on
 * the figure, then taps four figures in one order to open the door. Each figure tap adds a digit
 * to itemsClicked, and the prefix checks reset it as soon as it stops matching 0123. draw lights
 * one lamp per stored digit, so the lamps show progress.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;

public class Room27 extends Room {

	Circle helpButton = new Circle(40, 200, 40);
	Circle wallBatteryCirc = new Circle(435, 372, 40);
	Circle sprakBatteryCirc = new Circle(234, 185, 40);
	private boolean pickedBattery, equippedBattery;
	
	Rectangle fig0Rect = new Rectangle(91, 543, 66, 66);
	Rectangle fig1Rect = new Rectangle(167, 543, 66, 66);
	Rectangle fig2Rect = new Rectangle(243, 543, 66, 66);
	Rectangle fig3Rect = new Rectangle(319, 543, 66, 66);

	private float delta;
	private float x, y;
	private boolean justTouched, isTouched;
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	/**
	 * Holds the taps in progress as digits; only valid prefixes of 0123 survive a touch.
	 */
	private String itemsClicked = "";

	protected Room27(RenderGame game, AssetLoader assets) {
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
			if (!pickedBattery && wallBatteryCirc.contains(x, y)){
				game.inv1 = true;
				pickedBattery = true;
			}
			// The battery can be placed only after the wall pickup has set inv1, and placing it
			// clears inv1, so this fires once.
			if (game.inv1 && game.invSelected == 1 && sprakBatteryCirc.contains(x, y)) {
				equippedBattery = true;
				game.inv1 = false;
			}
			// Figure taps map to digits out of screen order, so the winning order is fig2, fig0,
			// fig3, fig1.
			if (equippedBattery){
				if(fig2Rect.contains(x, y)) itemsClicked += "0";
				else if (fig0Rect.contains(x, y)) itemsClicked += "1";
				else if (fig3Rect.contains(x, y)) itemsClicked += "2";
				else if (fig1Rect.contains(x, y)) itemsClicked += "3";
				
			}
			
			// These checks run on every touch, even one that misses the figures. A wrong tap
			// clears progress, e.g. fig2 then fig3 gives 02, which fails the 01 test and becomes
			// empty. A repeated first tap (00) keeps one 0, which restarts the sequence.
			if(itemsClicked.length() == 1 && !itemsClicked.contains("0")) itemsClicked = "";
			else if(itemsClicked.length() == 2 && itemsClicked.contains("00")) itemsClicked = "0";
			else if(itemsClicked.length() == 2 && !itemsClicked.contains("01")) itemsClicked = "";
			else if(itemsClicked.length() == 3 && !itemsClicked.contains("012")) itemsClicked = "";
			
			// A full four-digit string opens the door if it is correct and otherwise starts over.
			if(itemsClicked.length() == 4){
				if(itemsClicked.contains("0123"))	game.openDoor();
				else itemsClicked = "";
			}
		}
		
		if(justTouched && helpButton.contains(x, y))	game.communicator.openURL("http://www.youtube.com/watch?v=tuXEDZ63Sc8");

	}

	@Override
	public void draw() {
		if(!pickedBattery) batch.draw(assets.sprakBatteryWallR, 430, 347, assets.w(assets.sprakBatteryWallR), assets.h(assets.sprakBatteryWallR));
		if(equippedBattery) {
			batch.draw(assets.sprakBatteryR, 216, 174, assets.w(assets.sprakBatteryR), assets.h(assets.sprakBatteryR));
			batch.draw(assets.sprakEyesR, 178, 303, assets.w(assets.sprakEyesR), assets.h(assets.sprakEyesR));
		}
		
		// Lights one lamp per stored digit, left to right.
		if(itemsClicked.length() > 0) batch.draw(assets.sprakLampR, 162, 229, assets.w(assets.sprakLampR), assets.h(assets.sprakLampR));
		if(itemsClicked.length() > 1) batch.draw(assets.sprakLampR, 202, 229, assets.w(assets.sprakLampR), assets.h(assets.sprakLampR));
		if(itemsClicked.length() > 2) batch.draw(assets.sprakLampR, 241.5f, 229, assets.w(assets.sprakLampR), assets.h(assets.sprakLampR));
		if(itemsClicked.length() > 3) batch.draw(assets.sprakLampR, 282, 229, assets.w(assets.sprakLampR), assets.h(assets.sprakLampR));
		batch.draw(assets.helpR, helpButton.x - assets.w(assets.helpR)/2, helpButton.y - assets.h(assets.helpR)/2,
				assets.w(assets.helpR), assets.h(assets.helpR));


	}

	@Override
	public void drawInventory() {
		// Shows the battery centred on the inventory slot while it is held.
		if(game.inv1) batch.draw(assets.sprakBatteryR, 64 - assets.w(assets.sprakBatteryR)/2, 51 - assets.h(assets.sprakBatteryR)/2,
				assets.w(assets.sprakBatteryR), assets.h(assets.sprakBatteryR));
		
	}
}
