package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.callback.DKPaymentListener;
import com.bridetra.platform.single.item.DKOrderInfoData;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.ui.DKPayCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Start of the pay center (not a test): with the stand-ins running, a game initialises DKPlatform and
 * opens DKPayCenterActivity for an example item on a SIM of the given operator; the page shown is printed.
 * Run: mvn -B -q test -Dtest=PayCenterStart -Dsurefire.failIfNoSpecifiedTests=false [-Dsim=46001] [-Dprice=2]
 * (sim: the SIM's MCC+MNC, 46000 China Mobile, 46001 Unicom, 46003 Telecom, other: not recognised; none: no SIM)
 */
@RunWith(RobolectricTestRunner.class)
public class PayCenterStart {
	@Test
	public void run() throws Exception {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// DKPlatform must be initialised with a listener before the pay center opens. Its answers
		// are printed.
		DKPlatform.getInstance().init(app, new DKPaymentListener() {
			@Override
			public void onPaymentSuccess(DKOrderInfoData order) {
				System.out.println("paid: " + order.getDkOrderId());
			}

			@Override
			public void onPaymentFailed(DKOrderInfoData order, int code, String msg) {
				System.out.println("failed: " + code + " " + msg);
			}

			@Override
			public void onPaymentCenterClosed(String propsId) {
				System.out.println("closed: " + propsId);
			}
		});
		// Defaults to 46000, China Mobile.
		String sim = System.getProperty("sim", "46000");
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		if ("none".equals(sim)) {
			// "none" leaves no SIM, so no operator or IMSI is set.
			shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		} else {
			shadowOf(telephony).setSimOperator(sim);
			// The IMSI begins with the MCC+MNC. For example, 46001 gives "460011234567890".
			shadowOf(telephony).setSubscriberId(sim + "1234567890");
		}
		Intent intent = new Intent(app, DKPayCenterActivity.class);
		// The pay center reads its item from "cp_to_bridetra_data", not from "good" as
		// YeePaymentCenterActivity does.
		intent.putExtra("cp_to_bridetra_data", new GamePropsInfo("1001", "100金币", System.getProperty("price", "2")));
		Activity center = Robolectric.buildActivity(DKPayCenterActivity.class, intent).setup().get();
		System.out.println("pay center, SIM " + sim + ":");
		print(center.getWindow().getDecorView());
	}

	/**
	 * Walks the tree depth-first and prints shown, non-empty texts in screen order. Button is a
	 * TextView, so it is told apart here and printed in brackets.
	 */
	private static void print(View view) {
		if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + (view instanceof android.widget.Button ? "[" + ((TextView) view).getText() + "]"
					: ((TextView) view).getText()));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
