/*
 * Tests YeePaymentCenterActivity for one item (id 1001, 100金币, price 2) by typing a card number
 * and password and pressing 确认支付. Results are checked in three places: the Game listener's lists,
 * the toast, and the order that StandInServer recorded. Billing.paid decides whether the card
 * order is answered paid or unpaid. StandInServer and Game must be started before the activity is
 * built, and tearDown clears the static paid flag so that it cannot leak into the next test.
 */
package com.bridetra.platform.single.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Ui.click;
import static testsupport.Ui.waitFor;
import static testsupport.Ui.withText;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bridetra.platform.single.item.GamePropsInfo;
import com.zentezo.demo.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Billing;
import standin.StandInServer;
import testsupport.Game;

@RunWith(RobolectricTestRunner.class)
public class YeePaymentCenterActivityTest {
	private Game game;
	private YeePaymentCenterActivity activity;
	private View screen;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		game = Game.start("");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YeePaymentCenterActivity.class);
		// The price "2" set here is what the screen shows as 价格：2元 and what the recorded order
		// carries, and 1001 comes back as the product id on success.
		intent.putExtra("good", new GamePropsInfo("1001", "100金币", "2"));
		activity = Robolectric.buildActivity(YeePaymentCenterActivity.class, intent).setup().get();
		screen = activity.getWindow().getDecorView();
	}

	@After
	public void tearDown() {
		Billing.paid = false;
	}

	/**
	 * click idles the main looper after pressing, so the input checks and any toast have already
	 * run when this returns.
	 */
	private void enterCard(String number, String password) {
		((EditText) activity.findViewById(R.id.etCardNumber)).setText(number);
		((EditText) activity.findViewById(R.id.etCardPassword)).setText(password);
		click(screen, "确认支付");
	}

	@Test
	public void cardOrderGoesToThePlatformAndItsUnpaidAnswerShows() throws Exception {
		assertNotNull(withText(screen, "100金币"));
		assertNotNull(withText(screen, "价格：2元"));
		click(screen, "联通卡");
		// The two card-type buttons act as a choice: picking 联通卡 selects it and leaves 移动
		// unselected, and the order then carries cardType cu.
		assertTrue(activity.findViewById(R.id.btnCardRechargeLiantong).isSelected());
		assertFalse(activity.findViewById(R.id.btnCardRechargeYidong).isSelected());

		enterCard("1234567890", "9876");
		// The platform's answer arrives off the main thread, so waitFor keeps idling the looper
		// until the failure callback has landed.
		waitFor(() -> game.failures.size() == 1);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// The failed order's DkOrderId is the key under which StandInServer stored the card order
		// the activity sent.
		JSONObject order = StandInServer.order(game.failures.get(0).getDkOrderId());
		assertEquals("cu", order.getString("cardType"));
		assertEquals("1234567890", order.getString("cardNumber"));
		assertEquals("2", order.getString("price"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void paidCardOrderEndsTheScreen() throws Exception {
		Billing.paid = true;
		enterCard("1234567890", "9876");
		waitFor(() -> game.successes.size() == 1);
		assertEquals("1001", game.successes.get(0).getDkOrderProductId());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyNumberOrPasswordSendsNothing() throws Exception {
		// A password of one space is rejected as empty: the toast below appears.
		enterCard("1234567890", " ");
		assertEquals("卡号和密码不能为空", ShadowToast.getTextOfLatestToast());
		// The sleep lets any request that had been started finish, and the single waitFor pass
		// then idles the looper so that a late callback would be counted.
		Thread.sleep(200);
		waitFor(() -> true);
		assertEquals(0, game.failures.size() + game.successes.size());
	}
}
