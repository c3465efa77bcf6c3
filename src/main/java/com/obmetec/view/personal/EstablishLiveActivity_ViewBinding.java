/*
 * Looks up the activity's views by resource id, stores eight of them in the activity's fields, and
 * attaches debounced click listeners to twelve views that call the activity's handler methods.
 * Five handlers are each reached from two views, for example initBack from both ib_back_el and
 * id_rl_back_el, so either tap runs the same method; initSelectionTime and initSave each have one
 * view. The constructor must run after the activity's layout is set. unbind() is the matching
 * teardown: it clears the fields and listeners and may be called only once.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;

public class EstablishLiveActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled and whose handlers are called; set to null by unbind(), which
   * is how a second unbind is detected.
   */
  private EstablishLiveActivity target;

  /**
   * Each numerically named View field keeps one view that received a click listener, so unbind()
   * can detach it; the twelve fields must stay in step with the twelve listener assignments below.
   */
  private View view2131297243;

  private View view2131297966;

  private View view2131296420;

  private View view2131297214;

  private View view2131297255;

  private View view2131297333;

  private View view2131297334;

  private View view7f0a061a;

  private View view7f0a063b;

  private View view7f0a0620;

  private View view7f0a0639;

  private View view7f0a062f;

  public EstablishLiveActivity_ViewBinding(EstablishLiveActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public EstablishLiveActivity_ViewBinding(final EstablishLiveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception whose message includes the quoted description
    // when the id is absent from the layout or the view is not of the given type.
    target.id_iv_cover_el = Utils.findRequiredViewAsType(source, R.id.id_iv_cover_el, "field 'id_iv_cover_el'", ImageView.class);
    target.id_iv_cover_hint_el = Utils.findRequiredViewAsType(source, R.id.id_iv_cover_hint_el, "field 'id_iv_cover_hint_el'", ImageView.class);
    // This view is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.id_tv_selection_time_el, "field 'id_tv_selection_time_el' and method 'initSelectionTime'");
    target.id_tv_selection_time_el = Utils.castView(view, R.id.id_tv_selection_time_el, "field 'id_tv_selection_time_el'", TextView.class);
    view2131297966 = view;
    // The debouncing listener drops a tap that arrives before the previous debounced tap has been
    // processed, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSelectionTime();
      }
    });
    target.id_tv_products_hint_el = Utils.findRequiredViewAsType(source, R.id.id_tv_products_hint_el, "field 'id_tv_products_hint_el'", TextView.class);
    target.id_et_title_el = Utils.findRequiredViewAsType(source, R.id.id_et_title_el, "field 'id_et_title_el'", EditText.class);
    target.id_et_price_el = Utils.findRequiredViewAsType(source, R.id.id_et_price_el, "field 'id_et_price_el'", EditText.class);
    target.id_iv_portrait_el = Utils.findRequiredViewAsType(source, R.id.id_iv_portrait_el, "field 'id_iv_portrait_el'", ImageView.class);
    target.id_iv_landscape_el = Utils.findRequiredViewAsType(source, R.id.id_iv_landscape_el, "field 'id_iv_landscape_el'", ImageView.class);
    // The back button has a handler but no field, so only the method is named in the lookup
    // description.
    view = Utils.findRequiredView(source, R.id.ib_back_el, "method 'initBack'");
    view2131296420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_save_el, "method 'initSave'");
    view2131297255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_fl_select_promotion_products_el, "method 'initSelectPromotionProduct'");
    view2131297214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSelectPromotionProduct();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_choose_cover_el, "method 'initChooseCover'");
    view2131297243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initChooseCover();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_portrait_el, "method 'initPortrait'");
    view2131297333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initPortrait();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_landscape_el, "method 'initLandscape'");
    view2131297334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initLandscape();
      }
    });
    // From here the id_rl_ views reuse the same handlers as the views above, giving each of those
    // five actions a second tap target.
    view = Utils.findRequiredView(source, R.id.id_rl_back_el, "method 'initBack'");
    view7f0a061a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_select_promotion_product_el, "method 'initSelectPromotionProduct'");
    view7f0a063b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initSelectPromotionProduct();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_chooser_cover_el, "method 'initChooseCover'");
    view7f0a0620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initChooseCover();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_portrait_el, "method 'initPortrait'");
    view7f0a0639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initPortrait();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_landscape_el, "method 'initLandscape'");
    view7f0a062f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initLandscape();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and nulled before any cleanup, so a repeated call reaches the
    // null check and throws instead of clearing twice.
    EstablishLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no bound views, so any handler reading these fields after
    // unbind sees null.
    target.id_iv_cover_el = null;
    target.id_iv_cover_hint_el = null;
    target.id_tv_selection_time_el = null;
    target.id_tv_products_hint_el = null;
    target.id_et_title_el = null;
    target.id_et_price_el = null;
    target.id_iv_portrait_el = null;
    target.id_iv_landscape_el = null;

    // Each stored view has its listener removed before its reference is dropped, so its listener,
    // which captures target, no longer holds the activity.
    view2131297966.setOnClickListener(null);
    view2131297966 = null;
    view2131296420.setOnClickListener(null);
    view2131296420 = null;
    view2131297255.setOnClickListener(null);
    view2131297255 = null;
    view2131297214.setOnClickListener(null);
    view2131297214 = null;
    view2131297243.setOnClickListener(null);
    view2131297243 = null;
    view2131297333.setOnClickListener(null);
    view2131297333 = null;
    view2131297334.setOnClickListener(null);
    view2131297334 = null;
    view7f0a061a.setOnClickListener(null);
    view7f0a061a = null;
    view7f0a063b.setOnClickListener(null);
    view7f0a063b = null;
    view7f0a0620.setOnClickListener(null);
    view7f0a0620 = null;
    view7f0a0639.setOnClickListener(null);
    view7f0a0639 = null;
    view7f0a062f.setOnClickListener(null);
    view7f0a062f = null;
  }
}
