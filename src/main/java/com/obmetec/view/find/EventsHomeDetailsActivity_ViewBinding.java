/*
 * Binds the views of an events detail screen to fields of EventsHomeDetailsActivity and routes
 * clicks on thirteen views to six of its handler methods. The two-argument constructor finds each
 * view by resource id inside a root view, checks it against the field's declared type and stores
 * it on the target. For each click-bound view it also keeps its own reference, so that the
 * listener can be removed later. unbind undoes this once: it drops the target, nulls every bound
 * field and detaches every listener. The activity's layout must be in place before construction,
 * and unbind must not run a second time.
 */
package com.obmetec.view.find;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.SuspensionDockingScrollView;
import com.obmetec.util.view.multipicture.NineGridTestLayout1;
import com.obmetec.util.view.shadowlib.MyShadowLayout;

/**
 * Implementing Unbinder lets the activity keep this object and release all bindings through one
 * unbind call. The binder itself holds only the target and the views that carry click listeners.
 */
public class EventsHomeDetailsActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields are filled and whose handlers are called on click. It is set to
     * null by unbind, and that null is how a second unbind call is detected.
     */
    private EventsHomeDetailsActivity target;
    /**
     * Views that get a listener are kept here because unbind needs them to clear that listener.
     * Some of them, such as the comment and tag views, have no matching field on the target, so
     * this reference is the only way to reach them again.
     */
    private View deliverStyleTwoView;
    private View couponVersionOneView;
    private View couponVersionTwoView;
    private View commentAllTextView;
    private View commentAllView;
    private View introduceTagView;
    private View deliveryTagView;

    /**
     * This field and the five like it hold further click-bound views, each paired with a handler
     * method in the constructor. Their names are used as they stand; nothing else in the code
     * depends on them.
     */
    private View view7f0a0435;

    private View view7f0a077a;

    private View view7f0a0732;

    private View view7f0a049c;

    private View view7f0a0464;

    private View view7f0a077b;

    /**
     * Uses the window's decor view as the search root, so any id in the activity's whole view tree
     * can be found. If this runs before the activity has inflated its layout, the first required
     * lookup finds no view and throws.
     */
    public EventsHomeDetailsActivity_ViewBinding(EventsHomeDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required. A missing id, or a view whose class does not match the field
     * type, stops construction with an exception. The quoted text names the field or method
     * involved so the failure message points at it.
     */
    public EventsHomeDetailsActivity_ViewBinding(final EventsHomeDetailsActivity target, View source) {
        // The target is stored before any listener is attached. The unbind check depends on it,
        // and each click lambda reads the final parameter, not this field.
        this.target = target;

        // findRequiredViewAsType first finds the view, then casts it to the given class. For
        // example, if ib_back_ehd were not an ImageView in the layout, the cast would fail here
        // and none of the later fields would be filled.
        target.ib_back_ehd = Utils.findRequiredViewAsType(source, R.id.ib_back_ehd, "field 'ib_back_ehd'", ImageView.class);
        // findRequiredView with no class leaves the result as a plain View, so the target field
        // only needs that type. This is used for lines and placeholders whose subclass does not
        // matter.
        target.view_load_events = Utils.findRequiredView(source, R.id.view_load_events, "field 'view_load_events'");
        target.id_tv_see_details = Utils.findRequiredViewAsType(source, R.id.id_tv_see_details, "field 'id_tv_see_details'", TextView.class);
        target.id_tv_participate = Utils.findRequiredViewAsType(source, R.id.id_tv_participate, "field 'id_tv_participate'", TextView.class);
        target.id_tv_expire = Utils.findRequiredViewAsType(source, R.id.id_tv_expire, "field 'id_tv_expire'", TextView.class);
        // Custom view classes from the app's own util package are bound the same way as framework
        // widgets. The layout must declare these exact classes, or a subclass of them, for the
        // cast to pass.
        target.id_sl_activity_poster = Utils.findRequiredViewAsType(source, R.id.id_sl_activity_poster, "field 'id_sl_activity_poster'", MyShadowLayout.class);
        target.id_fl_bottom_button_eh = Utils.findRequiredViewAsType(source, R.id.id_fl_bottom_button_eh, "field 'id_fl_bottom_button_eh'", FrameLayout.class);
        target.id_rl_event_deposit = Utils.findRequiredViewAsType(source, R.id.id_rl_event_deposit, "field 'id_rl_event_deposit'", RelativeLayout.class);
        target.id_view_events_context_style1 = Utils.findRequiredView(source, R.id.id_view_events_context_style1, "field 'id_view_events_context_style1'");
        target.id_sd_scroll_view_eh = Utils.findRequiredViewAsType(source, R.id.id_sd_scroll_view_eh, "field 'id_sd_scroll_view_eh'", SuspensionDockingScrollView.class);
        target.id_view_events_tag_ec = Utils.findRequiredViewAsType(source, R.id.id_view_events_tag_ec, "field 'id_view_events_tag_ec'", LinearLayout.class);
        // The field name does not have to follow the resource id. Here id_ll_tab_top_view_eh is
        // stored in mTopTabViewLayout, and the next line stores id_ll_top_view_ect in mTopView.
        // When searching by id, look at the R.id argument rather than the field name.
        target.mTopTabViewLayout = Utils.findRequiredViewAsType(source, R.id.id_ll_tab_top_view_eh, "field 'mTopTabViewLayout'", LinearLayout.class);
        target.mTopView = Utils.findRequiredViewAsType(source, R.id.id_ll_top_view_ect, "field 'mTopView'", LinearLayout.class);
        target.id_rv_enroll = Utils.findRequiredViewAsType(source, R.id.id_rv_enroll, "field 'id_rv_enroll'", RecyclerView.class);
        target.id_iv_event_cover_ehd = Utils.findRequiredViewAsType(source, R.id.id_iv_event_cover_ehd, "field 'id_iv_event_cover_ehd'", ImageView.class);
        target.id_tv_title_ehd = Utils.findRequiredViewAsType(source, R.id.id_tv_title_ehd, "field 'id_tv_title_ehd'", TextView.class);
        target.id_iv_share_ehd = Utils.findRequiredViewAsType(source, R.id.id_iv_share_ehd, "field 'id_iv_share_ehd'", ImageView.class);
        target.id_ll_id_rv_enroll = Utils.findRequiredViewAsType(source, R.id.id_ll_id_rv_enroll, "field 'id_ll_id_rv_enroll'", LinearLayout.class);
        target.id_tv_quota_ehd = Utils.findRequiredViewAsType(source, R.id.id_tv_quota_ehd, "field 'id_tv_quota_ehd'", TextView.class);
        target.id_tv_class_ehd = Utils.findRequiredViewAsType(source, R.id.id_tv_class_ehd, "field 'id_tv_class_ehd'", TextView.class);
        target.id_ll_time_ehd = Utils.findRequiredViewAsType(source, R.id.id_ll_time_ehd, "field 'id_ll_time_ehd'", LinearLayout.class);
        target.id_enroll_num = Utils.findRequiredViewAsType(source, R.id.id_enroll_num, "field 'id_enroll_num'", TextView.class);
        target.id_rv_all_time = Utils.findRequiredViewAsType(source, R.id.id_rv_all_time, "field 'id_rv_all_time'", RecyclerView.class);
        target.id_rv_all_class = Utils.findRequiredViewAsType(source, R.id.id_rv_all_class, "field 'id_rv_all_class'", RecyclerView.class);
        target.id_tv_expand_ehd = Utils.findRequiredViewAsType(source, R.id.id_tv_expand_ehd, "field 'id_tv_expand_ehd'", TextView.class);
        target.expandView = Utils.findRequiredViewAsType(source, R.id.expand_view_ehd, "field 'expandView'", ImageView.class);
        target.id_tv_content_ehd = Utils.findRequiredViewAsType(source, R.id.id_tv_content_ehd, "field 'id_tv_content_ehd'", TextView.class);
        target.id_fl_course_ware_and_sign_people = Utils.findRequiredViewAsType(source, R.id.id_fl_course_ware_and_sign_people, "field 'id_fl_course_ware_and_sign_people'", FrameLayout.class);
        target.id_tv_sign_people = Utils.findRequiredViewAsType(source, R.id.id_tv_sign_people, "field 'id_tv_sign_people'", TextView.class);
        target.id_ll_course_ware_free_ehd = Utils.findRequiredViewAsType(source, R.id.id_ll_course_ware_free_ehd, "field 'id_ll_course_ware_free_ehd'", LinearLayout.class);
        target.id_tv_course_ware_ehd = Utils.findRequiredViewAsType(source, R.id.id_tv_course_ware_ehd, "field 'id_tv_course_ware_ehd'", TextView.class);
        target.id_tv_course_tips_ehd = Utils.findRequiredViewAsType(source, R.id.id_tv_course_tips_ehd, "field 'id_tv_course_tips_ehd'", TextView.class);
        target.id_ll_class_details_ehd = Utils.findRequiredViewAsType(source, R.id.id_ll_class_details_ehd, "field 'id_ll_class_details_ehd'", LinearLayout.class);
        target.id_tv_class_expand_ehd = Utils.findRequiredViewAsType(source, R.id.id_tv_class_expand_ehd, "field 'id_tv_class_expand_ehd'", TextView.class);
        target.expand_class_view_ehd = Utils.findRequiredViewAsType(source, R.id.expand_class_view_ehd, "field 'expand_class_view_ehd'", ImageView.class);
        target.id_ll_comment_ehd = Utils.findRequiredViewAsType(source, R.id.id_ll_comment_ehd, "field 'id_ll_comment_ehd'", LinearLayout.class);
        target.id_riv_avatar_ec = Utils.findRequiredViewAsType(source, R.id.id_riv_avatar_ec, "field 'id_riv_avatar_ec'", RoundImageView.class);
        target.id_tv_nickname_ec = Utils.findRequiredViewAsType(source, R.id.id_tv_nickname_ec, "field 'id_tv_nickname_ec'", TextView.class);
        target.id_tv_create_time_ec = Utils.findRequiredViewAsType(source, R.id.id_tv_create_time_ec, "field 'id_tv_create_time_ec'", TextView.class);
        target.id_tv_title_ec = Utils.findRequiredViewAsType(source, R.id.id_tv_title_ec, "field 'id_tv_title_ec'", TextView.class);
        target.id_ngtl_picture_eh = Utils.findRequiredViewAsType(source, R.id.id_ngtl_picture_eh, "field 'id_ngtl_picture_eh'", NineGridTestLayout1.class);
        target.id_ll_more_eh = Utils.findRequiredViewAsType(source, R.id.id_ll_more_eh, "field 'id_ll_more_eh'", LinearLayout.class);
        target.id_tv_time_title = Utils.findRequiredViewAsType(source, R.id.id_tv_time_title, "field 'id_tv_time_title'", TextView.class);
        target.id_tv_class_title = Utils.findRequiredViewAsType(source, R.id.id_tv_class_title, "field 'id_tv_class_title'", TextView.class);
        // Both content styles have their own WebView, bound here and further down. Neither one is
        // optional, so the layout has to contain both even if only one style is shown at a time.
        target.id_wv_events_context_style1 = Utils.findRequiredViewAsType(source, R.id.id_wv_events_context_style1, "field 'id_wv_events_context_style1'", WebView.class);
        target.id_buy_already_tip = Utils.findRequiredViewAsType(source, R.id.id_buy_already_tip, "field 'id_buy_already_tip'", TextView.class);
        target.id_tv_introduce_tag_title_etv = Utils.findRequiredViewAsType(source, R.id.id_tv_introduce_tag_title_etv, "field 'id_tv_introduce_tag_title_etv'", TextView.class);
        target.id_view_introduce_tag_line_etv = Utils.findRequiredView(source, R.id.id_view_introduce_tag_line_etv, "field 'id_view_introduce_tag_line_etv'");
        target.id_tv_delivery_tag_title_etv = Utils.findRequiredViewAsType(source, R.id.id_tv_delivery_tag_title_etv, "field 'id_tv_delivery_tag_title_etv'", TextView.class);
        target.id_view_delivery_tag_line_etv = Utils.findRequiredView(source, R.id.id_view_delivery_tag_line_etv, "field 'id_view_delivery_tag_line_etv'");
        target.id_ll_no_tag_line_ec = Utils.findRequiredView(source, R.id.id_ll_no_tag_line_ec, "field 'id_ll_no_tag_line_ec'");
        target.id_view_events_style_one_introduce_ec = Utils.findRequiredView(source, R.id.id_view_events_style_one_introduce_ec, "field 'id_view_events_style_one_introduce_ec'");
        target.id_fl_fragment_container_ec = Utils.findRequiredViewAsType(source, R.id.id_fl_fragment_container_ec, "field 'id_fl_fragment_container_ec'", FrameLayout.class);
        target.id_rl_partial_payment = Utils.findRequiredViewAsType(source, R.id.id_rl_partial_payment, "field 'id_rl_partial_payment'", RelativeLayout.class);
        target.id_tv_partial_number = Utils.findRequiredViewAsType(source, R.id.id_tv_partial_number, "field 'id_tv_partial_number'", TextView.class);
        target.id_tv_partial_time = Utils.findRequiredViewAsType(source, R.id.id_tv_partial_time, "field 'id_tv_partial_time'", TextView.class);
        target.id_tv_partial_detail = Utils.findRequiredViewAsType(source, R.id.id_tv_partial_detail, "field 'id_tv_partial_detail'", TextView.class);
        target.id_view_events_context_style2 = Utils.findRequiredViewAsType(source, R.id.id_view_events_context_style2, "field 'id_view_events_context_style2'", FrameLayout.class);
        target.id_wv_events_context_style2 = Utils.findRequiredViewAsType(source, R.id.id_wv_events_context_style2, "field 'id_wv_events_context_style2'", WebView.class);
        // For a view that is both a field and a click target, the lookup is done once with
        // findRequiredView. The message text names the field and the method, so a missing view
        // reports both.
        View view = Utils.findRequiredView(source, R.id.id_fl_deliver_style_two, "field 'id_fl_deliver_style_two' and method 'initDeliveryArea'");
        // castView narrows the view already found instead of searching the tree again. The same
        // object is then stored on the target and kept in this binder.
        target.id_fl_deliver_style_two = Utils.castView(view, R.id.id_fl_deliver_style_two, "field 'id_fl_deliver_style_two'", FrameLayout.class);
        // Kept so that unbind can remove the listener. Without this reference the listener would
        // stay attached after the target's own field is cleared.
        deliverStyleTwoView = view;
        // DebouncingOnClickListener turns off click handling across all such listeners until a
        // posted re-enable runs. This means a quick double tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The lambda captures target, the final constructor parameter. It keeps calling
                // that activity even after unbind nulls this.target, until the listener itself is
                // removed.
                target.initDeliveryArea();
            }
        });
        target.id_tv_deliver_hint_style_two = Utils.findRequiredViewAsType(source, R.id.id_tv_deliver_hint_style_two, "field 'id_tv_deliver_hint_style_two'", TextView.class);
        target.id_fl_courseware_style_two = Utils.findRequiredViewAsType(source, R.id.id_fl_courseware_style_two, "field 'id_fl_courseware_style_two'", FrameLayout.class);
        target.id_tv_courseware_hint_style_two = Utils.findRequiredViewAsType(source, R.id.id_tv_courseware_hint_style_two, "field 'id_tv_courseware_hint_style_two'", TextView.class);
        target.id_rl_partial_payment_ehd = Utils.findRequiredViewAsType(source, R.id.id_rl_partial_payment_ehd, "field 'id_rl_partial_payment_ehd'", RelativeLayout.class);
        target.id_tv_partial_number_ehd = Utils.findRequiredViewAsType(source, R.id.id_tv_partial_number_ehd, "field 'id_tv_partial_number_ehd'", TextView.class);
        target.id_tv_partial_time_ehd = Utils.findRequiredViewAsType(source, R.id.id_tv_partial_time_ehd, "field 'id_tv_partial_time_ehd'", TextView.class);
        target.id_tv_partial_detail_ehd = Utils.findRequiredViewAsType(source, R.id.id_tv_partial_detail_ehd, "field 'id_tv_partial_detail_ehd'", TextView.class);
        target.id_rl_check_bonus = Utils.findRequiredViewAsType(source, R.id.id_rl_check_bonus, "field 'id_rl_check_bonus'", RelativeLayout.class);
        target.id_iv_partition_bonus = Utils.findRequiredViewAsType(source, R.id.id_iv_partition_bonus, "field 'id_iv_partition_bonus'", ImageView.class);
        target.id_tv_check_bonus_pool = Utils.findRequiredViewAsType(source, R.id.id_tv_check_bonus_pool, "field 'id_tv_check_bonus_pool'", TextView.class);
        target.id_tv_deposit_content = Utils.findRequiredViewAsType(source, R.id.id_tv_deposit_content, "field 'id_tv_deposit_content'", TextView.class);
        target.id_tv_check_rules = Utils.findRequiredViewAsType(source, R.id.id_tv_check_rules, "field 'id_tv_check_rules'", TextView.class);
        target.id_tv_deposit_event_button = Utils.findRequiredViewAsType(source, R.id.id_tv_deposit_event_button, "field 'id_tv_deposit_event_button'", TextView.class);
        target.id_fl_deposit_plays = Utils.findRequiredViewAsType(source, R.id.id_fl_deposit_plays, "field 'id_fl_deposit_plays'", FrameLayout.class);
        target.id_tv_deposit_info_content = Utils.findRequiredViewAsType(source, R.id.id_tv_deposit_info_content, "field 'id_tv_deposit_info_content'", TextView.class);
        target.id_tv_check_rule_play = Utils.findRequiredViewAsType(source, R.id.id_tv_check_rule_play, "field 'id_tv_check_rule_play'", TextView.class);
        target.id_tv_bonus_pool_play = Utils.findRequiredViewAsType(source, R.id.id_tv_bonus_pool_play, "field 'id_tv_bonus_pool_play'", TextView.class);
        target.id_view_deposit_line = Utils.findRequiredView(source, R.id.id_view_deposit_line, "field 'id_view_deposit_line'");
        target.id_tv_join_participate_web = Utils.findRequiredViewAsType(source, R.id.id_tv_join_participate_web, "field 'id_tv_join_participate_web'", TextView.class);
        target.id_tv_join_participate = Utils.findRequiredViewAsType(source, R.id.id_tv_join_participate, "field 'id_tv_join_participate'", TextView.class);
        target.id_view_batch_line = Utils.findRequiredView(source, R.id.id_view_batch_line, "field 'id_view_batch_line'");
        target.id_iv_deposit_play_background = Utils.findRequiredViewAsType(source, R.id.id_iv_deposit_play_background, "field 'id_iv_deposit_play_background'", ImageView.class);
        target.id_iv_event_enroll_dp = Utils.findRequiredViewAsType(source, R.id.id_iv_event_enroll_dp, "field 'id_iv_event_enroll_dp'", ImageView.class);
        target.id_iv_event_enroll = Utils.findRequiredViewAsType(source, R.id.id_iv_event_enroll, "field 'id_iv_event_enroll'", ImageView.class);
        // The local variable view is reused for each click-bound lookup. Each result must be
        // copied into its own field before the next reassignment, or unbind could not reach it
        // later.
        view = Utils.findRequiredView(source, R.id.id_fl_activity_coupon_version_one, "field 'id_fl_activity_coupon_version_one' and method 'initCollectCoupons'");
        target.id_fl_activity_coupon_version_one = Utils.castView(view, R.id.id_fl_activity_coupon_version_one, "field 'id_fl_activity_coupon_version_one'", FrameLayout.class);
        couponVersionOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initCollectCoupons();
            }
        });
        // This second coupon view calls the same initCollectCoupons handler as the first. Three
        // views in total lead to that handler, so the handler cannot tell which one was tapped.
        view = Utils.findRequiredView(source, R.id.id_iv_activity_coupon_version_two, "field 'id_iv_activity_coupon_version_two' and method 'initCollectCoupons'");
        target.id_iv_activity_coupon_version_two = Utils.castView(view, R.id.id_iv_activity_coupon_version_two, "field 'id_iv_activity_coupon_version_two'", ImageView.class);
        couponVersionTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initCollectCoupons();
            }
        });
        target.id_ll_activity_coupon = Utils.findRequiredViewAsType(source, R.id.id_ll_activity_coupon, "field 'id_ll_activity_coupon'", LinearLayout.class);
        // This view is bound only for its click, under the message "method 'initAllComment'". No
        // target field is set, so commentAllTextView is the only reference to it.
        view = Utils.findRequiredView(source, R.id.id_tv_comment_all_ehd, "method 'initAllComment'");
        commentAllTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initAllComment();
            }
        });
        // The handler called here is initAllComment1, not initAllComment. Two views call each of
        // these two handlers, so changing one handler affects two tap targets.
        view = Utils.findRequiredView(source, R.id.id_view_comment_all_ehd, "method 'initAllComment1'");
        commentAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initAllComment1();
            }
        });
        // This tag area is one of two views that call initIntroduceTag. The other is bound further
        // down under id_ll_introduce_tag_etv.
        view = Utils.findRequiredView(source, R.id.id_fl_introduce_tag_etv, "method 'initIntroduceTag'");
        introduceTagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initIntroduceTag();
            }
        });
        // initDeliveryTag is connected here and again later for id_ll_delivery_tag_etv, in the
        // same way as the introduce tag.
        view = Utils.findRequiredView(source, R.id.id_fl_delivery_tag_etv, "method 'initDeliveryTag'");
        deliveryTagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initDeliveryTag();
            }
        });
        // A second entry point to initAllComment, kept in view7f0a0435. Any change to that handler
        // also changes what this view does.
        view = Utils.findRequiredView(source, R.id.id_ll_all_comment_eh, "method 'initAllComment'");
        view7f0a0435 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.initAllComment();
            }
        });
        // A second view that calls initAllComment1, kept in view7f0a077a.
        view = Utils.findRequiredView(source, R.id.id_tv_all_comments_ec, "method 'initAllComment1'");
        view7f0a077a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.initAllComment1();
            }
        });
        // The third view that calls initCollectCoupons. With this one, three coupon views share
        // that handler.
        view = Utils.findRequiredView(source, R.id.id_tv_activity_coupon_version_one, "method 'initCollectCoupons'");
        view7f0a0732 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.initCollectCoupons();
            }
        });
        // A second view that calls initIntroduceTag, kept in view7f0a049c.
        view = Utils.findRequiredView(source, R.id.id_ll_introduce_tag_etv, "method 'initIntroduceTag'");
        view7f0a049c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.initIntroduceTag();
            }
        });
        // A second view that calls initDeliveryTag, kept in view7f0a0464.
        view = Utils.findRequiredView(source, R.id.id_ll_delivery_tag_etv, "method 'initDeliveryTag'");
        view7f0a0464 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.initDeliveryTag();
            }
        });
        // The last binding. It gives initDeliveryArea a second trigger besides the style-two
        // delivery frame. After this point all thirteen retained views hold a listener.
        view = Utils.findRequiredView(source, R.id.id_tv_all_delivery_ec, "method 'initDeliveryArea'");
        view7f0a077b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.initDeliveryArea();
            }
        });
    }

    @Override
    public void unbind() {
        // Reading the target into a local variable lets the field be cleared first, while the
        // fields below are still reached through the local.
        EventsHomeDetailsActivity target = this.target;
        // A second call finds the target already null and throws. Nothing is cleared twice, and a
        // double release shows up as an error instead of passing unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first also means a call that throws partway through the steps below
        // still counts as unbound.
        this.target = null;

        // Nulling each bound field stops the activity from keeping references to views of a
        // torn-down layout. Any code in the activity that reads these fields after unbind will see
        // null.
        target.ib_back_ehd = null;
        target.view_load_events = null;
        target.id_tv_see_details = null;
        target.id_tv_participate = null;
        target.id_tv_expire = null;
        target.id_sl_activity_poster = null;
        target.id_fl_bottom_button_eh = null;
        target.id_rl_event_deposit = null;
        target.id_view_events_context_style1 = null;
        target.id_sd_scroll_view_eh = null;
        target.id_view_events_tag_ec = null;
        target.mTopTabViewLayout = null;
        target.mTopView = null;
        target.id_rv_enroll = null;
        target.id_iv_event_cover_ehd = null;
        target.id_tv_title_ehd = null;
        target.id_iv_share_ehd = null;
        target.id_ll_id_rv_enroll = null;
        target.id_tv_quota_ehd = null;
        target.id_tv_class_ehd = null;
        target.id_ll_time_ehd = null;
        target.id_enroll_num = null;
        target.id_rv_all_time = null;
        target.id_rv_all_class = null;
        target.id_tv_expand_ehd = null;
        target.expandView = null;
        target.id_tv_content_ehd = null;
        target.id_fl_course_ware_and_sign_people = null;
        target.id_tv_sign_people = null;
        target.id_ll_course_ware_free_ehd = null;
        target.id_tv_course_ware_ehd = null;
        target.id_tv_course_tips_ehd = null;
        target.id_ll_class_details_ehd = null;
        target.id_tv_class_expand_ehd = null;
        target.expand_class_view_ehd = null;
        target.id_ll_comment_ehd = null;
        target.id_riv_avatar_ec = null;
        target.id_tv_nickname_ec = null;
        target.id_tv_create_time_ec = null;
        target.id_tv_title_ec = null;
        target.id_ngtl_picture_eh = null;
        target.id_ll_more_eh = null;
        target.id_tv_time_title = null;
        target.id_tv_class_title = null;
        target.id_wv_events_context_style1 = null;
        target.id_buy_already_tip = null;
        target.id_tv_introduce_tag_title_etv = null;
        target.id_view_introduce_tag_line_etv = null;
        target.id_tv_delivery_tag_title_etv = null;
        target.id_view_delivery_tag_line_etv = null;
        target.id_ll_no_tag_line_ec = null;
        target.id_view_events_style_one_introduce_ec = null;
        target.id_fl_fragment_container_ec = null;
        target.id_rl_partial_payment = null;
        target.id_tv_partial_number = null;
        target.id_tv_partial_time = null;
        target.id_tv_partial_detail = null;
        target.id_view_events_context_style2 = null;
        target.id_wv_events_context_style2 = null;
        target.id_fl_deliver_style_two = null;
        target.id_tv_deliver_hint_style_two = null;
        target.id_fl_courseware_style_two = null;
        target.id_tv_courseware_hint_style_two = null;
        target.id_rl_partial_payment_ehd = null;
        target.id_tv_partial_number_ehd = null;
        target.id_tv_partial_time_ehd = null;
        target.id_tv_partial_detail_ehd = null;
        target.id_rl_check_bonus = null;
        target.id_iv_partition_bonus = null;
        target.id_tv_check_bonus_pool = null;
        target.id_tv_deposit_content = null;
        target.id_tv_check_rules = null;
        target.id_tv_deposit_event_button = null;
        target.id_fl_deposit_plays = null;
        target.id_tv_deposit_info_content = null;
        target.id_tv_check_rule_play = null;
        target.id_tv_bonus_pool_play = null;
        target.id_view_deposit_line = null;
        target.id_tv_join_participate_web = null;
        target.id_tv_join_participate = null;
        target.id_view_batch_line = null;
        target.id_iv_deposit_play_background = null;
        target.id_iv_event_enroll_dp = null;
        target.id_iv_event_enroll = null;
        // The fields that were filled through castView are cleared here like the others. Their
        // listeners, however, are removed through the retained views below, not through these
        // fields.
        target.id_fl_activity_coupon_version_one = null;
        target.id_iv_activity_coupon_version_two = null;
        target.id_ll_activity_coupon = null;

        // Each retained view gets a null listener before the reference is dropped. Otherwise the
        // view would still hold a lambda that captures the activity and could call its handlers.
        deliverStyleTwoView.setOnClickListener(null);
        deliverStyleTwoView = null;
        couponVersionOneView.setOnClickListener(null);
        couponVersionOneView = null;
        couponVersionTwoView.setOnClickListener(null);
        couponVersionTwoView = null;
        commentAllTextView.setOnClickListener(null);
        commentAllTextView = null;
        commentAllView.setOnClickListener(null);
        commentAllView = null;
        introduceTagView.setOnClickListener(null);
        introduceTagView = null;
        deliveryTagView.setOnClickListener(null);
        deliveryTagView = null;
        // The six remaining click views are released in the same way. Each one needs its own pair
        // of steps, because the local variable used in the constructor no longer points to any of
        // them.
        view7f0a0435.setOnClickListener(null);
        view7f0a0435 = null;
        view7f0a077a.setOnClickListener(null);
        view7f0a077a = null;
        view7f0a0732.setOnClickListener(null);
        view7f0a0732 = null;
        view7f0a049c.setOnClickListener(null);
        view7f0a049c = null;
        view7f0a0464.setOnClickListener(null);
        view7f0a0464 = null;
        view7f0a077b.setOnClickListener(null);
        // After this point every field of this binder is null. Any further unbind call fails at
        // the target check instead of reaching these lines.
        view7f0a077b = null;
    }
}
