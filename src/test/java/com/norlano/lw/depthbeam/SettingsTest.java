/*
 * Robolectric tests for the Settings preference screen. open() builds the activity, and resume()
 * cycles pause and resume to stand for one more visit. Helpers find a preference's row in the list
 * adapter by key and click it, and next() and chosen() read what was started. The tests cover the
 * ad at the top, the featured entry that rotates on each visit, the link and share intents, and
 * the rating prompt that depends on a visit count. They also cover the colour wheel dialog. Static
 * counters such as Settings.visitCount outlive a single activity, so they are reset before every
 * test.
 */
package com.norlano.lw.depthbeam;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.norlano.lw.depthbeam.MainActivityTest.install;
import static com.norlano.lw.depthbeam.MainActivityTest.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * These three fields are set by open(), so every helper below needs open() to run first.
	 */
	ActivityController<Settings> controller;
	Settings settings;
	SharedPreferences prefs;

	@Before
	public void reset() {
		MainActivityTest.resetCounters();
	}

	void open() {
		controller = Robolectric.buildActivity(Settings.class).setup();
		settings = controller.get();
		prefs = settings.getSharedPreferences(settings.getPackageName(), Context.MODE_PRIVATE);
		// Idling the main looper runs posted work, so the layout and list are in place before the
		// asserts, such as the height check in the first test.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void resume() {
		// Pausing and then resuming reruns the resume logic as if the user came back; the tests
		// count each call as one visit.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Scans the adapter for the item with this key and returns -1 when none matches. row and tap
	 * pass that value on unchecked, so only keys that are shown in the list will work.
	 */
	int position(String key) {
		ListAdapter adapter = settings.getListView().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (key.equals(((Preference) adapter.getItem(i)).getKey()))
				return i;
		return -1;
	}

	/**
	 * Asks the adapter for a fresh row view with no view to reuse; the follow and share tests
	 * click the buttons inside it.
	 */
	View row(String key) {
		ListView list = settings.getListView();
		return list.getAdapter().getView(position(key), null, list);
	}

	void tap(String key) {
		settings.getListView().performItemClick(row(key), position(key), 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	Intent next() {
		// Returns null when nothing more was started, which is what the assertNull(next()) checks
		// rely on.
		return shadowOf(settings).getNextStartedActivity();
	}

	Intent chosen() {
		// Support and share go through a chooser, and the intent actually sent is carried as its
		// EXTRA_INTENT.
		return next().getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/**
	 * Exactly one of the icon preferences is expected inside the "more" category. assertNull fails
	 * as soon as a second one is found, and the method returns null if none is present.
	 */
	String featured() {
		PreferenceCategory more = (PreferenceCategory) settings.findPreference("pref_cat_morelws");
		String shown = null;
		for (IconPreference icon : settings.iconPreferences)
			if (more.findPreference(icon.getKey()) != null) {
				assertNull(shown);
				shown = icon.getKey();
			}
		return shown;
	}

	@Test
	public void settingsShowAdAndOneFeaturedEntryAndOpenEntries() {
		open();
		assertTrue(((ViewGroup) settings.findViewById(R.id.mainLayout)).getChildAt(0) instanceof AdView);
		assertTrue(settings.getListView().getHeight() > 0);
		assertEquals("key_fire", featured());
		tap("key_fire");
		assertEquals("market://details?id=com.norlano.lw.newyears.lite", next().getDataString());
		// Each visit moves the featured entry on by one: fire, then flowers, then sparks, then
		// back to fire.
		resume();
		assertEquals("key_flowers", featured());
		resume();
		assertEquals("key_sparks", featured());
		resume();
		assertEquals("key_fire", featured());

		tap("key_weather");
		assertEquals("market://details?id=com.norlano.lw.clockdown.gle", next().getDataString());
		tap("visitus");
		assertEquals("http://www.examplestudio.example/apps", next().getDataString());
		tap("key_support");
		assertEquals("support@examplestudio.example", chosen().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		tap("key_share");
		assertTrue(chosen().getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.norlano.lw.depthbeam"));
	}

	@Test
	public void promptOnThirdVisitWithThisWallpaperAfterAPreview() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.linearLayoutSetUs).performClick();
		// The "set us" click and making this the active wallpaper meet both conditions for the
		// prompt. Clearing main's started activities leaves next() with only what Settings starts.
		MainActivityTest.makeActiveWallpaper(main);
		shadowOf(main).clearNextStartedActivities();
		open();
		resume();
		// The first resume after open still starts nothing; the prompt comes on the next one, the
		// third visit.
		assertNull(next());
		resume();
		assertEquals(OneActivity.class.getName(), next().getComponent().getClassName());
		assertEquals("key_sparks", featured());
		resume();
		// The visit that showed the prompt does not advance the featured entry, so it stays on
		// sparks here, unlike the rotation in the first test.
		assertEquals("key_sparks", featured());

		// With "nosomore" set, five more visits start nothing.
		prefs.edit().putBoolean("nosomore", true).commit();
		for (int visit = 3; visit <= 7; visit++)
			resume();
		assertNull(next());
	}

	@Test
	public void noPromptWithoutPreviewOrWithoutThisWallpaper() throws Exception {
		open();
		resume();
		resume();
		assertNull(next());
		// The count stays at 0 while this wallpaper is not active, even though the screen was
		// resumed twice.
		assertEquals(0, Settings.visitCount);
		MainActivityTest.makeActiveWallpaper(settings);
		// The loop runs for visits 0, 1 and 2, which is three resumes, giving a count of 3. There
		// is still no prompt because no preview was made.
		for (int visit = 0; visit <= 2; visit++)
			resume();
		assertEquals(3, Settings.visitCount);
		assertNull(next());
	}

	AlertDialog openColorDialog() {
		tap("pref_key_texture_color");
		// Tapping the colour preference opens an AlertDialog, which the shadow reports as the
		// latest dialog.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	void touch(View view, int action, float x, float y) {
		// The event has a down time of 0, the current time as its event time and meta state 0.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	/** Touches the wheel below its centre, a quarter of the way round. */
	void pickBelowTheCenter(AlertDialog dialog) {
		View wheel = dialog.findViewById(android.R.id.custom);
		// Walks down through first children until it reaches the wheel. This assumes every level
		// above the wheel is a ViewGroup whose first child leads to it.
		while (!(wheel instanceof ColorWheelView))
			wheel = ((ViewGroup) wheel).getChildAt(0);
		// The root width is halved with integer division before it becomes a float. This x is the
		// horizontal centre, and y 1000 lies below the centre, which the colour test reads as a
		// quarter turn, 0.25.
		float centerX = wheel.getRootView().getWidth() / 2;
		touch(wheel, MotionEvent.ACTION_DOWN, centerX, 1000);
		touch(wheel, MotionEvent.ACTION_UP, centerX, 1000);
	}

	@Test
	public void colorWheelStoresTheHueAndTheSwatchShowsIt() {
		open();
		ColorDialogPreference color = (ColorDialogPreference) settings.findPreference("pref_key_texture_color");
		AlertDialog dialog = openColorDialog();
		pickBelowTheCenter(dialog);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The pick is stored as a fraction of the wheel, and the swatch shows the colour
		// interpolated at that same fraction.
		assertEquals(0.25f, prefs.getFloat("pref_key_texture_color", -1), 1e-6);
		assertEquals(ColorDialogPreference.interpolateColor(ColorDialogPreference.HUE_COLORS, 0.25f), color.currentColor);
	}

	@Test
	public void colorIsKeptWhenTheWheelIsNotTouched() {
		open();
		openColorDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming without touching the wheel writes no key at all.
		assertFalse(prefs.contains("pref_key_texture_color"));

		AlertDialog dialog = openColorDialog();
		pickBelowTheCenter(dialog);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A pick discarded with the negative button is not carried into the next dialog, so
		// confirming that one still stores nothing.
		openColorDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prefs.contains("pref_key_texture_color"));
	}

	@Test
	public void interpolateColorEndsAndMiddle() {
		int[] hues = ColorDialogPreference.HUE_COLORS;
		// Fractions below 0 and above 1 both give the same colour as the ends; the middle value is
		// checked exactly.
		assertEquals(0xffff0000, ColorDialogPreference.interpolateColor(hues, -1));
		assertEquals(0xffff0000, ColorDialogPreference.interpolateColor(hues, 2));
		assertEquals(0xff80ffff, ColorDialogPreference.interpolateColor(hues, 0.5f));
	}

	@Test
	public void followRowOpensGoogleFacebookAndTwitter() {
		open();
		View follow = row("followusgle");
		// Each follow button starts a view intent for its page.
		follow.findViewById(R.id.imageViewGoogle).performClick();
		assertEquals("https://plus.google.com/+examplestudio", next().getDataString());
		follow.findViewById(R.id.imageViewFacebook).performClick();
		assertEquals("https://www.facebook.com/examplestudio", next().getDataString());
		follow.findViewById(R.id.imageViewTwitter).performClick();
		assertEquals("twitter://user?screen_name=examplestudio", next().getDataString());

		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		facebook.versionCode = 3002850;
		// Once this package is installed at this version, the same button switches to the app's
		// own link form instead of the web address.
		shadowOf(settings.getPackageManager()).installPackage(facebook);
		follow.findViewById(R.id.imageViewFacebook).performClick();
		assertTrue(next().getDataString().startsWith("fb://facewebmodal/f?href="));
	}

	@Test
	public void directShareRowSharesToItsThreeTargets() {
		open();
		View share = row("key_directshare");
		share.findViewById(R.id.imageViewShareOther).performClick();
		Intent text = chosen();
		assertEquals("Try this live wallpaper: https://play.google.com/store/apps/details?id=com.norlano.lw.depthbeam",
				text.getStringExtra(Intent.EXTRA_TEXT));
		share.findViewById(R.id.imageViewShareFacebook).performClick();
		// With no matching app installed, the button falls back to a chooser.
		assertEquals(Intent.ACTION_CHOOSER, next().getAction());

		// install registers activities that handle text/plain, after which each button sends its
		// intent straight to that package.
		install(settings, "text/plain", target("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandler"));
		install(settings, "text/plain", target("com.whatsapp", "com.whatsapp.ContactPicker"));
		share.findViewById(R.id.imageViewShareFacebook).performClick();
		assertEquals("com.facebook.katana", next().getComponent().getPackageName());
		share.findViewById(R.id.imageViewShareWhatsApp).performClick();
		assertEquals("com.whatsapp", next().getComponent().getPackageName());
	}
}
