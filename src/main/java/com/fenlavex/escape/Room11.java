/*
 * Runs a matching puzzle with two columns of four cycling values. update turns a fresh tap into a
 * step of the value under it, then checks a fixed pairing between the animal and environment
 * columns and opens the door when it holds. draw prints both arrays beside their buttons, so the
 * arrays are the only puzzle state and both methods read them in index order. A help circle hands
 * a video link to game.communicator.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;

public class Room11 extends Room{
	
	private float delta;
	
	// Collision Logic
	private float x, y;
	private boolean justTouched, isTouched;
	
	// Game Logic
	private int[] envi = {1,1,1,1};
	private int[] animal = {1,1,1,1};
	/**
	 * Rows step down by 91 or 89 units; animal buttons sit at x 92 and environment buttons at x
	 * 250, each 131 by 75.
	 */
	Rectangle animal0Button = new Rectangle(92, 525, 131, 75);
	Rectangle animal1Button = new Rectangle(92, 434, 131, 75);
	Rectangle animal2Button = new Rectangle(92, 343, 131, 75);
	Rectangle animal3Button = new Rectangle(92, 254, 131, 75);
	Rectangle envi0Button = new Rectangle(250, 525, 131, 75);
	Rectangle envi1Button = new Rectangle(250, 434, 131, 75);
	Rectangle envi2Button = new Rectangle(250, 343, 131, 75);
	Rectangle envi3Button = new Rectangle(250, 254, 131, 75);
	Circle helpButton = new Circle(440, 346, 40);
	
	
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	
	protected Room11(RenderGame game, AssetLoader assets) {
		super(game, assets);
		this.game = game;
		this.assets = assets;
		this.batch = game.batch;
	}

	@Override
	public void update(float delta){
		this.delta = delta;
		// Collision Detection
		x = Gdx.input.getX() * 480f/Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f/Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		// Game Logic
		if(justTouched){
			// Only the first matching rectangle in this chain reacts to a tap.
			if(animal0Button.contains(x, y)){
				animal[0]++;
				// Wraps 4 back to 1, so a value never reaches 0.
				if(animal[0] > 4) animal[0] = 1;
			}
			else if(animal1Button.contains(x, y)){
				animal[1]++;
				if(animal[1] > 4) animal[1] = 1;
			}
			else if(animal2Button.contains(x, y)){
				animal[2]++;
				if(animal[2] > 4) animal[2] = 1;
			}
			else if(animal3Button.contains(x, y)){
				animal[3]++;
				if(animal[3] > 4) animal[3] = 1;
			}
			else if(envi0Button.contains(x, y)){
				envi[0]++;
				if(envi[0] > 4) envi[0] = 1;
			}
			else if(envi1Button.contains(x, y)){
				envi[1]++;
				if(envi[1] > 4) envi[1] = 1;
			}
			else if(envi2Button.contains(x, y)){
				envi[2]++;
				if(envi[2] > 4) envi[2] = 1;
			}
			else if(envi3Button.contains(x, y)){
				envi[3]++;
				if(envi[3] > 4) envi[3] = 1;
			}
		}
		// Animal rows 0 to 3 must equal environment rows 2, 3, 1 and 0, and the animal values must
		// total 10. For animals 1, 2, 3, 4 the environments must read 4, 3, 1, 2. The starting
		// all-ones state fails because its sum is 4.
		if((animal[0] == envi[2] && animal[1] == envi[3] && animal[2] == envi[1] && animal[3] == envi[0]) && (animal[0] + animal[1] + animal[2] + animal[3] == 10)
				&& !game.doorOpened) game.openDoor();
		if(justTouched && helpButton.contains(x, y)) game.communicator.openURL("http://www.youtube.com/watch?v=cmN6st593WY");
	}
	
	@Override
	public void draw(){
		// Text
		assets.font.getData().setScale(.6f);
		// Animal digits are drawn in the 100-wide box from x 148 and environment digits from x
		// 232, at heights matching their button rows.
		assets.font.draw(batch, Integer.toString(animal[0]), 148, 585, 100, Align.center, true);
		assets.font.draw(batch, Integer.toString(animal[1]), 148, 494, 100, Align.center, true);
		assets.font.draw(batch, Integer.toString(animal[2]), 148, 403, 100, Align.center, true);
		assets.font.draw(batch, Integer.toString(animal[3]), 148, 313, 100, Align.center, true);
		assets.font.draw(batch, Integer.toString(envi[0]), 232, 585, 100, Align.center, true);
		assets.font.draw(batch, Integer.toString(envi[1]), 232, 494, 100, Align.center, true);
		assets.font.draw(batch, Integer.toString(envi[2]), 232, 403, 100, Align.center, true);
		assets.font.draw(batch, Integer.toString(envi[3]), 232, 313, 100, Align.center, true);
		// Help Button
		batch.draw(assets.helpR, helpButton.x - assets.w(assets.helpR)/2, helpButton.y - assets.h(assets.helpR)/2, assets.w(assets.helpR), assets.h(assets.helpR));
	}
	
	@Override
	public void drawInventory(){
		
	}
	
}
