/*
 * Launches HomeActivity afresh for each test and checks it through its fields and views: start-up
 * playback and the song rows, the meaning toggle, the play button across the song's end, and the
 * back dialog. In that dialog, No keeps the app running, while every other button stops the song
 * and finishes the activity, some first starting a page or a chooser.
 */
package com.evbelor.thiruvempavai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/* The home screen's jobs, through HomeActivity as Robolectric launches it. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	ActivityController<HomeActivity> controller;
	HomeActivity activity;

	@Before
	public void launch() {
		// Registers the song's media info before the launch, so the shadow player has a 1.5 second
		// song to play.
		HomeLauncher.addSong();
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		activity = controller.get();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	int playIcon() {
		// Resource id that the play button's current drawable was loaded from, which tells the
		// play and pause icons apart.
		return shadowOf(activity.imgPlayBtn.getDrawable()).getCreatedFromResId();
	}

	static int arrow(TextView btnPorul) {
		// Index 2 of the compound drawables is the right-hand one, where the meaning button shows
		// its arrow.
		return shadowOf(btnPorul.getCompoundDrawables()[2]).getCreatedFromResId();
	}

	static void idle() {
		// Advancing the main looper's clock by 2 seconds outlasts both the 300 ms height animation
		// and the 1500 ms song, so their end callbacks run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void startPlaysSongShowsAdAndListsEverySong() {
		assertTrue(activity.mPlayer.isPlaying());
		assertTrue(activity.layoutAds.getChildAt(0) instanceof AdView);
		String[] songs = activity.getResources().getStringArray(R.array.songs);
		String[] porul = activity.getResources().getStringArray(R.array.porul);
		String[] vilakam = activity.getResources().getStringArray(R.array.vilakam);
		assertEquals(songs.length, activity.layoutContents.getChildCount());
		for (int i = 0; i < songs.length; i++) {
			View row = activity.layoutContents.getChildAt(i);
			assertEquals("" + (i + 1), text(row, R.id.txtNo));
			assertEquals(songs[i], text(row, R.id.txtSong));
			assertEquals(porul[i], text(row, R.id.txtPorul));
			assertEquals(vilakam[i], text(row, R.id.txtVilakam));
		}
	}

	@Test
	public void meaningToggleExpandsAndCollapses() {
		View row = activity.layoutContents.getChildAt(1);
		TextView btnPorul = row.findViewById(R.id.btnPorul);
		View layoutPorul = row.findViewById(R.id.layoutPorul);
		btnPorul.performClick();
		idle();
		assertEquals(View.VISIBLE, layoutPorul.getVisibility());
		// Expand measures the layout at its parent's width, so once the animation ends its height
		// must be above zero.
		assertTrue(layoutPorul.getHeight() > 0);
		assertEquals(R.drawable.ic_up_arrow, arrow(btnPorul));
		btnPorul.performClick();
		idle();
		assertEquals(View.GONE, layoutPorul.getVisibility());
		assertEquals(R.drawable.ic_down_arrow, arrow(btnPorul));
	}

	@Test
	public void playButtonPausesPlaysAndResetsWhenSongEnds() {
		activity.imgPlayBtn.performClick();
		assertFalse(activity.mPlayer.isPlaying());
		assertEquals(R.drawable.ic_btn_play, playIcon());
		activity.imgPlayBtn.performClick();
		assertTrue(activity.mPlayer.isPlaying());
		assertEquals(R.drawable.ic_btn_pause, playIcon());
		// The 2 second idle passes the end of the 1.5 second song, so the completion puts the play
		// icon back; the next click starts the song again.
		idle();
		assertEquals(R.drawable.ic_btn_play, playIcon());
		activity.imgPlayBtn.performClick();
		assertTrue(activity.mPlayer.isPlaying());
	}

	View pressBack() {
		activity.onBackPressed();
		// onBackPressed shows the exit dialog, and its decor view holds the title, message and
		// buttons looked up by id.
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	@Test
	public void backAsksBeforeExit() {
		View dialog = pressBack();
		assertEquals(activity.getString(R.string.en_dia_tit_exit), text(dialog, R.id.txtTitle));
		assertEquals(activity.getString(R.string.en_dia_msg_exit), text(dialog, R.id.txtMessage));
		assertEquals(activity.getString(R.string.en_dia_btn_exit_yes), text(dialog, R.id.btnYes));
		assertEquals(activity.getString(R.string.en_dia_btn_exit_no), text(dialog, R.id.btnNo));
		// No must only dismiss the dialog: the song keeps playing and the activity stays open.
		dialog.findViewById(R.id.btnNo).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(activity.mPlayer.isPlaying());
		assertFalse(activity.isFinishing());
		exitThrough(R.id.btnYes);
	}

	void exitThrough(int buttonId) {
		// Each exit button, not only Yes, must stop the song and finish the activity.
		pressBack().findViewById(buttonId).performClick();
		assertFalse(activity.mPlayer.isPlaying());
		assertTrue(activity.isFinishing());
	}

	/* Starts the activity with checkActivities on, where only the page resolves. */
	void assertOpensOnly(Uri page, int buttonId) {
		// With checkActivities on, starting an intent that no activity resolves throws, as on a
		// device without a matching app.
		shadowOf(activity.getApplication()).checkActivities(true);
		// Only a view intent for this page resolves, so the button must reach this page for its
		// start to succeed.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), new ResolveInfo());
		exitThrough(buttonId);
		assertEquals(page, shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void rateFallsBackToHttpsPlayPage() {
		assertOpensOnly(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()), R.id.btnRateThisApp);
	}

	@Test
	public void moreAppsFallsBackToDeveloperPage() {
		assertOpensOnly(Uri.parse("http://play.google.com/store/apps/developer?id=Sample Publisher"), R.id.btnMoreApps);
	}

	@Test
	public void shareStartsChooserForText() {
		exitThrough(R.id.btnShareApp);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the send intent in its EXTRA_INTENT extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Thiruvempavai Android Mobile App.", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I am using"));
	}

	@Test
	public void destroyStopsPlayingSong() {
		// Runs the rest of the lifecycle; END is the state a MediaPlayer enters after release(),
		// so destroy must release the player.
		controller.pause().stop().destroy();
		assertFalse(activity.mPlayer.isPlaying());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mPlayer).getState());
	}
}
