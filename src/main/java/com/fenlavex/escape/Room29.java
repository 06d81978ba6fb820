/*
 * Runs a dodging stage in a 480 by 800 space. The rocket stays at height 160 and moves sideways,
 * by arrow keys on desktop or accelerometer tilt elsewhere, while debris falls from above the
 * screen. A goal sprite descends at 70 units per second and the stage completes once it drops
 * below 190, but any hit throws it back to 3500. update advances timers, spawning, movement and
 * collisions, and draw renders the shared state. Enemy reads the room's delta, assets and batch,
 * so it moves correctly only after update has stored delta.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Random;

public class Room29 extends Room{
	//current touch location
	private float x, y;
	private float delta;
	/**
	 * enemies counts live debris so spawning can be capped at three; rocketFrame alternates
	 * between 0 and 1.
	 */
	private int enemies, rocketFrame;
	/**
	 * goal is the y of the goal sprite's bottom edge; space0 and space1 are y offsets of two
	 * background tiles that start one screen apart.
	 */
	private float rocketT, goal = 3500, space0, space1 = 800;
	/**
	 * spawnEnemyCD starts at 0, so the first update drives it negative and spawns debris at once.
	 */
	private float hSpeed, spawnEnemyCD;
	private boolean justTouched, isTouched;
	Random gen = new Random();
	
	ArrayList<Enemy> enemyArray = new ArrayList<Enemy>();
	ArrayList<Enemy> toBeRemoved = new ArrayList<Enemy>();
	Vector2 player = new Vector2();
	Rectangle playerRect = new Rectangle();
	private class Enemy{
		Vector2 pos = new Vector2();
		Rectangle bounds = new Rectangle();
		TextureRegion texture;
		boolean active;
		float speedMultiplier, horizontalSpeed;
		
		Enemy(float x, float y, TextureRegion texture){
			this.texture = texture;
			this.active = true;
			this.pos.set(x, y);
			bounds.set(pos.x - assets.w(texture) / 2, pos.y - assets.h(texture) / 2
					, assets.w(texture), assets.h(texture));
			// Scales the base fall speed of 250, so debris falls at 200 to 300 units per second.
			speedMultiplier = 0.8f + (gen.nextFloat() * 0.4f);
			
			//horizontalSpeed randomly set based on which side it spawns from
			if (texture == assets.bossDebrisR[3])
				horizontalSpeed = 0; //no horizontal speed for special debris
			else if(x < 240)
				horizontalSpeed = 5 + gen.nextFloat() * 50;
			else
				horizontalSpeed = -1 * (5 + gen.nextFloat() * 50);
		}
		
		public void update(){
			// Movement is per second rather than per frame, using the delta the room stored in
			// update.
			this.pos.y -= 250 * delta * speedMultiplier;
			this.pos.x += horizontalSpeed * delta;
			
			//if enemy is outside of bounds, remove from game
			if (pos.y < -assets.h(texture) / 2)
				active = false;
			
			// Bounds are rebuilt after moving so the collision test in update sees this frame's
			// position.
			bounds.set(pos.x - assets.w(texture) / 2, pos.y - assets.h(texture) / 2
					, assets.w(texture), assets.h(texture));
		}
		
		public void draw(){
			batch.draw(texture, pos.x - assets.w(texture) / 2, 
					pos.y - assets.h(texture) / 2, 
					assets.w(texture), assets.h(texture));
		}
	}
	
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	
	protected Room29(RenderGame game, AssetLoader assets) {
		super(game, assets);
		
		this.game = game;
		this.assets = assets;
		this.batch = game.batch;
		
		player.set(240, 160);
		
	}
	
	public void spawnEnemy(){
		spawnEnemyCD = 0.9f + gen.nextFloat() * 1.1f;
		// x lies in [40, 440), so debris spawns at least 40 units from each side.
		float x = 40 + gen.nextFloat() * 400;
		
		TextureRegion t = assets.bossDebrisR[gen.nextInt(4)];
		//just above the top of the screen
		enemyArray.add(new Enemy(x, 810 + t.getRegionHeight() / 2, t));
		enemies++;
	}

	@Override
	public void update(float delta) {
		this.delta = delta;
		
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		
		// Without a hit, the goal takes about 47 seconds ((3500 - 190) / 70) to pass the
		// completion threshold.
		goal -= 70 * delta;
		rocketT -= delta;
		// Swaps rocket frames every 0.05 seconds.
		if (rocketT < 0){
			rocketT = 0.05f;
			rocketFrame++;
			if (rocketFrame > 1)
				rocketFrame = 0;
		}
		
		space0 -= 60 * delta;
		space1 -= 60 * delta;
		// A tile at -800 has left the bottom entirely, and moving it up 1600 places it directly
		// above the other tile, so the pair scrolls endlessly.
		if (space0 <= -800)
			space0 += 1600;
		if (space1 <= -800)
			space1 += 1600;
		
		// The timer only runs while fewer than three pieces are alive and goal is above 830, so
		// spawning stops during the final stretch.
		if (spawnEnemyCD >= 0 && enemies < 3 && goal > 830){
			spawnEnemyCD -= delta;
			if (spawnEnemyCD < 0)
				spawnEnemy();
		}
			
		//if on desktop, move with arrow keys
		if (Gdx.app.getType() == Application.ApplicationType.Desktop){
			if (Gdx.input.isKeyPressed(Input.Keys.LEFT))
				hSpeed = -380;
			else if (Gdx.input.isKeyPressed(Input.Keys.RIGHT))
				hSpeed = 380;
			else
				hSpeed = 0;
		}
		else
			hSpeed = Gdx.input.getAccelerometerX() * -110;
		
		//completed boss when goal reaches the rocket
		if (goal < 190)
			game.loadBossCompleted();
		
		player.x += hSpeed * delta;
		playerRect.set(player.x - assets.w(assets.bossRocketR[0]) / 2,
		player.y - assets.h(assets.bossRocketR[0]) / 2,
		assets.w(assets.bossRocketR[0]), 
		assets.h(assets.bossRocketR[0]));
		
		//don't let player pass over sides of width of the room
		if (player.x < assets.w(assets.bossRocketR[0]) / 2)
			player.x = assets.w(assets.bossRocketR[0]) / 2;
		// Clamping keeps the rocket's centre at least half its width from each edge.
		if (player.x > 480 - assets.w(assets.bossRocketR[0]) / 2)
			player.x = 480 - assets.w(assets.bossRocketR[0]) / 2;
		
		//check for collisions with falling debris
		for (Enemy e:enemyArray){
			e.update();
			// A hit resets goal to 3500, restarting the whole descent.
			if (e.active && Intersector.overlaps(e.bounds, playerRect)){
				e.active = false;
				goal = 3500;
				toBeRemoved.add(e);
			}
			//mark non-active enemies to be removed (fallen off or hit)
			if (!e.active){
				// A hit enemy is also queued here, so toBeRemoved can hold it twice.
				toBeRemoved.add(e);
			}
		}
		
		//remove inactive enemies, counting each one only once
		if (toBeRemoved.size() > 0){
			// Removal runs after the loop because removing from enemyArray while iterating it
			// would throw ConcurrentModificationException.
			for (Enemy e:toBeRemoved){
				if (enemyArray.remove(e))
					enemies--;
			}
			toBeRemoved.clear();
		}
	}

	@Override
	public void draw() {
		//space is drawn without blending when alpha is 1.0
		if (game.alpha[RenderGame.ALPHA_MAIN] == 1.0f)
			batch.disableBlending();
		
		batch.draw(assets.roomR, 0, space0, 480, 800);
		batch.draw(assets.roomR, 0, space1, 480, 800);
		
		// Blending is back on for sprites with transparent areas.
		batch.enableBlending();
		// Draws the goal at twice its size, centred on x 240, with its bottom edge at goal.
		batch.draw(assets.bossGoalR, 240 - assets.w(assets.bossGoalR), goal, 
				assets.w(assets.bossGoalR) * 2, 
				assets.h(assets.bossGoalR) * 2);
		
		for (Enemy e:enemyArray){
			e.draw();
		}
		
		batch.draw(assets.bossRocketR[rocketFrame], player.x - assets.w(assets.bossRocketR[rocketFrame]) / 2,
				player.y - assets.h(assets.bossRocketR[rocketFrame]) / 2,
				assets.w(assets.bossRocketR[rocketFrame]), 
				assets.h(assets.bossRocketR[rocketFrame]));
	}

	@Override
	public void drawInventory() {
	}

}
