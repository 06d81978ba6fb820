/*
 * Runs a colour-mixing puzzle in a 480x800 virtual screen. Each update turns the touch into
 * virtual coordinates. A fresh tap on one of nine circles sets the colour of one of three poles in
 * color0..color2, and draw() shows those colours as tinted pipes. When the poles read yellow, blue
 * and red the door opens, and a hidden glasses item and a help button are checked in the same
 * frame.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class Room18 extends Room {
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	
	private float x;
	private float y;
	private float delta;
	
	private boolean isTouched;
	private boolean justTouched;
	
	protected static final int BLUE = 0;
	protected static final int GREEN = 1;
	protected static final int RED = 2;
	protected static final int YELLOW = 3;
	
	/**
	 * -1 means no colour is chosen, so draw() skips that pipe; chosen values 0-3 index
	 * assets.pipeColorR.
	 */
	private int color0 = -1;
	private int color1 = -1;
	private int color2 = -1;
	
	Circle helpButton = new Circle(40, 160, 40);
	
	Circle pole0Red = new Circle(32, 596, 40);
	Circle pole0Yellow = new Circle(117, 594, 40);
	Circle pole0Green= new Circle(76, 531, 40);
	Circle pole1Red = new Circle(188, 490, 40);
	Circle pole1Yellow = new Circle(270, 488, 40);
	Circle pole1Blue = new Circle(230, 426, 40);
	Circle pole2Blue= new Circle(367, 592, 40);
	Circle pole2Red = new Circle(451, 596, 40);
	Circle pole2Green = new Circle(406, 533, 40);
	
	Circle hiddenItemCircle = new Circle(152, 173, 30);
	
	protected Room18(RenderGame game, AssetLoader assets) {
		super(game, assets);
		this.game = game;
		this.assets = assets;
		batch = game.batch;
	}
	
	@Override
	public void update(float delta) {
		this.delta = delta;
		// Input has its origin at the top left, so y is flipped; e.g. on a 960x1600 display a
		// touch at (480, 400) maps to x = 240, y = (1600-400)*800/1600 = 600.
		x = Gdx.input.getX()*480f/Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight()-Gdx.input.getY())*800f/Gdx.graphics.getHeight();
		
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		
		if(justTouched){
			// The else-if chain lets one tap change at most one pole. Where circles overlap, such
			// as pole0Red and pole0Green (centres about 78 apart, radius 40), the earlier test
			// wins.
			if(pole0Red.contains(x,y))
				color0 = RED;
			else if(pole0Green.contains(x, y))
				color0 = GREEN;
			else if(pole0Yellow.contains(x, y))
				color0 = YELLOW;
			else if(pole1Red.contains(x, y))
				color1 = RED;
			else if(pole1Yellow.contains(x, y))
				color1 = YELLOW;
			else if(pole1Blue.contains(x, y))
				color1 = BLUE;
			else if(pole2Red.contains(x, y))
				color2 = RED;
			else if(pole2Green.contains(x, y))
				color2 = GREEN;
			else if(pole2Blue.contains(x, y))
				color2 = BLUE;
		}
		
		// This is checked every frame, so openDoor is called on each frame while the combination
		// holds.
		if(color0 == YELLOW && color1 == BLUE && color2 == RED){
			game.openDoor();
		}
		
		// Testing the flag first means the glasses are collected only once and their sprite stops
		// being drawn.
		if(!game.glasses[1] && justTouched){
			if(hiddenItemCircle.contains(x, y)){
				game.glasses[1] = true;
				game.pulseMoyIcon();
			}
		}
		
		
		if(justTouched){
			if(helpButton.contains(x, y)){
				game.communicator.openURL("http://www.youtube.com/watch?v=L6zso8OHU5o");
			}
		}
	}
	
	@Override
	public void draw() {
		
		// Room art drawn between this call and invRoomAlpha(false) fades with ALPHA_CLEARED; the
		// help button drawn afterwards stays opaque.
		invRoomAlpha(true);
		
		if(!game.glasses[1])
			batch.draw(assets.farmGlassesR, 125, 160, assets.w(assets.farmGlassesR), assets.h(assets.farmGlassesR));
		
		if(color0 > -1)
			batch.draw(assets.pipeColorR[color0], 69, 338, assets.w(assets.pipeColorR[color0]), assets.h(assets.pipeColorR[color0]));
		
		if(color1 > -1)
			batch.draw(assets.pipeColorR[color1], 223, 288, assets.w(assets.pipeColorR[color1]), assets.h(assets.pipeColorR[color1]));
		
		if(color2 > -1)
			batch.draw(assets.pipeColorR[color2], 384, 340, assets.w(assets.pipeColorR[color2]), assets.h(assets.pipeColorR[color2]));
		
		batch.draw(assets.colorMixerR, -10, 50, assets.w(assets.colorMixerR), assets.h(assets.colorMixerR));
		
		invRoomAlpha(false);
		
		// Subtracting half the texture size centres the icon on the button circle.
		batch.draw(assets.helpR, helpButton.x - assets.w(assets.helpR)/2, helpButton.y - assets.h(assets.helpR)/2, assets.w(assets.helpR), assets.h(assets.helpR));
	}
	
	@Override
	public void drawInventory() {}
	
	public void invRoomAlpha(boolean set){
		// Fades room art only while ALPHA_MAIN is 1, using 1 - ALPHA_CLEARED; otherwise the batch colour
		// is left as it is.
		if(game.alpha[RenderGame.ALPHA_MAIN] == 1){
			if(set)
				batch.setColor(1, 1, 1, 1-game.alpha[RenderGame.ALPHA_CLEARED]);
			else
				batch.setColor(1, 1, 1, 1);
		}
	}
}
