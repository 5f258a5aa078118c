/*
 * Runs a screen that picks how to charge the player for one game item and then starts that charge.
 * onCreate reads the item and optional mdo data from the intent, and initPaymentInfo builds a
 * PaymentRequest and detects the carrier. It then either offers the mdo page (Carrier.ChinaMobile
 * with an mdo record under quota) or loads the SMS channels valid for the price and tries them in
 * list order against per-channel quotas. When no SMS channel fits, showOtherChannelPage swaps in
 * the non-SMS layout. View-taking handlers such as doSMSPaymentAction and doAliPaymentAction then
 * pass the request to a PaymentHandler from PaymentFactory. All steps share currentChannel,
 * paymentRequest and the static DKSingleSDKSettings channel list.
 */
package com.bridetra.platform.single.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.adapter.ChannelAdapter;
import com.bridetra.platform.single.callback.PaymentCallback;
import com.bridetra.platform.single.check.EnvironmentChecker;
import com.bridetra.platform.single.data.ChannelManager;
import com.bridetra.platform.single.data.MdoDataManager;
import com.bridetra.platform.single.data.OrderStore;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.DKOrderInfoData;
import com.bridetra.platform.single.item.DKOrderPayChannelData;
import com.bridetra.platform.single.item.DKOrderStatus;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.model.ChannelAmount;
import com.bridetra.platform.single.model.PayChannel;
import com.bridetra.platform.single.payment.PaymentFactory;
import com.bridetra.platform.single.payment.PaymentFactory.PaymentType;
import com.bridetra.platform.single.payment.PaymentHandler;
import com.bridetra.platform.single.request.PaymentRequest;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.AppUtil;
import com.bridetra.platform.single.util.CarrierUtil;
import com.bridetra.platform.single.util.CarrierUtil.Carrier;
import com.bridetra.platform.single.util.ConfigStore;
import com.bridetra.platform.single.util.DeviceUtil;
import com.bridetra.platform.single.util.NetworkUtil;
import com.bridetra.platform.single.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付中心
 */
public class DKPayCenterActivity extends DKBaseActivity implements PaymentCallback {

    /**
     * Static handle that other classes can read without holding a reference to the activity; it is
     * null until the first onCreate and after the matching onDestroy.
     */
    public static DKPayCenterActivity instance = null;

    /**
     * Mdo record chosen by tryMdoPayment: either the stored record, with the intent's channel
     * copied in, or the intent's own record. doSMSPaymentAction uses it only while mdoChecked is
     * true.
     */
    private DKCMMdoData mdoPaymentData;
    /**
     * Null when the intent lacks "cp_to_bridetra_data". Its price string is also the key into
     * every ChannelAmount.priceChannels map, so a price of "10" selects the entry stored under
     * "10".
     */
    GamePropsInfo propsInfo;//游戏道具信息
    /**
     * Built by updateHint from the dk_payment_hint format and written into the itemName view by
     * refreshItemName, so it must be set before any page is shown.
     */
    String hintText; // <商品信息>

    /**
     * Set by tryChannels when the chosen channel is cu_wostore. The next SMS button press consumes
     * it and resets it to false before paying.
     */
    boolean cuWoStoreFlag = false; // 联通沃商店通道等待用户确认支付时为true
    boolean otherPanelShown = false; // 其他支付方式是否已经显现

    /**
     * Overwritten by loadChannels, tryChannels, selectFallbackChannel, showOtherChannelPage and
     * doSMSPaymentAction. The SMS and cu_wo handlers pay with whatever it holds at the moment of
     * the press.
     */
    PayChannel currentChannel; // 当前的默认优先通道。
    // 调用方传入的完美通道数据
    private DKCMMdoData mdoDataFromIntent;

    /**
     * Filled from AppUtil in initPaymentInfo. It prefixes each quota key as appKey + "_" + channel
     * name, and it scopes the paid totals that OrderStore returns.
     */
    String appKey = "";

    /**
     * Identifies the device and SIM for OrderStore paid-amount lookups. Together with phoneId it
     * is set in initPaymentInfo before any quota check runs.
     */
    String deviceId = "";
    String phoneId = "";

    /**
     * Detected in initPaymentInfo. On the unknown-operator page, doSMSPaymentAction overwrites it
     * from the pressed operator button.
     */
    Carrier carrier;
    // 参数配置仓库
    private ConfigStore configStore;

    // 当前可用的计费点个数。
    private int channelCount = 0;
    // 是否是拥有完美通道数据
    private boolean mdoChecked = false;
    // 支付中心是否显示
    private boolean visibleFlag = true;
    // 屏幕方向
    int orientation;

    /**
     * Created afresh by initRequest on each initPaymentInfo run. Its channelName decides which
     * handler doSMSPaymentAction dispatches to, and onDestroy releases it.
     */
    PaymentRequest paymentRequest;
    /**
     * Activity-level dialog used by showProgress and dismissProgressDialog. It is separate from
     * the dialog that showRequestDialog stores on paymentRequest.
     */
    ProgressDialog progressDialog;
    Button payButton;
    StringBuffer logBufferA = null;
    StringBuffer logBufferB = null;

    /**
     * These views belong to whichever tip stub was inflated last, and they are looked up only
     * after that stub is inflated.
     */
    ViewStub promptStub;
    GridView channelGrid;
    TextView itemNameView;
    TextView goodsNameView;
    TextView goodsPriceView;
    TextView goodsReminderView;
    TextView goodsTipView;

    /**
     * Swaps the SMS panel for the other-methods panel. The llPaymentYeepay row is hidden when
     * there is no yeepay channel amount or it has no channel for this price; for example, price
     * "10" with priceChannels keys "2" and "5" hides the row.
     */
    private void showPaymentPanel(View hidePanel, View showPanel) {
        if (hidePanel != null) {
            hidePanel.setVisibility(View.GONE);
        }
        if (showPanel != null) {
            LinearLayout yeeListView = (LinearLayout) findViewById(ResourceUtil.getViewId(getApplicationContext(),
                    "llPaymentYeepay"));
            ChannelAmount yeePayChannel = ChannelManager.getInstance(getApplicationContext()).getYeepayChannelAmount();
            if (yeePayChannel == null || !yeePayChannel.priceChannels.containsKey(propsInfo.getPrice())) {
                yeeListView.setVisibility(View.GONE);
            }
            showPanel.setVisibility(View.VISIBLE);
        }
        otherPanelShown = true;
    }

    /**
     * Fills the operator grid with one adapter item per entry of channelList, which comes from
     * ChannelManager.getOperatorList for the price.
     */
    private void setupChannelGrid(GridView channelGrid, ArrayList<String> channelList) {
        ChannelAdapter channelAdapter = new ChannelAdapter(
                getApplicationContext(), channelList);
        channelGrid.setAdapter(channelAdapter);
    }

    /**
     * Creates the dialog lazily on the request itself, so whichever handler holds the request can
     * reach it. A dialog that is already showing is left alone and keeps its old message.
     */
    private void showRequestDialog(PaymentRequest paymentRequest, int textId) {
        if (paymentRequest.progressDialog == null) {
            paymentRequest.progressDialog = createProgressDialog(textId);
        }

        if (!paymentRequest.progressDialog.isShowing()) {
            paymentRequest.progressDialog.dismiss();
            paymentRequest.progressDialog.setMessage(getResources().getString(textId));
            paymentRequest.progressDialog.show();
        }
    }

    /**
     * Chooses the layout for the carrier. Each of the three known carriers gets
     * dk_payment_operator_known with the other two operator buttons hidden and the SMS tip filled
     * in, UNKNOWN gets the operator picker, and any other value gets the non-SMS layout.
     */
    private void showPaymentPage(Carrier carrier, int orientation) {
        switch (carrier) {
            case ChinaMobile:
                setContentView(ResourceUtil.getLayoutId(getApplicationContext(), "dk_payment_operator_known"));

                Button liantongBtn = (Button) findViewById(ResourceUtil.getViewId(getApplicationContext(),
                        "btnPaymentByLiantong"));
                Button dianxinBtn = (Button) findViewById(ResourceUtil.getViewId(getApplicationContext(),
                        "btnPaymentByDianxin"));

                // The known-operator layout is checked for each button before hiding it, so a
                // layout that leaves one out does not break this branch.
                if (liantongBtn != null) {
                    liantongBtn.setVisibility(View.GONE);
                }
                if (dianxinBtn != null) {
                    dianxinBtn.setVisibility(View.GONE);
                }
                showSmsTip();
                break;
            case ChinaUnicom:
                setContentView(ResourceUtil.getLayoutId(getApplicationContext(), "dk_payment_operator_known"));

                Button yidongBtn = (Button) findViewById(ResourceUtil.getViewId(getApplicationContext(),
                        "btnPaymentByYidong"));
                dianxinBtn = (Button) findViewById(ResourceUtil.getViewId(getApplicationContext(), "btnPaymentByDianxin"));

                if (yidongBtn != null) {
                    yidongBtn.setVisibility(View.GONE);
                }
                if (dianxinBtn != null) {
                    dianxinBtn.setVisibility(View.GONE);
                }
                showSmsTip();
                break;
            case ChinaTelcom:
                setContentView(ResourceUtil.getLayoutId(getApplicationContext(), "dk_payment_operator_known"));

                liantongBtn = (Button) findViewById(ResourceUtil.getViewId(getApplicationContext(), "btnPaymentByLiantong"));
                yidongBtn = (Button) findViewById(ResourceUtil.getViewId(getApplicationContext(), "btnPaymentByYidong"));

                if (liantongBtn != null) {
                    liantongBtn.setVisibility(View.GONE);
                }
                if (yidongBtn != null) {
                    yidongBtn.setVisibility(View.GONE);
                }
                showSmsTip();
                break;
            // Detection failed, so the player picks the operator, and doSMSPaymentAction maps the
            // pressed button back to a carrier.
            case UNKNOWN:
                showUnknownOperatorPage();
                break;
            // Any other Carrier value falls back to the non-SMS layout, showing only the hint
            // text.
            default:
                setContentView(ResourceUtil.getLayoutId(getApplicationContext(),
                        "dk_payment_channel_other"));
                refreshItemName();
                break;
        }
    }

    // 按照顺序查找所有可用通道，并尝试第一条额度未满的通道
    private void tryChannels(String propsPrice, int channelCount, String appKey) {
        List<PayChannel> selectChannels = new ArrayList<>();
        int totalChannels = 0;
        // Only the first channelCount entries of the shared static list are scanned, so the count
        // must not exceed its size. Entries with no channel for this price are skipped, and list
        // order is kept.
        for (int i = 0; i < channelCount; i++) {
            PayChannel c = DKSingleSDKSettings.validChannelAmountList.get(i).priceChannels.get(propsPrice);
            if (c != null) {
                selectChannels.add(c);
                totalChannels += 1;
            }
        }
        configStore = ConfigStore.getInstance(this);
        for (int i = 0; i < totalChannels; i++) {
            // 获取该通道的最大额度
            StringBuffer sb = new StringBuffer();
            // The quota key is appKey, an underscore and the channel name; appKey "k1" with
            // channel "mm" gives "k1_mm".
            sb.append(appKey).append("_").append(selectChannels.get(i).getChannelName());
            String limitStr = configStore.getString(sb.toString());
            // With no configured quota the limit is 50. A non-numeric config value makes
            // Integer.valueOf throw NumberFormatException.
            int maxLimit = 50;
            if (limitStr != null && !"".equals(limitStr)) {
                maxLimit = Integer.valueOf(limitStr);
            }
            // Paid total so far for this device, SIM, channel and app, as kept by OrderStore.
            double alreadyAmount = OrderStore.getInstance(this).getPaidAmount(DeviceUtil.getDeviceId(),
                    CarrierUtil.getPhoneId(this), selectChannels.get(i).getChannelName(), appKey);
            // The price string must parse as a number, or Double.valueOf throws.
            double choiceAmount = Double.valueOf(propsPrice);
            // 该通道额度未满
            if (alreadyAmount < maxLimit && (alreadyAmount + choiceAmount) <= maxLimit) {
                PayChannel channel = selectChannels.get(i);
                String channelName = channel.getChannelName();
                // cu_wostore only records the channel and shows the carrier page. The charge
                // starts when the SMS button is pressed and cuWoStoreFlag is seen.
                if ("cu_wostore".equals(channelName)) {
                    cuWoStoreFlag = true;
                    currentChannel = channel;
                    showPaymentPage(carrier, orientation);
                } else if ("cu_wo".equals(channelName)) {
                    visibleFlag = false;
                    PaymentHandler paymentProcess = PaymentFactory.getHandler(PaymentType.CUWoPayment);
                    paymentRequest.bindActivity(this);
                    paymentProcess.pay(this, channel, paymentRequest);
                } else {
                    cuWoStoreFlag = false;
                    showPaymentPage(carrier, orientation);
                }
                // Stops at the first channel with room, so list order sets priority.
                break;
            }
            // Reached only when the last candidate is over quota, because the loop breaks on the
            // first success.
            if (i == (totalChannels - 1)) {
                showOtherChannelPage();
                visibleFlag = true;
            }
        }
    }

    /**
     * Fills the dk_payment_hint format with the price first and the title second, so the
     * resource's placeholders must follow that order.
     */
    private void updateHint(String price, String title) {
        hintText = String.format(getString(ResourceUtil.getStringId(getApplicationContext(), "dk_payment_hint")),
                price, title);
    }

    /**
     * Used on the landscape unknown-operator page. With two or more operators, it hides each fixed
     * button whose code ("cm", "cu" or "ct") is missing from channelList; with zero or one it
     * swaps to the non-SMS page instead. The buttons are not null-checked here, so the layout must
     * hold all three.
     */
    private void hideUnsupportedOperatorButtons(ArrayList<String> channelList) {
        if (channelList.size() > 1) {
            if (!channelList.contains("cm")) {
                Button yidongBtn = (Button) findViewById(ResourceUtil.getViewId(getApplicationContext(), "btnPaymentByYidong"));
                yidongBtn.setVisibility(View.GONE);
            }

            if (!channelList.contains("cu")) {
                Button liantongBtn = (Button) findViewById(ResourceUtil.getViewId(getApplicationContext(), "btnPaymentByLiantong"));
                liantongBtn.setVisibility(View.GONE);
            }

            if (!channelList.contains("ct")) {
                Button dianxinBtn = (Button) findViewById(ResourceUtil.getViewId(getApplicationContext(), "btnPaymentByDianxin"));
                dianxinBtn.setVisibility(View.GONE);
            }
        } else {
            showOtherChannelPage();
        }
    }

    /**
     * Reverses showPaymentPanel: it shows the SMS panel again, hides the other panel and makes
     * llPaymentYeepay visible for the next toggle, since showPaymentPanel may have hidden that
     * row.
     */
    private void restorePaymentPanel(View showPanel, View hidePanel) {
        if (showPanel != null) {
            showPanel.setVisibility(View.VISIBLE);
        }

        if (hidePanel != null) {
            hidePanel.setVisibility(View.GONE);
            LinearLayout yeeListView = (LinearLayout) findViewById(ResourceUtil.getViewId(getApplicationContext(),
                    "llPaymentYeepay"));
            yeeListView.setVisibility(View.VISIBLE);
        }
        otherPanelShown = false;
    }

    // 载入当前价格可用的计费通道
    private void loadChannels(int orientation) {
        // Without a SIM no SMS channel can be used. The non-SMS page is shown, and window
        // visibility is left untouched in this branch.
        if (!CarrierUtil.hasSimCard(getApplicationContext())) {
            showOtherChannelPage();
        } else {
            // Replaces the static list with the channels valid for this price. tryChannels,
            // selectFallbackChannel and doSMSPaymentAction all index into this list afterwards.
            DKSingleSDKSettings.validChannelAmountList = ChannelManager.getInstance(getApplicationContext())
                    .getValidChannels(propsInfo.getPrice());
            if (null != DKSingleSDKSettings.validChannelAmountList
                    && DKSingleSDKSettings.validChannelAmountList.size() != 0) {
                channelCount = DKSingleSDKSettings.validChannelAmountList.size();
                // 获取综合判断下，首要连接的支付通道（金额）
                for (int index = 0; index < channelCount; index++) {
                    // Keeps the first entry that has a channel for this price. If no entry has
                    // one, currentChannel ends the loop as null.
                    currentChannel = DKSingleSDKSettings.validChannelAmountList.get(index).priceChannels
                            .get(propsInfo.getPrice());
                    if (currentChannel != null) {
                        break;
                    }
                }
                // 若该通道不为空，则按顺序尝试可用通道
                if (currentChannel != null) {
                    tryChannels(propsInfo.getPrice(), channelCount, appKey);
                } else {
                    showOtherChannelPage();
                }
            } else {
                showOtherChannelPage();
            }
            // Runs after tryChannels, so a cu_wo payment started there hides the window. In every
            // other case the window is shown.
            if (!visibleFlag) {
                setVisible(false);
            } else {
                setVisible(true);
            }
        }
    }

    // 第一通道不可用时，从非联通沃通道中选出额度未满的通道；选不出时显示其他支付方式并返回false
    private boolean selectFallbackChannel(String carrier) {
        List<PayChannel> selectChannels = new ArrayList<>();
        for (int i = 0; i < channelCount; i++) {
            PayChannel c = DKSingleSDKSettings.validChannelAmountList.get(i).priceChannels.get(propsInfo.getPrice());
            if (c != null) {
                if ("cu_wo".equals(c.getChannelName())) {
                    c.getSmsCommand();
                }
                // Candidates keep list order, and both Wo channel names are left out because they
                // need their own handlers.
                if (!"cu_wostore".equals(c.getChannelName()) && !"cu_wo".equals(c.getChannelName())) {
                    selectChannels.add(c);
                }
            }
        }

        int selAmount = selectChannels.size();
        // A single candidate is taken without any quota check.
        if (selAmount == 1) {
            currentChannel = selectChannels.get(selAmount - 1);
            paymentRequest.setChannelName(currentChannel.getChannelName());
            return true;
        } else if (selAmount > 1) {
            for (int i = 0; i < selAmount; i++) {
                // 获取该通道的最大额度
                String limitName = selectChannels.get(i).getChannelName();

                StringBuffer sb = new StringBuffer();
                sb.append(appKey).append("_").append(limitName);
                String limitStr = configStore.getString(sb.toString());
                int maxLimit = 50;
                if (limitStr != null && !"".equals(limitStr)) {
                    maxLimit = Integer.valueOf(limitStr);
                }
                // Unlike tryChannels, this uses the deviceId and phoneId cached in
                // initPaymentInfo.
                double usedAmount = OrderStore.getInstance(this).getPaidAmount(deviceId,
                        phoneId, limitName, appKey);
                double currentPay = Double.valueOf(propsInfo.getPrice());
                if (usedAmount < maxLimit && (usedAmount + currentPay) <= maxLimit) {
                    paymentRequest.setChannelName(limitName);
                    currentChannel = selectChannels.get(i);
                    return true;
                } else if (i == (selAmount - 1)) {
                    showOtherChannelPage();
                    break;
                }
            }
        } else {
            // With no candidate at all, the non-SMS page is shown and false is returned.
            showOtherChannelPage();
        }
        return false;
    }

    // 初始化重新计算
    private void initPaymentInfo() {
        // A missing "cp_to_bridetra_data" extra ends the activity with a failure callback.
        if (propsInfo == null) {
            failWithParamError();
        } else {
            // Orientation and carrier are re-read on every run, so a configuration change picks up
            // the new values.
            orientation = getResources().getConfiguration().orientation;
            carrier = CarrierUtil.getCarrier(getApplicationContext());
            // 初始化支付请求
            initRequest(propsInfo);

            // These ids and the app key feed every quota lookup below, so they must be set before
            // tryMdoPayment and loadChannels run.
            deviceId = DeviceUtil.getDeviceId();
            phoneId = CarrierUtil.getPhoneId(this);
            appKey = AppUtil.getAppKey(this);

            // Built before any page is set, because refreshItemName and the tips read the item
            // data.
            updateHint(propsInfo.getPrice(), propsInfo.getTitle());

            // Only a Carrier.ChinaMobile SIM is offered the mdo page. Every other carrier goes
            // straight to the channel list.
            if (Carrier.ChinaMobile == carrier) {
                // 检查移动完美通道是否有效
                tryMdoPayment();
                // 如果mdo通道无效，载入其他通道
                if (!mdoChecked) {
                    loadChannels(orientation);
                }
            } else {
                loadChannels(orientation);
            }
        }
    }

    // 完美通道是否有效
    private void tryMdoPayment() {
        // 系统配置上是否支持完美通道
        int value = configStore.getInt("dk_flag_support_mdo");
        // Any config value other than 1 skips the mdo path entirely.
        if (1 == value) {
            // Paid total recorded under the "mdo" channel for this device, SIM and app.
            double usedAmount = OrderStore.getInstance(this)
                    .getPaidAmount(deviceId, phoneId, "mdo", appKey);
            // 读取配置中的最大额度
            StringBuffer str = new StringBuffer();
            // The limit key is appKey, PHONE_MNC and "mdo_cp" joined by dots; appKey "k1" with
            // PHONE_MNC "cm" gives "k1.cm.mdo_cp".
            str.append(appKey)
                    .append(".")
                    .append(DKSingleSDKSettings.PHONE_MNC)
                    .append(".")
                    .append("mdo_cp");
            // The mdo limit is an int from config, and the test below is strict. With limit 30 and
            // 25 paid, a price of 4 is accepted but 5 is refused, since 30 < 30 fails.
            int maxAmount = configStore.getInt(str.toString());
            // 最大额度大于当前计费的额度
            if (usedAmount + Double.valueOf(propsInfo.getPrice()) < maxAmount) {
                // 检查本地是否已经有完美通道数据
                DKCMMdoData data = MdoDataManager.getInstance(getApplicationContext()).findMdoData(
                        propsInfo.getPropsId(), propsInfo.getPrice());
                // A stored record takes precedence. When intent data was also passed, only its
                // channel value is copied onto the stored record.
                if (null != data) {
                    showMdoOperatorPage();
                    mdoPaymentData = data;
                    if (null != mdoDataFromIntent) {
                        mdoPaymentData.setChannel(mdoDataFromIntent.getChannel());
                    }
                    mdoChecked = true;
                } else if (null != mdoDataFromIntent) {
                    showMdoOperatorPage();
                    mdoPaymentData = mdoDataFromIntent;
                    mdoChecked = true;
                }
            }
        }
    }

    /**
     * Uses the same known-operator layout as the Carrier.ChinaMobile branch of showPaymentPage,
     * but inflates the mdo tip stub instead of the SMS tip.
     */
    private void showMdoOperatorPage() {
        setContentView(ResourceUtil.getLayoutId(getApplicationContext(), "dk_payment_operator_known"));

        Button liantongBtn = (Button) findViewById(ResourceUtil.getViewId(getApplicationContext(),
                "btnPaymentByLiantong"));
        Button dianxinBtn = (Button) findViewById(ResourceUtil.getViewId(getApplicationContext(),
                "btnPaymentByDianxin"));

        if (liantongBtn != null) {
            liantongBtn.setVisibility(View.GONE);
        }
        if (dianxinBtn != null) {
            dianxinBtn.setVisibility(View.GONE);
        }
        showMdoTip();
    }

    private void chooseTwoChannels() {
        List<String> selectChannels = new ArrayList<>();
        int totalChannels = 0;
        for (int index = 0; index < channelCount; index++) {
            PayChannel c = DKSingleSDKSettings.validChannelAmountList
                    .get(index).priceChannels.get(propsInfo.getPrice());
            if (c != null) {
                selectChannels.add(DKSingleSDKSettings.validChannelAmountList
                        .get(index).channelName);
                totalChannels += 1;
            }
        }
        if (totalChannels == 2 && selectChannels.size() == 2) {
            // 获取该通道的最大额度
            StringBuffer sb = new StringBuffer();
            sb.append(appKey).append("_").append(selectChannels.get(0));
            StringBuffer sb1 = new StringBuffer();
            sb1.append(appKey).append("_").append(selectChannels.get(1));
            String limitStr1 = configStore.getString(sb.toString());
            String limitStr2 = configStore.getString(sb1.toString());
            int maxLimit1 = 50;
            int maxLimit2 = 50;
            if (limitStr1 != null && !"".equals(limitStr1)) {
                maxLimit1 = Integer.valueOf(limitStr1);
            }
            if (limitStr2 != null && !"".equals(limitStr2)) {
                maxLimit2 = Integer.valueOf(limitStr2);
            }

            double alreadyAmount1 = OrderStore.getInstance(this).getPaidAmount(deviceId, phoneId,
                    selectChannels.get(0), appKey);
            double alreadyAmount2 = OrderStore.getInstance(this).getPaidAmount(deviceId, phoneId,
                    selectChannels.get(1), appKey);
            double choiceAmount = Double.valueOf(propsInfo.getPrice());
            boolean showCarrierPage = true;

            ChannelAmount cha1 = DKSingleSDKSettings.validChannelAmountList.get(0);
            ChannelAmount cha2 = DKSingleSDKSettings.validChannelAmountList.get(1);

            // 通道一额度未满
            if (alreadyAmount1 < maxLimit1
                    && (alreadyAmount1 + choiceAmount) <= maxLimit1) {

                PayChannel c = cha1.priceChannels.get(propsInfo.getPrice());
                if ("cu_wostore".equals(cha1.channelName)) {
                    visibleFlag = false;
                    PaymentHandler paymentProcess = PaymentFactory.getHandler(PaymentType.CUWoStorePayment);
                    paymentRequest.bindActivity(this);
                    paymentProcess
                            .pay(this, c, paymentRequest);
                    showCarrierPage = false;
                } else if ("cu_wo".equals(cha1.channelName)) {
                    visibleFlag = false;
                    PaymentHandler paymentProcess = PaymentFactory.getHandler(PaymentType.CUWoPayment);
                    paymentRequest.bindActivity(this);
                    paymentProcess
                            .pay(this, c, paymentRequest);
                    showCarrierPage = false;
                } else {
                    // 通道一的额度符合，采用通道一
                }

            } else if (alreadyAmount2 < maxLimit2
                    && (alreadyAmount2 + choiceAmount) <= maxLimit2) {

                // 通道1不符合，采用通道2，但也要判断通道2是否是联通沃Store或短代
                PayChannel c = cha2.priceChannels.get(propsInfo.getPrice());
                if ("cu_wostore".equals(cha2.channelName)) {
                    visibleFlag = false;
                    PaymentHandler paymentProcess = PaymentFactory.getHandler(PaymentType.CUWoStorePayment);
                    paymentRequest.bindActivity(this);
                    paymentProcess
                            .pay(this, c, paymentRequest);
                    showCarrierPage = false;
                } else if ("cu_wo".equals(cha2.channelName)) {
                    visibleFlag = false;
                    PaymentHandler paymentProcess = PaymentFactory.getHandler(PaymentType.CUWoPayment);
                    paymentRequest.bindActivity(this);
                    paymentProcess
                            .pay(this, c, paymentRequest);
                    showCarrierPage = false;
                }
            } else {
                showCarrierPage = false;
            }
            // showCarrierPage stays true only when channel one or two is under quota and no cu_wo
            // or cu_wostore payment was started. Otherwise the non-SMS page is shown.
            if (showCarrierPage) {
                showPaymentPage(carrier, orientation);
            } else {
                showOtherChannelPage();
            }
        } else if (totalChannels == 1) {
            // 获取该通道的最大额度
            StringBuffer sb = new StringBuffer();
            sb.append(appKey).append("_")
                    .append(selectChannels.get(0));
            String limitStr = configStore.getString(sb.toString());
            int maxLimit = 50;
            if (limitStr != null && !"".equals(limitStr)) {
                maxLimit = Integer.valueOf(limitStr);
            }
            double alreadyAmount = OrderStore.getInstance(this).getPaidAmount(
                    deviceId, phoneId, selectChannels.get(0), appKey);
            double choiceAmount = Double.valueOf(propsInfo.getPrice());
            ChannelAmount chaamount = DKSingleSDKSettings.validChannelAmountList
                    .get(totalChannels - 1);
            // 该通道额度未满
            if (alreadyAmount < maxLimit
                    && (alreadyAmount + choiceAmount) <= maxLimit) {
                if ("cu_wostore".equals(chaamount.channelName)) {
                    visibleFlag = false;
                    PayChannel c = chaamount.priceChannels.get(propsInfo.getPrice());
                    PaymentHandler paymentProcess = PaymentFactory.getHandler(PaymentType.CUWoStorePayment);
                    paymentRequest.bindActivity(this);
                    paymentProcess
                            .pay(this, c, paymentRequest);
                }
                if ("cu_wo".equals(chaamount.channelName)) {
                    visibleFlag = false;
                    PayChannel c = chaamount.priceChannels.get(propsInfo.getPrice());
                    PaymentHandler paymentProcess = PaymentFactory.getHandler(PaymentType.CUWoPayment);
                    paymentRequest.bindActivity(this);
                    paymentProcess
                            .pay(this, c, paymentRequest);
                }
                showPaymentPage(carrier, orientation);
            } else {
                showOtherChannelPage();
            }
        } else {
            showOtherChannelPage();
        }

    }

    /**
     * Operator picker for an UNKNOWN carrier. Portrait builds a grid from the operator list, while
     * landscape hides the fixed buttons of absent operators; in both cases, one or no operator
     * leads to the non-SMS page.
     */
    private void showUnknownOperatorPage() {
        setContentView(ResourceUtil.getLayoutId(getApplicationContext(), "dk_payment_operator_unknown"));

        int orientation = getResources().getConfiguration().orientation;
        ArrayList<String> channelList = ChannelManager.getInstance(getApplicationContext())
                .getOperatorList(propsInfo.getPrice());

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (channelList.size() > 1) {
                setupChannelGrid((GridView) findViewById(ResourceUtil.getViewId(getApplicationContext(),
                        "gvButtons")), channelList);
            } else {
                showOtherChannelPage();
            }
        } else {
            hideUnsupportedOperatorButtons(channelList);
        }
        // Runs on whichever layout is now set, including the non-SMS one if it was swapped in
        // above.
        refreshItemName();
    }

    /**
     * Shows the non-SMS layout and points currentChannel at the yeepay channel for this price.
     * When the yeepay amount is null, currentChannel keeps its earlier value, so the
     * llPaymentYeepay row is hidden only if that earlier value is null.
     */
    private void showOtherChannelPage() {
        // 若能进入该方法体，则显示并调起其他通道
        DKSingleSDKSettings.validChannelAmount = ChannelManager.getInstance(getApplicationContext())
                .getYeepayChannelAmount();
        // 更换UI
        setContentView(ResourceUtil.getLayoutId(getApplicationContext(), "dk_payment_channel_other"));
        if (DKSingleSDKSettings.validChannelAmount != null) {
            currentChannel = DKSingleSDKSettings.validChannelAmount.priceChannels
                    .get(propsInfo.getPrice());
        }
        LinearLayout yeeLayout = (LinearLayout) findViewById(ResourceUtil
                .getViewId(getApplicationContext(), "llPaymentYeepay"));
        if (currentChannel == null) {
            yeeLayout.setVisibility(View.GONE);
        }
        refreshItemName();
    }

    /**
     * Writes hintText into the itemName view of the current layout, when that layout has one.
     */
    private void refreshItemName() {
        itemNameView = (TextView) findViewById(ResourceUtil.getViewId(this, "itemName"));

        if (itemNameView != null) {
            itemNameView.setText(hintText);
        }
    }

    /**
     * Hides the plain hint and inflates the dkPaySMSTip stub. An inflated ViewStub leaves the view
     * tree, so this must run only once per freshly set layout.
     */
    private void showSmsTip() {
        itemNameView = (TextView) findViewById(ResourceUtil.getViewId(this,
                "itemName"));
        itemNameView.setVisibility(View.GONE);

        promptStub = (ViewStub) findViewById(ResourceUtil.getViewId(this,
                "dkPaySMSTip"));
        promptStub.inflate();

        goodsNameView = (TextView) findViewById(ResourceUtil.getViewId(this,
                "dkTxtGoodsName"));
        goodsPriceView = (TextView) findViewById(ResourceUtil.getViewId(this,
                "dkTxtGoodsPrice"));
        goodsReminderView = (TextView) findViewById(ResourceUtil.getViewId(
                this, "dkTxtGoodsReminder"));
        goodsTipView = (TextView) findViewById(ResourceUtil.getViewId(this,
                "dkTxtGoodsTip"));

        // The texts already in the layout act as format strings; a name text "Item: %s" with title
        // "Gem" becomes "Item: Gem", and the price and reminder texts take the price.
        if (propsInfo != null) {
            goodsNameView.setText(String.format(goodsNameView.getText()
                    .toString(), propsInfo.getTitle()));
            goodsPriceView.setText(String.format(goodsPriceView.getText()
                    .toString(), propsInfo.getPrice()));
            goodsReminderView.setText(String.format(goodsReminderView
                    .getText().toString(), propsInfo.getPrice()));
        }
    }

    /**
     * Builds the mdo confirmation text by interleaving five string resources with the app name,
     * the title, the price and the price again, in that fixed order.
     */
    private void showMdoTip() {
        itemNameView = (TextView) findViewById(ResourceUtil.getViewId(this,
                "itemName"));
        itemNameView.setVisibility(View.GONE);

        promptStub = (ViewStub) findViewById(ResourceUtil.getViewId(this,
                "dkPayMdoTip"));
        promptStub.inflate();

        goodsNameView = (TextView) findViewById(ResourceUtil.getViewId(this,
                "dkTxtGoodsName"));
        if (propsInfo != null) {
            StringBuffer strBuilder = new StringBuffer();
            strBuilder.append(getString(ResourceUtil.getStringId(this, "dk_mdo_text_1"))).append(DeviceUtil.getAppName(this))
                    .append(getString(ResourceUtil.getStringId(this, "dk_mdo_text_2"))).append(propsInfo.getTitle())
                    .append(getString(ResourceUtil.getStringId(this, "dk_mdo_text_3"))).append(propsInfo.getPrice())
                    .append(getString(ResourceUtil.getStringId(this, "dk_mdo_text_4"))).append(propsInfo.getPrice())
                    .append(getString(ResourceUtil.getStringId(this, "dk_mdo_text_5")));

            goodsNameView.setText(strBuilder.toString());
        }
    }

    /**
     * Reports a failed order to the platform's payment listener with code -1, using placeholder
     * order id and product id and a price of "0". It then shows the parameter-error toast and
     * closes the center.
     */
    private void failWithParamError() {
        // 返回回调数据
        DKOrderInfoData order = new DKOrderInfoData();
        order.setDkOrderPayChannel(DKOrderPayChannelData.DK_ORDER_CHANNEL_UNKNOWN);
        order.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_FAIL);
        order.setDkOrderId("000000000");
        order.setDkOrderPrice(String.valueOf(0));
        order.setDkOrderProductId("0000");
        DKPlatform.getInstance().getPaymentListener().onPaymentFailed(order,
                -1,
                getString(ResourceUtil.getStringId(this, "dk_payment_param_error")));

        Toast.makeText(this, ResourceUtil.getStringId(this, "dk_payment_param_error"),
                Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Tells the listener which item's center closed, then finishes. It reads propsInfo, so the
     * item must have been loaded.
     */
    private void closeWithCallback() {
        DKPlatform.getInstance().getPaymentListener().onPaymentCenterClosed(
                propsInfo.getPropsId());
        finish();
    }

    /**
     * PaymentCallback hook that only ends the activity; dialog and request cleanup happen in
     * onDestroy.
     */
    @Override
    public void finishPayment() {
        finish();
    }

    @Override
    public void onPayResult(int resultCode) {

    }

    /**
     * Copies price, title and item id into a new request, sets its status to "0", stamps the start
     * time and registers this activity as both callback and bound activity. displayName mirrors
     * the title.
     */
    public void initRequest(GamePropsInfo request) {
        paymentRequest = new PaymentRequest(getApplicationContext());
        paymentRequest.setPrice(request.getPrice());
        paymentRequest.setTitle(request.getTitle());
        paymentRequest.setPropsId(request.getPropsId());
        paymentRequest.displayName = request.getTitle();

        paymentRequest.setStatus("0");
        paymentRequest.startTime = System.currentTimeMillis();
        paymentRequest.payCallback = this;
        paymentRequest.bindActivity(this);
    }

    /**
     * PaymentCallback hook. It also drops the dialog, so the next showProgress creates a new one.
     */
    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    /**
     * Same show logic as showRequestDialog, but for the activity's own dialog. A dialog that is
     * already showing keeps its old message.
     */
    public void showProgress(int messageResId) {
        if (progressDialog == null) {
            progressDialog = createProgressDialog(messageResId);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog.setMessage(getResources().getString(messageResId));
            progressDialog.show();
        }
    }

    /**
     * setCancelable(false) stops the back key from cancelling the dialog, and other key handling
     * is left to ProgressDialogKeyListener.
     */
    public ProgressDialog createProgressDialog(int messageResId) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage(getResources().getString(messageResId));
        dialog.setOnKeyListener(new ProgressDialogKeyListener(this));
        return dialog;
    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    /**
     * Click handler for the close control. It takes the same path as the back key when the
     * other-methods panel is not visible.
     */
    public void closePaymentCenter(View view) {
        closeWithCallback();
    }

    @Override
    public String getFailedMessage() {
        return getString(ResourceUtil.getStringId(this, "dk_payment_order_failed"));
    }

    /**
     * Opens YeePaymentCenterActivity with the item under "good" and request code 0 when
     * EnvironmentChecker allows it, and otherwise shows the dk_payment_error_2003 toast. A null
     * item ends the center as a parameter error.
     */
    public void doActionToRechargeCardModule(View view) {
        if (propsInfo != null) {
            if (EnvironmentChecker.isAvailable()) {
                Intent intent = new Intent(this, YeePaymentCenterActivity.class);
                intent.putExtra("good", propsInfo);
                startActivityForResult(intent, 0);
            } else {
                Toast.makeText(this,
                        ResourceUtil.getStringId(this, "dk_payment_error_2003"),
                        Toast.LENGTH_LONG).show();
            }
        } else {
            failWithParamError();
        }
    }

    /**
     * Shows the upload-order progress, sets the request's channel to "alipay" and passes it to the
     * Alipayment handler. When EnvironmentChecker refuses, only a toast is shown.
     */
    public void doAliPaymentAction(View view) {
        if (EnvironmentChecker.isAvailable()) {
            showProgress(ResourceUtil.getStringId(this, "dk_payment_upload_order"));
            PaymentHandler paymentProcess = PaymentFactory.getHandler(PaymentType.Alipayment);
            paymentRequest.setChannelName("alipay");
            paymentProcess.pay(this, paymentRequest);
        } else {
            Toast.makeText(this,
                    ResourceUtil.getStringId(this, "dk_payment_error_2003"),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 短信支付入口：按运营商与通道配置选择计费通道并发起支付
     */
    public void doSMSPaymentAction(View view) {
        // Presses made while NetworkUtil reports busy are ignored.
        if (!NetworkUtil.isBusy()) {
            // A cu_wostore channel picked by tryChannels is paid on the first press. The flag is
            // cleared so that a later press goes through normal channel selection.
            if (cuWoStoreFlag) {
                cuWoStoreFlag = false;
                visibleFlag = false;
                PaymentHandler paymentProcess = PaymentFactory.getHandler(PaymentType.CUWoStorePayment);
                paymentRequest.bindActivity(this);
                showRequestDialog(paymentRequest,
                        ResourceUtil.getStringId(this, "dk_payment_sms_message"));
                paymentProcess.pay(this, currentChannel,
                        paymentRequest);
            } else {
                // On the unknown-operator page, the pressed button's id sets both carrier and
                // PHONE_MNC. A view with any other id, such as a grid item, leaves both as they
                // were.
                if (carrier == Carrier.UNKNOWN) {
                    int buttonId = view.getId();
                    if (buttonId == ResourceUtil.getViewId(getApplicationContext(),
                            "btnPaymentByYidong")) {
                        carrier = Carrier.ChinaMobile;
                        DKSingleSDKSettings.PHONE_MNC = "cm";
                    }
                    if (buttonId == ResourceUtil.getViewId(getApplicationContext(),
                            "btnPaymentByLiantong")) {
                        carrier = Carrier.ChinaUnicom;
                        DKSingleSDKSettings.PHONE_MNC = "cu";
                    }
                    if (buttonId == ResourceUtil.getViewId(getApplicationContext(),
                            "btnPaymentByDianxin")) {
                        carrier = Carrier.ChinaTelcom;
                        DKSingleSDKSettings.PHONE_MNC = "ct";
                    }
                }
                // The mdo path needs Carrier.ChinaMobile and a record from tryMdoPayment. Picking
                // that operator's button on the unknown page does not enable it, because
                // tryMdoPayment runs only for a detected Carrier.ChinaMobile.
                if (Carrier.ChinaMobile == carrier && mdoChecked
                        && null != mdoPaymentData) {
                    // 移动完美通道支付
                    showRequestDialog(paymentRequest,
                            ResourceUtil.getStringId(this, "dk_payment_sms_message"));
                    PaymentHandler paymentProcess = PaymentFactory.getHandler(PaymentType.MdoPayment);
                    paymentRequest.bindActivity(this);
                    paymentProcess.pay(this, mdoPaymentData,
                            paymentRequest);
                } else {
                    // The channel list is rebuilt on every press, so quotas and config that
                    // changed since the page was shown are taken into account.
                    DKSingleSDKSettings.validChannelAmountList = ChannelManager.getInstance(
                            getApplicationContext()).getValidChannels(propsInfo.getPrice());
                    if (null != DKSingleSDKSettings.validChannelAmountList
                            && DKSingleSDKSettings.validChannelAmountList.size() != 0) {
                        channelCount = DKSingleSDKSettings.validChannelAmountList.size();
                        // 获取综合判断下，首要连接的支付通道（金额）
                        for (int index = 0; index < channelCount; index++) {
                            currentChannel = DKSingleSDKSettings.validChannelAmountList.get(index).priceChannels
                                    .get(propsInfo.getPrice());
                            if (currentChannel != null) {
                                break;
                            }
                        }
                    }

                    if (currentChannel != null) {
                        // 只有在三大运营商的支付中心界面点击短信支付，才会进行上 配置字段的极端额度查询。
                        if (DKSingleSDKSettings.PHONE_MNC == "cu"
                                || DKSingleSDKSettings.PHONE_MNC == "ct"
                                || DKSingleSDKSettings.PHONE_MNC == "cm") {
                            // 是否启用第一通道配置
                            if (DKPlatform.getInstance().isChannelConfigEnabled()) {
                                // The config key holding this carrier's first-channel setting
                                // comes from CarrierUtil.
                                String firstChannelKey = CarrierUtil.getFirstChannelKey(this);
                                // 取出当前的第一通道的对外命名
                                String firstChannel = configStore.getString(firstChannelKey);
                                // 若第一通道存在
                                if (!"".equals(firstChannel)) {
                                    // 从可用通道中，获取第一通道的可用记录
                                    int count = DKSingleSDKSettings.validChannelAmountList.size();
                                    // Stops at the first entry whose name equals the configured
                                    // first channel and which has a channel for this price.
                                    for (int i = 0; i < count; i++) {
                                        ChannelAmount ca = DKSingleSDKSettings.validChannelAmountList.get(i);
                                        if (firstChannel.equals(ca.channelName)) {
                                            currentChannel = ca.priceChannels.get(propsInfo.getPrice());
                                            if (currentChannel != null) {
                                                if ("cu_wo".equals(firstChannel)) {
                                                    // 联通沃通道预先读取计费代码
                                                    currentChannel.getSmsCommand();
                                                }
                                                //找到第一通道
                                                break;
                                            }
                                        }
                                    }
                                    // A configured first channel bypasses the quota check. When it
                                    // has no channel for this price, the usual choice is made.
                                    if (firstChannel.equals(currentChannel.getChannelName())) {
                                        paymentRequest.setChannelName(firstChannel);
                                    } else if (!selectFallbackChannel("")) {
                                        // A false result means selectFallbackChannel has already
                                        // shown the non-SMS page, so the press ends here.
                                        return;
                                    }
                                } else if (!selectFallbackChannel("")) {
                                    return;
                                }
                            } else if (!selectFallbackChannel("")) {
                                return;
                            }
                        }

                        // Dispatches on the channel name now on the request, as set by the
                        // first-channel or fallback choice above. When PHONE_MNC is not "cu", "ct"
                        // or "cm", that block is skipped and the request keeps whatever name an
                        // earlier step gave it.
                        if ("cu_wo".equals(paymentRequest.channelName)) {
                            // cu_wo goes to its own handler with the PayChannel itself, and no
                            // progress dialog is shown here.
                            PaymentHandler paymentProcess = PaymentFactory.getHandler(PaymentType.CUWoPayment);
                            paymentRequest.bindActivity(this);
                            if (currentChannel != null) {
                                paymentProcess.pay(this, currentChannel,
                                        paymentRequest);
                            }
                        } else if ("cu_sfdx".equals(paymentRequest.channelName)
                                && "10".equals(propsInfo.getPrice())) {
                            // For cu_sfdx at price "10", a two-hour gap since the time read from
                            // dk_cu_sf_ten is enforced: 2 * 60 * 60 * 1000 = 7,200,000 ms, so a
                            // press 90 minutes after that time gets the time-limit toast.
                            long lastTime = configStore.getLong(
                                    "dk_cu_sf_ten");
                            if ((System.currentTimeMillis() - lastTime) < (2 * 60 * 60 * 1000)) {
                                Toast.makeText(
                                        this,
                                        ResourceUtil.getStringId(this,
                                                "dk_cu_ten_time_limit"),
                                        Toast.LENGTH_LONG).show();
                            } else {
                                // Once the gap has passed, the generic SMS handler sends the
                                // channel's number and command.
                                showRequestDialog(paymentRequest, ResourceUtil
                                        .getStringId(this, "dk_payment_sms_message"));
                                PaymentHandler paymentProcess = PaymentFactory.getHandler(PaymentType.SMSPayment);
                                paymentRequest.bindActivity(this);
                                paymentProcess.pay(this,
                                        currentChannel.getSmsNumber(),
                                        currentChannel.getSmsCommand(), paymentRequest);
                            }
                        } else {
                            // Every other channel shows the SMS progress first. "mm" uses the
                            // MMPayment handler and the rest use SMSPayment, both with the
                            // channel's SMS number and command.
                            showRequestDialog(paymentRequest, ResourceUtil
                                    .getStringId(this, "dk_payment_sms_message"));
                            if ("mm".equals(paymentRequest.channelName)) {
                                PaymentHandler paymentProcess = PaymentFactory.getHandler(PaymentType.MMPayment);
                                paymentRequest.bindActivity(this);
                                paymentProcess.pay(this,
                                        currentChannel.getSmsNumber(), currentChannel.getSmsCommand(),
                                        paymentRequest);
                            } else {
                                PaymentHandler paymentProcess = PaymentFactory.getHandler(PaymentType.SMSPayment);
                                paymentRequest.bindActivity(this);
                                paymentProcess.pay(this,
                                        currentChannel.getSmsNumber(), currentChannel.getSmsCommand(),
                                        paymentRequest);
                            }
                        }
                    } else {
                        showOtherChannelPage();
                    }
                }
            }
        }
    }

    @Override
    public String getSuccessMessage() {
        return null;
    }

    @Override
    public void onPayCancelled() {
    }

    /**
     * Always clears the field, so the next showProgress builds a fresh dialog.
     */
    public synchronized void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void makeTelephoneCall(View view) {
    }

    /**
     * initPaymentInfo runs before super, and it rebuilds the request, the layout and the channel
     * choice for the new configuration, except while the hidden center waits for its cu_wo payment.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        // Rebuilding calls setContentView again, so a panel the player toggled with
        // showOtherPaymentLayout is reset.
        if (visibleFlag) {
            initPaymentInfo();
        }
        super.onConfigurationChanged(config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static instance points at the most recently created center until it is destroyed.
        instance = this;
        // ConfigStore must be ready before initPaymentInfo, because tryMdoPayment and
        // selectFallbackChannel read it even when tryChannels never runs.
        configStore = ConfigStore.getInstance(this);
        Intent intent = getIntent();
        // Both extras are optional at this point. A missing item is handled in initPaymentInfo,
        // and a missing mdo record only narrows the mdo path.
        propsInfo = (GamePropsInfo) intent.getSerializableExtra("cp_to_bridetra_data");
        mdoDataFromIntent = (DKCMMdoData) intent.getSerializableExtra("cm_mdo_data");
        // Any value other than 999 is applied as the requested orientation. 999 leaves the
        // orientation to the system.
        if (DKSingleSDKSettings.SCREEN_ORIENT != 999) {
            setRequestedOrientation(DKSingleSDKSettings.SCREEN_ORIENT);
        }
        initPaymentInfo();
    }

    /**
     * Dismisses the activity dialog so no window leaks and releases the request. The static
     * instance is cleared only if it still points here, so destroying an older center never unsets
     * a newer one.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (paymentRequest != null) {
            paymentRequest.release();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Back while the other-methods panel is visible is consumed and does nothing. Otherwise back
     * reports the close and finishes, and the event still passes to the superclass, as all other
     * keys do.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        View otherPanel = findViewById(ResourceUtil.getViewId(
                getApplicationContext(), "layoutOther"));
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (otherPanel != null && otherPanel.getVisibility() == View.VISIBLE) {
                    handled = true;
                } else {
                    closeWithCallback();
                }
                break;
            default:
        }
        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Toggles between the SMS panel and the other-methods panel. otherPanel must exist in the
     * current layout, because its visibility is read without a null check.
     */
    public void showOtherPaymentLayout(View view) {
        View smsPanel = findViewById(ResourceUtil.getViewId(
                getApplicationContext(), "layoutSMS"));
        View otherPanel = findViewById(ResourceUtil.getViewId(
                getApplicationContext(), "layoutOther"));
        boolean isOtherHidden = otherPanel.getVisibility() == View.GONE;
        if (isOtherHidden) {
            showPaymentPanel(smsPanel, otherPanel);
        } else {
            restorePaymentPanel(smsPanel, otherPanel);
        }
    }
}
