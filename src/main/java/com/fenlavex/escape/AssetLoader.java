/*
 * Loads and holds the game's graphics, font, music and sounds. The constructor draws nothing yet:
 * it creates the loading-screen texture directly and queues the font texture, item atlas, music
 * and two sounds in an AssetManager. Each frame, update() advances that queue and draws a progress
 * bar; once the queue finishes, it pulls every asset into the region, font and sound fields, sets
 * done and frees the loading-screen resources. Screen-specific textures (rooms, menu, world
 * select, level clear and others) bypass the manager: each load method disposes the previous
 * texture before building a new one, and -1 or false means unload only.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class AssetLoader {
	/**
	 * Scale from the 480x800 layout to the real screen, e.g. a 720-pixel-wide screen gives 1.5. It
	 * is evaluated when the class initializes, so Gdx.graphics must already exist by then.
	 */
	protected static final float Sx = Gdx.graphics.getWidth()/480.0f;
	protected static final float Sy = Gdx.graphics.getHeight()/800.0f;
	
	/**
	 * Used only to draw the loading screen, and disposed by disposeLoading once loading finishes.
	 */
	SpriteBatch batch;
	Texture loadingScreenT;
	/**
	 * Both regions are cut from loadingscreen.png: the full 480x800 background and a 380x30 bar
	 * stored below it at y 824.
	 */
	TextureRegion loadingScreenR, loadingProgressR;
	
	/**
	 * Owns the font texture, item atlas, music and sounds, which are freed together by dispose().
	 */
	public AssetManager manager;
	/**
	 * Becomes true in the same update() call that fills the regions; callers should use the assets
	 * only after this and stop calling update().
	 */
	public boolean done;
	
	Game g;
	
	BitmapFont font;
	
	// General
	TextureRegion vaseR, porcelainR, energyR,
	meteoriteR, limitR, roomMoyR, moyPaneCheckR, menuMoyIconR, bopperR, farmGlassesR,
	weightR, centerPieceR, balanceOutlineR, balanceLineR,
	containerR, blackOverlayR, matchR, matchHiddenR, matchLitR, receiverRedR, 
	filterRedR, filterGreenR, roomR, safeR, waterR, cheeseR, hayR, paintingR, steamGlassesR, steamHatR,
	ropeR, plankR, stoneBallR, farmBoxR, farmHatR, leverUpR, leverDownR, fuelTankR, fuelR, arrowLeftR,
	arrowRightR, balanceAreaR, fontR, shaftR, anvilR, grindstoneR, matchboxHiddenR,
	boxR[] = new TextureRegion[3], electricityR[] = new TextureRegion[4], shelfCheeseR, numberDialR,
	marbleR[] = new TextureRegion[3], mouseR[] = new TextureRegion[2], manekinLegsR, manekinHelmR, manekinChestR, planetLitR,
	matchboxR, matchboxInvR, spaceWaterR,
	glassesR[] = new TextureRegion[3], hatR[] = new TextureRegion[3], shirtR[] = new TextureRegion[3], deviceR, missingPipeR, valveR,
	lightEmitterOffR, lightEmitterOnR, sparkleR[] = new TextureRegion[3],
	slideDoorR, receiverGlowR, hiddenHandR, leverGreenUpR, leverGreenDownR,
	codeBoxR, bulbOnR, bulbOffR, colorMixerR,
	knifeR, knifeInvR, knifeInvSharpR, rope1R, panelMissingR, fuelTankInvR, panelRocketR, invKeyR,
	bossScreenR, lightHorizR, lightVertR, wipR, wipRateR, wipGamesR,
	bossBallR, strawberryR, openHatchR, pawR, pivotR, pivotBkR, funnelR, spaceShelfR, mirrorR,
	sprakBatteryR, sprakBatteryWallR, sprakEyesR, sprakLampR, spaceHatchR, bossGoalR,
	pipeColorR[] = new TextureRegion[4], picR[] = new TextureRegion[9], wireR[] = new TextureRegion[9],
	bossDebrisR[] = new TextureRegion[4], bossRocketR[] = new TextureRegion[2];
	Texture fontT, bossScreenT, wipT;
	
	TextureRegion inventoryR, invHighlightR, helpR,
	keyFloorR, pipeR, rocketR, invHelmR, invChestR, invLegsR,
	spaceLeverMissingR, spaceLeverBrokenR, spaceLeverDownR, spaceLeverUpR, spaceMoySleepingR,
	spaceMoyHappyR, spacePipeR, spaceTankR, spaceHatR;
	
	// Menu
	TextureRegion menuR, menuPropellerR, menuFlyR, menuRateR, menuSoundOnR, menuSoundOffR;
	Texture menuT;
	
	// MoyPane
	Texture moyPaneT;
	TextureRegion moyPaneR, moyPaneBlinkR;
	
	// Level select
	Texture worldSelectT, worldSelectNumbersT;
	TextureRegion worldSelectR, worldSelectNumbersR;
	
	ArrayList<Texture> activeTextures = new ArrayList<Texture>();
	TextureRegion fullDotR, emptyDotR,
	blinkRedR, blinkYellowR, blinkPurpleR, blinkGreenR; 
	Texture roomT, electricityT, colorMixerT;
	Music music;
	Sound itemS, completeS;
	TextureAtlas items;
	
	// Levels
	Texture levelClearT;
	TextureRegion levelClearedR;
	
	/**
	 * The loading-screen texture is loaded synchronously so that the first update() can draw it.
	 * The remaining assets are only queued here and are not yet usable.
	 */
	public AssetLoader(Game g) {
		this.g = g;
		
		batch = new SpriteBatch();
		loadingScreenT = new Texture(Gdx.files.internal("loadingscreen.png"));
		loadingScreenR = new TextureRegion(loadingScreenT, 0, 0, 480, 800);
		loadingProgressR = new TextureRegion(loadingScreenT, 10, 824, 380, 30);
		
		manager = new AssetManager();
		// Linear filtering keeps the font smooth when scaled; these parameters are passed only for
		// font.png.
		TextureParameter param = new TextureParameter();
		param.minFilter = TextureFilter.Linear;
		param.magFilter = TextureFilter.Linear;
		manager.load("font.png", Texture.class, param);
		manager.load("items.pack", TextureAtlas.class);
		manager.load("music.ogg", Music.class);
		manager.load("item.ogg", Sound.class);
		manager.load("complete.ogg", Sound.class);
	}
	
	/**
	 * Call once per frame until done is true. The manager's update() returns true once every
	 * queued asset has loaded.
	 */
	public void update() {
		manager.update();
		
		renderLoadingScreen();
		
		// createTextureRegions must wait for this, because AssetManager.get throws for an asset
		// that is not yet loaded. The loading resources are freed last, after this frame's drawing
		// has finished.
		if(manager.update()){
			createTextureRegions();
			done = true;
			disposeLoading();
		}
	}
	
	/**
	 * Gives the region's pixel width as a float for layout arithmetic; h does the same for height.
	 */
	public float w(TextureRegion region) {
		return region.getRegionWidth();
	}
	
	public float h(TextureRegion region) {
		return region.getRegionHeight();
	}
	
	/**
	 * Blending is switched off for the opaque background, which is stretched to the full screen,
	 * and switched back on for the bar. The bar's width grows with progress: at 0.5 progress on a
	 * 480-wide screen it is 380*0.5*1 = 190 pixels, starting at x 50.
	 */
	public void renderLoadingScreen() {
		batch.begin();
		batch.disableBlending();
		batch.draw(loadingScreenR, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		batch.enableBlending();
		batch.draw(loadingProgressR, 50*Sx, 214*Sy, 380*manager.getProgress()*Sx, 30*Sy);
		batch.end();
	}
	
	/**
	 * Passing -1 only frees the room texture. Any other id also frees the electricity and
	 * colour-mixer textures, recreates each one only for the level that uses it, and then loads
	 * the matching room background.
	 */
	public void loadLevel(int id) {
		if(roomT != null) {
			roomT.dispose();
		}
		if(id != -1) {
			if(electricityT != null) {
				electricityT.dispose();
			}
			// The four frames are stacked vertically in one sheet, each 410x100, at y 0, 100, 200
			// and 300.
			if(id==4) {
				electricityT = new Texture(Gdx.files.internal("electricity.png"));
				electricityT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
				electricityR[0] = new TextureRegion(electricityT, 0, 0, 410, 100);
				electricityR[1] = new TextureRegion(electricityT, 0, 100, 410, 100);
				electricityR[2] = new TextureRegion(electricityT, 0, 200, 410, 100);
				electricityR[3] = new TextureRegion(electricityT, 0, 300, 410, 100);
			}
			if(colorMixerT != null) {
				colorMixerT.dispose();
			}
			if(id==18) {
				colorMixerT = new Texture(Gdx.files.internal("colorMixer.png"));
				colorMixerT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
				colorMixerR = new TextureRegion(colorMixerT, 0, 0, 495, 680);
			}
			// The file name comes from the id, so id 7 loads "room7.png". The background is its
			// top-left 480x800 area.
			roomT = new Texture(Gdx.files.internal("room"+id+".png"));	
			// Level 29 keeps the texture's default filter; every other room is filtered linearly.
			if(id!=29) {
				roomT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			roomR = new TextureRegion(roomT, 0, 0, 480, 800);	
		}	
	}
	
	/**
	 * true loads the sheet and cuts out the 480x800 background plus two 134x134 buttons from the
	 * strip below it; false frees the texture.
	 */
	public void loadWip(boolean tog) {
		if(tog) {
			wipT = new Texture(Gdx.files.internal("wip.png"));
			wipT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			wipR = new TextureRegion(wipT, 0, 0, 480, 800);
			wipRateR = new TextureRegion(wipT, 9, 809, 134, 134);
			wipGamesR = new TextureRegion(wipT, 338, 809, 134, 134);
		} else {
			if(wipT != null) {
				wipT.dispose();
			}
		}
	}
	
	/**
	 * The world image and its numbers image are always created and freed as a pair, so testing
	 * worldSelectT alone covers both. For example, id 2 loads world2.png and numbers2.png.
	 */
	public void loadLevelSelect(int id) {
		if(worldSelectT != null) {
			worldSelectT.dispose();
			worldSelectNumbersT.dispose();
		}
		if(id != -1) {
			worldSelectT = new Texture(Gdx.files.internal("world"+id+".png"));
			worldSelectT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			worldSelectNumbersT = new Texture(Gdx.files.internal("numbers"+id+".png"));
			worldSelectNumbersT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			worldSelectR = new TextureRegion(worldSelectT, 0, 0, 480, 800);
			worldSelectNumbersR = new TextureRegion(worldSelectNumbersT, 0, 0, 350, 512);
		}
	}
	
	/**
	 * The sheet holds the 480x800 background, with the menu's smaller sprites packed in the area
	 * below y 800; false frees the sheet.
	 */
	public void loadMenu(boolean tog) {
		if(tog) {
			menuT = new Texture(Gdx.files.internal("start.png"));
			menuT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			menuR = new TextureRegion(menuT, 0, 0, 480, 800);
			menuFlyR = new TextureRegion(menuT, 4, 803, 156, 216);
			menuPropellerR = new TextureRegion(menuT, 213, 971, 6, 35);
			menuRateR = new TextureRegion(menuT, 379, 808, 102, 102);
			menuSoundOnR = new TextureRegion(menuT, 249, 918, 102, 102);
			menuSoundOffR = new TextureRegion(menuT, 249, 808, 102, 102);
		} else {
			if(menuT != null) {
				menuT.dispose();
			}
		}
	}
	
	/**
	 * A false call disposes moyPaneT directly, so it expects an earlier call with true. The pane's
	 * blink region comes from the atlas, not from this texture.
	 */
	public void loadMoyPane(boolean tog) {
		if(tog) {
			moyPaneT = new Texture(Gdx.files.internal("moyPane.png"));
			moyPaneT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			moyPaneR = new TextureRegion(moyPaneT, 0, 0, 380, 512);
		} else {
			moyPaneT.dispose();
		}
	}

	/**
	 * Follows the same pattern as loadLevel: any earlier texture is freed, and any id other than
	 * -1 loads "levelClear"+id+".png" as a 300x400 region.
	 */
	public void loadLevelClear(int id) {
		if(levelClearT != null) {
			levelClearT.dispose();
		}
		if(id != -1) {
			levelClearT = new Texture(Gdx.files.internal("levelClear"+id+".png"));
			levelClearT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			levelClearedR = new TextureRegion(levelClearT, 0, 0, 300, 400);
		}
	}
	
	/**
	 * As with loadMoyPane, a false call expects an earlier call with true.
	 */
	public void loadBossScreen(boolean tog) {
		if(tog) {
			bossScreenT = new Texture(Gdx.files.internal("bossScreen.png"));
			bossScreenT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			bossScreenR = new TextureRegion(bossScreenT, 0, 0, 380, 512);
		} else {
			bossScreenT.dispose();
		}
	}
	
	/**
	 * Runs once from update() after the manager has finished. Regions are looked up in the atlas
	 * by name; TextureAtlas.findRegion returns null for a name the atlas lacks.
	 */
	public void createTextureRegions() {
		// Font
		fontT = manager.get("font.png", Texture.class);
		fontT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		TextureRegion fontR = new TextureRegion(fontT, 0, 0, 512, 256);
		// The glyph layout is read straight from font.fnt, while the glyph image is the managed
		// font texture; false means the glyphs are not flipped.
		font = new BitmapFont(Gdx.files.internal("font.fnt"), fontR, false);
		
		// This local variable is what the lookups below read.
		TextureAtlas items = manager.get("items.pack", TextureAtlas.class);
		
		arrowLeftR = items.findRegion("arrowLeft");
		arrowRightR = items.findRegion("arrowRight");
		fullDotR = items.findRegion("fullDot");
		emptyDotR = items.findRegion("emptyDot");
		leverUpR = items.findRegion("leverUp");
		leverDownR = items.findRegion("leverDown");
		inventoryR = items.findRegion("inventory");
		invHighlightR = items.findRegion("invHighlight");
		porcelainR = items.findRegion("porcelain");
		vaseR = items.findRegion("vase");
		keyFloorR = items.findRegion("keyFloor");
		invKeyR = items.findRegion("invKey");
		stoneBallR = items.findRegion("stoneBall");
		waterR = items.findRegion("water");
		limitR = items.findRegion("limit");
		containerR = items.findRegion("container");
		energyR = items.findRegion("energy");
		blinkRedR = items.findRegion("blinkRed");
		blinkYellowR = items.findRegion("blinkYellow");
		blinkPurpleR = items.findRegion("blinkPurple");
		blinkGreenR = items.findRegion("blinkGreen");
		roomMoyR = items.findRegion("roomMoy");
		moyPaneCheckR = items.findRegion("moyPaneCheck");
		menuMoyIconR = items.findRegion("menuMoyIcon");
		moyPaneBlinkR = items.findRegion("moyPaneBlink");
		steamHatR = items.findRegion("steamHat");
		steamGlassesR = items.findRegion("steamGlasses");
		numberDialR = items.findRegion("numberDial");
		bulbOnR = items.findRegion("bulbOn");
		bulbOffR = items.findRegion("bulbOff");
		bossBallR = items.findRegion("bossBall");
		safeR = items.findRegion("safe");
		cheeseR = items.findRegion("cheese");
		ropeR = items.findRegion("rope");
		plankR = items.findRegion("plank");
		shaftR = items.findRegion("shaft");
		strawberryR = items.findRegion("strawberry");
		bopperR = items.findRegion("bopper");
		openHatchR = items.findRegion("openHatch");
		leverGreenUpR = items.findRegion("leverGreenUp");
		leverGreenDownR = items.findRegion("leverGreenDown");
		weightR = items.findRegion("weight");
		centerPieceR = items.findRegion("centerPiece");
		balanceOutlineR = items.findRegion("balanceOutline");
		balanceLineR = items.findRegion("balanceLine");
		balanceAreaR = items.findRegion("balanceArea");
		shelfCheeseR = items.findRegion("shelfCheese");
		codeBoxR = items.findRegion("codeBox");
		matchboxR = items.findRegion("matchbox");
		matchboxHiddenR = items.findRegion("matchboxHidden");
		hayR = items.findRegion("hay");
		matchR = items.findRegion("match");
		matchHiddenR = items.findRegion("matchHidden");
		matchLitR = items.findRegion("matchLit");
		matchboxInvR = items.findRegion("matchBoxInv");
		paintingR = items.findRegion("painting");
		pawR = items.findRegion("paw");
		blackOverlayR = items.findRegion("blackOverlay");
		pivotR = items.findRegion("pivot");
		pivotBkR = items.findRegion("pivotBk");
		knifeR = items.findRegion("knife");
		knifeInvSharpR = items.findRegion("knifeInvSharp");
		knifeInvR = items.findRegion("knifeInv");
		anvilR = items.findRegion("anvil");
		grindstoneR = items.findRegion("grindstone");
		rope1R = items.findRegion("rope1");
		farmHatR = items.findRegion("farmHat");
		farmBoxR = items.findRegion("farmBox");
		helpR = items.findRegion("help");
		funnelR = items.findRegion("funnel");
		pipeR = items.findRegion("pipe");
		panelMissingR = items.findRegion("panelMissing");
		panelRocketR = items.findRegion("panelRocket");
		fuelTankInvR = items.findRegion("fuelTankInv");
		fuelTankR = items.findRegion("fuelTank");
		fuelR = items.findRegion("fuel");
		rocketR = items.findRegion("rocket");
		invHelmR = items.findRegion("invHelm");
		invChestR = items.findRegion("invChest");
		invLegsR = items.findRegion("invLegs");
		hiddenHandR = items.findRegion("hiddenHand");
		spaceShelfR = items.findRegion("spaceShelf");
		manekinHelmR = items.findRegion("manekinHelm");
		manekinLegsR = items.findRegion("manekinLegs");
		manekinChestR = items.findRegion("manekinChest");
		planetLitR = items.findRegion("planetLit");
		lightHorizR = items.findRegion("lightHoriz");
		lightVertR = items.findRegion("lightVert");
		receiverRedR = items.findRegion("receiverRed");
		filterRedR = items.findRegion("filterRed");
		filterGreenR = items.findRegion("filterGreen");
		mirrorR = items.findRegion("mirror");
		lightEmitterOffR = items.findRegion("lightEmitterOff");
		lightEmitterOnR = items.findRegion("lightEmitterOn");
		receiverGlowR = items.findRegion("receiverGlow");
		slideDoorR = items.findRegion("slideDoor");
		deviceR = items.findRegion("device");
		spaceLeverMissingR = items.findRegion("spaceLeverMissing");
		spaceLeverBrokenR = items.findRegion("spaceLeverBroken");
		spaceLeverDownR = items.findRegion("spaceLeverDown");
		spaceLeverUpR = items.findRegion("spaceLeverUp");
		meteoriteR = items.findRegion("meteorite");
		sprakBatteryR = items.findRegion("sprakBattery");
		sprakBatteryWallR = items.findRegion("sprakBatteryWall");
		sprakEyesR = items.findRegion("sprakEyes");
		sprakLampR = items.findRegion("sprakLamp");
		spaceMoySleepingR = items.findRegion("spaceMoySleeping");
		spaceMoyHappyR = items.findRegion("spaceMoyHappy");
		spacePipeR = items.findRegion("spacePipe");
		missingPipeR = items.findRegion("missingPipe");
		spaceTankR = items.findRegion("spaceTank");
		spaceWaterR = items.findRegion("spaceWater");
		spaceHatchR = items.findRegion("spaceHatch");
		valveR = items.findRegion("valve");
		bossGoalR = items.findRegion("bossGoal");
		spaceHatR = items.findRegion("spaceHat");
		
		music = manager.get("music.ogg", Music.class);
		music.setVolume(0.7f);
		itemS = manager.get("item.ogg", Sound.class);
		completeS = manager.get("complete.ogg", Sound.class);
		
		// A single loop fills both four-entry arrays from names such as "pipe0" to "pipe3".
		for(int i=0; i<4; i++) {
			pipeColorR[i] = items.findRegion("pipe"+i);
			bossDebrisR[i] = items.findRegion("bossDebris"+i);
		}
		
		farmGlassesR = items.findRegion("farmGlasses");
		for(int i=0; i<3; i++) {
			sparkleR[i] = items.findRegion("sparkle"+i);
		}
		// These loops fill indices 0 and 1 of mouseR, bossRocketR and glassesR, and all three
		// entries of the arrays in the next loop.
		for(int i=0; i<2; i++) {
			mouseR[i] = items.findRegion("mouse"+i);
			bossRocketR[i] = items.findRegion("bossRocket"+i);
			glassesR[i] = items.findRegion("glasses"+i);
		}
		for(int i=0; i<3; i++) {
			boxR[i] = items.findRegion("box"+i);
			marbleR[i] = items.findRegion("marble"+i);
		}
		// picR and wireR each take nine regions, named "pic0".."pic8" and "wire0".."wire8".
		for(int i=0; i<9; i++) {
			picR[i] = items.findRegion("pic"+i);
		}
		for(int i=0; i<9; i++) {
			wireR[i] = items.findRegion("wire"+i);
		}
		for(int i=0; i<3; i++) {
			hatR[i] = items.findRegion("hat"+i);
			shirtR[i] = items.findRegion("shirt"+i);
		}
		
		
	}
	

	/**
	 * AssetManager.clear unloads and disposes everything the manager loaded. Textures created
	 * directly by the load methods are freed only through those methods.
	 */
	public void dispose() {
		manager.clear();
	}
	
	/**
	 * Frees the loading screen's texture and batch; after this, renderLoadingScreen can no longer
	 * be used.
	 */
	public void disposeLoading() {
		loadingScreenT.dispose();
		batch.dispose();
	}
}
