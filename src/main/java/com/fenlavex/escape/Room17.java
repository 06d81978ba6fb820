/*
 * Runs a knife puzzle room: the player picks up a rusty knife, selects it and taps the grindstone,
 * then sharpens it by dragging it up and down. Using the sharp knife on the rope drops an anvil
 * and opens the door. update reads the touch in 480x800 coordinates and steps through these flags.
 * draw dims the room while sharpening and shows the grindstone, the knife and sparkle particles on
 * top. The sparkle arrays form a fixed pool shared by createSparkles, updateSparkles and
 * drawSparkles, where a slot whose alpha is above 0 is live.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

public class Room17 extends Room{
	
	protected static final int MAX_SPARKLES = 20;
	protected static final float GRAVITY = 10;
	private boolean isTouched, justTouched, anvilFalling, gotRustyKnife, sharpeningKnife, knifeSharp;
	/**
	 * knifeY is the knife's drawn height and accu the total drag distance. sparkleT is the wait
	 * before the next sparkle, and accY and anvilY are the anvil's fall speed and drop.
	 */
	private float colorSat = 1f, knifeY = 275, accY, x, y, delta, knifeDelta, prevY, newY, accu, sparkleT, anvilY;
	Circle helpButton = new Circle (440, 490, 40);
	Random gen = new Random();
	private float[] sparkleX = new float[MAX_SPARKLES];
	private float[] sparkleY = new float[MAX_SPARKLES];
	private float[] sparkleA = new float[MAX_SPARKLES];
	private float[] sparkleAngle = new float[MAX_SPARKLES];
	private int[] sparkleType = new int[MAX_SPARKLES];
	private Circle rustyKnifeCircle = new Circle (209, 174, 60);
	private Circle grindstoneCircle = new Circle (375, 240, 70);
	/**
	 * The hit area for dragging starts 20 below the knife and is moved with the knife on each
	 * drag.
	 */
	Rectangle knifeRect = new Rectangle (154, knifeY - 20, 200, 110);
	Rectangle ropeRect = new Rectangle (78, 484, 61, 314);
	
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	
	protected Room17(RenderGame game, AssetLoader assets) {
		super(game, assets);
		this.game = game;
		this.assets = assets;
		batch = game.batch;
	}
	public void update(float delta){
		this.delta = delta;
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		if (!gotRustyKnife && justTouched && rustyKnifeCircle.contains(x, y)) {
			gotRustyKnife = true;
			game.inv1 = true;
			if (game.soundOn) assets.itemS.play();
		}
		
		if (game.inv1 && game.invSelected == 1 && !sharpeningKnife && !knifeSharp && grindstoneCircle.contains(x, y) && justTouched){
			sharpeningKnife = true;
		}
		
		// This runs every frame, not only while sharpening, so sparkles already emitted keep
		// moving and fading afterwards.
		updateSparkles();
		if (sharpeningKnife){
			if (knifeRect.contains(x, y)){
				// Setting prevY to the new touch makes that frame's delta 0 rather than a jump
				// from where the last touch ended.
				if (justTouched){
					newY = y;
					prevY = y;
				}
				if (isTouched){
					// This uses the previous frame's knifeDelta, since it is recomputed below, so
					// sparkles appear only while the knife has just moved.
					if (knifeDelta != 0) createSparkles();
					newY = y;
					knifeDelta = newY - prevY;
					prevY = y;
					knifeY += knifeDelta;
					// total distance the knife has been dragged along the grindstone
					accu += Math.abs(knifeDelta);
					// knifeY is clamped to 210..340. accu counts the raw delta before clamping, so
					// a drag past a limit still adds to it; for example, eleven strokes of about
					// 100 units pass 1000.
					if (knifeY < 210) knifeY = 210;
					else if (knifeY > 340) knifeY = 340;
					knifeRect.set(154, knifeY - 20, 200, 110);
					if (accu > 1000) {
						sharpeningKnife = false;
						knifeSharp = true;
					}
				}
			}
			if (colorSat > .3f) colorSat -= delta;
		} else {
			if (colorSat < 1) {
				colorSat += delta;
				if (colorSat > 1) colorSat = 1;
			}
		}
		
		if (justTouched && game.invSelected == 1 && game.inv1 && ropeRect.contains(x, y) && knifeSharp){
			anvilFalling = true;
			game.clearInventory();
		}
		
		if (anvilFalling){
			// GRAVITY is subtracted per frame, not scaled by delta, so accY drops by 10 each
			// frame, and anvilY then moves by accY times delta. Once anvilY reaches -220 it is
			// held there, and openDoor is called on that frame and each frame after.
			accY -= GRAVITY;
			anvilY += accY * delta;
			if (anvilY <= -220) {
				anvilY = -220; 
				game.openDoor();
			}
		}
		
		if (justTouched && helpButton.contains(x, y)){
			game.communicator.openURL("http://www.youtube.com/watch?v=YOPap35mK78");
		}
	}

	public void draw(){
		if (game.alpha[RenderGame.ALPHA_MAIN] == 1) batch.setColor(colorSat, colorSat, colorSat, 1f);
		batch.draw(assets.roomR, 0, 0, 480, 800);
		
		// Outside the dimmed state, the anvil fades as ALPHA_CLEARED rises. invRoomAlpha(false)
		// restores opaque white after it.
		if (colorSat == 1) invRoomAlpha(true);
		
		batch.draw(assets.anvilR, 30, 392 + anvilY, assets.w(assets.anvilR), assets.h(assets.anvilR));
		
		if (colorSat == 1) invRoomAlpha(false);
		
		if (!anvilFalling) batch.draw(assets.rope1R, 100, 488, assets.w(assets.rope1R), assets.h(assets.rope1R));
		
		if (!gotRustyKnife) batch.draw(assets.knifeInvR, 180, 139, assets.w(assets.knifeInvR), assets.h(assets.knifeInvR));
		
		batch.setColor(1, 1, 1, game.alpha[RenderGame.ALPHA_MAIN]);
		
		if (sharpeningKnife){
			batch.draw(assets.grindstoneR, 110, 200, assets.w(assets.grindstoneR), assets.h(assets.grindstoneR));
			drawSparkles();
			batch.draw(assets.knifeR, 160, knifeY, assets.w(assets.knifeR), assets.h(assets.knifeR));
		}
		
		batch.draw(assets.helpR, helpButton.x - assets.w(assets.helpR)/2, helpButton.y - assets.h(assets.helpR)/2, assets.w(assets.helpR), assets.h(assets.helpR));
	
	}
	
	/**
	 * Takes effect only when ALPHA_MAIN is 1. With true, alpha becomes 1 - ALPHA_CLEARED; with
	 * false, opaque white is restored.
	 */
	public void invRoomAlpha(boolean set){
		if (game.alpha[RenderGame.ALPHA_MAIN] == 1){
			if (set) batch.setColor(1, 1, 1, 1 - game.alpha[RenderGame.ALPHA_CLEARED]);
			else batch.setColor(1, 1, 1, 1f);
		}
	}
	
	public void drawInventory(){
		if (game.inv1){
			if (!knifeSharp) batch.draw(assets.knifeInvR, 64 - assets.w(assets.knifeInvR)/2, 51 - assets.h(assets.knifeInvR)/2, assets.w(assets.knifeInvR), assets.h(assets.knifeInvR));
			else batch.draw(assets.knifeInvSharpR, 64 - assets.w(assets.knifeInvSharpR)/2, 51 - assets.h(assets.knifeInvSharpR)/2, assets.w(assets.knifeInvSharpR), assets.h(assets.knifeInvSharpR));
		}
	}
	
	/**
	 * This adds at most one sparkle per 0.02 s, in the first free slot. The sparkle starts at the
	 * knife's height, at an x between 170 and 240, with a random type 0 to 2 and a random angle 0
	 * to 359 degrees. When all 20 slots are live, it adds none.
	 */
	public void createSparkles() {
		if (sparkleT > 0) return;
		for (int i = 0; i < MAX_SPARKLES; i++) {
			if (sparkleA[i] <= 0) {
				sparkleX[i] = 170 + gen.nextFloat() * 70;
				sparkleY[i] = knifeY;
				sparkleA[i] = 1f;
				sparkleType[i] = gen.nextInt(3);
				sparkleAngle[i] = gen.nextInt(360);
				sparkleT = .02f;
		
				break;
			}
		}
	}
	
	/**
	 * Each live sparkle moves 140 units per second along its angle and fades by 2 per second. It
	 * lives 0.5 s, and its slot is then free again.
	 */
	public void updateSparkles() {
		if (sparkleT > 0) sparkleT -= delta;
		for (int i = 0; i < MAX_SPARKLES; i++) {
			if (sparkleA[i] > 0) {
				sparkleY[i] += delta*140*MathUtils.sinDeg(sparkleAngle[i]);
				sparkleX[i] += delta*140*MathUtils.cosDeg(sparkleAngle[i]);
				sparkleA[i] -= delta * 2;
				if (sparkleA[i] < 0) sparkleA[i] = 0;
			}
		}
	}
	
	
	/**
	 * Each live sparkle is drawn centred on its position, with its alpha as the batch tint.
	 */
	public void drawSparkles() {
		for (int i = 0; i < MAX_SPARKLES; i++) {
			if (sparkleA[i] > 0) {
				batch.setColor(1, 1, 1, sparkleA[i]);
				batch.draw(assets.sparkleR[sparkleType[i]], sparkleX[i] - assets.w(assets.sparkleR[sparkleType[i]])/2, sparkleY[i] - assets.h(assets.sparkleR[sparkleType[i]])/2, assets.w(assets.sparkleR[sparkleType[i]]), assets.h(assets.sparkleR[sparkleType[i]]));
				// Restores the batch color after each sparkle so later sprites keep ALPHA_MAIN.
				batch.setColor(1, 1, 1, game.alpha[RenderGame.ALPHA_MAIN]);
			}
		}
	}
}
