/*
 * A room solved by touching a lever circle, which sets switched and draws the lever down; a
 * separate circle asks the communicator to open a help address.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class Room0 extends Room{
	private float delta, x, y;
	private boolean isTouched, justTouched, switched;
	Circle leverButton = new Circle(321,409,80), helpButton = new Circle(40,170,40);

	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	
	protected Room0(RenderGame game, AssetLoader assets) {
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
			if(leverButton.contains(x, y)){
				switched = true;
			}
		}
		
		// switched is never cleared, so once set, game.openDoor() is called on every later frame.
		if(switched){
			game.openDoor();
		}
		
		if(justTouched && helpButton.contains(x,y)){
			game.communicator.openURL("http://www.youtube.com/watch?v=VT7Pju_M3ow");
		}
	}
	
	@Override
	public void draw() {
		// The lowered lever sprite is drawn 28 units lower than the raised one.
		if(!switched) batch.draw(assets.leverUpR, 270, 380, assets.w(assets.leverUpR), assets.h(assets.leverUpR));
		else batch.draw(assets.leverDownR, 270, 352, assets.w(assets.leverDownR), assets.h(assets.leverDownR));
		
		// Centres the help icon on the helpButton circle.
		batch.draw(assets.helpR, helpButton.x-assets.w(assets.helpR)/2, helpButton.y-assets.h(assets.helpR)/2, assets.w(assets.helpR), assets.h(assets.helpR));
	}
	
	@Override
	public void drawInventory() {
		
	}
}
