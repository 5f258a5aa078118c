package start;

import static testsupport.Ui.click;
import static testsupport.Ui.waitFor;

import android.app.Activity;
import android.view.View;

import com.unicom.wounipaysms.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * Start of the Unicom SMS-pay demo (not a test): opens MainActivity under Robolectric with the
 * stand-in running, presses both buttons, confirms each payment and prints what comes back.
 * Run: mvn -B -q test -Dtest=DemoStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class DemoStart {
	@Test
	public void run() throws Exception {
		StandInServer.start();
		Activity activity = Robolectric.setupActivity(MainActivity.class);
		View screen = activity.getWindow().getDecorView();
		for (String button : new String[] { "点播支付", "包月支付" }) {
			// Log entries from earlier presses stay in ShadowLog. Counting them first lets the
			// wait and the print pick this button's entry.
			final int before = ShadowLog.getLogsForTag("MainActivity").size();
			click(screen, button);
			// Each button opens a confirm dialog, and nothing is sent until it is confirmed.
			click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确  定");
			waitFor(() -> ShadowLog.getLogsForTag("MainActivity").size() > before);
			System.out.println(button + " -> " + ShadowLog.getLogsForTag("MainActivity").get(before).msg);
		}
	}
}
