/*
 * A room with one circular help button centred at (440, 448): update maps the touch to 480x800
 * virtual coordinates, and a new touch inside the circle opens a fixed web address through
 * renderGame.communicator, while draw centres the help image on the button.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class RoomTemplate extends Room{
	RenderGame renderGame;
	AssetLoader assetLoader;
	
	private float x;
	private float y;
	private boolean justTouched;
	private boolean isTouched;
	private float delta;
	
	SpriteBatch batch;
	
	Circle helpButton = new Circle(440, 448, 40);
	
	protected RoomTemplate(RenderGame rg, AssetLoader al){
		super(rg, al);
		
		renderGame = rg;
		assetLoader = al;
		batch = renderGame.batch;
	}
	
	@Override
	public void update(float d) {
		delta = d;
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		// Flips the screen's downward y axis and scales it to 800 units; a touch at y 400 on a
		// 1600-pixel-high screen gives 600.
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		
		if(justTouched) {
			if(helpButton.contains(x, y)) {
				renderGame.communicator.openURL("http://www.youtube.com/watch?v=XEIjlCvIWRM");
			}
		}
		
	}
	
	@Override
	public void draw() {
		batch.draw(assetLoader.helpR, helpButton.x - assetLoader.w(assetLoader.helpR)/2, helpButton.y - assetLoader.h(assetLoader.helpR)/2, 
				assetLoader.w(assetLoader.helpR), assetLoader.h(assetLoader.helpR));
		
	}
	
	@Override
	public void drawInventory(){}
}
