/*
 * Robolectric tests for DKPayCenterActivity, opened through an Intent that carries the item and
 * optional MDO data, on a SIM state set by sim. They check which pay buttons and pages appear for
 * each operator and price, and which SMS number and text a tap produces. They also cover send
 * reports, channel limits, Unicom order posting, the WoUniPay confirmation dialog, the other
 * payment methods, and how back or close end the center. testsupport.Game records what the game
 * receives, and StandInServer receives the posted orders.
 */
package com.bridetra.platform.single.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Game.lastSms;
import static testsupport.Game.report;
import static testsupport.Ui.click;
import static testsupport.Ui.waitFor;
import static testsupport.Ui.withText;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.bridetra.platform.single.data.OrderStore;
import com.bridetra.platform.single.db.PayDatabase;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.net.HttpRequester;
import com.bridetra.platform.single.order.PayOrder;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.ConfigStore;
import com.bridetra.platform.single.util.PreferenceUtil;
import com.unicom.wounipaysms.dialog.ConfirmPayDialog;
import com.zentezo.demo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;
import testsupport.Game;

@RunWith(RobolectricTestRunner.class)
public class DKPayCenterActivityTest {
	private static final String DEVICE = "860000000000001";
	/**
	 * Begins 46000; tests that need a card beginning 46001 restart Game with one.
	 */
	private static final String IMSI = "460001234567890";
	private Application app;
	private Game game;
	private ActivityController<DKPayCenterActivity> controller;
	private DKPayCenterActivity center;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		app = RuntimeEnvironment.getApplication();
		game = Game.start(IMSI);
		// The static operator setting and the recorded dialogs would otherwise carry over from
		// earlier tests.
		DKSingleSDKSettings.PHONE_MNC = null;
		ShadowDialog.reset();
		// a tap is ignored while a request is in flight, and earlier tests leave order posts behind
		waitFor(() -> !HttpRequester.getInstance().isBusy());
	}

	/**
	 * A null operator means no SIM; any other value is reported as the operator code of a ready
	 * SIM.
	 */
	private void sim(String operator) {
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		if (operator == null) {
			shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		} else {
			shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
			shadowOf(telephony).setSimOperator(operator);
		}
	}

	/** Opens the pay center as a game does, on a SIM of the given operator (null: no SIM). */
	private View open(String operator, GamePropsInfo item, DKCMMdoData mdo) {
		sim(operator);
		Intent intent = new Intent(app, DKPayCenterActivity.class);
		if (item != null) {
			intent.putExtra("cp_to_bridetra_data", item);
		}
		if (mdo != null) {
			intent.putExtra("cm_mdo_data", mdo);
		}
		// setup creates, starts and resumes the activity, and the controller is kept for
		// configurationChange.
		controller = Robolectric.buildActivity(DKPayCenterActivity.class, intent).setup();
		center = controller.get();
		return screen();
	}

	private View open(String operator, String price) {
		// Every default item is 1001 named 金币; only the price varies.
		return open(operator, new GamePropsInfo("1001", "金币", price), null);
	}

	private View screen() {
		return center.getWindow().getDecorView();
	}

	private int id(String name) {
		// Looks up ids by name at run time; getIdentifier returns 0 for a name the app does not
		// define.
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	private boolean shown(int id) {
		View view = center.findViewById(id);
		// isShown also needs every ancestor to be visible, so a view inside a hidden panel reads
		// as not shown.
		return view != null && view.isShown();
	}

	/**
	 * Without a SIM only the other payments show, along with the item's price. The Yeepay row
	 * appears at 2 yuan but not at 1.
	 */
	@Test
	public void noSimShowsTheOtherPaymentsWithTheHint() {
		open(null, "2");
		assertNotNull(withText(screen(), "支付宝"));
		assertTrue(shown(R.id.llPaymentYeepay));
		assertNotNull(withText(screen(), "2元 / 金币"));
		open(null, "1");
		assertFalse(shown(R.id.llPaymentYeepay));
	}

	/**
	 * Each known operator code shows only its own carrier button, and the tip texts carry the item
	 * and its price.
	 */
	@Test
	public void knownCarrierPageKeepsItsOwnButtonAndFillsTheTip() {
		String[][] cases = { { "46000", "btnPaymentByYidong" }, { "46001", "btnPaymentByLiantong" },
				{ "46003", "btnPaymentByDianxin" } };
		for (String[] c : cases) {
			open(c[0], "2");
			for (String button : new String[] { "btnPaymentByYidong", "btnPaymentByLiantong", "btnPaymentByDianxin" }) {
				assertEquals(c[0] + " " + button, button.equals(c[1]), shown(id(button)));
			}
			assertNotNull(withText(screen(), "道具：金币"));
			assertNotNull(withText(screen(), "价格：2元"));
			assertNotNull(withText(screen(), "从话费中扣除2元"));
		}
	}

	@Test
	public void unrecognisedOperatorShowsTheCarrierPicker() {
		// 31026 matches none of the three operators, so a two-entry picker appears at 5 yuan, with
		// no Unicom entry.
		open("31026", "5");
		GridView grid = center.findViewById(id("gvButtons"));
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(2, grid.getChildCount());
		assertNotNull(withText(grid, "移动短信支付"));
		assertNotNull(withText(grid, "电信短信支付"));
	}

	/**
	 * In landscape the carrier buttons appear in place of the picker, with Unicom hidden at this
	 * price.
	 */
	@Test
	public void unrecognisedOperatorInLandscapeHidesCarriersWithoutThePrice() {
		RuntimeEnvironment.setQualifiers("+land");
		open("31026", "5");
		assertTrue(shown(R.id.btnPaymentByYidong));
		assertFalse(shown(R.id.btnPaymentByLiantong));
		assertTrue(shown(R.id.btnPaymentByDianxin));
	}

	/**
	 * Records a paid order with the id channel plus price, e.g. cm_sfdx29, so later opens see that
	 * much already spent on the channel.
	 */
	private void paid(String channel, String price) {
		PayOrder order = new PayOrder();
		order.orderId = channel + price;
		order.channel = channel;
		order.price = price;
		PayDatabase.getInstance(app).insertOrder(order);
		PayDatabase.getInstance(app).updateOrderStatus(order.orderId, PayDatabase.STATUS_PAID);
	}

	private void tap(int buttonId) {
		center.findViewById(buttonId).performClick();
		// Runs the work the click posted to the main thread before the test checks its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void smsPaymentSendsTheChannelsSmsAndEndsOnTheSentReport() throws Exception {
		open("46000", "2");
		tap(R.id.btnPaymentByYidong);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("1066916002", lastSms().getDestinationAddress());
		String text = lastSms().getText();
		// The text is DK02, then a 15-character order id, then the fields; substring(4, 19) below
		// picks the id out from index 4 up to 19.
		assertTrue(text, text.matches("DK02\\w{15}#100001#cm_sfdx#1001#2#1\\.3\\.2#" + DEVICE));

		report(Activity.RESULT_OK);
		assertEquals(text.substring(4, 19), game.successes.get(0).getDkOrderId());
		assertEquals("2", game.successes.get(0).getDkOrderPrice());
		assertEquals("1001", game.successes.get(0).getDkOrderProductId());
		// A successful send report closes the progress dialog and the center, and the 2 yuan
		// counts as paid.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(center.isFinishing());
		assertEquals(2.0, OrderStore.getInstance(app).getPaidAmount(DEVICE, IMSI, "cm_sfdx", "demo"), 0);
	}

	/**
	 * A failed send report records one failure but leaves the center open with its dialog closed.
	 */
	@Test
	public void failedSendReportKeepsTheCenterOpen() throws Exception {
		open("46000", "2");
		tap(R.id.btnPaymentByYidong);
		report(SmsManager.RESULT_ERROR_NO_SERVICE);
		assertEquals(1, game.failures.size());
		assertFalse(center.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * With 29 yuan already on cm_sfdx, a 2-yuan order goes to the next channel's number. Once mm
	 * is also at 29, the tap falls back to the other payments without sending anything. A fresh
	 * open then shows the other payments directly, with no mobile button.
	 */
	@Test
	public void channelsAtTheirLimitGiveWayToTheNextOrTheOtherPayments() throws Exception {
		paid("cm_sfdx", "29");
		open("46000", "2");
		tap(R.id.btnPaymentByYidong);
		assertEquals("1065842202", lastSms().getDestinationAddress());

		open("46000", "2");
		paid("mm", "29"); // the last channel fills while the page shows
		// Clears the SMS from the first tap, so the null check below sees only the second.
		game = Game.start(IMSI);
		waitFor(() -> !HttpRequester.getInstance().isBusy());
		tap(R.id.btnPaymentByYidong);
		assertNotNull(withText(screen(), "支付宝"));
		assertNull(lastSms());

		open("46000", "2");
		assertNotNull(withText(screen(), "支付宝"));
		assertFalse(shown(R.id.btnPaymentByYidong));
	}

	@Test
	public void firstChannelSettingWinsWhenEnabled() throws Exception {
		// With this flag set, the first channel's number 1065842202 is chosen even though nothing
		// has been paid.
		PreferenceUtil.getInstance(app).put("dk_flag_channel_config", 1);
		open("46000", "2");
		tap(R.id.btnPaymentByYidong);
		assertEquals("1065842202", lastSms().getDestinationAddress());

		open("46000", "1"); // mm has no 1 yuan: the first channel under its limit
		waitFor(() -> !HttpRequester.getInstance().isBusy());
		tap(R.id.btnPaymentByYidong);
		assertEquals("1066916001", lastSms().getDestinationAddress());
		// At 1 yuan the chosen channel is cm_sfdx, on its own number.
		assertTrue(lastSms().getText(), lastSms().getText().contains("#cm_sfdx#"));
	}

	@Test
	public void unicomPaymentPostsTheOrderBeforeItsSms() throws Exception {
		open("46001", "2");
		// There is no looper idle here: the SMS must wait for the order post, so none exists right
		// after the click.
		center.findViewById(R.id.btnPaymentByLiantong).performClick();
		assertNull(lastSms());
		waitFor(() -> lastSms() != null);
		assertEquals("1065503002", lastSms().getDestinationAddress());
		// The first 4 characters are the command and the rest is the order id.
		String orderId = lastSms().getText().substring(4);
		assertNotNull(StandInServer.order(orderId));
		report(Activity.RESULT_OK);
		assertEquals(orderId, game.successes.get(0).getDkOrderId());
		assertTrue(center.isFinishing());
	}

	@Test
	public void unicomTenYuanOnCuSfdxWaitsTwoHours() throws Exception {
		// The last 10-yuan purchase was three hours ago, outside the two-hour window, so the first
		// order goes through.
		PreferenceUtil.getInstance(app).put("dk_cu_sf_ten", System.currentTimeMillis() - 3 * 60 * 60 * 1000);
		PreferenceUtil.getInstance(app).put("dk_debug_mode", 1); // the SMS goes through the picked cu_sfdx
		open("46001", "10");
		tap(R.id.btnPaymentByLiantong);
		waitFor(() -> lastSms() != null);
		report(Activity.RESULT_OK);
		long paidAt = ConfigStore.getInstance(app).getLong("dk_cu_sf_ten");
		// The successful payment moves the stored time to now.
		assertTrue(System.currentTimeMillis() - paidAt < 60 * 1000);

		Game.start(IMSI);
		open("46001", "10");
		tap(R.id.btnPaymentByLiantong);
		// The second 10-yuan attempt falls inside the two hours and is refused with a toast.
		assertEquals("两小时内只能购买一次10元道具，请稍后再试", ShadowToast.getTextOfLatestToast());
		// Leaves time for any late SMS before checking that none was sent.
		Thread.sleep(300);
		waitFor(() -> true);
		assertNull(lastSms());
	}

	@Test
	public void pickedCarrierButtonSetsTheCarrier() throws Exception {
		open("31026", "2");
		GridView grid = center.findViewById(id("gvButtons"));
		// Picking Unicom in the grid sets the operator and starts a Unicom order.
		withText(grid, "联通短信支付").performClick();
		assertEquals("cu", DKSingleSDKSettings.PHONE_MNC);
		waitFor(() -> lastSms() != null);
		assertEquals("1065503002", lastSms().getDestinationAddress());
	}

	@Test
	public void mdoPageForChinaMobileWithMdoData() throws Exception {
		// Without MDO data, a 2-yuan item on a mobile SIM gets the MDO page. Its SMS goes to
		// 1065842030 with MDO plus the item id, a 12-digit order id, and ,100001.
		open("46000", new GamePropsInfo("2001", "金币", "2"), null);
		assertNotNull(withText(screen(), "您正在使用「支付演示」购买金币，资费2元，点击确认将发送短信从话费中扣除2元。"));
		tap(R.id.btnPaymentByYidong);
		assertEquals("1065842030", lastSms().getDestinationAddress());
		assertTrue(lastSms().getText(), lastSms().getText().matches("MDO2001\\d{12},100001"));

		// Given MDO data, the page names the item. With dk_flag_support_mdo set to 0, the regular
		// page shows instead.
		open("46000", new GamePropsInfo("3001", "钻石", "5"), new DKCMMdoData("game", "1065842099", "MDO3001"));
		assertNotNull(withText(screen(), "购买钻石"));
		PreferenceUtil.getInstance(app).put("dk_flag_support_mdo", 0);
		open("46000", new GamePropsInfo("3001", "钻石", "5"), new DKCMMdoData("game", "1065842099", "MDO3001"));
		assertNotNull(withText(screen(), "道具：钻石"));
	}

	@Test
	public void paidMdoOrdersCountTowardTheMdoLimit() throws Exception {
		// 26 yuan already paid by MDO plus this 2-yuan payment leave no room for another 2 yuan,
		// so the next open shows the regular page.
		paid("mdo", "26");
		open("46000", new GamePropsInfo("2001", "金币", "2"), null);
		tap(R.id.btnPaymentByYidong);
		report(Activity.RESULT_OK);
		assertEquals("mdo", game.successes.get(0).getDkOrderPayChannel());
		open("46000", new GamePropsInfo("2001", "金币", "2"), null);
		assertNotNull(withText(screen(), "道具：金币"));
	}

	@Test
	public void unicomWoChannelPaysAtOnceWithTheCenterHiddenUntilTheOrderEnds() {
		// A card beginning 46001 replaces setUp's 46000 one.
		game = Game.start("460011234567890");
		// At 8 yuan the Unicom page opens the WoUniPay confirmation dialog straight away, with no
		// tap.
		open("46001", "8");
		assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmPayDialog);
		Dialog confirm = ShadowDialog.getLatestDialog();
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange(); // turning the device starts no second payment
		assertSame(confirm, ShadowDialog.getLatestDialog());
		// the center asked to stay hidden (Robolectric's controller shows every window it resumes)
		assertFalse((Boolean) ReflectionHelpers.getField(center, "mVisibleFromClient"));
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取 消");
		// Cancelling records one failure and ends the center.
		assertEquals(1, game.failures.size());
		assertTrue(center.isFinishing());
	}

	@Test
	public void paidUnicomWoOrderCountsTowardItsLimit() throws Exception {
		game = Game.start("460011234567890");
		open("46001", "8");
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确  定");
		report(Activity.RESULT_OK);
		assertEquals("cu_wo", game.successes.get(0).getDkOrderPayChannel());
		assertTrue(center.isFinishing());
		// The 8 yuan counts as paid under cu_wo for this card.
		assertEquals(8.0, OrderStore.getInstance(app).getPaidAmount(DEVICE, "460011234567890", "cu_wo", "demo"), 0);
	}

	@Test
	public void woStoreChannelIsUnpaidAndHidesTheProgress() {
		// At 3 yuan the Unicom button uses cu_wostore, which reports failure at once without
		// sending an SMS.
		open("46001", "3");
		tap(R.id.btnPaymentByLiantong);
		assertEquals("cu_wostore", game.failures.get(0).getDkOrderPayChannel());
		assertEquals("支付失败", game.failureTexts.get(0));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(lastSms());
	}

	@Test
	public void missingItemFailsWithTheParamError() {
		// Without an item, the center fails with code -1, shows the same text as a toast, and
		// closes.
		open("46000", null, null);
		assertEquals(-1, (int) game.failureCodes.get(0));
		assertEquals("支付参数错误", game.failureTexts.get(0));
		assertEquals("支付参数错误", ShadowToast.getTextOfLatestToast());
		assertTrue(center.isFinishing());
	}

	private void offline() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the center treats the device as offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
	}

	/**
	 * Alipay posts the order, and the game gets a failure straight away. When offline, the tap
	 * only shows a toast and adds no failure.
	 */
	@Test
	public void alipayPostsTheOrderAndReportsTheUnpaidAnswer() throws Exception {
		open(null, "2");
		click(screen(), "支付宝");
		assertEquals("alipay", game.failures.get(0).getDkOrderPayChannel());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		String orderId = game.failures.get(0).getDkOrderId();
		waitFor(() -> StandInServer.order(orderId) != null);

		offline();
		click(screen(), "支付宝");
		assertEquals("网络不可用，请检查网络后再试", ShadowToast.getTextOfLatestToast());
		assertEquals(1, game.failures.size());
	}

	/**
	 * The card screen is started for a result with the item under the extra good. When offline,
	 * nothing is started.
	 */
	@Test
	public void rechargeCardButtonOpensTheCardScreenForTheItem() {
		open(null, "2");
		click(screen(), "充值卡");
		Intent started = shadowOf(center).getNextStartedActivityForResult().intent;
		assertEquals(YeePaymentCenterActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("1001", ((GamePropsInfo) started.getSerializableExtra("good")).getPropsId());

		offline();
		click(screen(), "充值卡");
		assertEquals("网络不可用，请检查网络后再试", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(center).getNextStartedActivityForResult());
	}

	/**
	 * Sends only a key-down event, straight to onKeyDown.
	 */
	private void back() {
		center.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Back on the other-payments panel returns to the SMS panel. Back on the SMS panel or on a
	 * no-SIM page closes the center and reports the item id as closed, and so does 取消.
	 */
	@Test
	public void otherPanelTogglesAndBackOrCloseEndTheCenter() {
		open("46000", "2");
		click(screen(), "其他支付方式");
		assertTrue(shown(R.id.layoutOther));
		assertFalse(shown(R.id.layoutSMS));
		back();
		assertFalse(center.isFinishing());
		click(screen(), "其他支付方式");
		assertTrue(shown(R.id.layoutSMS));
		back();
		assertEquals(1, game.closed.size());
		assertEquals("1001", game.closed.get(0));
		assertTrue(center.isFinishing());

		open(null, "2");
		back();
		assertEquals(2, game.closed.size());
		open(null, "2");
		click(screen(), "取消");
		assertEquals(3, game.closed.size());
	}

	/**
	 * Rotating rebuilds the page in the landscape layout, which has no grid and shows carrier
	 * buttons instead.
	 */
	@Test
	public void turningTheDeviceRebuildsThePage() {
		open("31026", "5");
		assertNotNull(center.findViewById(id("gvButtons")));
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		assertNull(center.findViewById(id("gvButtons")));
		assertFalse(shown(R.id.btnPaymentByLiantong));
		assertTrue(shown(R.id.btnPaymentByYidong));
	}
}
