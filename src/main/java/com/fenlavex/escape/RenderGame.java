/*
 * Runs one in-game screen of an escape-room game on a 480x800 virtual canvas. It reads touches,
 * updates and draws the current Room, and handles the inventory bar, the clothes pane, the
 * level-cleared door, the boss-completed screen and an end screen shown after the last level.
 * Nearly every transition is driven by the alpha/targetAlpha channels: update and other calls set
 * targets, and setAlpha moves each value toward its target every frame. When a channel reaches its
 * target, setAlpha triggers follow-up steps such as loading the next level, returning to the menu
 * or unloading pane assets. The owner is expected to call update and then draw each frame, and
 * dispose when leaving.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;

import java.util.Random;

public class RenderGame {

	SpriteBatch batch;
	OrthographicCamera cam;
	Game game;
	Preferences prefs;
	Communicator communicator;
	AssetLoader assets;
	Room room;
	/**
	 * wip selects the end screen, which update and draw handle on their own branch instead of the
	 * room.
	 */
	public boolean welcome_dialog, wip;
	public boolean soundOn = true;
	private float x, y, delta;
	String name = "";
	Random gen = new Random();
	private boolean bossLevel;
	

	public boolean justTouched;

	/**
	 * Indexes into alpha, targetAlpha and ALPHA_SPEED; each index is one animated channel used as
	 * a fade, a scale or a trigger.
	 */
	protected static final int ALPHA_MAIN = 0, ALPHA_CLEARED = 1, ALPHA_SIZE = 2, ALPHA_PANE = 3, 
			ALPHA_PANE_SIZE = 4, ALPHA_PULSE = 5, ALPHA_BOSS = 6;
	
	protected static final float TWEEN_TIME = 0.8f;
	
	/**
	 * Rate of change per second for each channel. For example, ALPHA_MAIN at 2 goes from 0 to 1 in
	 * half a second.
	 */
	protected static final float[] ALPHA_SPEED = {2f, .5f, .8f, 2f, 1.5f, .5f, .8f};
	/**
	 * Current channel values. setAlpha moves each one toward the matching targetAlpha entry and
	 * clamps it there once it arrives.
	 */
	float[] alpha = {0f, 0f, 1f, 0f, 0f, 1f, 0f};
	float[] targetAlpha = {1f, 0f, 1f, 0f, 0f, 1f, 0f};
	public boolean doorOpened, lampOn, inv1, inv2, inv3;
	public int levelsUnlocked = 1, invSelected;
	boolean[] hat = new boolean[3];
	boolean[] shirt = new boolean[3];
	boolean[] glasses = new boolean[3];
	public boolean notificationsOn;
	private int pulseCounter;

	private boolean roomException;
	
	/**
	 * Levels whose room draws its own background, so draw skips assets.roomR.
	 */
	protected static final int[] EXCEPTIONS = {15, 17, 29};
	
	/**
	 * Zero-based indexes of boss levels. These levels hide the inventory bar, ignore the menu
	 * button and end with the boss screen instead of a door.
	 */
	protected static final int[] BOSS = {9, 19, 29};
	
	/**
	 * Sizes the per-world clothes arrays and caps how far currWorld advances after a boss.
	 */
	protected static final int WORLDS_MADE = 3;
	
	public float adTimer = 40;
	private float moyBlinkT;
	protected static final int ADS_CD = 200;

	public boolean takingPic, miniGame;

	
	//tween stuff
	public float tweenY = -109f;
	private boolean tweening;
	private float tweenT, tweenTarget, tweenOffset, fadeOutT;
	
	public int currLevel;
	
	private Rectangle inv1Rect = new Rectangle(20, 10, 84, 90);
	private Rectangle inv2Rect = new Rectangle(110, 10, 84, 90);
	private Rectangle inv3Rect = new Rectangle(200, 10, 84, 90);
	private Rectangle moyPaneRect = new Rectangle(295, 10, 80, 90);
	private Rectangle menuRect = new Rectangle(390, 37, 90, 70);
	private Circle closePaneCircle = new Circle(391, 588, 70);
	private Circle bossCompleteCircle = new Circle(240, 220, 80);
	private Circle wipMenu = new Circle(240, 80, 70);
	private Circle wipRate = new Circle(77, 80, 70);
	private Circle wipGames = new Circle(401, 80, 70);
	Rectangle doorRect = new Rectangle(91, 232, 298, 400);
	private boolean loadingMenu;
	public boolean goToMenu;
	
	
	/**
	 * Only reads levelsUnlocked and soundOn if a save exists. Clothes flags are read
	 * unconditionally, so missing keys fall back to the Preferences default of false.
	 */
	public RenderGame(Game game, Communicator communicator, AssetLoader assets, Preferences prefs, SpriteBatch batch){
		this.game = game;
		this.prefs = prefs;
		this.communicator = communicator;
		this.assets = assets;
		this.batch = batch;
		
		//load preferences
		if(prefs.contains("levelsUnlocked")) {
			levelsUnlocked = prefs.getInteger("levelsUnlocked");
			soundOn = prefs.getBoolean("soundOn");
		}
		
		//load clothes data
		for (int i = 0; i < WORLDS_MADE; i++){
			hat[i] = prefs.getBoolean("hat" + i);
			shirt[i] = prefs.getBoolean("shirt" + i);
			glasses[i] = prefs.getBoolean("glasses" + i);
		}
	}
	
	public void update(float delta){
		this.delta = delta;
		
		// Maps screen pixels to the 480x800 canvas and flips y to point up. For a 1080x1920
		// screen, a touch at (540, 480) becomes x=240, y=(1920-480)*800/1920=600.
		x = Gdx.input.getX()*480f/Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY())*800f/Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		if(justTouched){
			if(Gdx.app.getType() == Application.ApplicationType.Desktop){
				System.out.println("x: " + x + " y: " + y);
			}
		}
		
		// The inventory bar only slides in after the fade-in of ALPHA_MAIN has finished.
		if(tweening) {
			if(alpha[ALPHA_MAIN] == 1) {
				tween();
			}
		}
		setAlpha();
		if(wip){
			//guard against back button presses due to closing pause dialog
			if(((justTouched && wipMenu.contains(x, y)) || Gdx.input.isKeyPressed(Keys.BACK)) && game.delay < 0){
				game.delay = .3f;
				targetAlpha[ALPHA_MAIN] = 0f;
				loadingMenu = true;
			}
			else if(justTouched){
				if(wipRate.contains(x, y)){
					communicator.openURL("market://details?id=com.fenlavex.escape");
				}
				else if(wipGames.contains(x, y)){
					communicator.openURL("market://search?q=pub:Fenlavex Apps");
				}
			}
		}
		else{
			//back button and to menu button
			if((menuRect.contains(x, y) && justTouched && !bossLevel) || Gdx.input.isKeyPressed(Keys.BACK)){
				//guard against back button presses due to closing pause dialog
				if(game.delay < 0){

					game.delay = .3f;
					// Pane and cleared channels are snapped to 0 at once rather than faded, so
					// only ALPHA_MAIN animates on the way out.
					targetAlpha[ALPHA_PANE] = alpha[ALPHA_PANE] = 0f;
					targetAlpha[ALPHA_PANE_SIZE] = alpha[ALPHA_PANE_SIZE] = 0f;
					targetAlpha[ALPHA_MAIN] = 0f;
					targetAlpha[ALPHA_CLEARED] = alpha[ALPHA_CLEARED]= 0f;
					loadingMenu = true;
				}
			}
			
			//door tapped on
			if(justTouched && doorOpened && doorRect.contains(x, y) 
					&& alpha[ALPHA_SIZE] == 1 && alpha[ALPHA_CLEARED] > .5f && alpha[ALPHA_PANE_SIZE] == 0){
				
				// Grows the level-cleared image past full size. After .8s the countdown below
				// fades it and the room out, and setAlpha then loads the next level.
				targetAlpha[ALPHA_SIZE] = 2.4f;
				fadeOutT = .8f;
			}
			
			//fade out door
			if(fadeOutT > 0){
				fadeOutT -= delta;
				if(fadeOutT <= 0){
					targetAlpha[ALPHA_CLEARED] = 0f;
					targetAlpha[ALPHA_MAIN] = 0f;
				}
			}
			
			//level update
			if(!doorOpened){ 
				// The room stops receiving updates once the door is open, while the pane is
				// showing, during the bar slide and once the boss screen starts to appear.
				if(alpha[ALPHA_PANE_SIZE] == 0 && !tweening && alpha[ALPHA_BOSS] == 0) {
					//no touch processing while transitioning
					room.update(delta);
				}
			}
			
			if(bossLevel){
				// Fading ALPHA_MAIN out while the boss screen is fully shown is what lets setAlpha
				// advance to the next level.
				if(justTouched && bossCompleteCircle.contains(x, y) && alpha[ALPHA_BOSS] == 1f){
					targetAlpha[ALPHA_MAIN] = 0f;
				}
			}
			else{
				if(justTouched){
				
					//inventory slot selection
					if(alpha[ALPHA_PANE_SIZE] == 0f){
						// A tap on an empty slot matches none of the first three branches and is
						// inside a slot rectangle, so the selection is kept. A tap outside all
						// slots clears it.
						if(inv1Rect.contains(x, y) && inv1){
							invSelected = 1;
						}
						else if (inv2Rect.contains(x, y) && inv2){
							invSelected = 2;
						}
						else if (inv3Rect.contains(x, y) && inv3){
							invSelected = 3;
						}
						else if(!inv1Rect.contains(x, y) && !inv2Rect.contains(x, y) && !inv3Rect.contains(x, y)){
							invSelected = 0;
						}
					}
					
					//moy pane icon touched
					if (alpha[ALPHA_MAIN] == 1) {
						if(moyPaneRect.contains(x, y)) {
							assets.loadMoyPane(true);
							targetAlpha[ALPHA_PANE_SIZE] = 1;
						}
						//close moy pane
						if(closePaneCircle.contains(x, y) && alpha[ALPHA_PANE] == 1){
							targetAlpha[ALPHA_PANE] = 0f;
							// If nothing is unlocked for this world, the pane shrinks right away.
							// Otherwise setAlpha shrinks it once the clothes layer has faded out.
							if(!hat[game.rendermenu.currWorld] && !shirt[game.rendermenu.currWorld] && !glasses[game.rendermenu.currWorld]) {
								targetAlpha[ALPHA_PANE_SIZE] = 0f;
							}
						}
					}
				}
			}	
		}
	}
	
	/**
	 * Makes the icon swell twice: each rise to 1.2 resets the target to 1 and decrements the
	 * counter, and each fall back to 1 re-targets 1.2 while the counter is above 0.
	 */
	public void pulseMoyIcon(){
		pulseCounter = 2;
		targetAlpha[ALPHA_PULSE] = 1.2f;
	}
	
	public void draw(){
		batch.begin();
		batch.setColor(1, 1, 1, alpha[ALPHA_MAIN]);
		
		if(wip){
			if(alpha[ALPHA_MAIN] == 1){
				// While fully opaque, the background is drawn without blending, and blending is
				// turned back on for the overlays.
				batch.disableBlending();
			}
			batch.draw(assets.wipR, 0, 0, 480, 800);
			if(alpha[ALPHA_MAIN] == 1){
				batch.enableBlending();
			}
			
			batch.draw(assets.wipGamesR, 400-assets.w(assets.wipGamesR)/2, 12, assets.w(assets.wipGamesR), assets.h(assets.wipGamesR));
			batch.draw(assets.wipRateR, 80-assets.w(assets.wipRateR)/2, 12, assets.w(assets.wipRateR), assets.h(assets.wipRateR));
			batch.end();
		}
		else{
			if(bossLevel) {
				//darken color when in boss level (except for fadein of boss screen)
				float tempSat = 1 - alpha[ALPHA_BOSS];
				if(tempSat < .4f) {
					tempSat = .4f;
				}
				batch.setColor(tempSat, tempSat, tempSat, alpha[ALPHA_MAIN]);
			}
			
			assets.font.setColor(1, 1, 1, alpha[ALPHA_MAIN]);
			if(alpha[ALPHA_MAIN] == 1){
				//increase efficiency by disabling blending and drawing only one opaque texture
				batch.disableBlending();
			}
			if(!roomException){
				batch.draw(assets.roomR, 0, 0, 480, 800);
			}
			if(alpha[ALPHA_MAIN] == 1){
				batch.enableBlending();
			}
			

			room.draw();
			
			//inventory
			batch.draw(assets.inventoryR, 0, tweenY, assets.w(assets.inventoryR), assets.h(assets.inventoryR));
			// Scales the icon about its centre by ALPHA_PULSE, so values above 1 make it swell.
			batch.draw(assets.menuMoyIconR, 296, 17+tweenY, assets.w(assets.menuMoyIconR)/2, assets.h(assets.menuMoyIconR)/2, assets.w(assets.menuMoyIconR), assets.h(assets.menuMoyIconR),
					alpha[ALPHA_PULSE], alpha[ALPHA_PULSE], 0);

			room.drawInventory();
			
			//invHighlightR
			if (invSelected > 0) {
				// Slots are 90 units apart starting at x=20, so slot 2 is drawn at 110, matching
				// inv2Rect.
				batch.draw(assets.invHighlightR, 90 * (invSelected-1) + 20, 8, assets.w(assets.invHighlightR), assets.h(assets.invHighlightR));
			}
			
			//currLevel text
			assets.font.getData().setScale(.5f);
			// currLevel is zero-based, so it is shown plus one.
			assets.font.draw(batch, Integer.toString(currLevel+1), 373f, 36+tweenY, 100f, Align.center, true);
			
			if(doorOpened){
				batch.setColor(1, 1, 1, alpha[ALPHA_CLEARED]);
				batch.draw(assets.levelClearedR, 90, 233, assets.w(assets.levelClearedR)/2, assets.h(assets.levelClearedR)/2, assets.w(assets.levelClearedR), assets.h(assets.levelClearedR),
						alpha[ALPHA_SIZE], alpha[ALPHA_SIZE], 0);
				batch.setColor(1, 1, 1, 1);
			}
			
			if(alpha[ALPHA_PANE_SIZE] > 0) {
				batch.draw(assets.moyPaneR, 58, 120, assets.w(assets.moyPaneR)/2, assets.h(assets.moyPaneR)/2, assets.w(assets.moyPaneR), assets.h(assets.moyPaneR),
						alpha[ALPHA_PANE_SIZE], alpha[ALPHA_PANE_SIZE], 0);
			}
			
			if (alpha[ALPHA_PANE] > 0) {
				drawClothes();
			}
			
			if (bossLevel && alpha[ALPHA_BOSS] > 0) {
				batch.setColor(1, 1, 1, alpha[ALPHA_MAIN]);
				batch.draw(assets.bossScreenR, 53, 120, assets.w(assets.bossScreenR)/2, assets.h(assets.bossScreenR)/2, assets.w(assets.bossScreenR), assets.h(assets.bossScreenR),
						alpha[ALPHA_BOSS], alpha[ALPHA_BOSS], 0);
			}
			
			batch.end();	
		}
	}
	
	/**
	 * Runs only while the clothes layer is visible. The blink timer counts down by the frame delta
	 * and restarts at a random 2 to 5 seconds. The blink frame shows during the last .28s of each
	 * cycle while the layer is fully opaque.
	 */
	public void drawClothes(){
		batch.setColor(1,1,1, alpha[ALPHA_PANE]);
		
		//draw blink animation
		moyBlinkT -= delta;
		if (moyBlinkT < 0) {
			moyBlinkT = 2 + gen.nextFloat()*3;
		}
		if (alpha[ALPHA_PANE] == 1 && 
				moyBlinkT > 0 && moyBlinkT < .28f) {
			batch.draw(assets.moyPaneBlinkR, 163, 386, assets.w(assets.moyPaneBlinkR), assets.h(assets.moyPaneBlinkR));
		}
		
		
		int world = game.rendermenu.currWorld;
		//draw clothes checkmarks if available
		if (hat[world]) {
			batch.draw(assets.moyPaneCheckR, 122, 197, assets.w(assets.moyPaneCheckR), assets.h(assets.moyPaneCheckR));
		}
		if (shirt[world]) {
			batch.draw(assets.moyPaneCheckR, 311, 197, assets.w(assets.moyPaneCheckR), assets.h(assets.moyPaneCheckR));
		}
		if (glasses[world]) {
			batch.draw(assets.moyPaneCheckR, 217, 197, assets.w(assets.moyPaneCheckR), assets.h(assets.moyPaneCheckR));
		}
		
		//draw the clothes worn in this world
		switch (game.rendermenu.currWorld) {
		case 0:
			if (hat[world]) {
				batch.draw(assets.hatR[world], 149, 449, assets.w(assets.hatR[world]), assets.h(assets.hatR[world]));
			}
			if (shirt[world]){
				batch.draw(assets.shirtR[world], 144, 330, assets.w(assets.shirtR[world]), assets.h(assets.shirtR[world]));
			}
			if (glasses[world]){
				batch.draw(assets.glassesR[world], 158, 380, assets.w(assets.glassesR[world]), assets.h(assets.glassesR[world]));
			}
			break;
		case 1:
			if (hat[world]) {
				batch.draw(assets.hatR[world], 144, 440, assets.w(assets.hatR[world]), assets.h(assets.hatR[world]));
			}
			if (shirt[world]){
				batch.draw(assets.shirtR[world], 145, 329, assets.w(assets.shirtR[world]), assets.h(assets.shirtR[world]));
			}
			if (glasses[world]){
				batch.draw(assets.glassesR[world], 143, 385, assets.w(assets.glassesR[world]), assets.h(assets.glassesR[world]));
			}
			break;
		case 2:
			if (shirt[world]){
				batch.draw(assets.shirtR[world], 140, 326, assets.w(assets.shirtR[world]), assets.h(assets.shirtR[world]));
			}
			if (hat[world]) {
				batch.draw(assets.hatR[world], 137, 344, assets.w(assets.hatR[world]), assets.h(assets.hatR[world]));
			}
			break;
		}
	}
	
	/**
	 * Shows the end screen instead of a room. The room and bossLevel are dropped, so update and
	 * draw use only the wip branch.
	 */
	public void loadWip(int currLevel){
		assets.loadWip(true);
		doorOpened = false;
		alpha[ALPHA_MAIN] = 0f;
		targetAlpha[ALPHA_MAIN] = 1f;
		this.currLevel = currLevel;
		wip = true;
		bossLevel = false;
		
		showInterstitial();
	}
	
	/**
	 * Resets the channels for a fresh level: the main fade restarts from 0, the banner scale
	 * returns to 1 and the boss screen is hidden. For boss levels no tween is started, so the bar
	 * stays off screen at -109.
	 */
	public void loadNewLevel(int levelToLoad){
		assets.loadLevel(levelToLoad);
		doorOpened = false;
		
		//set alphas
		alpha[ALPHA_BOSS] = 0f;
		targetAlpha[ALPHA_BOSS] = 0f;
		
		alpha[ALPHA_SIZE] = 1f;
		targetAlpha[ALPHA_SIZE] = 1f;
		
		alpha[ALPHA_MAIN] = 0f;
		targetAlpha[ALPHA_MAIN] = 1f;
		
		this.currLevel = levelToLoad;
		
		tweenY = -109f;
		
		// Both flags are computed from the zero-based index, so level 10 on screen is index 9, a
		// boss level.
		roomException = isRoomException(levelToLoad);
		bossLevel = isBossLevel(levelToLoad);
		
		if(!bossLevel) {
			startTween();
		}
		
		clearInventory();
		room = loadRoom(levelToLoad);
		
		//try to show interstitial ad
		showInterstitial();
	}
	
	public boolean isRoomException(int l){
		for(int i = 0; i < EXCEPTIONS.length; i++){
			if(EXCEPTIONS[i] == l){
				return true;
			}
		}
		return false;
	}
	
	public boolean isBossLevel(int l) {
		for(int i = 0; i < BOSS.length; i++){
			if(BOSS[i] == l){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Maps level indexes 0 to 29 to their Room subclasses and returns null for any other index.
	 */
	public Room loadRoom(int room){
		if(room == 0){
			return new Room0(this, assets);
		}
		else if(room == 1){
			return new Room1(this, assets);
		}
		else if(room == 2){
			return new Room2(this, assets);
		}
		else if(room == 3){
			return new Room3(this, assets);
		}
		else if(room == 4){
			return new Room4(this, assets);
		}
		else if(room == 5){
			return new Room5(this, assets);
		}
		else if(room == 6){
			return new Room6(this, assets);
		}
		else if(room == 7){
			return new Room7(this, assets);
		}
		else if(room == 8){
			return new Room8(this, assets);
		}
		else if(room == 9) {
			return new Room9(this, assets);
		}
		else if(room == 10) {
			return new Room10(this, assets);
		}
		else if (room == 11) {
			return new Room11(this, assets);
		}
		else if (room == 12) {
			return new Room12(this, assets);
		}
		else if (room == 13) {
			return new Room13(this, assets);
		}
		else if (room == 14) {
			return new Room14(this, assets);
		}
		else if (room == 15) {
			return new Room15(this, assets);
		}
		else if (room == 16) {
			return new Room16(this, assets);
		}
		else if (room == 17) {
			return new Room17(this, assets);
		}
		else if(room == 18) {
			return new Room18(this, assets);
		}
		else if (room == 19) {
			return new Room19(this, assets);
		}
		else if (room == 20) {
			return new Room20(this, assets);
		}
		else if (room == 21) {
			return new Room21(this, assets);
		}
		else if (room == 22) {
			return new Room22(this, assets);
		}
		else if (room == 23) {
			return new Room23(this, assets);
		}
		else if (room == 24) {
			return new Room24(this, assets);
		}
		else if (room == 25) {
			return new Room25(this, assets);
		}
		else if (room == 26) {
			return new Room26(this, assets);
		}
		else if (room == 27) {
			return new Room27(this, assets);
		}
		else if (room == 28) {
			return new Room28(this, assets);
		}
		else if (room == 29) {
			return new Room29(this, assets);
		}
		else return null;
	}
	
	/**
	 * Setting doorOpened stops room.update and makes draw show the level-cleared image as
	 * ALPHA_CLEARED fades in.
	 */
	public void openDoor(){
		if(soundOn){
			assets.completeS.play(.5f);
		}
		assets.loadLevelClear(game.rendermenu.currWorld);
		doorOpened = true;
		targetAlpha[ALPHA_CLEARED] = 1f;
	}
	
	public void clearInventory(){
		inv1 = false;
		inv2 = false;
		inv3 = false;
		invSelected = 0;
	}
	
	public void tween(){
		if(tweenT < TWEEN_TIME){
			tweenT += delta;
			if(tweenT >= TWEEN_TIME){
				tweenT = TWEEN_TIME;
				tweening = false;
			}
			// Adds the eased distance to the -109 start. At tweenT .4 of .8, the ease returns
			// 54.5, so tweenY is -54.5. At .8 it returns the full 109, so tweenY reaches 0.
			tweenY = tweenOffset +
					easeInOutQuad(tweenT, 0, tweenTarget, TWEEN_TIME);
		}
	}
	
	/**
	 * Quadratic ease-in-out: speeds up over the first half of d and slows down over the second.
	 * With c=109 and d=.8, t=.2 scales to .5 and gives 109/2*.25 = 13.625.
	 */
	public float easeInOutQuad(float t, float b, float c, float d) {
		t /= d/2;
		if (t < 1) return c/2*t*t + b;
		t--;
		return -c/2 * (t*(t-2) - 1) + b;
	}
	
	public void startTween(){
		tweenOffset = -109;
		tweenTarget = 109;
		tweenT = 0;
		tweening = true;
	}
	
	/**
	 * Writes progress, the sound setting, the current world and all clothes flags, then flushes
	 * them to storage.
	 */
	public void saveData(){
		prefs.putInteger("levelsUnlocked", levelsUnlocked);
		prefs.putBoolean("soundOn", soundOn);
		prefs.putInteger("currWorld", game.rendermenu.currWorld);
		
		//save clothes data
		for (int i = 0; i < WORLDS_MADE; i++){
			prefs.putBoolean("hat" + i, hat[i]);
			prefs.putBoolean("shirt" + i, shirt[i]);
			prefs.putBoolean("glasses" + i, glasses[i]);
		}

		prefs.flush();
	}
	
	public void setAlpha(){
		for(int i = 0; i < alpha.length; i++){
			if(targetAlpha[i] < alpha[i]){
				// Subtracts speed times delta, then clamps on overshoot. The checks below run only
				// in the frame where the value lands on its target.
				alpha[i] -= delta*ALPHA_SPEED[i];
				if(alpha[i] <= targetAlpha[i]){
					alpha[i] = targetAlpha[i];
					if(i == ALPHA_MAIN && loadingMenu){
						goToMenu = true;
					}
					// Advances when the cleared banner finishes fading with the door open. In a
					// boss level with the boss screen fully shown, the first decreasing channel to
					// land advances too, such as ALPHA_MAIN after the boss circle is tapped.
					if((i == ALPHA_CLEARED && doorOpened) || (bossLevel && alpha[ALPHA_BOSS] == 1f)){
						currLevel ++;
						// Unlocks the next level only when the highest unlocked level was just
						// beaten. For example, with levelsUnlocked 5, clearing index 4 makes
						// currLevel 5, so levelsUnlocked becomes 6 and is saved.
						if(currLevel == levelsUnlocked){
							levelsUnlocked ++;
							saveData();
						}
						//show next world after a boss level
						if(bossLevel && game.rendermenu.currWorld < WORLDS_MADE - 1) {
							game.rendermenu.currWorld++;
						}
						
						assets.loadLevelClear(-1);
						
						// Index 30 is one past the last room that loadRoom builds, so it leads to
						// the end screen.
						if(currLevel == 30){
							loadWip(currLevel);
						}
						else {
							loadNewLevel(currLevel);
						}
						
					}
					// Unloads the pane assets once the pane has shrunk to its target.
					if(i == ALPHA_PANE_SIZE){
						assets.loadMoyPane(false);
					}
					if(i == ALPHA_PANE) {
						targetAlpha[ALPHA_PANE_SIZE] = 0f;
					}
					if(i == ALPHA_PULSE && pulseCounter > 0){
						targetAlpha[ALPHA_PULSE] = 1.2f;
					}
				}
			}
			else if(targetAlpha[i]> alpha[i]){
				alpha[i] += delta*ALPHA_SPEED[i];
				if(alpha[i] >= targetAlpha[i]){
					alpha[i] = targetAlpha[i];
					// Once the pane has grown fully, the clothes layer starts fading in.
					if(i == ALPHA_PANE_SIZE) {
						targetAlpha[ALPHA_PANE] = 1f;
					}
					if(i == ALPHA_PULSE){
						targetAlpha[ALPHA_PULSE] = 1f;
						pulseCounter--;
					}
				}
			}
		}
	}
	
	/**
	 * Shows an ad only while adTimer is negative, then sets it back to ADS_CD.
	 */
	public void showInterstitial(){
		if(adTimer < 0){
			communicator.showInterstitial();
			adTimer = ADS_CD;
		}
		
	}
	
	/**
	 * Fading in ALPHA_BOSS both shows the boss screen and stops room updates. The boss circle is
	 * accepted only once the screen is fully shown.
	 */
	public void loadBossCompleted() {
		if(soundOn){
			assets.completeS.play(.5f);
		}
		assets.loadBossScreen(true);
		targetAlpha[ALPHA_BOSS] = 1f;
	}
	
	/**
	 * Unloads the level, the cleared banner and the end screen, and resets the flags so the next
	 * entry does not jump straight back to the menu or resume a tween.
	 */
	public void dispose(){
		assets.loadLevelClear(-1);
		assets.loadLevel(-1);
		assets.loadWip(false);
		wip = false;
		loadingMenu = false;
		goToMenu = false;
		tweening = false;
	}
}
