/*
 * Covers the screens around the drawing: the more-apps list, the exit dialog, the first-run help
 * and rate prompt kept in the "PicassoMirror" preferences, and the ad fallback. Several tests call
 * start() again to see what a later launch shows; preferences persist across those starts within a
 * test, so each launch reads what the previous one wrote.
 */
package com.belsavan.apps.PicassoMirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class OtherScreensTest extends MainScreenTest {

	SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE, so this is the same file onCreate reads.
		return activity.getSharedPreferences("PicassoMirror", 0);
	}

	static void assertOpens(Activity from, int url) {
		Intent view = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(from.getString(url), view.getDataString());
	}

	@Test
	public void moreAppsRowOpensThatAppsUrl() {
		menu(R.id.menuMoreApps);
		MyListActivity apps = opened(MyListActivity.class);
		// Started without load mode, the list has four rows; row 2 opens its app's URL.
		assertEquals(4, apps.getListAdapter().getCount());
		shadowOf(apps.getListView()).performItemClick(2);
		assertOpens(apps, R.string.picasso_url);
	}

	/** Presses Back and answers the exit dialog with the button. */
	AlertDialog answerBack(int button) {
		activity.onBackPressed();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(button).performClick();
		idle();
		return ask;
	}

	@Test
	public void backAsksToSaveAndExitToExitOrToStay() {
		AlertDialog ask = answerBack(DialogInterface.BUTTON_NEGATIVE);
		// Cancel closes the dialog and leaves the activity running.
		assertFalse(ask.isShowing() || activity.isFinishing());

		answerBack(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(activity.isFinishing());
		// Plain exit saves nothing; save-and-exit needs a fresh activity, because the first one is
		// already finishing.
		assertEquals(0, savedFiles().length);

		activity = start();
		answerBack(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertEquals(1, savedFiles().length);
	}

	@Test
	public void helpDoneIsStoredAndTheHelpShowsNoMore() {
		Dialog help = ShadowDialog.getLatestDialog();
		help.findViewById(R.id.helpDone).performClick();
		assertTrue(prefs().getBoolean("done", false));
		assertFalse(help.isShowing());

		activity = start();
		// With "done" stored, the next launch shows the rate prompt instead of the help.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rateRate));
	}

	@Test
	public void ratePromptOpensTheRateUrlClosesOrStaysAway() {
		prefs().edit().putBoolean("done", true).commit();
		activity = start();
		Dialog rate = ShadowDialog.getLatestDialog();
		rate.findViewById(R.id.rateRate).performClick();
		assertOpens(activity, R.string.picasso_mirror_url_a);
		assertFalse(rate.isShowing());

		activity = start();
		rate = ShadowDialog.getLatestDialog();
		rate.findViewById(R.id.rateLater).performClick();
		assertFalse(rate.isShowing() || prefs().getBoolean("dontshowagain", false));

		activity = start();
		ShadowDialog.getLatestDialog().findViewById(R.id.rateNever).performClick();
		assertTrue(prefs().getBoolean("dontshowagain", false));
		// Comparing the shown-dialog count across a start shows that, after "never", a launch
		// opens no dialog.
		int shown = ShadowDialog.getShownDialogs().size();
		activity = start();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void adFailureShowsTheFallbackAndALoadShowsTheBanner() {
		// The AdLayout in this build reports a failure on every load, so after onCreate the
		// fallback view is visible and the banner hidden; calling the listener's a() directly
		// takes the other path.
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		assertEquals(View.INVISIBLE, activity.adLayout.getVisibility());
		new AdLoadListener(activity).a();
		assertEquals(View.INVISIBLE, activity.adView.getVisibility());
		assertEquals(View.VISIBLE, activity.adLayout.getVisibility());
	}
}
