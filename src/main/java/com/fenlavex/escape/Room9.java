/*
 * A tilt maze in which the player steers a ball past seven wall rectangles towards a small goal
 * circle, using the arrow keys on desktop or the accelerometer on other platforms. update reads
 * input and, once the ball is fully visible, moves it one axis at a time, but only when the moved
 * circle clears every wall. Touching any of ten holes starts a fade-out, and setAlpha returns the
 * ball to its start point when that fade ends. Reaching the goal calls
 * renderGame.loadBossCompleted(), and draw renders the ball centred on its position with its fade
 * alpha.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;

public class Room9 extends Room{
	RenderGame renderGame;
	AssetLoader assetLoader;
	protected static final int ALPHA_BALL = 0;
	/**
	 * Fade state indexed by ALPHA_BALL: setAlpha moves alpha towards targetAlpha at ALPHA_SPEED
	 * units per second, so a full fade at speed 2 takes half a second.
	 */
	float[] alpha = {0};
	float[] targetAlpha = {1};
	protected static final float[] ALPHA_SPEED = {2};
	
	private float x;
	private float y;
	private boolean justTouched;
	private boolean isTouched;
	private float delta;
	
	SpriteBatch batch;
	
	
	private float ballX = 31;
	private float ballY = 669;
	/**
	 * Field initialisers run in order, so the respawn point is the starting position (31, 669) set
	 * just above.
	 */
	private float originX = ballX;
	private float originY = ballY;
	protected static final float BALL_SPEED = 70;
	protected static final float RAD = 22.5f;
	/**
	 * A near-zero radius makes a hole count only when the ball's circle covers the hole's centre
	 * point.
	 */
	protected static final float RAD_HOLE = 0.1f;
	
	Rectangle[] bounds = new Rectangle[7];
	Circle[] holes = new Circle[10];
	Circle goalCircle = new Circle(34, 547, 2);
	Circle ballCircle = new Circle(0, 0, 0);
	Circle tmpCircle = new Circle(0, 0, 0);
	
	protected Room9(RenderGame rg, AssetLoader al){
		super(rg, al);
		
		renderGame = rg;
		assetLoader = al;
		batch = renderGame.batch;
		
		ballCircle.set(ballX, ballY, RAD);
		
		holes[0] = new Circle(436, 661, RAD_HOLE);
		holes[1] = new Circle(438, 561, RAD_HOLE);
		holes[2] = new Circle(97, 548, RAD_HOLE);
		holes[3] = new Circle(236, 490, RAD_HOLE);
		holes[4] = new Circle(441, 427, RAD_HOLE);
		holes[5] = new Circle(169, 304, RAD_HOLE);
		holes[6] = new Circle(263, 303, RAD_HOLE);
		holes[7] = new Circle(379, 241, RAD_HOLE);
		holes[8] = new Circle(439, 36, RAD_HOLE);
		holes[9] = new Circle(31, 43, RAD_HOLE);
		
		
		

		for(int i = 0; i < 7; i++) { bounds[i] = new Rectangle(); }
		setBoundries();
	}
	
	@Override
	public void update(float d) {
		delta = d;
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		
		// Fades advance only while the main screen alpha is fully 1.
		if(renderGame.alpha[RenderGame.ALPHA_MAIN] == 1) { setAlpha(); }
		
		// Movement and hole checks are skipped during any fade, so a ball that has fallen cannot
		// move until it has respawned.
		if(alpha[ALPHA_BALL] == 1){
			if(Gdx.app.getType() == Application.ApplicationType.Desktop){
				desktopControls();
			}
			else {
				androidControls();
			}

			ballCircle.set(ballX,  ballY,  20);
			if(Intersector.overlaps(ballCircle, goalCircle)) {
				renderGame.loadBossCompleted();
			}
			
			// Falling into a hole fades the ball out and resets it
			for(int i = 0; i < 10; i++) {
				if(Intersector.overlaps(ballCircle, holes[i])) {
					targetAlpha[ALPHA_BALL] = 0;
				}
			}
			
					
		}
		
		
		// Keep the ball inside the playfield
		if(ballX-RAD < 0) { ballX = RAD; }
		if(ballY+RAD > 702) { ballY = 702-RAD; }
		if(ballX+RAD > 480) { ballX = 480-RAD; }
		if(ballY-RAD < 0) { ballY = RAD; }
		
	}
	
	/**
	 * Each key tests its own axis step against the walls before moving, so a blocked step on one
	 * axis still lets the ball slide along a wall on the other; at delta 1/60 one step is 70*4/60,
	 * about 4.67 units.
	 */
	public void desktopControls(){
		if (Gdx.input.isKeyPressed(Keys.RIGHT)){
			tmpCircle.set(ballX+delta*BALL_SPEED*4,  ballY,  RAD);
			if(!collides(tmpCircle)) { 
				ballX += delta*BALL_SPEED*4; 
				
			}
		}
		if (Gdx.input.isKeyPressed(Keys.LEFT)){
			tmpCircle.set(ballX-delta*BALL_SPEED*4,  ballY,  RAD);
			if(!collides(tmpCircle)){ 
				ballX -= delta*BALL_SPEED*4; 
				
			}
		}
		if (Gdx.input.isKeyPressed(Keys.UP)){
			tmpCircle.set(ballX,  ballY+delta*BALL_SPEED*4,  RAD);
			if(!collides(tmpCircle)){ 
				ballY += delta*BALL_SPEED*4; 
				
			}
		}
		if (Gdx.input.isKeyPressed(Keys.DOWN)){
			tmpCircle.set(ballX,  ballY-delta*BALL_SPEED*4,  RAD);
			if(!collides(tmpCircle)){ 
				ballY -= delta*BALL_SPEED*4; 
				
			}
		}
	}
	
	public void androidControls() {
		// Readings are negated so the ball rolls towards the lowered side; a reading of -2 gives a
		// step of 140*delta units on that axis.
		float accX = Gdx.input.getAccelerometerX()*-1;
		float accY = Gdx.input.getAccelerometerY()*-1;
		
		if(accX != 0) {
			tmpCircle.set(ballX+delta*BALL_SPEED*accX,  ballY,  RAD);
			if(!collides(tmpCircle)){ 
				ballX += delta*BALL_SPEED*accX; 
				
			}
		}
		
		if(accY != 0) {
			tmpCircle.set(ballX,  ballY+delta*BALL_SPEED*accY,  RAD);
			if(!collides(tmpCircle)){ 
				ballY += delta*BALL_SPEED*accY; 
				
			}
		}
		
		
	}
	
	/**
	 * Returns true at the first wall rectangle the circle overlaps, false when it overlaps none.
	 */
	public boolean collides(Circle c) {
		for(int i = 0; i < bounds.length; i++) {
			if(Intersector.overlaps(c, bounds[i])) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void draw() {
		if(renderGame.alpha[RenderGame.ALPHA_MAIN] == 1){
			// Ball transparency applies only while ALPHA_BOSS is 0.
			if(renderGame.alpha[RenderGame.ALPHA_BOSS] == 0){ batch.setColor(1, 1, 1, alpha[ALPHA_BALL]); }
			batch.draw(assetLoader.bossBallR, ballX - assetLoader.w(assetLoader.bossBallR)/2, ballY - assetLoader.h(assetLoader.bossBallR)/2, 
					assetLoader.w(assetLoader.bossBallR), assetLoader.h(assetLoader.bossBallR));
			// Resets the batch colour to opaque so the fade tint does not carry over to later
			// draws.
			batch.setColor(1, 1, 1, 1);

		}	
	}
	
	
	@Override
	public void drawInventory(){}
	
	public void setBoundries() {
		bounds[0].set(0, 584, 276, 53);
		bounds[1].set(276, 464, 204, 59);
		bounds[2].set(68, 209, 52, 303);
		bounds[3].set(122, 345, 174, 51);
		bounds[4].set(297, 93, 52, 303);
		bounds[5].set(184, 0, 45, 209);
		bounds[6].set(69, 0, 113, 110);
	}
	
	/**
	 * When the ball's fade-out reaches its target, the ball is moved back to its origin and its
	 * target is set to 1, so the next calls fade it back in.
	 */
	public void setAlpha() {
		for(int i = 0; i < alpha.length; i++){
			if(targetAlpha[i] < alpha[i]){
				alpha[i] -= delta*ALPHA_SPEED[i];
				if(alpha[i] <= targetAlpha[i]){
					alpha[i] = targetAlpha[i];
					if(i == ALPHA_BALL){
						ballX = originX;
						ballY = originY;
						ballCircle.set(ballX, ballY, RAD);
						targetAlpha[ALPHA_BALL] = 1;
					}
				}
			}
			else if(targetAlpha[i] > alpha[i]){
				alpha[i] += delta*ALPHA_SPEED[i];
				if(alpha[i] >= targetAlpha[i]) { 
					alpha[i] = targetAlpha[i]; 
				}
			}
		}
	}
	
}
