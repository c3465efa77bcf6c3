/*
 * Looks up views in the activity's layout by resource id, stores nineteen of them in typed fields
 * of MechanismPromotionalEdition3Activity, and routes taps on ten views to the activity's handler
 * methods. The constructor finds each view under a root view, casts it to the field's type where
 * needed, and attaches a DebouncingOnClickListener that calls one no-argument method on the
 * target. Every clickable view is also kept in this binding's own view fields, and unbind uses
 * them to detach the listeners. unbind then nulls the activity's fields and may run only once per
 * binding.
 */
package com.obmetec.view.find;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;

public class MechanismPromotionalEdition3Activity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; it is set to null by unbind, which is how a second
     * unbind is detected.
     */
    private MechanismPromotionalEdition3Activity target;
    /**
     * Each view field below holds one clickable view so unbind can remove its listener; five of
     * them also back an activity field, while the back, share, second back, open-money-detail and
     * second share views are referenced only here.
     */
    private View view2131624814;
    private View view2131626406;
    private View view2131627164;
    private View view2131626895;
    private View view2131627163;
    private View view2131624486;
    private View view2131624487;
    private View view2131362522;
    private View view2131364716;
    private View view2131365080;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set; otherwise the required lookups fail and throw.
     */
    public MechanismPromotionalEdition3Activity_ViewBinding(MechanismPromotionalEdition3Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous click listeners capture it; each required lookup
     * throws IllegalStateException, with the quoted field or method description in the message,
     * when the id is absent from source.
     */
    public MechanismPromotionalEdition3Activity_ViewBinding(final MechanismPromotionalEdition3Activity target, View source) {
        this.target = target;

        target.id_wv_content_mpe2 = Utils.findRequiredViewAsType(source, R.id.id_wv_content_mpe2, "field 'id_wv_content_mpe2'", WebView.class);
        target.id_tv_agent_name_mpe2 = Utils.findRequiredViewAsType(source, R.id.id_tv_agent_name_mpe2, "field 'id_tv_agent_name_mpe2'", TextView.class);
        // Bound with findRequiredView rather than findRequiredViewAsType, so no type check is made
        // and the field receives a plain View.
        target.id_layout_pay_button_pe = Utils.findRequiredView(source, R.id.id_layout_pay_button_pe, "field 'id_layout_pay_button_pe'");
        target.id_fl_not_purchased_pmd = Utils.findRequiredViewAsType(source, R.id.id_fl_not_purchased_pmd, "field 'id_fl_not_purchased_pmd'", FrameLayout.class);
        target.id_fl_price_difference_pmd = Utils.findRequiredViewAsType(source, R.id.id_fl_price_difference_pmd, "field 'id_fl_price_difference_pmd'", FrameLayout.class);
        target.id_tv_true_price_pmd = Utils.findRequiredViewAsType(source, R.id.id_tv_true_price_pmd, "field 'id_tv_true_price_pmd'", TextView.class);
        target.id_tv_btn_full_price_pmd = Utils.findRequiredViewAsType(source, R.id.id_tv_btn_full_price_pmd, "field 'id_tv_btn_full_price_pmd'", TextView.class);
        // A view that is both a field and a click target is found once as a View and then
        // type-checked by castView; the description names both the field and the method, so a
        // failure message points at both.
        view2131624814 = Utils.findRequiredView(source, R.id.id_tv_close_pmd, "field 'id_tv_close_pmd' and method 'initOpenMoneyDetailed'");
        target.id_tv_close_pmd = Utils.castView(view2131624814, R.id.id_tv_close_pmd, "field 'id_tv_close_pmd'", TextView.class);
        // DebouncingOnClickListener instances share one enabled flag, so a second tap on any
        // debounced view before the main thread re-enables it is dropped rather than calling a
        // handler twice.
        view2131624814.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initOpenMoneyDetailed();
            }
        });
        target.id_tv_normal_price_pmd = Utils.findRequiredViewAsType(source, R.id.id_tv_normal_price_pmd, "field 'id_tv_normal_price_pmd'", TextView.class);
        view2131626406 = Utils.findRequiredView(source, R.id.id_tv_join_now_pmd, "field 'id_tv_join_now_pmd' and method 'initJoinNow'");
        target.id_tv_join_now_pmd = Utils.castView(view2131626406, R.id.id_tv_join_now_pmd, "field 'id_tv_join_now_pmd'", TextView.class);
        view2131626406.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initJoinNow();
            }
        });
        target.id_tv_purchased_pmd = Utils.findRequiredViewAsType(source, R.id.id_tv_purchased_pmd, "field 'id_tv_purchased_pmd'", TextView.class);
        view2131627164 = Utils.findRequiredView(source, R.id.id_tv_immediate_accession, "field 'id_tv_immediate_accession' and method 'initImmediateAccession'");
        target.id_tv_immediate_accession = Utils.castView(view2131627164, R.id.id_tv_immediate_accession, "field 'id_tv_immediate_accession'", TextView.class);
        view2131627164.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initImmediateAccession();
            }
        });
        target.id_tv_one_agent_hint_mpe2 = Utils.findRequiredViewAsType(source, R.id.id_tv_one_agent_hint_mpe2, "field 'id_tv_one_agent_hint_mpe2'", TextView.class);
        view2131626895 = Utils.findRequiredView(source, R.id.id_rl_partial_payment, "field 'id_rl_partial_payment' and method 'initPartialDetail'");
        target.id_rl_partial_payment = Utils.castView(view2131626895, R.id.id_rl_partial_payment, "field 'id_rl_partial_payment'", RelativeLayout.class);
        view2131626895.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initPartialDetail();
            }
        });
        target.id_tv_partial_number = Utils.findRequiredViewAsType(source, R.id.id_tv_partial_number, "field 'id_tv_partial_number'", TextView.class);
        target.id_tv_partial_time = Utils.findRequiredViewAsType(source, R.id.id_tv_partial_time, "field 'id_tv_partial_time'", TextView.class);
        target.id_tv_partial_detail = Utils.findRequiredViewAsType(source, R.id.id_tv_partial_detail, "field 'id_tv_partial_detail'", TextView.class);
        target.id_tv_actual_payment = Utils.findRequiredViewAsType(source, R.id.id_tv_actual_payment, "field 'id_tv_actual_payment'", TextView.class);
        view2131627163 = Utils.findRequiredView(source, R.id.id_iv_gift_agent_coupon, "field 'id_iv_gift_agent_coupon' and method 'initCollectCoupons'");
        target.id_iv_gift_agent_coupon = Utils.castView(view2131627163, R.id.id_iv_gift_agent_coupon, "field 'id_iv_gift_agent_coupon'", ImageView.class);
        view2131627163.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initCollectCoupons();
            }
        });
        // This back control has no activity field; id_iv_back further down also calls initBack, so
        // the two views behave identically.
        view2131624486 = Utils.findRequiredView(source, R.id.id_ib_back_mpe2, "method 'initBack'");
        view2131624486.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initBack();
            }
        });
        // id_ib_share_mpe2 and id_tv_share both call initShare, and the clicked view p0 is not
        // passed on, so the handler cannot tell which one was tapped.
        view2131624487 = Utils.findRequiredView(source, R.id.id_ib_share_mpe2, "method 'initShare'");
        view2131624487.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initShare();
            }
        });
        view2131362522 = Utils.findRequiredView(source, R.id.id_iv_back, "method 'initBack'");
        view2131362522.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initBack();
            }
        });
        // id_tv_open_money_detailed calls the same initOpenMoneyDetailed as id_tv_close_pmd, and
        // neither passes any argument that would let the handler distinguish the two taps.
        view2131364716 = Utils.findRequiredView(source, R.id.id_tv_open_money_detailed, "method 'initOpenMoneyDetailed'");
        view2131364716.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initOpenMoneyDetailed();
            }
        });
        view2131365080 = Utils.findRequiredView(source, R.id.id_tv_share, "method 'initShare'");
        view2131365080.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initShare();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared before anything else, so a
        // repeated unbind fails at the null check instead of clearing fields a second time.
        MechanismPromotionalEdition3Activity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, the activity's view fields read null; activity code that runs after unbind
        // must not dereference them.
        target.id_wv_content_mpe2 = null;
        target.id_tv_agent_name_mpe2 = null;
        target.id_layout_pay_button_pe = null;
        target.id_fl_not_purchased_pmd = null;
        target.id_fl_price_difference_pmd = null;
        target.id_tv_true_price_pmd = null;
        target.id_tv_btn_full_price_pmd = null;
        target.id_tv_close_pmd = null;
        target.id_tv_normal_price_pmd = null;
        target.id_tv_join_now_pmd = null;
        target.id_tv_purchased_pmd = null;
        target.id_tv_immediate_accession = null;
        target.id_tv_one_agent_hint_mpe2 = null;
        target.id_rl_partial_payment = null;
        target.id_tv_partial_number = null;
        target.id_tv_partial_time = null;
        target.id_tv_partial_detail = null;
        target.id_tv_actual_payment = null;
        target.id_iv_gift_agent_coupon = null;

        // Removing each listener releases the anonymous listener that captures target, so the
        // views no longer reach the activity; all ten view fields are non-null here because the
        // constructor either assigned every one or threw.
        view2131624814.setOnClickListener(null);
        view2131624814 = null;
        view2131626406.setOnClickListener(null);
        view2131626406 = null;
        view2131627164.setOnClickListener(null);
        view2131627164 = null;
        view2131626895.setOnClickListener(null);
        view2131626895 = null;
        view2131627163.setOnClickListener(null);
        view2131627163 = null;
        view2131624486.setOnClickListener(null);
        view2131624486 = null;
        view2131624487.setOnClickListener(null);
        view2131624487 = null;
        view2131362522.setOnClickListener(null);
        view2131362522 = null;
        view2131364716.setOnClickListener(null);
        view2131364716 = null;
        view2131365080.setOnClickListener(null);
        view2131365080 = null;
    }
}
