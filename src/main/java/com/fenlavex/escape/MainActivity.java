/*
 * Android entry point that hosts the libGDX game view with an ad banner laid over its top, and
 * serves as the Communicator that Game calls. Calls from the render thread that touch views are
 * moved to the UI thread: showAds through the handler, confirm by posting to the game view,
 * showInterstitial through runOnUiThread. The default locale's language, read in onCreate, sets
 * both the dialog button labels here and, through language, Game's own strings.
 */
package com.fenlavex.escape;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

public class MainActivity extends AndroidApplication implements Communicator
{
	protected AdView adView;
	View gameView;
	/**
	 * Button labels for the confirm dialog, filled by setLanguage from the language code.
	 */
	String appName, packageName, str_yes, str_no, str_later;
	Uri screenshotUri;
	/**
	 * These match msg.what in the handler below. showAds maps true and false onto them.
	 */
	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;
	String language = "";
	// Toggles the banner's visibility on the UI thread
	protected Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Any other what value is ignored.
			switch(msg.what)
			{
				case HIDE_ADS:
				{
					adView.setVisibility(View.GONE);
					break;
				}
				case SHOW_ADS:
				{
					adView.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
	};
	private InterstitialAd interstitial;
	Handler uiThread;
	RelativeLayout layout;
	NotificationManager notificationManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Read before Game is created, because Game.create asks for it through language.
		language = Locale.getDefault().getLanguage();
		setLanguage();
		uiThread = new Handler();
		layout = new RelativeLayout(this);
		// Window features must be requested before setContentView, which comes at the end of
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		// The game view is added first and the banner second, so the banner is drawn on top of the
		// game instead of shrinking it.
		gameView = initializeForView(new Game(this));
		
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adView.setAdSize(AdSize.SMART_BANNER);
		
		AdRequest req = new AdRequest.Builder().build();	
		adView.loadAd(req);
		layout.addView(gameView);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
	    		RelativeLayout.LayoutParams.WRAP_CONTENT,
	    		RelativeLayout.LayoutParams.WRAP_CONTENT
		);
	    adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    layout.addView(adView, adParams);
		setContentView(layout);
		
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
	    
	    AdRequest interReq = new AdRequest.Builder().build();	
		interstitial.loadAd(interReq);
		// A new interstitial is requested each time one closes, so a later showInterstitial can
		// find one already loaded.
		interstitial.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed()
			{
		      AdRequest interReq = new AdRequest.Builder().build();	
		      interstitial.loadAd(interReq);
		    }
		});
	}
	
	@Override
	public void openURL(String url)
	{
		Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
		startActivity(viewIntent);
	}
	
	@Override
	public void confirm(final ConfirmInterface confirmInterface, final String question)
	{
		// Posting to the game view builds the dialog on the UI thread, and yes or no then run
		// there before the dialog is dismissed.
		gameView.post(new Runnable()
		{
			@Override
			public void run()
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setMessage(question);
				builder.setPositiveButton(str_yes, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int id)
					{
						confirmInterface.yes();
						dialog.cancel();
					}
				});
				builder.setNegativeButton(str_no, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int id)
					{
						confirmInterface.no();
						dialog.cancel();
					}
				});
				builder.create();
				builder.show();
			}
		});
	}
	
	@Override
	public void showInterstitial()
	{
		try
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// If none has loaded yet the call does nothing; there is no waiting or retry.
					if(interstitial.isLoaded())
						interstitial.show();
				}
			});
		}
		catch(Exception e){}
	}

	@Override
	public String getPackage()
	{
		// Game checks whether the promo package contains this name, so off desktop the app skips
		// promos for itself.
		return getApplicationContext().getPackageName();
	}
	
	@Override
	public String language()
	{
		return language;
	}

	@Override
	public void showAds(boolean show)
	{
		// Only queues a message, so a caller on the render thread returns at once and the banner
		// changes later on the UI thread.
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}

	/**
	 * Uses the same order and substring matching as Language, so the button labels agree with
	 * Game's strings.
	 */
	public void setLanguage()
	{
		if(language.contains("pt"))
		{
			str_yes = "Sim";
			str_no = "Não";
			str_later = "Mais tarde";
		}
		else if(language.contains("es"))
		{
			str_yes = "Sí";
			str_no = "No";
			str_later = "Más tarde";
		}
		else if(language.contains("ru"))
		{
			str_yes = "Да";
			str_no = "Нет";
			str_later = "Позже";
		}
		else if(language.contains("pl"))
		{
			str_yes = "Tak";
			str_no = "Nie";
			str_later = "Później";
		}
		else
		{
			str_yes = "Yes";
			str_no = "No";
			str_later = "Later";
		}
	}
};
