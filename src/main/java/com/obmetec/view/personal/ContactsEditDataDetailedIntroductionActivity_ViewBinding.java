/*
 * Connects the activity's annotated fields and click handlers to the views of its layout. The
 * constructor looks up each view by id in the given root, stores the four views in the activity's
 * fields, and attaches debounced click listeners that call initBack and initComplete. unbind
 * reverses this by nulling the fields and detaching the listeners, and it may be called only once.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;

public class ContactsEditDataDetailedIntroductionActivity_ViewBinding implements Unbinder {
  private ContactsEditDataDetailedIntroductionActivity target;

  private View ibBackCeddiView;

  private View idTvCompleteCeddiView;

  public ContactsEditDataDetailedIntroductionActivity_ViewBinding(
      ContactsEditDataDetailedIntroductionActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ContactsEditDataDetailedIntroductionActivity_ViewBinding(
      final ContactsEditDataDetailedIntroductionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong type, so a
    // layout mismatch fails at bind time rather than later.
    target.id_et_detailed_introduction_ceddi = Utils.findRequiredViewAsType(source, R.id.id_et_detailed_introduction_ceddi, "field 'id_et_detailed_introduction_ceddi'", EditText.class);
    target.id_rv_contacts_image_ceddi = Utils.findRequiredViewAsType(source, R.id.id_rv_contacts_image_ceddi, "field 'id_rv_contacts_image_ceddi'", RecyclerView.class);
    target.id_fl_uploading_ceddi = Utils.findRequiredViewAsType(source, R.id.id_fl_uploading_ceddi, "field 'id_fl_uploading_ceddi'", FrameLayout.class);
    target.id_tv_uploading_ceddi = Utils.findRequiredViewAsType(source, R.id.id_tv_uploading_ceddi, "field 'id_tv_uploading_ceddi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_back_ceddi, "method 'initBack'");
    ibBackCeddiView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one has been handled, which
    // limits double taps on back and complete.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_complete_ceddi, "method 'initComplete'");
    idTvCompleteCeddiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initComplete();
      }
    });
  }

  @Override
  public void unbind() {
    ContactsEditDataDetailedIntroductionActivity target = this.target;
    // A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_et_detailed_introduction_ceddi = null;
    target.id_rv_contacts_image_ceddi = null;
    target.id_fl_uploading_ceddi = null;
    target.id_tv_uploading_ceddi = null;

    // The clicked views are kept in fields so their listeners can be removed here, releasing the
    // listeners' references to the activity.
    ibBackCeddiView.setOnClickListener(null);
    ibBackCeddiView = null;
    idTvCompleteCeddiView.setOnClickListener(null);
    idTvCompleteCeddiView = null;
  }
}
