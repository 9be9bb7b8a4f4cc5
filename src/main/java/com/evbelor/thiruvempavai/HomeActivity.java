/*
 * Shows a scrolling list of numbered song texts, each with a collapsible meaning section, plays a
 * bundled song as soon as the screen is created, and shows a banner ad. onCreate calls setUI,
 * which loads the ad, re-renders texts through AppController on older API levels and builds the
 * song rows through addSongs; only after that is the player created and started. The lifecycle
 * callbacks pass pause, resume and destroy on to the ads, and onDestroy releases the player. Back
 * press opens an exit dialog whose buttons stop playback, finish the activity and may launch store
 * or share intents.
 */
package com.evbelor.thiruvempavai;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evbelor.thiruvempavai.controller.AppController;
import com.evbelor.thiruvempavai.utils.ViewAnimationUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class HomeActivity extends Activity implements MediaPlayer.OnCompletionListener {
	
	/**
	 * Banner created and added to layoutAds in setUI; the lifecycle callbacks below call its
	 * resume, pause and destroy.
	 */
	private AdView adView;
	private AdView adView2;
	
	/**
	 * Set in setUI before it calls addSongs, which reads it for the same API-level check.
	 */
	int currentapiVersion;
	ScrollView mScrollContainer;
	ImageView imgPlayBtn;
	LinearLayout layoutAds;
	LinearLayout layoutContents;
	/**
	 * Assigned in onCreate after setUI returns, so the play-button listener only reads it on later
	 * taps; released in onDestroy.
	 */
	MediaPlayer mPlayer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_home);
		
		this.setUI();
		// MediaPlayer.create returns a player that is already prepared, so start can follow with
		// no prepare call.
		mPlayer = MediaPlayer.create(HomeActivity.this, R.raw.thiruvembavai_song);
		mPlayer.start();
		// onCompletion resets the button icon when the song ends on its own.
		mPlayer.setOnCompletionListener(this);
	}
	
	/* Set UI */
	private void setUI() {
		mScrollContainer = (ScrollView)findViewById(R.id.ScrollViewContent);
		TextView txtHomeTitle1 = (TextView) findViewById(R.id.txtHomeTitle1);
		TextView txtHomeMsg1 = (TextView) findViewById(R.id.txtHomeMsg1);
		TextView txtHomeMsg2 = (TextView) findViewById(R.id.txtHomeMsg2);
		layoutAds = (LinearLayout)findViewById(R.id.layoutAds);
		layoutContents = (LinearLayout)findViewById(R.id.layoutContents);
		imgPlayBtn = (ImageView)findViewById(R.id.imgPlayBtn);
		
		/* Create an ad. */
	    adView = new AdView(this);
	    adView.setAdSize(AdSize.BANNER);
	    // The ad unit id comes from a string resource and must be set before loadAd is called.
	    adView.setAdUnitId(getResources().getString(R.string.ads_home_banner));
	    layoutAds.addView(adView);
	    
	    // Initiate a generic request to load it with an ad
	  	AdRequest adRequest = new AdRequest.Builder().build();
	  	adView.loadAd(adRequest);
	  	
	  	// Check what Android version is the current one.
	  	currentapiVersion = android.os.Build.VERSION.SDK_INT;
	  	
	  	// Below API 16 the heading texts are set again through AppController, which applies its
	  	// bundled font and passes the text through its engine; on newer versions the layout's own
	  	// text stays.
	  	if (currentapiVersion < android.os.Build.VERSION_CODES.JELLY_BEAN) {
	  		AppController.setCustomText(txtHomeTitle1, getResources().getString(R.string.ta_ho_title));
	  		AppController.setCustomText(txtHomeMsg1, getResources().getString(R.string.ta_ho_pa1));
	  		AppController.setCustomText(txtHomeMsg2, getResources().getString(R.string.ta_ho_pa2));
	  	}
	  	
	  	// Runs after currentapiVersion is set, because each row uses the same version check.
	  	addSongs();
	  	
	  	/* Button Click */
	  	imgPlayBtn.setOnClickListener(new View.OnClickListener(){
		    @Override
		    public void onClick(View arg0) {
		    	// The icon shows what the next tap will do: while playing, a tap pauses and shows
		    	// the play icon; otherwise a tap starts and shows pause.
		    	if (mPlayer.isPlaying()) {
		    		mPlayer.pause();
		    		imgPlayBtn.setImageResource(R.drawable.ic_btn_play);
		    	} else {
		    		mPlayer.start();
		    		imgPlayBtn.setImageResource(R.drawable.ic_btn_pause);
		    	}
		    }
		 });
	}
	
	/* Add Songs to UI */
	void addSongs() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The three arrays are read by the same index, so porul and vilakam need at least as many
		// entries as songs, or porul[i] or vilakam[i] throws ArrayIndexOutOfBoundsException.
		String[] songs = getResources().getStringArray(R.array.songs);
		String[] porul = getResources().getStringArray(R.array.porul);
		String[] vilakam = getResources().getStringArray(R.array.vilakam);
		
		for (int i = 0; i < songs.length; i++) {
			// Passing the parent with attachToRoot false gives the row the parent's layout params;
			// the row is attached only by addView at the end of the loop.
			View v = inflater.inflate(R.layout.include_song_set, layoutContents, false);
			// Declared final so this row's listener captures its own section and button, not those
			// of another row.
			final LinearLayout layoutPorul = (LinearLayout) v.findViewById(R.id.layoutPorul);
			TextView txtNo = (TextView) v.findViewById(R.id.txtNo);
			TextView txtSong = (TextView) v.findViewById(R.id.txtSong);
			TextView txtPorulTitle = (TextView) v.findViewById(R.id.txtPorulTitle);
			TextView txtVilakamTitle = (TextView) v.findViewById(R.id.txtVilakamTitle);
			TextView txtPorul = (TextView) v.findViewById(R.id.txtPorul);
			TextView txtVilakam = (TextView) v.findViewById(R.id.txtVilakam);
			final TextView btnPorul = (TextView) v.findViewById(R.id.btnPorul);
			btnPorul.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// GONE counts as collapsed, so the section expands and the arrow points up;
					// any other visibility counts as open and collapses.
					if (layoutPorul.getVisibility() == View.GONE) {
						btnPorul.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up_arrow, 0);
						ViewAnimationUtils.expand(layoutPorul);
					} else {
						btnPorul.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow, 0);
						ViewAnimationUtils.collapse(layoutPorul);
					}
				}
			});
			
			// Numbers shown are one-based: i = 0 displays "1".
			txtNo.setText(""+(i+1));
			txtSong.setText(songs[i]);
			txtPorul.setText(porul[i]);
			txtVilakam.setText(vilakam[i]);
			// Overwrites the plain setText values just assigned with the font-rendered text, and
			// also relabels the button and the section titles.
			if (currentapiVersion < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				AppController.setCustomText(txtSong, songs[i]);
				AppController.setCustomText(txtPorul, porul[i]);
				AppController.setCustomText(txtVilakam, vilakam[i]);
				
				AppController.setCustomText(btnPorul, getResources().getString(R.string.btn_porulum_vilakkam));
				AppController.setCustomText(txtPorulTitle, getResources().getString(R.string.str_porul_title));
				AppController.setCustomText(txtVilakamTitle, getResources().getString(R.string.str_vilakam_title));
			}
			
			layoutContents.addView(v);
		}
	}
	
	@Override
    public void onStart() {
        super.onStart();
    }

	@Override
	public void onResume() {
		super.onResume();
		// Each ad is resumed only if it was created.
		if (adView != null)
	    	adView.resume();
		if (adView2 != null)
	    	adView2.resume();
	}
	
	@Override
	public void onPause() {
	    // Ads are paused before super.onPause, the opposite order from onResume.
	    if (adView != null) {
	      adView.pause();
	    }
	    if (adView2 != null) {
	    	adView2.pause();
    	}
	    super.onPause();
	}
	
	@Override
	public void onDestroy() {
		// Ads are torn down first and the player released next, all before super.onDestroy.
		if (adView != null) {
	      adView.destroy();
		}
		if (adView2 != null) {
	    	adView2.destroy();
    	}
		
	    // The player is stopped only when it is playing, then released whether playing, paused or done.
	    if (mPlayer.isPlaying()){
	    	mPlayer.stop();
		}
	    mPlayer.release();
		
	    super.onDestroy();
	}
	
	@Override
    public void onStop() {
        super.onStop();
    }

	/**
	 * Replaces the default back action: the activity closes only through a button in the exit
	 * dialog.
	 */
	public void onBackPressed() {
		this.exitMsg();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Called when playback ends on its own; with the play icon back, the next tap calls start,
		// which replays the song from the beginning.
		imgPlayBtn.setImageResource(R.drawable.ic_btn_play);
	}

	void exitMsg() {
		// A new dialog is built on each back press.
		final Dialog msgDialog = new Dialog(this);
		msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		msgDialog.setContentView(R.layout.dialog_exit_message);
		
		ImageView img_dia_tilte = (ImageView) msgDialog.findViewById(R.id.img_dia_tilte);
		img_dia_tilte.setImageResource(android.R.drawable.ic_dialog_alert);
		
		TextView txtTitle = (TextView) msgDialog.findViewById(R.id.txtTitle);
		TextView txtMessage = (TextView) msgDialog.findViewById(R.id.txtMessage);
		Button btnYes = (Button) msgDialog.findViewById(R.id.btnYes);
		Button btnNo = (Button) msgDialog.findViewById(R.id.btnNo);
		Button btnRateThisApp = (Button) msgDialog.findViewById(R.id.btnRateThisApp);
		Button btnMoreApps = (Button) msgDialog.findViewById(R.id.btnMoreApps);
		Button btnShareApp = (Button) msgDialog.findViewById(R.id.btnShareApp);
		
		txtTitle.setText(getResources().getString(R.string.en_dia_tit_exit));
		txtMessage.setText(getResources().getString(R.string.en_dia_msg_exit));
		btnYes.setText(getResources().getString(R.string.en_dia_btn_exit_yes));
		btnNo.setText(getResources().getString(R.string.en_dia_btn_exit_no));

		// Listeners are attached right after show, in the same main-thread call, before any tap on
		// the dialog can be handled.
		msgDialog.show();
		/* set click event */
		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// stopPlayer only stops playback; the player itself is released later in onDestroy
				// after finish.
				stopPlayer();
				msgDialog.dismiss();
				HomeActivity.this.finish();
			}
		});
		/* No Click */
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				msgDialog.dismiss();
			}
		});

		btnRateThisApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopPlayer();
				// This app's own package name forms the store link.
				rateApp(HomeActivity.this.getApplicationContext().getPackageName());
				HomeActivity.this.finish();
				msgDialog.dismiss();
			}
		});
		
		btnMoreApps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopPlayer();
				// The publisher name fills the pub: search query.
				moreApp("Sample Publisher");
				HomeActivity.this.finish();
				msgDialog.dismiss();
			}
		});

		btnShareApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopPlayer();
				// finish does not end this method, so the share chooser below is still started
				// after finish and dismiss are requested.
				HomeActivity.this.finish();
				msgDialog.dismiss();
				
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareSub = "Thiruvempavai Android Mobile App.";
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
				String shareBody = "I am using Thiruvempavai Android Mobile App. Try it. https://share.example/app";
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(sharingIntent, "Share App"));
			}
		});
	}
	
	/* Open Application URL in Play Store */
	private void rateApp(String packageName) {
		Intent rateIntent = new Intent(Intent.ACTION_VIEW);
		rateIntent.setData(Uri.parse("market://details?id=" + packageName));

		// Tries the market scheme, then the https page, then the http page; the last startActivity
		// has no catch, so it throws if nothing can handle it.
		if (!MyStartActivity(rateIntent)) {
			rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
			if (!MyStartActivity(rateIntent)) {
				// We tried the Google Play Store app & Google Play Store Web.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
						+ packageName)));
			}
		}
	}
	
	/* Open Application Publisher Developer Page in Play Store */
	private void moreApp(String publisherName) {
		try {
			// Falls back to the web developer page only when no app can handle the market URI;
			// that second call has no guard.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + publisherName)));
		} catch (android.content.ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=" + publisherName)));
		}
	}
	
	/* Start the activity; returns false if no activity can handle the intent */
	private boolean MyStartActivity(Intent aIntent) {
		// Turns ActivityNotFoundException into false so rateApp can move on to its next URI.
		try {
			startActivity(aIntent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/* Stop Media Player */
	void stopPlayer() {
		// A paused or finished player is left as it is; it is released in onDestroy.
		if (mPlayer.isPlaying()) {
			mPlayer.stop();
		}
	}

}
