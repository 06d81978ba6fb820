/*
 * Runs a 3x3 tile-rotation puzzle. The constructor lays out nine touch rectangles and gives each
 * tile a random start angle of 0, 90, 180 or 270 degrees. Each tap in update turns the touched
 * tile by 90, and draw() renders every tile at its angle. Once rotationsCorrect() finds all angles
 * at 0, update calls game.loadBossCompleted on every frame; if all nine random picks are 0, this
 * happens on the first update.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

public class Room19 extends Room {
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	
	private float x;
	private float y;
	private float delta;
	
	private boolean isTouched;
	private boolean justTouched;
	
	Rectangle[] picRect = new Rectangle[9];
	
	private int[] rotation = new int[9];
	
	Random gen = new Random();
	
	protected Room19(RenderGame game, AssetLoader assets) {
		super(game, assets);
		this.game = game;
		this.assets = assets;
		batch = game.batch;
		
		// Cells are 140 wide on a 139 step, so neighbours share a one-unit seam. A touch on the
		// seam hits the lower index, because the loop breaks at the first match.
		picRect[0] = new Rectangle(30, 417, 140, 140);
		picRect[1] = new Rectangle(169, 417, 140, 140);
		picRect[2] = new Rectangle(308, 417, 140, 140);
		
		picRect[3] = new Rectangle(30, 278, 140, 140);
		picRect[4] = new Rectangle(169, 278, 140, 140);
		picRect[5] = new Rectangle(308, 278, 140, 140);
		
		picRect[6] = new Rectangle(30, 139, 140, 140);
		picRect[7] = new Rectangle(169, 139, 140, 140);
		picRect[8] = new Rectangle(308, 139, 140, 140);
		
		for(int i=0; i<9; i++){
			// nextInt(4) yields 0-3, so every start angle is a multiple of 90 below 360.
			rotation[i] = gen.nextInt(4) * 90;
		}
			
	}
	
	@Override
	public void update(float delta) {
		this.delta = delta;
		x = Gdx.input.getX()*480f/Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight()-Gdx.input.getY())*800f/Gdx.graphics.getHeight();
		
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		
		if(justTouched){
			for(int i=0; i<9; i++){
				if(picRect[i].contains(x, y)){
					// Wrapping 270 + 90 = 360 back to 0 keeps every angle in {0, 90, 180, 270},
					// which rotationsCorrect compares against 0.
					rotation[i] += 90;
					if(rotation[i] >= 360)
						rotation[i] = 0;
					break;
				}
			}
		}
		
		if(rotationsCorrect()){
			game.loadBossCompleted();
		}
	}
	
	public boolean rotationsCorrect(){
		for(int i=0; i<9; i++){
			if(rotation[i] != 0)
				return false;
		}
		return true;
	}
	
	@Override
	public void draw() {
			
		// Every tile uses picR[0]'s size. It is drawn at twice that size with its origin at (w,
		// h), so it turns about the centre of the doubled quad.
		batch.draw(assets.picR[0], 30, 417, assets.w(assets.picR[0]), assets.h(assets.picR[0]),
				assets.w(assets.picR[0])*2, assets.h(assets.picR[0])*2, 1, 1, rotation[0]);
		
		batch.draw(assets.picR[1], 169, 417, assets.w(assets.picR[0]), assets.h(assets.picR[0]),
				assets.w(assets.picR[0])*2, assets.h(assets.picR[0])*2, 1, 1, rotation[1]);
		
		batch.draw(assets.picR[2], 308, 417, assets.w(assets.picR[0]), assets.h(assets.picR[0]),
				assets.w(assets.picR[0])*2, assets.h(assets.picR[0])*2, 1, 1, rotation[2]);
		
		batch.draw(assets.picR[3], 30, 278, assets.w(assets.picR[0]), assets.h(assets.picR[0]),
				assets.w(assets.picR[0])*2, assets.h(assets.picR[0])*2, 1, 1, rotation[3]);
		
		batch.draw(assets.picR[4], 169, 278, assets.w(assets.picR[0]), assets.h(assets.picR[0]),
				assets.w(assets.picR[0])*2, assets.h(assets.picR[0])*2, 1, 1, rotation[4]);
		
		batch.draw(assets.picR[5], 308, 278, assets.w(assets.picR[0]), assets.h(assets.picR[0]),
				assets.w(assets.picR[0])*2, assets.h(assets.picR[0])*2, 1, 1, rotation[5]);
		
		batch.draw(assets.picR[6], 30, 139, assets.w(assets.picR[0]), assets.h(assets.picR[0]),
				assets.w(assets.picR[0])*2, assets.h(assets.picR[0])*2, 1, 1, rotation[6]);
		
		batch.draw(assets.picR[7], 169, 139, assets.w(assets.picR[0]), assets.h(assets.picR[0]),
				assets.w(assets.picR[0])*2, assets.h(assets.picR[0])*2, 1, 1, rotation[7]);
		
		batch.draw(assets.picR[8], 308, 139, assets.w(assets.picR[0]), assets.h(assets.picR[0]),
				assets.w(assets.picR[0])*2, assets.h(assets.picR[0])*2, 1, 1, rotation[8]);
		
		
	}
	
	@Override
	public void drawInventory() {}
	
}
