package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;

/** Test helpers: wait for off-main-thread work, and find views by their text. */
public final class Ui {
	private Ui() {
	}

	/** Runs the main looper until the condition holds (network answers come from other threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives up after 20 seconds with an AssertionError.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// The looper is idled before each check, so callbacks posted from network threads run.
			// waitFor(() -> true) simply drains it once.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in time");
			}
			Thread.sleep(20);
		}
	}

	/** The first view whose text contains the given text, or null. */
	public static TextView withText(View root, String text) {
		// Matches on contains, not equals, and returns the first match depth-first. A short text
		// may therefore hit a longer label first.
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = withText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static void click(View root, String text) {
		TextView view = withText(root, text);
		if (view == null) {
			throw new AssertionError("no view with text " + text);
		}
		view.performClick();
		// Runs the work the click posted to the main looper before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
