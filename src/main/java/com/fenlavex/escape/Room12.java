/*
 * Runs a balance game. Tapping the mouse starts it walking right along a beam while a balance area
 * drifts to random targets, and the player keeps a line inside that area by tilting the device or,
 * on desktop, with the arrow keys. update advances the mouse, the area and the line; it switches
 * the mouse to falling when the line leaves the area and opens the door when the mouse reaches the
 * far end. draw shows the balance gauge while walking and a tilting pivot otherwise, reading the
 * same fields update writes.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

import java.util.Random;

public class Room12 extends Room{
	
	/**
	 * Walking speed in virtual units per second; the balance area moves at 1.5 times this, 60 per
	 * second.
	 */
	protected static final float MOUSE_SPEED = 40f;
	protected static final float GRAVITY = 10f;

	private float delta;
	
	// Collision Logic
	private float x, y, accX, accY;
	private boolean justTouched, isTouched;
	
	// Game Logic
	private boolean mouseWalking;
	private float mouseT;
	private float mouseX, mouseY;
	private int mouseF;
	private float balanceX = 240;
	private float lineX = 240;
	private boolean mouseFalling;
	private float balanceCD;
	private float balanceT;
	private float balanceTarget;
	
	Random gen = new Random();
	private Circle mouseButton = new Circle(47, 381, 60);
	Circle helpButton = new Circle(440, 301, 40);
	
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	
	protected Room12(RenderGame game, AssetLoader assets) {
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
		// Inverted accelerometer x axis
		accX = -1 * Gdx.input.getAccelerometerX();
		// A new run starts only when idle. It resets the mouse to (40, 548), centres the area and
		// delays the area's first move by 1.3 seconds.
		if(justTouched && mouseButton.contains(x, y) && !mouseWalking && !mouseFalling){
			mouseWalking = true;
			mouseX = 40;
			mouseY = 548;
			balanceX = 240;
			balanceT = 0;
			balanceCD = 1.3f;
			balanceTarget = 240;
			accY = 0;
		}
		if(Gdx.app.getType() == Application.ApplicationType.Desktop){
			if(Gdx.input.isKeyPressed(Keys.RIGHT)) lineX += delta*10;
			else if(Gdx.input.isKeyPressed(Keys.LEFT)) lineX -= delta*10;
		}
		else lineX = 240+20*accX;
		if(lineX > 350) lineX = 350;
		else if(lineX < 130) lineX = 130;
		// Check if too far off
		if(Math.abs(lineX - balanceX) > assets.w(assets.balanceAreaR)/2){
			mouseWalking = false;
			mouseFalling = true;
		}
		if(mouseFalling){
			// accY grows by GRAVITY each frame while mouseY advances by accY times delta; the fall
			// ends once mouseY is 45 or lower.
			accY -= GRAVITY;
			mouseY += accY*delta;
			if(mouseY <= 45){
				mouseFalling = false;
			}
		}
		if(mouseWalking){
			mouseX += MOUSE_SPEED*delta;
			mouseT += delta;
			if(mouseT > .28f){
				mouseT = 0;
				mouseF++;
				if(mouseF > 1) mouseF = 0;
			}
			balanceT += delta;
			if(balanceT > balanceCD){
				balanceT = 0;
				// The next target comes after 1.3 to 3.3 seconds and lies in 130 to 350, the same
				// band as the line clamp.
				balanceCD = 1.3f + gen.nextFloat() * 2f;
				balanceTarget = (gen.nextFloat()*220)+240-110;
			}
			if(balanceTarget > balanceX){
				balanceX += MOUSE_SPEED*1.5f*delta;
				// The clamp stops balanceX from overshooting the target and jittering around it.
				if(balanceX > balanceTarget) balanceX = balanceTarget;
			}
			else if(balanceTarget < balanceX){
				balanceX -= MOUSE_SPEED*1.5f*delta;
				if(balanceX < balanceTarget) balanceX = balanceTarget;
			}
			// Starting from x 40 at 40 units per second, the mouse needs about 7.7 seconds to
			// reach 348.
			if(mouseX >= 348){
				mouseWalking = false;
				game.openDoor();
			}
		}
		if(justTouched && helpButton.contains(x, y)) game.communicator.openURL("http://www.youtube.com/watch?v=llQHVoPJ3ZQ");
	}
	
	@Override
	public void draw(){
		if(mouseWalking){
			batch.draw(assets.balanceOutlineR, 240-assets.w(assets.balanceOutlineR)/2, 420, assets.w(assets.balanceOutlineR), assets.h(assets.balanceOutlineR));
			batch.draw(assets.balanceAreaR, balanceX-assets.w(assets.balanceAreaR)/2, 426, assets.w(assets.balanceAreaR), assets.h(assets.balanceAreaR));
			batch.draw(assets.balanceLineR, lineX-assets.w(assets.balanceLineR)/2, 426, assets.w(assets.balanceLineR), assets.h(assets.balanceLineR));
		}
		else{
			batch.draw(assets.pivotBkR, 240 - assets.w(assets.pivotBkR)/2, 340, assets.w(assets.pivotBkR), assets.h(assets.pivotBkR));
			// The pivot is drawn around its centre, rotated by ten times accX degrees.
			batch.draw(assets.pivotR, 240 - assets.w(assets.pivotR)/2, 356, assets.w(assets.pivotR)/2, assets.h(assets.pivotR)/2, assets.w(assets.pivotR), assets.h(assets.pivotR), 1, 1, accX*10);
		}
		if(mouseWalking || mouseFalling){
			if(mouseF == 0) batch.draw(assets.mouseR[0], mouseX, mouseY, assets.w(assets.mouseR[0]), assets.h(assets.mouseR[0]));
			else batch.draw(assets.mouseR[1], mouseX+9, mouseY+4, assets.w(assets.mouseR[1]), assets.h(assets.mouseR[1]));
		}
		// Help Button
		batch.draw(assets.helpR, helpButton.x - assets.w(assets.helpR)/2, helpButton.y - assets.h(assets.helpR)/2, assets.w(assets.helpR), assets.h(assets.helpR));
	}
	
	@Override
	public void drawInventory(){
		
	}

}
