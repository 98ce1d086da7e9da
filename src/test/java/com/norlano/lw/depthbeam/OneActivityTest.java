/*
 * Robolectric tests for OneActivity, the rating prompt. Each test builds the activity with open(),
 * clicks one of its buttons and then checks three things: the "nosomore" and "plusone" flags in
 * the package-named preferences, the intents started for result, and whether the activity is
 * finishing. Results are fed back with receiveResult, which runs the activity's result handling as
 * if the store or +1 screen had returned.
 */
package com.norlano.lw.depthbeam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OneActivityTest {

	/**
	 * setup() runs create, start and resume. Only a true dialogTheme adds the extra, so false
	 * leaves it absent rather than false. The tests expect a floating window only when the extra
	 * is present.
	 */
	OneActivity open(boolean dialogTheme) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneActivity.class);
		if (dialogTheme)
			intent.putExtra("dialogTheme", true);
		return Robolectric.buildActivity(OneActivity.class, intent).setup().get();
	}

	/**
	 * Opens the private preferences file named after the package, where the asserts expect the
	 * activity to keep its flags.
	 */
	static SharedPreferences prefs(Activity activity) {
		return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
	}

	@Test
	public void rateStoresNosomoreOpensTheStoreAndClosesOnReturn() {
		OneActivity prompt = open(true);
		assertTrue(prompt.getWindow().isFloating());
		prompt.findViewById(R.id.rate).performClick();
		assertTrue(prefs(prompt).getBoolean("nosomore", false));
		// The rate button starts the store for a result. Taking it from the shadow removes it from
		// the queue, so a later call sees the next one.
		ShadowActivity.IntentForResult store = shadowOf(prompt).getNextStartedActivityForResult();
		assertEquals(95, store.requestCode);
		assertEquals("market://details?id=com.norlano.lw.depthbeam", store.intent.getDataString());
		// The prompt stays open while the store is shown; here a cancelled result is enough to
		// close it.
		assertFalse(prompt.isFinishing());
		shadowOf(prompt).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
		assertTrue(prompt.isFinishing());
	}

	@Test
	public void maybeClosesAndNeverStoresNosomore() {
		OneActivity maybe = open(false);
		assertFalse(maybe.getWindow().isFloating());
		maybe.findViewById(R.id.linearLayoutMaybe).performClick();
		assertTrue(maybe.isFinishing());
		// A tap on "maybe" leaves the flag unset, so the default false comes back.
		assertFalse(prefs(maybe).getBoolean("nosomore", false));

		// A second instance is needed because the first is already finishing; the flag written by
		// the first stays in the same file for the rest of the test.
		OneActivity never = open(false);
		never.findViewById(R.id.linearLayoutNever).performClick();
		assertTrue(never.isFinishing());
		assertTrue(prefs(never).getBoolean("nosomore", false));
	}

	@Test
	public void backIsIgnored() {
		OneActivity prompt = open(true);
		// Back is swallowed, so the prompt stays up and only its buttons can close it.
		prompt.onBackPressed();
		assertFalse(prompt.isFinishing());
	}

	@Test
	public void plusOneIsStoredOnlyWhenGiven() {
		OneActivity prompt = open(true);
		prompt.findViewById(R.id.plus_one_button).performClick();
		ShadowActivity.IntentForResult plusOne = shadowOf(prompt).getNextStartedActivityForResult();
		// The +1 screen uses a request code of its own, 130, apart from the 95 used by the rate
		// button.
		assertEquals(130, plusOne.requestCode);
		assertEquals("https://play.google.com/store/apps/details?id=com.norlano.lw.depthbeam", plusOne.intent.getDataString());
		// A cancelled +1 stores nothing; only the RESULT_OK return that follows sets "plusone".
		shadowOf(prompt).receiveResult(plusOne.intent, Activity.RESULT_CANCELED, null);
		assertFalse(prefs(prompt).getBoolean("plusone", false));
		prompt.findViewById(R.id.plus_one_button).performClick();
		shadowOf(prompt).receiveResult(shadowOf(prompt).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertTrue(prefs(prompt).getBoolean("plusone", false));
		// Unlike the rate button, a +1 result never closes the prompt.
		assertFalse(prompt.isFinishing());
	}
}
