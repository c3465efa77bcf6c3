/*
 * Binds a product-details activity's layout views to its fields and wires eight clickable views to
 * its handler methods, then undoes both on unbind. The constructor looks up each id under a source
 * view and assigns the required views straight into the activity's fields. It also keeps its own
 * references to the clickable views, since seven of them have no matching field on the activity.
 * Each click passes through a debouncing listener into one no-argument method on the activity.
 * unbind may run only once after construction; it nulls the activity's fields, detaches every
 * listener and drops this object's hold on the activity.
 */
package com.obmetec.view.find;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.ShoppingTagTextView;
import com.obmetec.util.view.channelutils.LoopViewPager;

/**
 * The activity reference lives here from construction until unbind, and a null target marks the
 * bindings as cleared.
 */
public class ShoppingMallDetailsActivity_ViewBinding implements Unbinder {
    private ShoppingMallDetailsActivity target;
    /**
     * These are the views that received click listeners, kept so unbind can detach them; only the
     * coupon view is also stored on the activity itself.
     */
    private View goodCouponView;
    private View backView;
    private View shareLinkView;
    private View posterShareView;
    private View customerServiceView;
    private View shoppingCartView;
    private View addToCartView;
    private View buyNowView;

    public ShoppingMallDetailsActivity_ViewBinding(ShoppingMallDetailsActivity target) {
        // The lookups search the whole window from the decor view, so the activity's content view
        // must already be set when this runs, or the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id or a view of the wrong class throws
     * IllegalStateException naming the quoted field or method. A layout edit that drops or retypes
     * one of these views therefore fails here at bind time instead of later as a null field.
     */
    public ShoppingMallDetailsActivity_ViewBinding(final ShoppingMallDetailsActivity target, View source) {
        this.target = target;
        // This local is reused for each clickable view, between its lookup and the setup of its
        // listener.
        View view;
        target.id_wv_shopping_context = Utils.findRequiredViewAsType(source, R.id.id_wv_shopping_context, "field 'id_wv_shopping_context'", WebView.class);
        target.id_tv_title_smd = Utils.findRequiredViewAsType(source, R.id.id_tv_title_smd, "field 'id_tv_title_smd'", TextView.class);
        target.id_lvp_banner_smd = Utils.findRequiredViewAsType(source, R.id.id_lvp_banner_smd, "field 'id_lvp_banner_smd'", LoopViewPager.class);
        target.ll_discover_dots_smd = Utils.findRequiredViewAsType(source, R.id.ll_discover_dots_smd, "field 'll_discover_dots_smd'", LinearLayout.class);
        target.id_tv_min_activity_price_smd = Utils.findRequiredViewAsType(source, R.id.id_tv_min_activity_price_smd, "field 'id_tv_min_activity_price_smd'", TextView.class);
        target.id_tv_max_activity_price_smd = Utils.findRequiredViewAsType(source, R.id.id_tv_max_activity_price_smd, "field 'id_tv_max_activity_price_smd'", TextView.class);
        target.id_tv_min_price_smd = Utils.findRequiredViewAsType(source, R.id.id_tv_min_price_smd, "field 'id_tv_min_price_smd'", TextView.class);
        target.id_tv_is_postage_smd = Utils.findRequiredViewAsType(source, R.id.id_tv_is_postage_smd, "field 'id_tv_is_postage_smd'", TextView.class);
        target.id_tv_activity_end_time_smd = Utils.findRequiredViewAsType(source, R.id.id_tv_activity_end_time_smd, "field 'id_tv_activity_end_time_smd'", TextView.class);
        target.id_tv_min_price_one_smd = Utils.findRequiredViewAsType(source, R.id.id_tv_min_price_one_smd, "field 'id_tv_min_price_one_smd'", TextView.class);
        target.id_tv_max_price_one_smd = Utils.findRequiredViewAsType(source, R.id.id_tv_max_price_one_smd, "field 'id_tv_max_price_one_smd'", TextView.class);
        target.id_tv_is_postage_one_smd = Utils.findRequiredViewAsType(source, R.id.id_tv_is_postage_one_smd, "field 'id_tv_is_postage_one_smd'", TextView.class);
        target.id_tv_vip_price_smd = Utils.findRequiredViewAsType(source, R.id.id_tv_vip_price_smd, "field 'id_tv_vip_price_smd'", TextView.class);
        target.id_tv_sales_smd = Utils.findRequiredViewAsType(source, R.id.id_tv_sales_smd, "field 'id_tv_sales_smd'", TextView.class);
        // This view is cast to the custom tag text view, so the layout must declare that class for
        // this id; a plain TextView would fail the type check.
        target.id_tv_title_content_smd = Utils.findRequiredViewAsType(source, R.id.id_tv_title_content_smd, "field 'id_tv_title_content_smd'", ShoppingTagTextView.class);
        target.id_tv_desc_content_smd = Utils.findRequiredViewAsType(source, R.id.id_tv_desc_content_smd, "field 'id_tv_desc_content_smd'", TextView.class);
        target.id_ll_tag_name_smd = Utils.findRequiredViewAsType(source, R.id.id_ll_tag_name_smd, "field 'id_ll_tag_name_smd'", LinearLayout.class);
        target.id_tv_tag_name1_smd = Utils.findRequiredViewAsType(source, R.id.id_tv_tag_name1_smd, "field 'id_tv_tag_name1_smd'", TextView.class);
        target.id_tv_tag_name2_smd = Utils.findRequiredViewAsType(source, R.id.id_tv_tag_name2_smd, "field 'id_tv_tag_name2_smd'", TextView.class);
        target.id_tv_activity_line_smd = Utils.findRequiredViewAsType(source, R.id.id_tv_activity_line_smd, "field 'id_tv_activity_line_smd'", TextView.class);
        target.id_tv_original_line_smd = Utils.findRequiredViewAsType(source, R.id.id_tv_original_line_smd, "field 'id_tv_original_line_smd'", TextView.class);
        target.id_fl_activity_style_smd = Utils.findRequiredViewAsType(source, R.id.id_fl_activity_style_smd, "field 'id_fl_activity_style_smd'", FrameLayout.class);
        target.id_fl_original_price_style_smd = Utils.findRequiredViewAsType(source, R.id.id_fl_original_price_style_smd, "field 'id_fl_original_price_style_smd'", FrameLayout.class);
        target.id_fl_vip_style_smd = Utils.findRequiredViewAsType(source, R.id.id_fl_vip_style_smd, "field 'id_fl_vip_style_smd'", FrameLayout.class);
        target.id_tv_shopping_cart_num_smd = Utils.findRequiredViewAsType(source, R.id.id_tv_shopping_cart_num_smd, "field 'id_tv_shopping_cart_num_smd'", TextView.class);
        target.id_tv_vip_alias_smd = Utils.findRequiredViewAsType(source, R.id.id_tv_vip_alias_smd, "field 'id_tv_vip_alias_smd'", TextView.class);
        target.id_tv_goods_shelf = Utils.findRequiredViewAsType(source, R.id.id_tv_goods_shelf, "field 'id_tv_goods_shelf'", TextView.class);
        // The lookup is untyped first because this view serves two bindings, a field and a click
        // handler. The description names both, so a failure message points at either use.
        view = Utils.findRequiredView(source, R.id.id_fl_good_coupon, "field 'id_fl_good_coupon' and method 'initCollectCoupons'");
        // The cast uses the same id; a view that is not a FrameLayout throws here even though the
        // lookup above succeeded.
        target.id_fl_good_coupon = Utils.castView(view, R.id.id_fl_good_coupon, "field 'id_fl_good_coupon'", FrameLayout.class);
        goodCouponView = view;
        // The debouncing listener suppresses further clicks on any debounced view until its posted
        // re-enable runs on the main thread. A fast double tap therefore reaches
        // initCollectCoupons only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The anonymous listener captures the final target, which is why unbind must
                // remove every listener to release the activity.
                target.initCollectCoupons();
            }
        });
        target.id_ll_good_coupon = Utils.findRequiredViewAsType(source, R.id.id_ll_good_coupon, "field 'id_ll_good_coupon'", LinearLayout.class);
        // Views bound only for their handler have no activity field, so the local reference is the
        // only way unbind can reach them.
        view = Utils.findRequiredView(source, R.id.id_ib_back_smd, "method 'initBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initBack();
            }
        });
        // There are two separate share entry points: the image-button id leads to link sharing and
        // the image-view id leads to poster sharing.
        view = Utils.findRequiredView(source, R.id.id_ib_share_smd, "method 'initLinkShare'");
        shareLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initLinkShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_iv_share_smd, "method 'initPosterShare'");
        posterShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initPosterShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_fl_customer_service_smd, "method 'initCustomerService'");
        customerServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initCustomerService();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_fl_shopping_cart_smd, "method 'initShoppingCart'");
        shoppingCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initShoppingCart();
            }
        });
        // The add-to-cart view calls initAllToCart, so the activity must declare a method with
        // exactly that name.
        view = Utils.findRequiredView(source, R.id.id_tv_add_to_cart_smd, "method 'initAllToCart'");
        addToCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initAllToCart();
            }
        });
        // Each block resolves its own id independently, so these blocks can be reordered without
        // changing behaviour.
        view = Utils.findRequiredView(source, R.id.id_tv_buy_now_smd, "method 'initBuyNow'");
        buyNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initBuyNow();
            }
        });
    }

    /**
     * unbind is not repeatable: the first call clears target, so a second call throws
     * IllegalStateException before touching any view.
     */
    @Override
    public void unbind() {
        // The field is copied to a local first so it can be nulled at once while the rest of the
        // method still reaches the activity.
        ShoppingMallDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling these fields stops the activity from holding detached views after unbinding, so
        // it must not use them until it is bound again.
        target.id_wv_shopping_context = null;
        target.id_tv_title_smd = null;
        target.id_lvp_banner_smd = null;
        target.ll_discover_dots_smd = null;
        target.id_tv_min_activity_price_smd = null;
        target.id_tv_max_activity_price_smd = null;
        target.id_tv_min_price_smd = null;
        target.id_tv_is_postage_smd = null;
        target.id_tv_activity_end_time_smd = null;
        target.id_tv_min_price_one_smd = null;
        target.id_tv_max_price_one_smd = null;
        target.id_tv_is_postage_one_smd = null;
        target.id_tv_vip_price_smd = null;
        target.id_tv_sales_smd = null;
        target.id_tv_title_content_smd = null;
        target.id_tv_desc_content_smd = null;
        target.id_ll_tag_name_smd = null;
        target.id_tv_tag_name1_smd = null;
        target.id_tv_tag_name2_smd = null;
        target.id_tv_activity_line_smd = null;
        target.id_tv_original_line_smd = null;
        target.id_fl_activity_style_smd = null;
        target.id_fl_original_price_style_smd = null;
        target.id_fl_vip_style_smd = null;
        target.id_tv_shopping_cart_num_smd = null;
        target.id_tv_vip_alias_smd = null;
        target.id_tv_goods_shelf = null;
        // The coupon view is cleared twice over: its field here and its listener below, because it
        // was bound both ways.
        target.id_fl_good_coupon = null;
        target.id_ll_good_coupon = null;

        // Removing each listener drops the anonymous class's reference to the activity. These
        // fields are always non-null at this point, because the constructor either set all of them
        // or threw.
        goodCouponView.setOnClickListener(null);
        goodCouponView = null;
        backView.setOnClickListener(null);
        backView = null;
        shareLinkView.setOnClickListener(null);
        shareLinkView = null;
        posterShareView.setOnClickListener(null);
        posterShareView = null;
        customerServiceView.setOnClickListener(null);
        customerServiceView = null;
        shoppingCartView.setOnClickListener(null);
        shoppingCartView = null;
        addToCartView.setOnClickListener(null);
        addToCartView = null;
        buyNowView.setOnClickListener(null);
        buyNowView = null;
    }
}
