/*
 * Fetches a promo image, a package name and a prompt text over HTTP, starting all three requests
 * as soon as it is built, and hands each finished part to Game through customAdLoaded with its
 * type code. Each listener only checks for status 200 and then posts the real work to the render
 * thread, where textures can be made and the shared fields are written. A failed, cancelled or
 * non-200 request just logs or does nothing, so Game never gets that part's ready flag. dispose
 * frees any textures and cancels whatever is still pending.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Downloader
{
	Game game;
	String promoText, packageName;
	Net.HttpRequest httpImageRequest, httpPackageRequest, httpPromoTextRequest;
	Texture customAdT, blackT;
	TextureRegion customAdR, blackR;
	/**
	 * Type codes passed to Game.customAdLoaded to say which part arrived; Game compares them
	 * against these same constants.
	 */
	protected static final int IMAGE = 0;
	protected static final int PACKAGE = 1;
	protected static final int TEXT = 2;
	
	public Downloader(Game game)
	{
		this.game = game;
		download();
	}
	
	/**
	 * Fires the three requests without waiting for any of them, so the responses may arrive in any
	 * order, each handled by its own listener.
	 */
	public void download()
	{
		// The escape.promo system property points the three requests at another server.
		String base = System.getProperty("escape.promo", "https://promo.example");
		String url = base + "/customAd.png";
		String httpMethod = Net.HttpMethods.GET;
		httpImageRequest = new Net.HttpRequest(httpMethod);
		httpImageRequest.setUrl(url);
		// The timeout is in milliseconds, so each request waits up to 10 seconds.
		httpImageRequest.setTimeOut(10000);
		Gdx.net.sendHttpRequest(httpImageRequest, new ImageListener());
		
		url = base + "/promo.txt";
		httpPackageRequest = new Net.HttpRequest(httpMethod);
		httpPackageRequest.setUrl(url);
		httpPackageRequest.setTimeOut(10000);
		Gdx.net.sendHttpRequest(httpPackageRequest, new PackageListener());
		
		url = base + "/promoText.txt";
		httpPromoTextRequest = new Net.HttpRequest(httpMethod);
		httpPromoTextRequest.setUrl(url);
		httpPromoTextRequest.setTimeOut(10000);
		Gdx.net.sendHttpRequest(httpPromoTextRequest, new PromoTextListener());
	}
	
	/**
	 * The null checks are needed because the textures exist only after the image runnable has run,
	 * and Game calls this from its prompt, tap, pause and dispose paths, so it can run more than
	 * once.
	 */
	public void dispose()
	{
		if(customAdT != null)
			customAdT.dispose();
		if(blackT != null)
			blackT.dispose();
		if(httpImageRequest != null)
			Gdx.net.cancelHttpRequest(httpImageRequest);
		if(httpPackageRequest != null)
			Gdx.net.cancelHttpRequest(httpPackageRequest);
		if(httpPromoTextRequest != null)
			Gdx.net.cancelHttpRequest(httpPromoTextRequest);
	}
	
	private class ImageListener implements Net.HttpResponseListener
	{
		@Override
		public void handleHttpResponse(Net.HttpResponse httpResponse)
		{
			final int statusCode = httpResponse.getStatus().getStatusCode();
			if(statusCode != 200)
			{
				Gdx.app.log("Downloader", "An error ocurred since statusCode is not OK: " + statusCode);
				return;
			}
			// The bytes are read here and captured for the runnable, because textures may only be
			// created on the render thread.
			final byte[] rawImageBytes = httpResponse.getResult();
			Gdx.app.postRunnable(new Runnable()
			{
				@Override
				public void run()
				{
					Pixmap pixmap = new Pixmap(rawImageBytes, 0, rawImageBytes.length);
					customAdT = new Texture(pixmap);
					pixmap.dispose();
					customAdT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
					// Only the top-left 256 by 400 pixels of the image are used as the ad.
					customAdR = new TextureRegion(customAdT, 0, 0, 256, 400);
					// Game is told before blackR exists, which works because the whole runnable
					// finishes on the render thread before the next frame reads either region.
					game.customAdLoaded(IMAGE);
					
					// A single black pixel at 0.7 alpha that Game stretches over the full 480 by
					// 800 view to dim the screen behind the ad.
					Pixmap blackPix = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
					blackPix.setColor(0, 0, 0, 0.7f);
					blackPix.fillRectangle(0, 0, 1, 1);
					blackT = new Texture(blackPix);
					blackPix.dispose();	
					blackR = new TextureRegion(blackT, 0, 0, 1, 1);
				}
			});
		}

		@Override
		public void failed(Throwable t)
		{
			Gdx.app.log("Downloader", "This failed: " + t.getMessage());
		}

		@Override
		public void cancelled() { }
	}
	
	private class PackageListener implements Net.HttpResponseListener
	{
		@Override
		public void handleHttpResponse(Net.HttpResponse httpResponse)
		{
			if(httpResponse.getStatus().getStatusCode() != 200)
			{
				Gdx.app.log("Downloader", "An error ocurred since statusCode is not OK");
				return;
			}
			final String response = httpResponse.getResultAsString();
			Gdx.app.postRunnable(new Runnable()
			{
				@Override
				public void run()
				{
					// The whole body is kept as the package name, which Game later uses as a
					// preferences key and in the store link.
					packageName = response;
					game.customAdLoaded(PACKAGE);
				}
			});
		}

		@Override
		public void failed(Throwable t)
		{
			Gdx.app.log("Downloader", "This failed: " + t.getMessage());
		}

		@Override
		public void cancelled() {}
	}
	
	private class PromoTextListener implements Net.HttpResponseListener
	{
		@Override
		public void handleHttpResponse(Net.HttpResponse httpResponse)
		{
			if(httpResponse.getStatus().getStatusCode() != 200)
			{
				Gdx.app.log("Downloader", "An error ocurred since statusCode is not OK");
				return;
			}
			final String response = httpResponse.getResultAsString();
			Gdx.app.postRunnable(new Runnable()
			{
				@Override
				public void run()
				{
					// Kept as is and shown by Game as the question in the confirm dialog.
					promoText = response;
					game.customAdLoaded(TEXT);
				}
			});
		}

		@Override
		public void failed(Throwable t)
		{
			Gdx.app.log("Downloader", "This failed: " + t.getMessage());
		}

		@Override
		public void cancelled() {}
	}
}
