/*
 * Runs a two-screen menu: a main screen with a flying sprite, pulsing propellers and round
 * buttons, and a world-select screen with a grid of ten level buttons. Each frame, update reads
 * the touch point in 480x800 virtual units, advances the fade, the slide and the sprite animation,
 * then reacts to input for the current screen; draw renders that screen inside a single batch
 * begin/end. Every screen change starts by setting targetAlpha to 0. When the fade reaches 0,
 * setAlpha swaps assets and screen, swaps the world or raises goToPlay, then fades back in. A
 * world change wraps that fade between the two halves of a horizontal slide run by tween.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;

import java.util.Random;

public class RenderMenu {
	/**
	 * tweenT starts at TWEEN_TIME, so tween() does nothing until tweenTo resets it to 0; tweenX is
	 * the horizontal offset added to the arrows, grid and labels on the world-select screen.
	 */
	private float delta, x, y, deg, tweenX, tweenT = TWEEN_TIME, tweenOffset, tweenTarget;
	/**
	 * Indexed by ALPHA_MAIN; setAlpha moves alpha toward targetAlpha at ALPHA_SPEED per second, so
	 * the first screen fades in from 0 over 0.25 s (1/4).
	 */
	private float[] alpha = {0};
	private float[] targetAlpha = {1};
	private boolean loadingLevel, loadingMainMenu, tweening, tweenRight;
	/**
	 * Touch cool-down in seconds: taps are handled only once it has fallen below 0.
	 */
	public float delay;
	/**
	 * screen is 0 for the main menu and 1 for world select; newScreen holds the world index
	 * waiting behind a slide.
	 */
	public int screen, currWorld, tweenCount, levelToLoad, newScreen;
	public boolean justTouched, musicOn;
	Random gen = new Random();
	
	//Animation Variables
	private float flyX = -165, flyY = 430, propScale = 1;
	/**
	 * goToPlay is raised by setAlpha when a level-load fade ends and is cleared again by dispose.
	 */
	public boolean propUp, goToPlay;
	protected static final float FLY_SPEED = 30, VERTICAL_SPEED = 20, TWEEN_TIME = 0.6f;
	//===================
	
	//Number of worlds made
	protected static final int WORLDS_MADE=3;
	
	//Array index finals
	protected static final int ALPHA_MAIN = 0, MENU_MAIN = 0, MENU_WORLD = 1;
			
	//Animation Speed Arrays
	protected static final float[] ALPHA_SPEED = {4};
	
	//Menu Circles
	private Circle playButton = new Circle(240,329,105);
	/**
	 * All hit areas are in the 480x800 virtual space that update computes, with y growing upward.
	 */
	private Circle soundButton = new Circle(71,84,70);
	private Circle rateButton = new Circle(240,84,70);
	private Circle facebookButton = new Circle(405,84,70);
	
	//LevelSelect Rectangles
	private Rectangle nextWorldButton = new Rectangle(415,340,65,220);
	private Rectangle prevWorldButton = new Rectangle(0,340,65,220);
	/**
	 * Rows sit at y 510, 404 and 294 from top to bottom, and columns at x 65, 194 and 313; button
	 * n maps to level index currWorld*10 + n-1, and level10Button is the single larger box below
	 * the grid.
	 */
	private Rectangle level1Button = new Rectangle(65,510,96,96);
	private Rectangle level2Button = new Rectangle(194,510,96,96);
	private Rectangle level3Button = new Rectangle(313,510,96,96);
	private Rectangle level4Button = new Rectangle(65,404,96,96);
	private Rectangle level5Button = new Rectangle(194,404,96,96);
	private Rectangle level6Button = new Rectangle(313,404,96,96);
	private Rectangle level7Button = new Rectangle(65,294,96,96);
	private Rectangle level8Button = new Rectangle(194,294,96,96);
	private Rectangle level9Button = new Rectangle(313,294,96,96);
	private Rectangle level10Button = new Rectangle(187,166,103,103);
	
	Game game;
	Preferences prefs;
	Communicator communicator;
	AssetLoader assets;
	OrthographicCamera cam;
	SpriteBatch batch;
	
	public RenderMenu(Game game, Communicator communicator, AssetLoader assets, Preferences prefs, SpriteBatch batch) {
		this.game = game;
		this.prefs = prefs;
		this.communicator = communicator;
		this.assets = assets;
		this.batch = batch;
		// Preferences.getInteger returns 0 when the key is absent, so a first run starts on world
		// 0.
		currWorld = prefs.getInteger("currWorld");
	}
	
	public void update(float delta) {
		this.delta = delta;
		// Scales screen pixels to 480x800 and flips y, since input y grows downward; on a 960x1600
		// display a touch at (480,400) gives x 240, y (1600-400)*0.5 = 600.
		x = Gdx.input.getX()*480f/Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight()-Gdx.input.getY())*800f/Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		if(justTouched && Gdx.app.getType() == Application.ApplicationType.Desktop) System.out.println("x: " + x + " y: " + y);
		
		// Runs before the input checks, so a fade that finishes this frame switches the screen
		// before touches are tested.
		setAlpha();
		
		if(tweening) {
			// The slide advances only while fully opaque, so it pauses during the fade between its
			// two halves.
			if(alpha[ALPHA_MAIN]==1) tween();
		}
		if(delay >= 0) delay-=delta;
		switch(screen) {
		case 0:
			updateZeppelin();
			// game.delay of 0.3 s keeps a held back key from reopening the exit dialog every
			// frame.
			if(Gdx.input.isKeyPressed(Keys.BACK) && game.delay<0) {
				game.delay = 0.3f;
				communicator.confirm(new ConfirmInterface(){
					@Override
					public void yes(){Gdx.app.exit();}
					@Override
					public void no(){
					}}, game.lang.exit);
			}
			if(justTouched && delay < 0) {
				if(playButton.contains(x, y)) {
					delay = 0.1f;
					// Only starts the fade; setAlpha switches to world select once alpha reaches
					// 0.
					targetAlpha[ALPHA_MAIN] = 0;
				}
				else if(soundButton.contains(x, y)) game.rendergame.soundOn = !game.rendergame.soundOn;
				else if(rateButton.contains(x, y)) {
					communicator.openURL("market://details?id=YOUR_APP_ID");
				}
				else if(facebookButton.contains(x, y)) {
					communicator.openURL("https://www.facebook.com/pages/Sample-Page/100000000000000");
				}
			}
			break;
		case 1:
			if(Gdx.input.isKeyPressed(Keys.BACK) && game.delay<0) {
				game.delay = 0.3f;
				// loadingMainMenu tells setAlpha to return to the main screen when this fade ends.
				targetAlpha[ALPHA_MAIN] = 0;
				loadingMainMenu = true;
			}
			if(justTouched && delay < 0) {
				// Taps count only when nearly opaque and not sliding, so a fade or slide in
				// progress cannot be stacked with another.
				if(alpha[ALPHA_MAIN]>0.8f && !tweening){
					if(nextWorldButton.contains(x, y)){
						int world = currWorld;
						world++;
						// From world 2, next gives 3, which wraps to 0; passing false makes
						// tweenTo slide toward -480.
						if(world >= WORLDS_MADE) world = 0;
						tweenTo(world,false);
					}
					else if(prevWorldButton.contains(x, y)) {
						int world = currWorld;
						world--;
						// From world 0, previous wraps to 2 and slides toward +480.
						if(world < 0) world = 2;
						tweenTo(world,true);
					}
					else if(level1Button.contains(x,y)) loadLevel(currWorld*10+0);
					else if(level2Button.contains(x,y)) loadLevel(currWorld*10+1);
					else if(level3Button.contains(x,y)) loadLevel(currWorld*10+2);
					else if(level4Button.contains(x,y)) loadLevel(currWorld*10+3);
					else if(level5Button.contains(x,y)) loadLevel(currWorld*10+4);
					else if(level6Button.contains(x,y)) loadLevel(currWorld*10+5);
					else if(level7Button.contains(x,y)) loadLevel(currWorld*10+6);
					else if(level8Button.contains(x,y)) loadLevel(currWorld*10+7);
					else if(level9Button.contains(x,y)) loadLevel(currWorld*10+8);
					else if(level10Button.contains(x,y)) loadLevel(currWorld*10+9);
				}
			}
			break;
		default: break;
		}
	}
	
	public void loadLevel(int level) {
		// A level is playable only when its index is below levelsUnlocked; with 12 unlocked,
		// indices 0 to 11 work, i.e. all of world 0 plus the first two of world 1, and taps on
		// locked ones do nothing.
		if(level < game.rendergame.levelsUnlocked) {
			targetAlpha[ALPHA_MAIN] = 0;
			loadingLevel = true;
			levelToLoad = level;
		}
	}
	
	public void updateZeppelin() {
		//Do Propeller Stuff
		if(!propUp) {
			// propScale swings between 0.1 and 1 at 15 units per second, about 0.06 s per sweep,
			// and is used as the vertical scale of the propeller sprites.
			propScale -= delta*15;
			if(propScale<0.1f) {
				propScale=0.1f;
				propUp=true;
			}
		}
		else {
			propScale += delta*15;
			if(propScale>1) {
				propScale=1;
				propUp=false;
			}
		}
		
		//Do Horizontal Motion
		flyX += FLY_SPEED*delta;
		// After passing x 500 the sprite restarts at -165, left of the screen; at 30 units per
		// second one crossing takes about 22 s (665/30).
		if(flyX>500) flyX = -165;
		
		//Do Vertical Motion
		deg += 40*delta;
		// deg grows 40 degrees per second, a 9 s sine cycle; flyY moves by up to 0.25 units per
		// frame, not scaled by delta.
		flyY += MathUtils.sinDeg(deg)*0.25f;
	}
	
	public void draw() {
		batch.begin();
		switch(screen) {
		case 0:	//Main Menu Screen 
			batch.setColor(1,1,1,alpha[ALPHA_MAIN]);
			// With full opacity the background is drawn without blending and blending is turned
			// back on for the sprites drawn over it.
			if(alpha[ALPHA_MAIN]==1) batch.disableBlending();
			batch.draw(assets.menuR,0,0,480,800);
			if(alpha[ALPHA_MAIN]==1) batch.enableBlending();
			if(game.rendergame.soundOn) batch.draw(assets.menuSoundOnR, 20, 30, assets.w(assets.menuSoundOnR),assets.h(assets.menuSoundOnR));
			else batch.draw(assets.menuSoundOffR, 20, 30, assets.w(assets.menuSoundOffR),assets.h(assets.menuSoundOffR));
			batch.draw(assets.menuRateR, 240-assets.w(assets.menuRateR)/2, 30, assets.w(assets.menuRateR),assets.h(assets.menuRateR));
			batch.draw(assets.menuFlyR,flyX,flyY,assets.w(assets.menuFlyR),assets.h(assets.menuFlyR));
			// Each propeller is scaled about its centre: x by a fixed factor, y by propScale; the
			// other three use smaller factors of both.
			batch.draw(assets.menuPropellerR, flyX + 2, flyY + 135, assets.w(assets.menuPropellerR)/2,assets.h(assets.menuPropellerR)/2,
					assets.w(assets.menuPropellerR),assets.h(assets.menuPropellerR), 1f, propScale, 0);
			batch.draw(assets.menuPropellerR, flyX + 13, flyY + 157, assets.w(assets.menuPropellerR)/2,assets.h(assets.menuPropellerR)/2,
					assets.w(assets.menuPropellerR),assets.h(assets.menuPropellerR), 0.9f, propScale*0.8f, 0);
			batch.draw(assets.menuPropellerR, flyX + 13, flyY + 112, assets.w(assets.menuPropellerR)/2,assets.h(assets.menuPropellerR)/2,
					assets.w(assets.menuPropellerR),assets.h(assets.menuPropellerR), 0.9f, propScale*0.8f, 0);
			batch.draw(assets.menuPropellerR, flyX + 53, flyY + 1.5f, assets.w(assets.menuPropellerR)/2,assets.h(assets.menuPropellerR)/2,
					assets.w(assets.menuPropellerR),assets.h(assets.menuPropellerR), 0.75f, propScale*0.6f, 0);
			break;
		case 1:		//World Select Screen
			batch.setColor(1,1,1,alpha[ALPHA_MAIN]);
			if(alpha[ALPHA_MAIN]==1) batch.disableBlending();
			batch.draw(assets.worldSelectR,0,0,480,800);
			if(alpha[ALPHA_MAIN]==1) batch.enableBlending();
			
			drawDots();
			
			// During a world change the colour goes back to opaque here, so only the background
			// and dots fade; when leaving the screen everything after this fades too.
			if(!loadingLevel && !loadingMainMenu) batch.setColor(1, 1, 1, 1);
			
			batch.draw(assets.arrowLeftR, 3 + tweenX, 400, assets.w(assets.arrowLeftR), assets.h(assets.arrowLeftR));
			batch.draw(assets.arrowRightR, 428 + tweenX, 400, assets.w(assets.arrowRightR), assets.h(assets.arrowRightR));
			batch.draw(assets.worldSelectNumbersR,62 + tweenX, 145, assets.w(assets.worldSelectNumbersR), assets.h(assets.worldSelectNumbersR));
			drawNumbers();
			break;
		default: break;
		}
		batch.end();
	}
	
	public void drawNumbers() {
		assets.font.getData().setScale(1);
		// k starts at the world's first level index and is incremented before drawing, so world 1
		// shows labels 11 to 20.
		int k=currWorld*10;
		assets.font.setColor(1,1,1,alpha[ALPHA_MAIN]);
		float opaqueAlpha = alpha[ALPHA_MAIN];
		// Locked labels use the current alpha capped at 0.3.
		if(opaqueAlpha > 0.3F) opaqueAlpha = 0.3F;
		for(int i = 0; i < 3; i++){
			for(int j = 0; j < 3; j++) {
				// The colour is not set back to full inside the loop, so every label after the
				// first locked one is dimmed as well.
				if(k>=game.rendergame.levelsUnlocked) assets.font.setColor(1,1,1,opaqueAlpha);
				k++;
				// Column j is centred in a 120-wide box at x 57+123j, row i at y 587-109i, all
				// shifted by tweenX.
				assets.font.draw(batch, Integer.toString(k), tweenX + 57 + j*123, 587 - i*109, 120, Align.center, true);
			}
		}
		if(k>=game.rendergame.levelsUnlocked) assets.font.setColor(1,1,1,opaqueAlpha);
		k++;
		// The tenth label is centred in the box below the grid.
		assets.font.draw(batch, Integer.toString(k), tweenX + 181, 244,120,Align.center, true);
	}
	
	public void drawDots() {
		// Three dots spaced 45 apart around x 240, with the full one marking currWorld; any other
		// value draws none.
		switch(currWorld) {
		case 0:
			batch.draw(assets.fullDotR, 240 - assets.w(assets.fullDotR)/2 - 45, 100, assets.w(assets.fullDotR), assets.h(assets.fullDotR));
			batch.draw(assets.emptyDotR, 240 - assets.w(assets.emptyDotR)/2, 100, assets.w(assets.emptyDotR), assets.h(assets.emptyDotR));
			batch.draw(assets.emptyDotR, 240 - assets.w(assets.emptyDotR)/2+45, 100, assets.w(assets.emptyDotR), assets.h(assets.emptyDotR));
			break;
		case 1:
			batch.draw(assets.emptyDotR, 240 - assets.w(assets.emptyDotR)/2 - 45, 100, assets.w(assets.emptyDotR), assets.h(assets.emptyDotR));
			batch.draw(assets.fullDotR, 240 - assets.w(assets.fullDotR)/2, 100, assets.w(assets.fullDotR), assets.h(assets.fullDotR));
			batch.draw(assets.emptyDotR, 240 - assets.w(assets.emptyDotR)/2+45, 100, assets.w(assets.emptyDotR), assets.h(assets.emptyDotR));
			break;
		case 2:
			batch.draw(assets.emptyDotR, 240 - assets.w(assets.emptyDotR)/2 - 45, 100, assets.w(assets.emptyDotR), assets.h(assets.emptyDotR));
			batch.draw(assets.emptyDotR, 240 - assets.w(assets.emptyDotR)/2, 100, assets.w(assets.emptyDotR), assets.h(assets.emptyDotR));
			batch.draw(assets.fullDotR, 240 - assets.w(assets.fullDotR)/2+45, 100, assets.w(assets.fullDotR), assets.h(assets.fullDotR));
			break;
		default: break;
		}
	}
	
	/**
	 * Starts the first half: tween moves tweenX from 0 to tweenTarget (480 right, -480 left) over
	 * TWEEN_TIME, then fades out so setAlpha can load newScreen, and after the fade-in slides the
	 * new world in from the opposite side.
	 */
	public void tweenTo(int newScreen, boolean tweenRight) {
		this.tweenRight = tweenRight;
		this.newScreen = newScreen;
		tweening = true;
		tweenCount = 0;
		if(tweenRight) tweenTarget = 480;
		else tweenTarget = -480;
		tweenOffset = 0;
		tweenT=0;
	}
	
	public void load() {
		// Loads the current world's assets and fades the screen in.
		assets.loadLevelSelect(currWorld);
		targetAlpha[ALPHA_MAIN] = 1;
	}
	
	public void dispose() {
		// Passes -1 to loadLevelSelect and resets the flags and slide offset so the screen can be
		// entered again.
		assets.loadLevelSelect(-1);
		goToPlay = false;
		loadingLevel = false;
		loadingMainMenu = false;
		tweening = false;
		tweenX = 0;
	}
	
	public void setAlpha() {
		for(int i = 0; i < alpha.length; i++){
			if(targetAlpha[i] < alpha[i]) {
				alpha[i]-=(delta*ALPHA_SPEED[i]);
				if(alpha[i]<=targetAlpha[i]) {
					alpha[i] = targetAlpha[i];
					// Acts only when the fade-out lands on its target: main goes to world select;
					// world select goes back to the main menu, to play, or to the pending world,
					// in that order of priority.
					if(i==MENU_MAIN) {
						if(screen == 0) {
							assets.loadMenu(false);
							assets.loadLevelSelect(currWorld);
							screen=1;
							targetAlpha[ALPHA_MAIN]= 1;
						}
						else if(screen == 1) {
							if(loadingMainMenu) {
								// dispose clears the loading flags, ends any slide and calls
								// loadLevelSelect(-1) before the menu loads.
								dispose();
								assets.loadMenu(true);
								screen=0;
								targetAlpha[ALPHA_MAIN]= 1;
							}
							else if(loadingLevel) goToPlay=true;
							else {
								// End of the fade inside a world slide: loads the new world and
								// fades back in, after which tween resumes for its second half.
								assets.loadLevelSelect(newScreen);
								currWorld = newScreen;
								targetAlpha[ALPHA_MAIN]= 1;
							}
						}
					}
				}
			}
			else if(targetAlpha[i] > alpha[i]) {
				alpha[i]+=(delta*ALPHA_SPEED[i]);
				if(alpha[i]>=targetAlpha[i]) alpha[i]=targetAlpha[i];
			}
		}
	}
	
	public void tween() {
		// Sliding left from tweenX 0, the first half eases to -480; at the end tweenCount becomes
		// 1, tweenT resets, the fade starts and tweenOffset becomes 480, so the second half runs
		// 480 back to 0 and tweenCount 2 ends the slide.
		if(tweenT < TWEEN_TIME){
			tweenT += delta;
			if(tweenT >= TWEEN_TIME) {
				tweenT = TWEEN_TIME;
				tweenCount+=1;
				if(tweenCount==1) {
					tweenT = 0;
					targetAlpha[ALPHA_MAIN] = 0;
					if(tweenRight) tweenOffset = -480;
					else tweenOffset = 480;
				}
				else if(tweenCount>1) tweening = false;
			}
			// Also runs on the finishing frame with tweenT clamped, so tweenX lands exactly on
			// tweenOffset + tweenTarget.
			tweenX = tweenOffset + easeInOutQuad(tweenT,0,tweenTarget,TWEEN_TIME);
		}
	}
	
	/**
	 * Quadratic ease in and out: returns b at t=0, b+c/2 at t=d/2 and b+c at t=d; with c=-480 and
	 * d=0.6, t=0.15 becomes 0.5 and gives -240*0.25 = -60.
	 */
	public float easeInOutQuad(float t, float b, float c, float d) {
		t /= d/2;
		if (t < 1) return c/2*t*t + b;
		t--;
		return -c/2 * (t*(t-2) - 1) + b;
	}
}
