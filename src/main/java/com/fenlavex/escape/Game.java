/*
 * Runs the game loop for a fixed 480 by 800 view, moving between loading, menu and play states and
 * drawing through one shared SpriteBatch. create builds the assets, the two renderers and a
 * Downloader whose responses set the ready flags through customAdLoaded. After loading, render
 * checks those flags each frame and offers the promo either as a full-screen image overlay or,
 * without an image, as a confirm dialog. Accepting records the package name in preferences so it
 * is not offered again; the banner is hidden while the promo shows and restored after.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

public class Game implements ApplicationListener
{
	/**
	 * Platform bridge from the launcher, used for the language code, the banner, confirm dialogs
	 * and opening links.
	 */
	private Communicator communicator;
	OrthographicCamera cam;
	private float x, y;
	Random gen = new Random();
	public float delay;
	String language;
	Language lang;
	protected static final int STATE_LOADING = 0;
	protected static final int STATE_RUNNING = 1;
	protected static final int STATE_MENU = 2;
	protected static final boolean GOOGLE_PLAY = true;

	RenderGame rendergame;
	RenderMenu rendermenu;
	AssetLoader assets;
	SpriteBatch batch;
	Preferences prefs;
	Downloader downloader;
	/**
	 * The three ready flags are set only by customAdLoaded and cleared together when the promo
	 * fires or on pause; displayCustom keeps the image overlay up across frames until the next
	 * tap.
	 */
	private boolean displayCustom, justTouched, customImageReady, customTextReady, customPackageReady;
	/**
	 * Seconds that must pass after loading ends before the promo may appear.
	 */
	private float promptTimer = 1.5f;
	/**
	 * In view coordinates the rectangle spans x 64 to 414 and y 100 to 692 over the drawn ad, and
	 * the circle sits near its top-right corner as a close spot.
	 */
	Rectangle customAdRect = new Rectangle(64, 100, 350, 592);
	Circle customAdCircle = new Circle(397, 681, 40);
	
	int state = STATE_LOADING;

	Game(Communicator communicator)
	{
		this.communicator = communicator;
	}
	
	@Override
	public void create()
	{
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		language = communicator.language();
		lang = new Language(language);
		assets = new AssetLoader(this);
		prefs =  Gdx.app.getPreferences("escape");
		batch = new SpriteBatch();
		downloader = new Downloader(this);
		cam = new OrthographicCamera();
		// The camera is fixed at 480 by 800 with y up; render scales touches into the same space.
		cam.setToOrtho(false, 480, 800);
		batch.setProjectionMatrix(cam.combined);
		
		rendergame = new RenderGame(this, communicator, assets, prefs, batch);
		rendermenu = new RenderMenu(this, communicator, assets, prefs, batch);
	}

	@Override
	public void render()
	{
		// Example: on a 1080 by 1920 screen a touch at (540, 480) gives x = 540*480/1080 = 240 and
		// y = (1920-480)*800/1920 = 600; y is flipped because input y grows downward.
		x = (float) Gdx.input.getX() * 480 / Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - (float) Gdx.input.getY()) * 800 / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		// Clamped to 40 ms so a long stall, such as after resuming, cannot make timers or the game
		// jump ahead.
		float delta = Math.min(0.04f, Gdx.graphics.getDeltaTime());
		Gdx.graphics.getGL20().glClearColor(0, 0, 0, 1);
		Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		if(delay >= 0)
			delay -= delta;
		
		if(state != STATE_LOADING)
		{
			if(rendergame.adTimer >= 0)
				rendergame.adTimer -= delta;
			if(promptTimer > 0)
				promptTimer -= delta;
			
			// Fires only once the package name and the image or the text have arrived and 1.5s
			// have passed after loading. The package must also be absent from prefs. Off desktop,
			// it must not contain this app's own package.
			if(GOOGLE_PLAY && customPackageReady && (customImageReady || customTextReady) && promptTimer <= 0 && !prefs.contains(downloader.packageName)
					&& (Gdx.app.getType() == Application.ApplicationType.Desktop || !downloader.packageName.contains(communicator.getPackage())))
			{
				communicator.showAds(false);
				// The image overlay wins over the text prompt.
				if(customImageReady)
					displayCustom = true;
				else if(customTextReady)
					showDownloadPrompt();
				customImageReady = customTextReady = customPackageReady = false;
			}
		}
		
		if(state == STATE_RUNNING)
		{
			// While the overlay is up the update is skipped, so the scene freezes but is still
			// drawn beneath the ad.
			if(!displayCustom)
				rendergame.update(delta);
			rendergame.draw();
			if(displayCustom)
			{
				batch.begin();
				renderCustomAd();
				batch.end();
			}
			// The switch happens after drawing, so the old screen finishes its last frame before
			// it is disposed.
			if(rendergame.goToMenu)
			{
				rendergame.dispose();
				rendermenu.load();
				state = STATE_MENU;
			}
		}
		
		else if(state == STATE_MENU)
		{	
			if(!displayCustom)
				rendermenu.update(delta);
			rendermenu.draw();
			
			if(displayCustom)
			{
				batch.begin();
				renderCustomAd();
				batch.end();
			}
			
			if(rendermenu.goToPlay)
			{
				rendermenu.dispose();
				rendergame.loadNewLevel(rendermenu.levelToLoad);
				state = STATE_RUNNING;
			}
		}
		
		else if(state == STATE_LOADING)
		{
			assets.update();
			// Loading ends here just once; from the next frame on, the promo checks above start
			// running.
			if(assets.done)
			{
				state = STATE_MENU;
				assets.loadMenu(true);
			}
		}
	}

	/**
	 * Cancels and frees the downloads before asking, then shows promoText in the platform dialog;
	 * yes stores the package so the check in render never passes for it again, then opens its
	 * store page.
	 */
	public void showDownloadPrompt()
	{
		downloader.dispose();
		communicator.confirm(new ConfirmInterface()
		{	
			@Override
			public void yes()
			{
				prefs.putBoolean(downloader.packageName, true);
				prefs.flush();
				communicator.showAds(true);
				communicator.openURL("market://details?id=" + downloader.packageName);
			}
			
			@Override
			public void no()
			{
				communicator.showAds(true);
			}
		}, downloader.promoText);
	}
	
	public void renderCustomAd()
	{
		batch.setColor(1, 1, 1, 1);
		batch.draw(downloader.blackR, 0, 0, 480, 800);
		batch.draw(downloader.customAdR, 40, 88, assets.w(downloader.customAdR) * 1.6f, assets.h(downloader.customAdR) * 1.6f);
		if(justTouched)
		{
			// The queued ad is drawn before downloader.dispose deletes its textures.
			batch.flush();
			// Example: a tap at (200, 400) is inside the rectangle and outside the circle, so it
			// opens the store; a tap at (397, 681) hits the circle and only closes the ad.
			if(customAdRect.contains(x, y) && !customAdCircle.contains(x, y))
			{	
				prefs.putBoolean(downloader.packageName, true);
				prefs.flush();
				displayCustom = false;
				communicator.showAds(true);
				downloader.dispose();
				communicator.openURL("market://details?id=" + downloader.packageName);
			}
			else
			{
				displayCustom = false;
				communicator.showAds(true);
				downloader.dispose();
			}
		}
	}
	
	/**
	 * Any other code leaves all flags unchanged.
	 */
	public void customAdLoaded(int type)
	{
		if(type == Downloader.IMAGE)
			customImageReady = true;
		else if(type == Downloader.PACKAGE)
			customPackageReady = true;
		else if(type == Downloader.TEXT)
			customTextReady = true;
	}
	
	@Override
	public void resize(int width, int height) { }
	
	@Override
	public void pause()
	{
		if(state != STATE_LOADING)
		{
			if(assets.music.isPlaying())
				assets.music.pause();
			rendergame.saveData();
			// Requests are cancelled, the overlay is hidden and the banner comes back. Nothing
			// restarts them on resume, and the ready flags are cleared, so the promo is not offered
			// again in this run.
			if(downloader != null)
			{
				downloader.dispose();
				if(displayCustom)
					communicator.showAds(true);
				displayCustom = false;
				customImageReady = customTextReady = customPackageReady = false;
			}
		}
	}
	
	@Override
	public void resume()
	{
		// Back and menu key catching is set again on every resume.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
	}

	@Override
	public void dispose()
	{
		assets.dispose();
		batch.dispose();
		downloader.dispose();
	}
}
