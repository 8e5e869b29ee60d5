/*
 * Runs the game's menu screen and swaps the activity's content between the menu layout, a Game
 * view and a help layout. mStatus records which screen is showing and decides what Back does, both
 * the menu item and the hardware key. Settings picked on the menu (level, sound, one or two
 * players) are kept in fields. They are passed to Game when it is built or reinitialised, or
 * pushed straight into a running game. A banner ad is set up during creation, and if that fails
 * only the ad is dropped.
 */
package com.game.coganh;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class CoGanh extends Activity implements OnClickListener,
		OnCheckedChangeListener {
	Button btn1Player, btn2Player;
	LinearLayout mainVw;
	RadioGroup rLevel;
	CheckBox chkSoundOpen;
	private Game gCoGanh;
	/**
	 * Fixed id given to the banner view when it is created.
	 */
	private final int AD_VIEW_ID = 1000000;
	public boolean mSound = false;
	/**
	 * Starts at 3, the value the hard radio button sets; the beginner and medium buttons set 1 and
	 * 2.
	 */
	public int mLevel = 3;
	public boolean isOnePlayer = true;
	private AdView adView;
	/**
	 * Screen state: 0 menu, 1 game, 2 help. Every screen switch below writes it, and Back reads
	 * it.
	 */
	public int mStatus = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// findViewById returns null if the current layout has no such view; every later use checks
		// for null and builds a new Game instead.
		gCoGanh = findViewById(R.id.coganh);
		try {

			mainVw = findViewById(R.id.LinearLayoutMain);
			// Ad setup has its own try, so an ad failure only leaves adView null and the buttons
			// below still get their listeners.
			try {
				// Create the adView
				String MY_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
				adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);
				adView.setId(AD_VIEW_ID);
				RelativeLayout adsLayout = findViewById(R.id.ads);
				// Add the adView to it
				adsLayout.addView(adView);

				// Initiate a generic request to load it with an ad
				AdRequest adRequest = new AdRequest();
				adView.loadAd(adRequest);
				mainVw.addView(adView);
			} catch (Exception e) {
				e.printStackTrace();
				adView = null;
			}
			btn1Player = findViewById(R.id.btn1Player);
			btn2Player = findViewById(R.id.btn2Player);
			chkSoundOpen = findViewById(R.id.chkSoundOpen);

			rLevel = findViewById(R.id.radioLevel);
			btn1Player.setOnClickListener(this);
			btn2Player.setOnClickListener(this);
			chkSoundOpen.setOnClickListener(this);
			rLevel.setOnCheckedChangeListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the game view when the activity ends, if one was ever found or built.
		if (gCoGanh != null)
			gCoGanh.release();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	/**
	 * New game reuses an existing Game through KhoiTaoGame with the current settings. Back behaves
	 * like the hardware key for the menu and help screens, but from a game it returns to the menu
	 * instead of undoing.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.newgame:
			if (gCoGanh == null)
				gCoGanh = new Game(this, isOnePlayer, mLevel, mSound);
			else
				gCoGanh.KhoiTaoGame(this, isOnePlayer, mLevel, mSound);
			setContentView(gCoGanh);
			mStatus = 1;
			break;

		case R.id.help:
			setContentView(R.layout.help);
			mStatus = 2;
			break;
		case R.id.back:

			if (mStatus == 0) {
				mStatus = 1;
				if (gCoGanh == null) {
					gCoGanh = new Game(this, isOnePlayer, mLevel, mSound);
				}

				setContentView(gCoGanh);

			} else if (mStatus == 1) {
				mStatus = 0;
				// mainVw is the menu layout found in onCreate; showing it again returns to the
				// menu without inflating it anew.
				setContentView(mainVw);
			} else if (mStatus == 2) {
				mStatus = 1;
				if (gCoGanh == null) {
					gCoGanh = new Game(this, isOnePlayer, mLevel, mSound);
				}

				setContentView(gCoGanh);

			}

			break;
		case R.id.exit:
			finish();
			break;
		}
		return true;
	}

	/**
	 * Each radio button sets mLevel and also updates a running game at once; any other id leaves
	 * mLevel unchanged.
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radioBegin:
			mLevel = 1;
			if (gCoGanh != null) {
				gCoGanh.setLevel(mLevel);
			}

			break;
		case R.id.radioMedium:
			mLevel = 2;
			if (gCoGanh != null) {
				gCoGanh.setLevel(mLevel);
			}
			break;
		case R.id.radioHard:
			mLevel = 3;
			if (gCoGanh != null) {
				gCoGanh.setLevel(mLevel);
			}
			break;
		}
	}

	public void onClick(View src) {
		switch (src.getId()) {
		case R.id.btn1Player:

			mStatus = 1;
			isOnePlayer = true;
			// One-player builds a fresh Game, while two-player below reinitialises the existing
			// view, or builds one if there is none.
			if (gCoGanh != null)
				gCoGanh.release();
			gCoGanh = new Game(this, isOnePlayer, mLevel, mSound);
			setContentView(gCoGanh);

			break;
		case R.id.btn2Player:

			mStatus = 1;
			isOnePlayer = false;
			if (gCoGanh == null)
				gCoGanh = new Game(this, isOnePlayer, mLevel, mSound);
			else
				gCoGanh.KhoiTaoGame(this, isOnePlayer, mLevel, mSound);

			setContentView(gCoGanh);
			break;
		case R.id.chkSoundOpen:
			// Flips mSound and passes it to the current game, if any.
			mSound = !mSound;
			if (gCoGanh != null)	gCoGanh.setVolumn(mSound);
			break;
		}

	}

	/**
	 * From the menu or help screen Back opens the game, building one if needed. In a game it
	 * undoes a move. Returning true consumes Back so the activity is not finished; other keys get
	 * the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mStatus == 0) {
				mStatus = 1;
				if (gCoGanh == null) {
					gCoGanh = new Game(this, isOnePlayer, mLevel, mSound);
				}

				setContentView(gCoGanh);
			}

			else if (mStatus == 1) {
				// Back during a game undoes the last move
				if (gCoGanh != null) {
					gCoGanh.undo();
					// Redraws the board so the position restored by undo shows.
					gCoGanh.invalidate();
				}
			} else if (mStatus == 2) {
				mStatus = 1;
				if (gCoGanh == null) {
					gCoGanh = new Game(this, isOnePlayer, mLevel, mSound);
				}

				setContentView(gCoGanh);

			}
			return true;
		} else
			return super.onKeyDown(keyCode, event);

	}
}
