/*
 * Builds MainActivity through resume under Robolectric and lets queued main-looper work finish. It
 * then walks the content view tree depth first, and after it the latest dialog if one is still
 * showing, printing each visible view as it goes.
 */
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlano.lw.depthbeam.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the launcher as the app does and prints its screen, then the first-run
 * dialog, one line a visible view: its id name and its text or its image's resource name.
 * Run with mvn -B test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs work the activity posted during startup before anything is printed.
		shadowOf(Looper.getMainLooper()).idle();
		print(activity.findViewById(android.R.id.content), activity.getResources());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog may be missing or already dismissed, and either case skips the dialog
		// section.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("-- dialog --");
			print(dialog.findViewById(android.R.id.content), activity.getResources());
		}
	}

	static void print(View view, Resources resources) {
		// Returning here skips the whole subtree, so the children of a hidden group never print.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Views without an id (getId() is NO_ID, -1) give no name; a TextView showing Go with no
		// id prints "Go", because trim removes the leading space.
		String line = view.getId() > 0 ? resources.getResourceEntryName(view.getId()) : "";
		if (view instanceof TextView)
			line += " \"" + ((TextView) view).getText() + "\"";
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null)
			line += " " + resources.getResourceEntryName(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId());
		if (!line.isEmpty())
			System.out.println(line.trim());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), resources);
	}
}
