package com.fenlavex.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;

/**
 * Four-wheel lock: tapping a pet makes it blink a fixed number of times, and each wheel must show
 * the count of the pet with the same colour.
 */
public class Room5 extends Room{
	protected static final float BLINK_DURATION = 0.25f;
	/**
	 * Pet order is red, purple, green, yellow, while the wheels run yellow, purple, red, green;
	 * the code 6, 5, 3, 2 maps each wheel to its pet's count here.
	 */
	protected static final int[] TOTAL_BLINKS = {3, 5, 2, 6};
	
	//current touch location
	private float x, y;
	private float delta;
	private int[] counter = new int[4], blinkCounter = new int[4];
	private float[] blinkT = new float[4];
	private boolean justTouched, isTouched;
	
	//rectangles for pets' bounds
	Rectangle redPetRect = new Rectangle(0, 112, 92, 100), purplePetRect = new Rectangle(97, 112, 110, 130)
			, greenPetRect = new Rectangle(232, 112, 140, 150), yellowPetRect = new Rectangle(386, 112, 92, 100);
	//circles for each of the four number wheels
	Circle yellowNumberCircle = new Circle(124, 581, 40), purpleNumberCircle = new Circle(199, 581, 40)
			, redNumberCircle = new Circle(274, 581, 40), greenNumberCircle = new Circle(350, 581, 40);
	Circle hiddenItemCircle = new Circle(188, 369, 30);
	Circle helpButton = new Circle(440, 270, 40);
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	
	protected Room5(RenderGame game, AssetLoader assets) {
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
		
		//when just touched
		if (justTouched){
			//if blinking is not happening
			if (redPetRect.contains(x,y) && blinkCounter[0] == 0){
				// A pet that is already blinking ignores touches. The pet rectangles don't
				// overlap, so one touch starts at most one pet.
				blinkCounter[0] = TOTAL_BLINKS[0];
				blinkT[0] = BLINK_DURATION;
			}
			else if (purplePetRect.contains(x,y) && blinkCounter[1] == 0){
				blinkCounter[1] = TOTAL_BLINKS[1];
				blinkT[1] = BLINK_DURATION;
			}
			else if (greenPetRect.contains(x,y) && blinkCounter[2] == 0){
				blinkCounter[2] = TOTAL_BLINKS[2];
				blinkT[2] = BLINK_DURATION;
			}
			else if (yellowPetRect.contains(x,y) && blinkCounter[3] == 0){
				blinkCounter[3] = TOTAL_BLINKS[3];
				blinkT[3] = BLINK_DURATION;
			}
			
			//advance the touched number wheel, wrapping around after 9
			if (yellowNumberCircle.contains(x, y)){
				counter[0]++;
				if (counter[0] > 9)
					counter[0] = 0;
			}
			else if (purpleNumberCircle.contains(x, y)){
				counter[1]++;
				if (counter[1] > 9)
					counter[1] = 0;
			}
			else if (redNumberCircle.contains(x, y)){
				counter[2]++;
				if (counter[2] > 9)
					counter[2] = 0;
			}
			else if (greenNumberCircle.contains(x, y)){
				counter[3]++;
				if (counter[3] > 9)
					counter[3] = 0;
			}
			
			//if the correct password achieved, open the door
			if (counter [0] == 6 && counter[1] == 5 && counter[2] == 3 
					&& counter[3] == 2 && !game.doorOpened)
				game.openDoor();
			
		}
		
		//if pets are blinking, run timer and count down blinks accordingly
		for(int i = 0; i < 4; i++){
			// The first phase lasts 0.25 seconds and later ones 0.5, and draw shows a pet only
			// while its timer is below 0.25. Each blink is therefore 0.25 seconds on and 0.25 off,
			// and a count of N gives exactly N blinks. Once the count reaches zero the timer rests
			// at 0.5, which stays hidden.
			if (blinkCounter[i] > 0){
				blinkT[i] -= delta;
				if (blinkT[i] <= 0){
					blinkCounter[i]--;
					blinkT[i] = 0.5f;
				}
			}
		}
		
		//acquires hidden item when touched for the first time
		if (!game.glasses[0] && justTouched && hiddenItemCircle.contains(x, y)){
			game.glasses[0] = true;
			game.pulseMoyIcon();
		}
		
		//open tutorial when touched
		if (justTouched && helpButton.contains(x, y))
			game.communicator.openURL("http://www.youtube.com/watch?v=UGr_EsfwGnY");
	}

	@Override
	public void draw() {
		//if glasses hasn't been taken
		if (!game.glasses[0])
			batch.draw(assets.steamGlassesR, 167, 359, assets.w(assets.steamGlassesR), 
					assets.h(assets.steamGlassesR));
		batch.draw(assets.numberDialR, 100, 370, assets.w(assets.numberDialR), assets.h(assets.numberDialR));
		invRoomAlpha(true);
		batch.draw(assets.roomMoyR, 107, 110, assets.w(assets.roomMoyR), assets.h(assets.roomMoyR));
		invRoomAlpha(false);
		if (!game.doorOpened){
			//when blink timer has not timed out yet
			if (blinkT[0] > 0 && blinkT[0] < BLINK_DURATION)
				batch.draw(assets.blinkRedR, 36.5f, 135, assets.w(assets.blinkRedR), 
						assets.h(assets.blinkRedR));
			if (blinkT[1] > 0 && blinkT[1] < BLINK_DURATION)
				batch.draw(assets.blinkPurpleR, 113.5f, 139, assets.w(assets.blinkPurpleR), 
						assets.h(assets.blinkPurpleR));
			if (blinkT[2] > 0 && blinkT[2] < BLINK_DURATION)
				batch.draw(assets.blinkGreenR, 266, 162, assets.w(assets.blinkGreenR), 
						assets.h(assets.blinkGreenR));
			if (blinkT[3] > 0 && blinkT[3] < BLINK_DURATION)
				batch.draw(assets.blinkYellowR, 414.5f, 132, assets.w(assets.blinkYellowR), 
						assets.h(assets.blinkYellowR));
			
		}
		
		// The scale stays set on the shared font after this draw.
		assets.font.getData().setScale(0.6f);
		//draw each counter centered on its number dial
		assets.font.draw(batch, Integer.toString(counter[0]), 
				76, 597, 100, Align.center, true);
		// Each text box is 100 wide, so x 152 centres the digit at 202, next to its wheel at 199.
		assets.font.draw(batch, Integer.toString(counter[1]), 
				152, 597, 100, Align.center, true);
		assets.font.draw(batch, Integer.toString(counter[2]), 
				226, 597, 100, Align.center, true);
		assets.font.draw(batch, Integer.toString(counter[3]), 
				302, 597, 100, Align.center, true);
		batch.draw(assets.helpR, helpButton.x - assets.w(assets.helpR) / 2, 
				helpButton.y - assets.h(assets.helpR) / 2, 
				assets.w(assets.helpR), assets.h(assets.helpR));

	}

	/**
	 * Only changes the batch colour while ALPHA_MAIN is 1. With true, following draws fade to 1
	 * minus ALPHA_CLEARED; with false, the colour goes back to opaque white.
	 */
	public void invRoomAlpha(boolean set){
		if (game.alpha[RenderGame.ALPHA_MAIN] == 1f){
			if (set){
				batch.setColor(1.0f, 1.0f, 1.0f, 1 - game.alpha[RenderGame.ALPHA_CLEARED]);
			}
			else
				batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}
	
	@Override
	public void drawInventory() {
	}
	
}
