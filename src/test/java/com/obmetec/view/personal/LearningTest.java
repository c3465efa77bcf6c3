/*
 * Checks the "me" tab's learning and relations screens, mostly as user 10001. Each test opens a
 * menu entry, waits for texts the backend data puts on screen and taps through to the next screen.
 * The helpers work by text rather than by id: open reaches a screen through its menu entry,
 * visible searches a view tree but skips anything inside a hidden view, shown polls until visible
 * finds the text, and row climbs to the clickable item. Some tests insert backend rows, switch to
 * another user's token or stop the backend first, so that a screen meets an expired ticket, a
 * missing account, an empty list or a failed request.
 */
package com.obmetec.view.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obmetec.AppTest;
import com.obmetec.MainActivity;
import com.obmetec.R;
import com.obmetec.backend.BackendServer;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.XLZVideoDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "me" tab's learning and relations: my courses, courseware, gifts, followed anchors, history, and the lists beside them. */
public class LearningTest extends AppTest {

    /** From a new "me" tab, the screen that the menu entry with this name opens. */
    private <T extends Activity> T open(String name, Class<T> screen) {
        // Each call builds a new main screen, so a second open in the same test reloads from the
        // backend; several tests rely on this to check what was stored.
        MainActivity main = meTab("test-token-10001");
        // The entry's text view may have no click handler of its own, so row climbs from it to the
        // clickable item.
        row(withText(main.findViewById(R.id.id_rv_personal_list_tab), name)).performClick();
        return follow(main, screen);
    }

    /** The first view showing this text that the user can see (no hidden parent). */
    private static View visible(View v, String text) {
        // A view that is not VISIBLE ends the search at that branch, so no child of a hidden view
        // is returned, even one marked visible itself.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares with any CharSequence, so styled text also matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Children are searched in order, depth first, so the first match in child order
                // wins.
                View found = visible(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Waits until the screen shows this text, and returns its view. */
    private static View shown(Activity a, String text) {
        // The one-element array lets the lambda store the match, since a local captured by a
        // lambda must be effectively final.
        View[] found = new View[1];
        waitFor(() -> (found[0] = visible(a.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /** The item of a list that holds this view. */
    private static View row(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // Requires that the view or one of its parents has a click listener; the first such view
        // from the bottom is returned.
        return v;
    }

    @Test
    public void myVideosShowTheirDurations() {
        MyAllCourseActivity courses = open("全部课程", MyAllCourseActivity.class);
        // The tab label carries the video count. The duration line that follows shows 750 seconds
        // as 12 × 60 + 30, that is 12 minutes 30 seconds.
        shown(courses, "视频(1)").performClick();
        shown(courses, "时长  |  12分30秒");   // 750 seconds
    }

    @Test
    public void aColumnShowsItsProgressAndOpensItsCourseware() {
        MyAllCourseActivity courses = open("全部课程", MyAllCourseActivity.class);
        shown(courses, "已观看到1节/共2节");   // 202 watched to its end, 201 not
        // One of the two sections watched to its end gives 1 / 2 = 50%.
        shown(courses, "50%");
        shown(courses, "写作训练营资料包").performClick();
        shown(follow(courses, CourseWareActivity.class), "写作训练营资料包");
    }

    @Test
    public void aTicketIsGivenFreeToAFriend() {
        MyBuyGiftActivity gifts = open("我的礼品", MyBuyGiftActivity.class);
        // The trailing space is part of the text the screen builds, so the match has to include
        // it.
        shown(gifts, "产品兑换截止日期：2030-06-30 ");
        shown(gifts, "赠送").performClick();
        SendFriendBuyGiftActivity give = follow(gifts, SendFriendBuyGiftActivity.class);
        shown(give, "价值￥30.0");
        shown(give, "*产品兑换截止日期2030-06-30 ");
        shown(give, "马上赠送").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());   // the share sheet, after the server took it
        // The share sheet is recognised by its share button, not by its title.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_weixin_sd));
    }

    @Test
    public void anExpiredTicketIsNotOfferedForGiving() {
        // Gives user 10005 one activity ticket whose expire time has already passed, so the gift
        // list marks it as expired.
        BackendServer.insert("resell_goods", "{\"id\": \"4\", \"uid\": \"10005\", \"product_type\": \"activity\", \"goods_id\": \"401\", \"activity_class_id\": \"41\", \"class_name\": \"单人票\","
                + " \"price\": \"30.00\", \"num\": 1, \"type\": 2, \"expire_time\": \"2024-01-31 23:59:59\", \"created_at\": \"2023-12-01 10:00:00\"}");
        MainActivity main = meTab("test-token-10005");   // this is 10005's only gift
        row(withText(main.findViewById(R.id.id_rv_personal_list_tab), "我的礼品")).performClick();
        // The expired label's parent is taken as the row, and no give button may be visible inside
        // it.
        View row = (View) shown(follow(main, MyBuyGiftActivity.class), "已过期").getParent();
        assertNull(visible(row, "赠送"));
    }

    @Test
    public void aGiftTakenByAnAccountThatIsGoneLeavesTheListShown() {
        BackendServer.insert("gift_receives", "{\"id\": \"2\", \"gift_id\": \"2\", \"uid\": \"19999\", \"created_at\": \"2024-05-12 09:00:00\"}");   // gift 2, taken by an account that no longer exists: its member comes as null
        MyBuyGiftActivity gifts = open("我的礼品", MyBuyGiftActivity.class);
        // The wrapper's mRecyclerView holds the rows; at least three must load before the second
        // one is scrolled to.
        RecyclerView list = ((RefreshRecyclerView) gifts.findViewById(R.id.id_rrv_buy_gift)).mRecyclerView;
        waitFor(() -> list.getAdapter().getItemCount() >= 3);
        list.scrollToPosition(1);
        // A position off screen has no view holder, so the test waits until the scroll has laid
        // this one out before reading it.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.id_tv_receive_pro).performClick();
        shown(gifts, "领取人：");
    }

    @Test
    public void anEmptyGiftListStopsItsSpinner() {
        MainActivity main = meTab("test-token-10003");   // holds no gift
        row(withText(main.findViewById(R.id.id_rv_personal_list_tab), "我的礼品")).performClick();
        MyBuyGiftActivity gifts = follow(main, MyBuyGiftActivity.class);
        // Both spinner checks read the wrapper's first child, the SwipeRefreshLayout; it must have
        // stopped once the empty answer came.
        waitFor(() -> gifts.findViewById(R.id.id_rrv_buy_gift).getVisibility() == View.GONE);   // the blank page in its place
        assertFalse(((SwipeRefreshLayout) ((ViewGroup) gifts.findViewById(R.id.id_rrv_buy_gift)).getChildAt(0)).isRefreshing());
    }

    @Test
    public void aGiftListThatCannotLoadSaysSoAndStopsItsSpinner() {
        MainActivity main = meTab("test-token-10001");
        View entry = row(withText(main.findViewById(R.id.id_rv_personal_list_tab), "我的礼品"));
        // Stopped after the tab loaded and its entry was found, so only the gift list's own
        // request fails.
        BackendServer.stop();   // the network goes
        entry.performClick();
        MyBuyGiftActivity gifts = follow(main, MyBuyGiftActivity.class);
        waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SwipeRefreshLayout) ((ViewGroup) gifts.findViewById(R.id.id_rrv_buy_gift)).getChildAt(0)).isRefreshing());
    }

    @Test
    public void unfollowingFromTheListTakesTheAnchorOff() {
        MyFollowAnchorActivity anchors = open("关注的主播", MyFollowAnchorActivity.class);
        shown(anchors, "取消关注").performClick();   // 王老师, who has no anchor home
        Dialog sure = ShadowDialog.getLatestDialog();
        // Confirming sends the unfollow; the list row then switches to the follow label.
        withText(sure.getWindow().getDecorView(), "确定").performClick();
        shown(anchors, "+关注");
        // A fresh list from the backend must still show the other anchor but not the one just
        // dropped.
        MyFollowAnchorActivity again = open("关注的主播", MyFollowAnchorActivity.class);
        shown(again, "李老师");
        assertNull(visible(again.getWindow().getDecorView(), "王老师"));
    }

    @Test
    public void followingARecommendedAnchorListsIt() {
        // This test builds the main screen itself to reach the home feed, so it stores the
        // agreement flag and the token before the build.
        SharedPreferencesUtil.setAgreementPolicy(RuntimeEnvironment.getApplication(), 1);
        SharedPreferencesUtil.setToken(RuntimeEnvironment.getApplication(), "test-token-10003");   // follows nobody
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.id_rv_mhp);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        View more = null;
        // Feed items are scrolled to, measured and laid out one at a time until one holds the
        // recommended anchors' more link; the loop depends on such an item existing.
        for (int i = 0; more == null; i++) {
            feed.scrollToPosition(i);
            feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            feed.layout(0, 0, 1080, 1920);
            more = feed.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.id_tv_anchor_more);
        }
        more.performClick();
        RecommendAnchorActivity recommended = follow(main, RecommendAnchorActivity.class);
        shown(recommended, "关注").performClick();   // 李老师
        shown(recommended, "已关注");
        MyFollowAnchorActivity anchors = open("关注的主播", MyFollowAnchorActivity.class);
        shown(anchors, "李老师");
    }

    @Test
    public void aWatchedVideoLeavesTheHistoryWhenDeleted() {
        CollectionVideoOrAppointmentActivity favourites = open("我的收藏", CollectionVideoOrAppointmentActivity.class);
        shown(favourites, "时长  ｜  910");
        row(shown(favourites, "时间管理精讲")).performClick();
        // Opening the detail screen is the step that records the video in the history.
        XLZVideoDetailActivity video = follow(favourites, XLZVideoDetailActivity.class);   // watching records it in the history
        shown(video, "时间管理精讲");
        VideoLabelActivity history = open("观看历史", VideoLabelActivity.class);
        shown(history, "时间管理精讲");
        // The switch turns the history into selection mode, and the row check boxes show only
        // then.
        history.findViewById(R.id.ib_switch).performClick();
        waitFor(() -> history.findViewById(R.id.ch_video_selected).isShown());   // the rows offer their check boxes
        // In selection mode a row tap marks the row for the delete button that follows.
        row(shown(history, "时间管理精讲")).performClick();
        history.findViewById(R.id.tv_delete_more).performClick();
        waitFor(() -> visible(history.getWindow().getDecorView(), "时间管理精讲") == null);
        // A history reloaded from the backend must keep the other video and must not show the
        // deleted one.
        VideoLabelActivity again = open("观看历史", VideoLabelActivity.class);
        shown(again, "写作素材积累");
        assertNull(visible(again.getWindow().getDecorView(), "时间管理精讲"));
    }

    @Test
    public void vipBenefitsShowInMyCourses() {
        MyAllCourseActivity courses = open("全部课程", MyAllCourseActivity.class);
        shown(courses, "会员").performClick();
        shown(courses, "免费看直播");
        shown(courses, "满100元可用");
    }

    @Test
    public void boughtColumnsAndVideosAreListed() {
        // Each entry opens its own screen, and one known text per screen shows that its data
        // arrived.
        shown(open("我的专栏", PurchaseVIPActivity.class), "写作 | 共2节");
        shown(open("我的视频", PurchaseVideoActivity.class), "写作入门：从一句话开始");
    }

    @Test
    public void aBoughtPackageIsReviewed() {
        PurchasePackageActivity packages = open("我的套餐", PurchasePackageActivity.class);
        shown(packages, "去评价").performClick();
        EvaluationPageActivity review = follow(packages, EvaluationPageActivity.class);
        ((TextView) review.findViewById(R.id.id_et_evaluation_substance)).setText("活动很有收获");
        review.findViewById(R.id.id_tv_release_evaluation).performClick();
        // Submitting closes the review screen; the package list below it then offers the
        // view-review label instead.
        waitFor(review::isFinishing);
        shown(packages, "查看评价");
    }

    @Test
    public void joinedEventsTasksAndAppointmentsAreListed() {
        shown(open("我的活动", ParticipateEventsActivity.class), "读书会线下活动");
        shown(open("我的打卡", ParticipateInTaskActivity.class), "21天晨读打卡");
        shown(open("我的约见", MyAppointmentActivity.class), "一对一写作辅导");
    }

    @Test
    public void relativesBenefitsAreListed() {
        shown(open("亲友权益", MyBenefitsActivity.class), "亲友可免费学习");
    }

    @Test
    public void anAppointmentTimeOnceSetCannotBePickedAgain() {
        // Adds an online appointment for user 10001 with an empty start time, so its row asks for
        // a time to be chosen.
        BackendServer.insert("appoint_loggors", "{\"loggor_id\": \"9\", \"appoint_id\": \"701\", \"topic_id\": \"1\", \"uid\": \"10001\", \"expert_uid\": \"10002\", \"title\": \"议论文精讲\","
                + " \"started_at\": \"\", \"created_at\": \"2024-06-03 20:00:00\", \"price\": \"199.00\", \"time\": \"60\", \"topic_way\": \"online\", \"status\": \"0\", \"wechat\": \"\", \"telphone\": \"\"}");   // no time yet
        MyAllCourseActivity courses = open("全部课程", MyAllCourseActivity.class);
        shown(courses, "约见(1)").performClick();
        ((RecyclerView) row(shown(courses, "一对一写作辅导")).getParent()).scrollToPosition(1);
        View choice = shown(courses, "请选择预约时间");
        choice.performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();   // the picker's own time
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second tap on the same row, now holding a time, brings only the refusal toast.
        choice.performClick();
        assertEquals("您暂时无法修改日期，有问题请联系客服。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVipCouponClaimCutOffLetsItsDialogGo() {
        MainActivity main = meTab("test-token-10003");   // holds no VIP coupon yet
        row(withText(main.findViewById(R.id.id_rv_personal_list_tab), "全部课程")).performClick();
        MyAllCourseActivity courses = follow(main, MyAllCourseActivity.class);
        shown(courses, "会员").performClick();
        View take = shown(courses, "领取");
        BackendServer.stop();   // the network goes
        take.performClick();
        // The claim dialog opens on the tap and must close again once the failed request ends.
        Dialog claiming = ShadowDialog.getLatestDialog();
        waitFor(() -> !claiming.isShowing());
    }

    @Test
    public void anEventReviewedFromItsTabMarksThatTabsRowOnly() {
        MyAllCourseActivity courses = open("全部课程", MyAllCourseActivity.class);
        // The camp tab is opened first so that its row has loaded before the event is reviewed
        // under another tab.
        shown(courses, "训练营(1)").performClick();
        shown(courses, "21天早起打卡营");
        shown(courses, "活动(1)").performClick();
        shown(courses, "读书会线下活动");
        shown(courses, "去评价").performClick();
        EventsPublishEvaluateActivity review = follow(courses, EventsPublishEvaluateActivity.class);
        ((TextView) review.findViewById(R.id.id_et_context_epe)).setText("活动很有收获");
        review.findViewById(R.id.id_tv_submission_epe).performClick();
        waitFor(review::isFinishing);
        shown(courses, "查看评价");
        shown(courses, "训练营(1)").performClick();
        shown(courses, "21天早起打卡营");
        // Back on the camp tab, its own row must still offer a review, so reviewing the event
        // marked no row of another tab.
        assertNotNull(visible(courses.getWindow().getDecorView(), "去评价"));
    }
}
