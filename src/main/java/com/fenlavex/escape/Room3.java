/*
 * Runs a four-pump water puzzle. Holding a pump circle fills its column at one unit per second,
 * and every column not being pumped drains at its own rate. Levels stay within 0 to 1, and the
 * door opens once all four are at or above their thresholds in the same frame, so the
 * fastest-draining third column has to be topped up last. draw scales each water sprite's height
 * by its level, and the help button opens a tutorial link.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class Room3 extends Room{
	//controlling the water levels
	private float[] water = new float[4];
	//current touch location
	private float x, y;
	private float delta;
	private boolean justTouched, isTouched;
	
	/**
	 * Neighbouring circles overlap (centres 78 and 59 apart, radius 40). A touch in an overlap
	 * fills only the earlier pump, while the drain checks leave the later one unchanged.
	 */
	Circle pump0 = new Circle(124, 292, 40), pump1 = new Circle(202, 292, 40)
			, pump2 = new Circle(294, 292, 40), pump3 = new Circle(353, 292, 40);
	Circle helpButton = new Circle(40, 489, 40);
	
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	
	protected Room3(RenderGame game, AssetLoader assets) {
		super(game, assets);
		
		this.game = game;
		this.assets = assets;
		this.batch = game.batch;
		
		
	}

	@Override
	public void update(float delta) {
		this.delta = delta;
		
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		
		//if touched, add water to the corresponding water level
		if (isTouched){
			// The else-if chain fills at most one pump per frame.
			if (pump0.contains(x,y))
				water[0] += delta;
			else if (pump1.contains(x,y))
				water[1] += delta;
			else if (pump2.contains(x,y))
				water[2] += delta;
			else if (pump3.contains(x,y))
				water[3] += delta;
		}
		
		//if not pumped, drain different amounts of water
		if (!isTouched || !pump0.contains(x, y))
			water[0] -= delta * 0.2;
		// A full second column takes (1 - 0.479) / 0.1, about 5.2 seconds, to fall below its
		// threshold.
		if (!isTouched || !pump1.contains(x, y))
			water[1] -= delta * 0.1;
		// At 1.7 per second, the third column empties from its 0.58 threshold in about 0.34
		// seconds once released.
		if (!isTouched || !pump2.contains(x, y))
			water[2] -= delta * 1.7f;
		// A full fourth column takes (1 - 0.277) / 0.4, about 1.8 seconds, to fall below its
		// threshold.
		if (!isTouched || !pump3.contains(x, y))
			water[3] -= delta * 0.4;
		
		//limit each water level from 0 to 1
		for(int i = 0; i < 4; i++){
			// Clamping keeps a held pump from overfilling past 1 and a drained one from going
			// negative, so draw heights stay within the texture.
			if (water[i] < 0)
				water[i] = 0;
			else if (water[i] > 1)
				water[i] = 1;
		}
		
		//if door is not opened and all water levels reached
		if (!game.doorOpened && 
				water[0] >= 0.378f && water[1] >= 0.479f && water[2] >= 0.58f && water[3] >= 0.277f)
			
			game.openDoor();
		
		//open tutorial video
		if (justTouched && helpButton.contains(x, y))
			game.communicator.openURL("http://www.youtube.com/watch?v=gq2xUUrWSag");
	}

	@Override
	public void draw() {
		// Each column's water starts at y 380, and its height is the texture height times the
		// level.
		batch.draw(assets.waterR, 110, 380, assets.w(assets.waterR), assets.h(assets.waterR) * water[0]);
		batch.draw(assets.waterR, 186, 380, assets.w(assets.waterR), assets.h(assets.waterR) * water[1]);
		batch.draw(assets.waterR, 262, 380, assets.w(assets.waterR), assets.h(assets.waterR) * water[2]);
		batch.draw(assets.waterR, 338, 380, assets.w(assets.waterR), assets.h(assets.waterR) * water[3]);
		// Containers are drawn after the water so they overlay it.
		batch.draw(assets.containerR, 103, 345, assets.w(assets.containerR), assets.h(assets.containerR));
		batch.draw(assets.containerR, 179, 345, assets.w(assets.containerR), assets.h(assets.containerR));
		batch.draw(assets.containerR, 255, 345, assets.w(assets.containerR), assets.h(assets.containerR));
		batch.draw(assets.containerR, 331, 345, assets.w(assets.containerR), assets.h(assets.containerR));
		
		// Draws one limit marker over each column.
		batch.draw(assets.limitR, 110.4f, 455, assets.w(assets.limitR), assets.h(assets.limitR));
		batch.draw(assets.limitR, 186, 475, assets.w(assets.limitR), assets.h(assets.limitR));
		batch.draw(assets.limitR, 262.5f, 495, assets.w(assets.limitR), 
				assets.h(assets.limitR));
		batch.draw(assets.limitR, 338, 435, assets.w(assets.limitR), 
				assets.h(assets.limitR));
		batch.draw(assets.helpR, helpButton.x - assets.w(assets.helpR) / 2, 
				helpButton.y - assets.h(assets.helpR) / 2, 
				assets.w(assets.helpR), assets.h(assets.helpR));
	}

	@Override
	public void drawInventory() {
	}

}
