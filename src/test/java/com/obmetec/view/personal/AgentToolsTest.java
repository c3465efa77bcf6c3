/*
 * Drives the agent tools of the "me" tab as user 10001 under Robolectric, with one test per tool
 * or flow. Each test checks what the screens show, which toasts appear and, for some, what the
 * test backend stored. The helpers at the top build the shared paths: key opens a fresh "me" tab
 * and follows the screen a named key starts, and clientsSearchedFor and upgradePay carry that path
 * on to the client search and the upgrade's pay screen. Some tests first insert backend rows so
 * the screens have the data they need. Every load is awaited by polling, because each screen's
 * requests may still be running when the next step begins.
 */
package com.obmetec.view.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obmetec.AppTest;
import com.obmetec.MainActivity;
import com.obmetec.R;
import com.obmetec.backend.BackendServer;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.AgentUpgradeAgentPayActivity;
import com.obmetec.view.find.EventHomePosterActivity;
import com.obmetec.view.find.HeadLinesListActivity;
import com.obmetec.view.find.PackageMaterialActivity;
import com.obmetec.view.find.ShareMaterialActivity;
import com.obmetec.view.find.TaskPosterActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The agent tools of the "me" tab's 推广中心, for agent 10001 (signed partner agreement, level 推广大使). */
public class AgentToolsTest extends AppTest {

    /** Taps the "me" tab's key of this name and follows to its screen. */
    private static <T extends Activity> T key(String name, Class<T> screen) {
        // Each call builds a new main screen, so every key reached this way starts from a fresh
        // tab and never from a screen left by an earlier step.
        MainActivity main = meTab("test-token-10001");
        tap(main, name);
        // The key's handler may start its screen only after its own work, so following before a
        // start has been asked for would find no intent.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return follow(main, screen);
    }

    /** My clients' search screen, once a search for the given name has been sent. */
    private static CustomerSearchActivity clientsSearchedFor(String name) {
        // The search button sits on the clients screen that the 邀请 key opens, so the path goes
        // through that screen first.
        MyClientsActivity clients = key("邀请", MyClientsActivity.class);
        tap(clients, "搜索");
        CustomerSearchActivity search = next(clients, CustomerSearchActivity.class);
        ((EditText) search.findViewById(R.id.id_et_search_cs)).setText(name);
        // Tapping the search text sends whatever the field holds, so the name must be set before
        // this click.
        search.findViewById(R.id.id_tv_search_cs).performClick();
        return search;
    }

    /** The upgrade's pay screen, once its price has come. */
    private static AgentUpgradeAgentPayActivity upgradePay() {
        // The first 升级 is the tab's key, which opens the level list; the second picks the level
        // whose pay screen follows.
        PromotionOfAgencyActivity levels = key("升级", PromotionOfAgencyActivity.class);
        tap(levels, "升级");
        AgentUpgradeAgentPayActivity pay = next(levels, AgentUpgradeAgentPayActivity.class);
        // Looked up before the wait so that the lambda polls this same view.
        TextView price = pay.findViewById(R.id.id_id_order_price_auap);
        // 900.00 less the first coupon (10.00) and the user's 120 points (1.20)
        waitFor(() -> "￥888.80".contentEquals(price.getText()));
        return pay;
    }

    /**
     * Rows of the refreshing list arrive asynchronously, so the click waits until a child exists
     * at this index; an index past the loaded rows keeps the wait polling.
     */
    private static void tapRow(RefreshRecyclerView list, int index) {
        waitFor(() -> list.mRecyclerView.getChildCount() > index);
        list.mRecyclerView.getChildAt(index).performClick();
    }

    @Test
    public void anUpgradeOrderCostsWhatItsPayScreenShowsAndStaysUnpaid() {
        AgentUpgradeAgentPayActivity pay = upgradePay();
        // Balance payment comes first: the confirm tap must only raise the low-balance toast and
        // must leave the screen open.
        pay.findViewById(R.id.id_fl_balance_auap).performClick();
        pay.findViewById(R.id.id_btn_confirmation_payment_mpp).performClick();
        assertEquals("余额不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        // The second payment option cannot reach its app in the test environment and fails with a
        // toast, yet the order already exists on the backend by then.
        pay.findViewById(R.id.id_fl_wxpay_auap).performClick();
        pay.findViewById(R.id.id_btn_confirmation_payment_mpp).performClick();
        waitFor(() -> "未安装微信或版本过低，无法支付".equals(ShadowToast.getTextOfLatestToast()));
        // The last order in the backend's list for 10001 is taken as the one this flow placed; its
        // price must equal the 888.80 on screen, and status "0" is the unpaid state that the test
        // name expects.
        List<JsonObject> orders = BackendServer.orders("10001");
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals("888.80", order.get("pay_price").getAsString());
        assertEquals("0", order.get("status").getAsString());
    }

    @Test
    public void anUpgradeWithItsCouponDeselectedLeavesTheCouponOutOfTheSaving() {
        AgentUpgradeAgentPayActivity pay = upgradePay();
        TextView price = pay.findViewById(R.id.id_id_order_price_auap);
        androidx.recyclerview.widget.RecyclerView coupons = pay.findViewById(R.id.id_rrv_use_coupon_auap);
        // Nothing lays out the coupon list here, so each poll measures and lays it out by hand at
        // 1080 by 2000 pixels; without this it would hold no child views even after its items had
        // loaded.
        waitFor(() -> {
            coupons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            coupons.layout(0, 0, 1080, 2000);
            return coupons.getChildCount() > 0;
        });
        coupons.getChildAt(0).performClick();   // the preselected first coupon, tapped off
        // With the coupon off, only the points come off the price: 900.00 − 1.20 = 898.80.
        waitFor(() -> "￥898.80".contentEquals(price.getText()));
        assertEquals("已优惠￥100.2", text(pay, R.id.id_id_discount_price_auap));   // the fixed 99.00 and the points (1.20), no coupon
    }

    @Test
    public void theConsultantOpensTheHelpList() {
        GoldConsultantHelpListActivity help = key("专属顾问", GoldConsultantHelpListActivity.class);
        waitFor(() -> withText(help.getWindow().getDecorView(), "张老师") != null);
    }

    @Test
    public void aRatioAndRecordSetForAClientSurviveScrollingAndTheRemovalOfAnother() {
        // Adds clients 10002 and 10005 to agent 10001, with no tags and no helper flag, so the
        // list has more than the one client already in the data.
        for (String uid : new String[]{"10002", "10005"})
            BackendServer.insert("agent_customers", "{\"agent_uid\": \"10001\", \"uid\": \"" + uid + "\", \"created_at\": \"2024-06-08 10:00:00\", \"is_helper\": 0, \"tag_ids\": []}");
        MyClientsActivity clients = key("邀请", MyClientsActivity.class);
        RefreshRecyclerView customers = clients.findViewById(R.id.id_rrv_list_pl);
        waitFor(() -> customers.mRecyclerView.getAdapter().getItemCount() >= 3);   // 10003, already helped, and the two
        tap(clients, "批量求助");
        // Select all marks every loaded client; the hint changing to 取消全选 shows that the selection
        // took effect before help is asked for.
        clients.findViewById(R.id.id_ll_select_all_mc).performClick();
        waitFor(() -> "取消全选".equals(text(clients, R.id.id_tv_select_all_hint_mc)));
        clients.findViewById(R.id.id_tv_seek_help_mc).performClick();
        GoldAdvisorListActivity advisers = next(clients, GoldAdvisorListActivity.class);
        tap(advisers, "帮助");
        HelpConfirmationListActivity confirm = next(advisers, HelpConfirmationListActivity.class);
        RecyclerView rows = confirm.findViewById(R.id.id_rv_help_confirmation_hcl);
        // Two rows are expected, one for each client inserted above.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        rows.scrollToPosition(1);   // one row fills the list: the first leaves the screen
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        // The ratio and the record are set on the second row while the first is off screen, so
        // they must outlive the scroll back and the reuse of row views.
        second.findViewById(R.id.id_ll_adjust_scale_hcl).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);   // 15%
        ((EditText) second.findViewById(R.id.id_et_record_hcl)).setText("周末方便联系");
        rows.scrollToPosition(0);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        // The first row is removed after the second was edited, which checks that the edit stays
        // with its client and does not stay with its position.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_iv_deletion_hcl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_confirm_hcd).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Sends the request for the one client left, carrying its ratio and its record.
        confirm.findViewById(R.id.id_tv_confirm_help_hcl).performClick();
        waitFor(() -> "求助成功".equals(ShadowToast.getTextOfLatestToast()));
        MyClientsActivity again = key("邀请", MyClientsActivity.class);
        tap(again, "帮助");
        // The 帮助 tab adds a second fragment to the clients screen, so its list is the fragment at
        // index 1 once both exist.
        waitFor(() -> again.getSupportFragmentManager().getFragments().size() == 2);
        RefreshRecyclerView helps = again.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.id_rrv_list_pl);
        waitFor(() -> helps.mRecyclerView.getAdapter().getItemCount() >= 2);
        helps.mRecyclerView.scrollToPosition(1);   // after 10003's help
        // A new clients screen loads these texts from the backend, so they prove the ratio and the
        // record were stored and were not only kept on the earlier screen.
        shows(again, "奖励15%");
        shows(again, "跟进记录：周末方便联系");
    }

    @Test
    public void eachPosterKindOpensItsPosterAndAClockInPosterIsSaved() {
        AgentPosterPromotionActivity kinds = key("推广海报", AgentPosterPromotionActivity.class);
        // screens and names are parallel arrays: the kind named at index i must open the screen
        // class at index i.
        Class<?>[] screens = {ShareMaterialActivity.class, TaskPosterActivity.class, EventHomePosterActivity.class, LivePosterListActivity.class,
                PackageMaterialActivity.class};
        String[] names = {"专栏海报", "打卡海报", "活动海报", "直播海报", "套餐海报"};
        for (int i = 0; i < names.length; i++) {
            tap(kinds, names[i]);
            MoldPostersActivity list = next(kinds, MoldPostersActivity.class);
            tapRow(list.findViewById(R.id.id_rrv_mold_image_list), 0);
            waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
            // Only the started intent's class name is compared; the poster screen itself is not
            // built at this point.
            assertEquals(screens[i].getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        }
        tap(kinds, "打卡海报");
        MoldPostersActivity tasks = next(kinds, MoldPostersActivity.class);
        tapRow(tasks.findViewById(R.id.id_rrv_mold_image_list), 0);
        TaskPosterActivity poster = next(tasks, TaskPosterActivity.class);
        // The long press must leave exactly one file in the app's external pictures folder, so
        // this wait keeps polling if the folder already held a file.
        File pictures = poster.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        poster.findViewById(R.id.id_fl_poster_sp).performLongClick();
        waitFor(() -> pictures.list() != null && pictures.list().length == 1);
    }

    @Test
    public void promotedOrdersShowEachKindAndACourseBuyersLearning() {
        AgentOrderDataActivity orders = key("推广订单", AgentOrderDataActivity.class);
        // One course order and one level order are both expected on the same list, one for each
        // kind of promoted product.
        waitFor(() -> withText(orders.getWindow().getDecorView(), "产品信息：零基础学写作") != null);
        assertNotNull(withText(orders.getWindow().getDecorView(), "产品信息：推广大使"));
        tap(orders, "代理学习记录");
        AgentLearningRecordActivity record = next(orders, AgentLearningRecordActivity.class);
        waitFor(() -> withText(record.getWindow().getDecorView(), "写作入门：从一句话开始") != null);
    }

    @Test
    public void theEquityPageOpensVipForAnotherAndTheConversionRecords() {
        AgentEquityEdition2Activity equity = key("我的权益", AgentEquityEdition2Activity.class);
        View openVip = equity.findViewById(R.id.id_tv_open_vip_aee);
        // The open-VIP button appears only after the equity data has loaded, so the click waits
        // until it is visible.
        waitFor(() -> openVip.getVisibility() == View.VISIBLE);
        openVip.performClick();
        VIPWhiteListActivity white = next(equity, VIPWhiteListActivity.class);
        ((EditText) white.findViewById(R.id.id_et_open_vip_phone)).setText("13800000004");
        white.findViewById(R.id.id_tv_definite_opening).performClick();
        waitFor(() -> "开通成功".equals(ShadowToast.getTextOfLatestToast()));
        equity.findViewById(R.id.id_tv_data_transformation_aee).performClick();
        DataTransformationActivity records = next(equity, DataTransformationActivity.class);
        waitFor(() -> withText(records.getWindow().getDecorView(), "转化收益  ￥19.80") != null);
    }

    @Test
    public void aCustomerIsFoundBySearchFromMyClients() {
        CustomerSearchActivity search = clientsSearchedFor("张");
        waitFor(() -> withText(search.getWindow().getDecorView(), "张老师") != null);
    }

    @Test
    public void aClientsCampRecordsShowTheBlankPageWhenTheirRequestFails() {
        CustomerSearchActivity search = clientsSearchedFor("张");
        tap(search, "学习记录");
        RateLearningActivity records = next(search, RateLearningActivity.class);
        // With the token cleared, the next request for the records gets the login prompt instead
        // of data.
        SharedPreferencesUtil.setToken(records, "");   // the login has ended: the records answer 请先登录
        tap(records, "训练营");
        FragmentManager tabs = records.getSupportFragmentManager();
        // The tab's fragment is recognised by its "key" argument, so the wait ends only when the
        // camp tab's fragment has taken the frame.
        waitFor(() -> "activity_task".equals(tabs.findFragmentById(R.id.index_learn_frame_layout).requireArguments().getString("key")));
        View list = tabs.findFragmentById(R.id.index_learn_frame_layout).requireView().findViewById(R.id.id_rrv_my_records_list);
        waitFor(() -> list.getVisibility() == View.GONE);   // the blank page, not a list loading for ever
    }

    @Test
    public void anEventTicketIsGivenToAMobileWithNoAccountYet() {
        PartnerFreeTicketActivity quota = key("赠送名额", PartnerFreeTicketActivity.class);
        // The title bar's right button leads to the screen from which the tickets are given.
        quota.findViewById(R.id.id_tv_right_pt).performClick();
        FreeTicketUseActivity use = follow(quota, FreeTicketUseActivity.class);
        // Starts from the event's title and climbs the parents until one holds the give button, so
        // the row is found by its text wherever it sits in the list.
        View row = (View) shows(use, "读书会线下活动").getParent();
        while (row.findViewById(R.id.id_tv_give_friends) == null) row = (View) row.getParent();
        row.findViewById(R.id.id_tv_give_friends).performClick();
        View pop = shadowOf(use.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.id_et_free_present)).setText("13900009999");
        pop.findViewById(R.id.id_tv_give_away).performClick();
        // A dialog or a toast ends the wait: a dialog means the ticket went out, a toast means it
        // was refused.
        waitFor(() -> ShadowDialog.getLatestDialog() != null || ShadowToast.getTextOfLatestToast() != null);
        assertEquals(null, ShadowToast.getTextOfLatestToast());   // no "请输入正确的手机号": the share of the sent ticket opens
    }

    @Test
    public void aWechatGroupRewardStageShowsItsReward() {
        AgentWechatGroupListActivity groups = key("社群指南", AgentWechatGroupListActivity.class);
        tap(groups, "社群拉新奖励");
        AgentWechatGroupRuleActivity rules = next(groups, AgentWechatGroupRuleActivity.class);
        tap(rules, "奖励￥50元现金");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "第1阶段：邀请5人"));
    }

    @Test
    public void theOtherAgentKeysShowTheirData() {
        // Each row holds a key's name, the screen class that key must open and a text that screen
        // must show once its data has come.
        Object[][] keys = {
                {"我的团队", MyAgentTeamActivity.class, "张老师"},
                {"赠送名额", PartnerFreeTicketActivity.class, "读书会线下活动"},
                {"推广头条", HeadLinesListActivity.class, "读书会第12期回顾"},
                {"视频号推广", VideoNumberPromotionActivity.class, "视频号生成链接"},
                {"优惠券推广", CouponPromotionActivity.class, "ID:811"},
                {"PK榜", AgentPKListActivity.class, "六月推广冠军榜"},
                {"我的微信", MyWeChatActivity.class, "wangming_wx"},
                {"联合代理", JointAgencyActivity.class, "联合代理计划"},
        };
        for (Object[] k : keys) {
            // The cast is unchecked because the table holds Object; every class in it is an
            // Activity.
            @SuppressWarnings("unchecked") Activity screen = key((String) k[0], (Class<Activity>) k[1]);
            waitFor(() -> withText(screen.getWindow().getDecorView(), (String) k[2]) != null);
        }
        // The ownership lookup needs a typed number, so it runs outside the table: the number is
        // entered, the search is sent and the result's nickname is awaited.
        AgencyOwnerShipActivity belong = key("归属查询", AgencyOwnerShipActivity.class);
        ((EditText) belong.findViewById(R.id.id_et_mobile_aos)).setText("13800000003");
        belong.findViewById(R.id.id_tv_search_aos).performClick();
        waitFor(() -> "张老师".contentEquals(((TextView) belong.findViewById(R.id.id_tv_nickname_aos)).getText()));
    }
}
