/*
 * Robolectric tests for the SMS order handlers, run against a local StandInServer that records
 * posted orders. testsupport.Game captures the last SMS and the successes and failures a game
 * receives, and report delivers a send report for the SMS. Game.start is called again wherever a
 * test needs the SMS record empty. The tests cover the text each channel sends, when Unicom orders
 * are posted relative to their SMS, Unicom channel limits, and the WoUniPay confirmation flow.
 */
package com.bridetra.platform.single.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static testsupport.Game.lastSms;
import static testsupport.Game.report;
import static testsupport.Ui.click;
import static testsupport.Ui.waitFor;
import static testsupport.Ui.withText;

import android.app.Activity;
import android.app.Application;
import android.telephony.SmsManager;

import com.bridetra.platform.single.data.OrderStore;
import com.bridetra.platform.single.db.PayDatabase;
import com.bridetra.platform.single.model.ChannelAmount;
import com.bridetra.platform.single.model.PayChannel;
import com.bridetra.platform.single.model.SmsCodeInfo;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.order.PayOrder;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;
import testsupport.Game;

@RunWith(RobolectricTestRunner.class)
public class OrderHandlersTest {
	/**
	 * Expected at the end of SMS texts, and used as the device key for paid totals and pay counts.
	 */
	private static final String DEVICE = "860000000000001";
	/**
	 * Card id passed to Game.start and used as a key for paid totals.
	 */
	private static final String IMSI = "460011234567890";
	private Application app;
	private Game game;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		app = RuntimeEnvironment.getApplication();
		game = Game.start(IMSI);
		// These settings are static, so without this reset they would carry over from earlier
		// tests.
		DKSingleSDKSettings.PHONE_MNC = null;
		DKSingleSDKSettings.validChannelAmountList = null;
	}

	/**
	 * orderId is left unset here because each handler assigns it in initialize.
	 */
	private static PayOrder order(String channel, String price) {
		PayOrder order = new PayOrder();
		order.channel = channel;
		order.price = price;
		order.productId = "p1";
		order.desc = "金币";
		return order;
	}

	/**
	 * Reads the total already paid on a channel for this device and card.
	 */
	private double paid(String channel) {
		return OrderStore.getInstance(app).getPaidAmount(DEVICE, IMSI, channel, "demo");
	}

	/**
	 * One order goes from sending to a successful report, after which its 2 yuan counts as paid. A
	 * later failed report must add nothing, so the total stays 2.0.
	 */
	@Test
	public void smsOrderIsStoredSentPostedAndMarkedByTheReport() throws Exception {
		PayOrder order = order("cm_sfdx", "2");
		new SmsOrderHandler().initialize(app, "10661234", "CMD", order);
		// Order ids for this channel are 15 characters long.
		assertEquals(15, order.orderId.length());
		assertEquals("10661234", lastSms().getDestinationAddress());
		assertEquals("CMD" + order.orderId + "#100001#cm_sfdx#p1#2#1.3.2#" + DEVICE, lastSms().getText());
		waitFor(() -> StandInServer.order(order.orderId) != null);

		report(Activity.RESULT_OK);
		assertEquals(order.orderId, game.successes.get(0).getDkOrderId());
		assertEquals("2", game.successes.get(0).getDkOrderPrice());
		assertEquals("p1", game.successes.get(0).getDkOrderProductId());
		assertEquals(2.0, paid("cm_sfdx"), 0);

		new SmsOrderHandler().initialize(app, "10661234", "CMD", order("cm_sfdx", "2")); // no report yet
		PayOrder failing = order("cm_sfdx", "2");
		new SmsOrderHandler().initialize(app, "10661234", "CMD", failing);
		// The failure lands on the last order sent, not on the unreported order before it.
		report(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertEquals(failing.orderId, game.failures.get(0).getDkOrderId());
		assertEquals("短信发送失败，支付未完成", game.failureTexts.get(0));
		assertEquals(2.0, paid("cm_sfdx"), 0);
	}

	/**
	 * The order id always follows the command. What comes after it depends on the channel and, for
	 * ct_sfdx, on the price: 10 yuan uses the short form and 2 yuan the long one.
	 */
	@Test
	public void smsTextFollowsTheChannelFormat() {
		String[][] cases = { // channel, price, expected text after the order id
				{ "mdo", "2", ",100001" },
				{ "ct_sfdx", "10", ",100001" },
				{ "ct_sfdx", "2", "#100001#ct_sfdx#p1#2#1.3.2#" + DEVICE },
				{ "ct_sfyz", "2", ",100001,,p1" },
				{ "tcdc", "2", "_100001__p1_2_1.3.2" },
				{ "game_base", "0.01", ",100001,game_base,p1,test,1.3.2," + DEVICE } };
		for (String[] c : cases) {
			PayOrder order = order(c[0], c[1]);
			new SmsOrderHandler().initialize(app, "10661234", "CMD", order);
			assertEquals(c[0], "CMD" + order.orderId + c[2], lastSms().getText());
		}
		PayOrder mdo = order("mdo", "2");
		new SmsOrderHandler().initialize(app, "10661234", "CMD", mdo);
		// mdo order ids are twelve digits.
		assertTrue(mdo.orderId, mdo.orderId.matches("\\d{12}"));
	}

	@Test
	public void emptyNumberOrCommandThrows() {
		// An empty number and a null command both throw NullPointerException, and neither case
		// sends anything.
		for (String[] args : new String[][] { { "", "CMD" }, { "10661234", null } }) {
			try {
				new SmsOrderHandler().initialize(app, args[0], args[1], order("cm_sfdx", "2"));
				fail("no exception");
			} catch (NullPointerException expected) {
				assertNull(lastSms());
			}
		}
	}

	/**
	 * With debug mode on, the Unicom handler sends nothing from initialize itself. The SMS follows
	 * only after the order has been posted, and the text is the command plus the order id.
	 */
	@Test
	public void unicomOrderIsPostedBeforeItsSms() throws Exception {
		DKSingleSDKSettings.PHONE_MNC = "cu";
		PreferenceUtil.getInstance(app).put("dk_debug_mode", 1);
		PayOrder order = order("cu_sfdx", "2");
		CuSmsOrderHandler handler = new CuSmsOrderHandler();
		handler.initialize(app, "10662222", "CU", order);
		// Checked right after initialize, so this shows the SMS waits for the server.
		assertNull(lastSms());
		waitFor(() -> lastSms() != null);
		assertNotNull(StandInServer.order(order.orderId));
		assertEquals("10662222", lastSms().getDestinationAddress());
		assertEquals("CU" + order.orderId, lastSms().getText());
		report(Activity.RESULT_OK);
		assertEquals(1, game.successes.size());
		// The count is keyed by the cu operator set above.
		assertEquals(1, PayDatabase.getInstance(app).getPayCount(DEVICE, "cu", "cu_sfdx"));

		// status 4: the id is taken, so a new one is posted and used
		String first = order.orderId;
		handler.onResponse(3, BaseResponse.parse(3, "{\"errorCode\":0,\"status\":4}"), 0);
		// The wait ends only once an SMS carries the replaced id.
		waitFor(() -> lastSms().getText().equals("CU" + order.orderId));
		assertNotEquals(first, order.orderId);
		assertNotNull(StandInServer.order(order.orderId));
	}

	/**
	 * A status 3 reply and an error reply each stop the order. Game.start clears the SMS sent at
	 * initialize, so the null check shows neither reply sent another.
	 */
	@Test
	public void unicomStopAndErrorRepliesSendNothing() throws Exception {
		DKSingleSDKSettings.PHONE_MNC = "cu";
		PreferenceUtil.getInstance(app).put("dk_debug_mode", 1);
		PayOrder order = order("cu_sfdx", "2");
		CuSmsOrderHandler handler = new CuSmsOrderHandler();
		handler.initialize(app, "10662222", "CU", order);
		waitFor(() -> lastSms() != null);
		Game.start(IMSI);

		handler.onResponse(3, BaseResponse.parse(3, "{\"errorCode\":0,\"status\":3}"), 0);
		handler.onResponse(3, BaseResponse.parse(3, "{\"errorCode\":1001}"), 0);
		assertEquals("下单失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertNull(lastSms());
	}

	/**
	 * Nothing ever answers on the ServerSocket opened on a free port (0 picks one). Routing the
	 * proxy there makes the order request time out. The finally block points the proxy back at
	 * StandInServer so later tests reach it.
	 */
	@Test
	public void unicomWithoutAnswerToastsTheTimeout() throws Exception {
		DKSingleSDKSettings.PHONE_MNC = "cu";
		try (ServerSocket silent = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
			new CuSmsOrderHandler().initialize(app, "10662222", "CU", order("cu_sfdx", "2"));
			waitFor(() -> ShadowToast.shownToastCount() > 0);
		} finally {
			System.setProperty("http.proxyPort", String.valueOf(StandInServer.port()));
		}
		assertEquals("请求超时，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertNull(lastSms());
	}

	/**
	 * Eleven 2-yuan payments go out. The first three use cuhj's number, 6 yuan in all. The next
	 * seven use cu_sfdx's, bringing the total to 20 yuan. The eleventh sends nothing, so the
	 * handler stops at those totals.
	 */
	@Test
	public void unicomUsesCuhjUntilItsLimitThenCuSfdxUpToTheTotal() throws Exception {
		DKSingleSDKSettings.PHONE_MNC = "cu";
		DKSingleSDKSettings.validChannelAmountList = Arrays.asList(
				new ChannelAmount("cuhj", Collections.singletonMap("2", new PayChannel("cuhj", "1065001", "HJ"))),
				new ChannelAmount("cu_sfdx", Collections.singletonMap("2", new PayChannel("cu_sfdx", "1065002", "SF"))));
		List<String> numbers = new ArrayList<String>();
		for (int i = 0; i < 11; i++) {
			numbers.add(unicomSmsNumber());
			// Only an SMS that was actually sent gets a report.
			if (lastSms() != null) {
				report(Activity.RESULT_OK);
			}
		}
		List<String> expected = new ArrayList<String>(Collections.nCopies(3, "1065001"));
		expected.addAll(Collections.nCopies(7, "1065002"));
		expected.add(null);
		assertEquals(expected, numbers);
	}

	/** Where a non-debug Unicom payment sends its SMS once the server took the order, or null. */
	private String unicomSmsNumber() throws Exception {
		// Clears the previous SMS, so a null below means this call sent nothing.
		Game.start(IMSI);
		PayOrder order = order("cu_sfdx", "2");
		new CuSmsOrderHandler().initialize(app, "10662222", "CU", order);
		// sendTime is set even when no SMS goes out, so this wait also ends for the eleventh call.
		waitFor(() -> order.sendTime != 0);
		return lastSms() == null ? null : lastSms().getDestinationAddress();
	}

	/**
	 * The WoUniPay handler renames the channel to cu_wo, uses 24-character ids, and posts the
	 * order before the dialog is answered. Confirming sends the command plus the order id.
	 * Cancelling records a failure and shows a 支付失败 toast.
	 */
	@Test
	public void woUniPayOrderPaysThroughTheUnicomSmsLibrary() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		PayOrder order = order("cu", "2");
		new WoUniPayOrderHandler().initialize(activity, new SmsCodeInfo("金币包", "1065003", "WO"), order);
		assertEquals(24, order.orderId.length());
		assertEquals("cu_wo", order.channel);
		waitFor(() -> StandInServer.order(order.orderId) != null);

		// The dialog shows the price with one decimal place.
		assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "价格：2.0元"));
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确  定");
		assertEquals("1065003", lastSms().getDestinationAddress());
		assertEquals("WO" + order.orderId, lastSms().getText());
		report(Activity.RESULT_OK);
		assertEquals("cu_wo", game.successes.get(0).getDkOrderPayChannel());
		// The count is keyed by the current PHONE_MNC value rather than a fixed operator.
		assertEquals(1, PayDatabase.getInstance(app).getPayCount(DEVICE, DKSingleSDKSettings.PHONE_MNC, "cu_wo"));

		PayOrder cancelled = order("cu", "2");
		new WoUniPayOrderHandler().initialize(activity, new SmsCodeInfo("金币包", "1065003", "WO"), cancelled);
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取 消");
		assertEquals(cancelled.orderId, game.failures.get(0).getDkOrderId());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}
}
