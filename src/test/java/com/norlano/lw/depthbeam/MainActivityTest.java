/*
 * Robolectric tests that drive MainActivity through setup, clicks, activity results and
 * pause/resume, then check started intents, view contents, dialogs and the static counters. open
 * builds a fresh activity on each call. target and install register fake share or mail apps with
 * the shadow package manager, and makeActiveWallpaper makes this app's WS the current live
 * wallpaper. nextStarted pops started intents one at a time.
 */
package com.norlano.lw.depthbeam;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Prefix of every store link the activity opens; tests append a package name to build the
	 * expected data string.
	 */
	static final String STORE = "market://details?id=";

	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void reset() {
		resetCounters();
	}

	/** The counters are static, and Robolectric keeps them from one test to the next. */
	static void resetCounters() {
		// Zeroed here because tests assert exact values, such as adCounter going from 0 to 1 to 2
		// within one test.
		MainActivity.adCounter = 0;
		MainActivity.featuredIndex = 0;
		Settings.visitCount = 0;
		Settings.featuredIndex = 0;
	}

	MainActivity open() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Idling runs anything the activity posted to the main looper during startup before any
		// assertion reads the views.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Fills applicationInfo.packageName as well as activityInfo, because explicit share targets
	 * are built from that package plus the activity name.
	 */
	static ResolveInfo target(String packageName, String activityName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = activityName;
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		return info;
	}

	/**
	 * Registers the target for ACTION_SEND with exactly this MIME type: share lookups use
	 * text/plain, while the help mail test registers plain/text.
	 */
	static void install(Context context, String type, ResolveInfo info) {
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType(type), info);
	}

	/**
	 * Grants the permission that setWallpaperComponent requires, then makes the package's lw.WS
	 * class, here com.norlano.lw.depthbeam.lw.WS, the active live wallpaper.
	 */
	static void makeActiveWallpaper(Context context) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
		WallpaperManager.getInstance(context).setWallpaperComponent(
				new ComponentName(context.getPackageName(), context.getPackageName() + ".lw.WS"));
	}

	int iconOf(int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	String textOf(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Takes the oldest started intent off the queue and returns null when none is left, so each
	 * call sees the next start.
	 */
	Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Checks the first banner, that the ad view sits last in mainLayout and the initial name in
	 * the second slot, then one refresh tick and a banner change on resume.
	 */
	@Test
	public void launcherShowsBannerSlotsAndAd() {
		open();
		assertEquals(R.drawable.featured_flowers, iconOf(R.id.imageViewFeatured));
		assertTrue(textOf(R.id.textViewFeatured).contains("spring"));
		LinearLayout main = (LinearLayout) activity.findViewById(R.id.mainLayout);
		assertTrue(main.getChildAt(main.getChildCount() - 1) instanceof AdView);
		assertEquals("Halloween Planet LW", textOf(R.id.textViewLWText2));

		// With slot 0's countdown nearly spent, one run of the task must give it a new entry,
		// which then shows in the second slot's icon and name.
		activity.iconCountdowns[0] = 0.05f;
		new RefreshTimerTask(activity).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotEquals(0, activity.iconOrder[0]);
		assertEquals(activity.featuredIcons[activity.iconOrder[0]], iconOf(R.id.imageViewLWIcon2));
		assertEquals(activity.featuredNames[activity.iconOrder[0]], textOf(R.id.textViewLWText2));

		// The banner is chosen from featuredIndex on resume, so index 1 gives the fireworks image.
		MainActivity.featuredIndex = 1;
		controller.pause().resume();
		assertEquals(R.drawable.featured_fireworks, iconOf(R.id.imageViewFeatured));
	}

	@Test
	public void rotationNeverShowsOneEntryInTwoSlots() {
		open();
		ImageRotationTask rotation = new ImageRotationTask(activity);
		for (int run = 0; run < 200; run++) {
			// Zeroes one slot's countdown per run in the order 0, 1, 2 (run 4 zeroes slot 1);
			// after every rotation the three slots must hold three different entries.
			activity.iconCountdowns[run % 3] = 0;
			rotation.run();
			Set<Integer> shown = new HashSet<>();
			for (int slot : activity.iconOrder)
				shown.add(slot);
			assertEquals(3, shown.size());
		}
	}

	@Test
	public void setRowAndOpenButtonOpenThePreview() {
		open();
		activity.findViewById(R.id.linearLayoutSetUs).performClick();
		// The preview is started for a result with request code 105, which onActivityResult
		// matches later.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(105, started.requestCode);
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.intent.getAction());
		ComponentName wallpaper = started.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		assertEquals("com.norlano.lw.depthbeam.lw.WS", wallpaper.getClassName());
		assertEquals(1, MainActivity.adCounter);
		assertTrue(activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getBoolean("pref_previewislaunched", false));

		// The open button in the latest dialog starts the same preview, raises the counter to 2
		// and closes the dialog.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.buttonOpen).performClick();
		assertEquals(105, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		assertEquals(2, MainActivity.adCounter);
		assertFalse(dialog.isShowing());
	}

	/**
	 * After a cancelled return from the preview, resuming starts OneActivity with dialogTheme set
	 * to true when this app's WS is the active wallpaper.
	 */
	@Test
	public void backFromPreviewOpensPromptWhenThisWallpaperIsActive() throws Exception {
		open();
		makeActiveWallpaper(activity);
		activity.findViewById(R.id.linearLayoutSetUs).performClick();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		controller.pause().resume();
		Intent prompt = nextStarted();
		assertEquals(OneActivity.class.getName(), prompt.getComponent().getClassName());
		assertTrue(prompt.getBooleanExtra("dialogTheme", false));
	}

	/**
	 * Without WS active, the same return starts nothing and scrolls to the featured block.
	 */
	@Test
	public void backFromPreviewScrollsToFeaturedOtherwise() {
		open();
		activity.findViewById(R.id.linearLayoutSetUs).performClick();
		shadowOf(activity).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
		controller.pause().resume();
		// Lets delayed main-looper work due within 100 ms run, which the scroll needs before its
		// position is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertNull(nextStarted());
		ScrollView scrollView = (ScrollView) activity.findViewById(R.id.scrollView1);
		int top = activity.findViewById(R.id.linearLayoutFeatured).getTop();
		// The largest possible scroll; the expected position is the featured block's top clamped
		// to it, so a top of 900 with an end of 600 expects 600.
		int end = scrollView.getChildAt(0).getHeight() - scrollView.getHeight();
		assertTrue(end > 0);
		assertEquals(Math.min(top, end), scrollView.getScrollY());
	}

	/**
	 * Traces adCounter through results for request code 105. From 2, the first result leaves 1 and
	 * no flag, and the second leaves 0 and raises showInterstitialOnResume; request 130 changes
	 * neither.
	 */
	@Test
	public void adCounterRaisesTheFlagOnlyOnMultiplesOfThree() {
		open();
		MainActivity.adCounter = 2;
		activity.onActivityResult(105, Activity.RESULT_CANCELED, null);
		assertEquals(1, MainActivity.adCounter);
		assertFalse(activity.showInterstitialOnResume);
		activity.onActivityResult(105, Activity.RESULT_CANCELED, null);
		assertEquals(0, MainActivity.adCounter);
		assertTrue(activity.showInterstitialOnResume);
		// Cleared by hand so the last check shows that request 130 did not raise the flag.
		activity.showInterstitialOnResume = false;
		activity.onActivityResult(130, Activity.RESULT_CANCELED, null);
		assertEquals(0, MainActivity.adCounter);
		assertFalse(activity.showInterstitialOnResume);
	}

	/**
	 * The first-run dialog is showing after the first setup, and its welcome button dismisses it
	 * without starting anything.
	 */
	@Test
	public void firstRunDialogShowsOnlyOnce() {
		open();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.buttonWelcome).performClick();
		assertFalse(dialog.isShowing());
		assertNull(nextStarted());
		controller.pause().resume();
		// A second activity, built after this one resumed again, gets no installDialog and the
		// latest dialog is still the first one, so the shown state outlives the instance.
		assertNull(Robolectric.buildActivity(MainActivity.class).setup().get().installDialog);
		assertEquals(dialog, ShadowDialog.getLatestDialog());
	}

	/**
	 * Which share target is used depends on the installed apps. With none, the row shows the
	 * generic icon and opens the chooser. WhatsApp alone gives its icon and its picker activity,
	 * and once Facebook is added it takes precedence even with WhatsApp present.
	 */
	@Test
	public void shareUsesFacebookThenWhatsAppThenTheChooser() {
		Context context = RuntimeEnvironment.getApplication();
		open();
		assertEquals(R.drawable.iconshare48, iconOf(R.id.imageViewShare));
		activity.findViewById(R.id.linearLayoutShare).performClick();
		assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());

		// Registrations accumulate in the shared package manager, so each later open sees every
		// earlier install.
		install(context, "text/plain", target("com.whatsapp", "com.whatsapp.ContactPicker"));
		open();
		assertEquals(R.drawable.icon_whatsapp48, iconOf(R.id.imageViewShare));
		activity.findViewById(R.id.linearLayoutShare).performClick();
		assertEquals("com.whatsapp.ContactPicker", nextStarted().getComponent().getClassName());

		install(context, "text/plain", target("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandler"));
		open();
		assertEquals(R.drawable.iconfacebook48, iconOf(R.id.imageViewShare));
		activity.findViewById(R.id.linearLayoutShare).performClick();
		Intent shared = nextStarted();
		assertEquals("com.facebook.katana", shared.getComponent().getPackageName());
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.norlano.lw.depthbeam"));
	}

	/**
	 * The banner image and the featured block take turns on the packages: the first click opens
	 * PACKAGES[0] and the second PACKAGES[1], leaving featuredIndex at 2.
	 */
	@Test
	public void featuredAreaAndSlotsOpenTheirStorePages() {
		open();
		activity.findViewById(R.id.imageViewFeatured).performClick();
		assertEquals(STORE + MainActivity.PACKAGES[0], nextStarted().getDataString());
		activity.findViewById(R.id.linearLayoutFeatured).performClick();
		assertEquals(STORE + MainActivity.PACKAGES[1], nextStarted().getDataString());
		assertEquals(2, MainActivity.featuredIndex);

		int[][] rows = { { R.id.textViewShowLW1, R.id.textViewLWText1 }, { R.id.textViewShowLW2, R.id.textViewLWText2 },
				{ R.id.textViewShowLW3, R.id.textViewLWText3 } };
		for (int[] row : rows) {
			activity.findViewById(row[0]).performClick();
			String opened = nextStarted().getDataString();
			// Finds which entry each slot shows from its name; a name missing from featuredNames
			// gives -1, and the array lookup then fails the test.
			int shown = java.util.Arrays.asList(activity.featuredNames).indexOf(textOf(row[1]));
			assertEquals(STORE + activity.featuredPackages[shown], opened);
		}
	}

	/**
	 * The More row opens the developer page. The interactive image and the first action row open
	 * Settings with startCountdown set, while the settings row only opens Settings.
	 */
	@Test
	public void moreOpensTheWebsiteAndTheActionRowsOpenSettings() {
		open();
		activity.findViewById(R.id.linearLayoutMore).performClick();
		assertEquals("http://www.developer.example/apps", nextStarted().getDataString());
		for (int id : new int[] { R.id.imageViewInteractive, R.id.linearLayoutAction0 }) {
			activity.findViewById(id).performClick();
			Intent settings = nextStarted();
			assertEquals(Settings.class.getName(), settings.getComponent().getClassName());
			assertTrue(settings.getBooleanExtra("startCountdown", false));
		}
		activity.findViewById(R.id.linearLayoutSettings).performClick();
		assertEquals(Settings.class.getName(), nextStarted().getComponent().getClassName());
	}

	/**
	 * Help starts a chooser whose EXTRA_INTENT is the mail. That mail has no package until Gmail's
	 * compose activity is registered for plain/text, and after that it targets Gmail.
	 */
	@Test
	public void helpMailsSupportPreferringGmail() {
		open();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_help));
		Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("support@developer.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertNull(mail.getPackage());

		install(activity, "plain/text", target("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail"));
		shadowOf(activity).clickMenuItem(R.id.menu_help);
		Intent gmail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.google.android.gm", gmail.getPackage());
	}

	/**
	 * The +1 button starts this app's store page for a result with code 130. RESULT_OK stores
	 * plusone and the next resume opens OneActivity, but a later resume opens nothing.
	 */
	@Test
	public void plusOneIsStoredAndOpensThePromptOnResume() {
		open();
		activity.findViewById(R.id.plus_one_button).performClick();
		ShadowActivity.IntentForResult plusOne = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(130, plusOne.requestCode);
		assertEquals("https://play.google.com/store/apps/details?id=com.norlano.lw.depthbeam", plusOne.intent.getDataString());

		shadowOf(activity).receiveResult(plusOne.intent, Activity.RESULT_OK, null);
		SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
		assertTrue(prefs.getBoolean("plusone", false));
		controller.pause().resume();
		assertEquals(OneActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Emptying the queue here means the final null shows that the second resume started
		// nothing new.
		shadowOf(activity).clearNextStartedActivities();
		controller.pause().resume();
		assertNull(nextStarted());
	}
}
