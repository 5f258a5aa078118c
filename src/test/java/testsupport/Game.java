/*
 * Plays the game's part in tests. start() initialises DKPlatform with a new Game as its payment
 * listener, sets the device and subscriber ids on the telephony shadow, and clears the last sent
 * SMS. Each listener callback appends to public lists that tests read after waitFor. lastSms and
 * report let a test play back the carrier's sent report for the SMS the platform sent.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.callback.DKPaymentListener;
import com.bridetra.platform.single.item.DKOrderInfoData;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.List;

/** The game's side in tests: its payment listener, its set-up, and the device's SMS. */
public class Game implements DKPaymentListener {
	public final List<DKOrderInfoData> successes = new ArrayList<DKOrderInfoData>();
	/**
	 * failures, failureCodes and failureTexts grow together, one entry per onPaymentFailed, so the
	 * same index refers to the same failure in all three.
	 */
	public final List<DKOrderInfoData> failures = new ArrayList<DKOrderInfoData>();
	public final List<Integer> failureCodes = new ArrayList<Integer>();
	public final List<String> failureTexts = new ArrayList<String>();
	public final List<String> closed = new ArrayList<String>();

	/** Initialises DKPlatform as a game does, on a device with the given SIM (IMSI). */
	public static Game start(String imsi) {
		Application app = RuntimeEnvironment.getApplication();
		Game game = new Game();
		DKPlatform.getInstance().init(app, game);
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("860000000000001");
		shadowOf(telephony).setSubscriberId(imsi);
		// Clearing here makes lastSms reflect only SMS sent after this start.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		return game;
	}

	@Override
	public void onPaymentSuccess(DKOrderInfoData order) {
		successes.add(order);
	}

	@Override
	public void onPaymentFailed(DKOrderInfoData order, int code, String msg) {
		failures.add(order);
		failureCodes.add(code);
		failureTexts.add(msg);
	}

	@Override
	public void onPaymentCenterClosed(String propsId) {
		closed.add(propsId);
	}

	public static ShadowSmsManager.TextSmsParams lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	/** Plays the carrier's sent report for the last SMS. */
	public static void report(int resultCode) throws Exception {
		// Must follow an SMS send: if none was sent, lastSms is null and this throws
		// NullPointerException.
		lastSms().getSentIntent().send(RuntimeEnvironment.getApplication(), resultCode, null);
		// Idling the main looper runs the sent-report receiver before report returns.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
