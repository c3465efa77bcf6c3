/*
 * Binds agent-signup order records to the shared item_iam_agent row. It shows only the buyer,
 * phone number, product (the agent name), order time, amount and earnings. All kind-specific views
 * are hidden on every bind with no conditions, unlike the course and event holders.
 * onInitializeView fills the view fields and must run before setData. Tapping the phone number
 * opens the dialer.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.view.personal.bean.IAmAgent;

/**
 * @describe 代理商
 */
public class IAmAgentProxyHolder extends BaseViewHolder<IAmAgent> {
    Context mContext;
    private TextView id_tv_nickname_ia, id_tv_phone_ia, id_tv_create_time_ia, id_tv_price_ia,
            id_tv_remark_ia, id_tv_share_fee_ia, id_tv_buy_num_ia, id_tv_product_information_ia,
            id_tv_agent_learning_record_ia,id_tv_applicant_ia;
    private ImageView id_iv_curriculum_type;
    private LinearLayout id_ll_agent_events_label;

    /**
     * Inflates item_iam_agent, the layout also used by the course and event holders.
     */
    public IAmAgentProxyHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_iam_agent);
        this.mContext = context;
    }

    @Override
    public void setData(IAmAgent data) {
        super.setData(data);
        String member_avatar = data.getMember_avatar();
        String member_nickname = data.getMember_nickname();
        String member_mobile = data.getMember_mobile();
        String create_time = data.getCreate_time();
        String price = data.getPrice();
        String share_fee = data.getShare_fee();
        String agent_name = data.getAgent_name();
        // The six optional views are hidden on each bind because the layout is shared and a
        // recycled row may still show the icon, buy count, remark, event label, learning-record
        // link or applicant from another kind.
        id_iv_curriculum_type.setVisibility(View.GONE);
        id_tv_buy_num_ia.setVisibility(View.GONE);
        id_tv_remark_ia.setVisibility(View.GONE);
        id_ll_agent_events_label.setVisibility(View.GONE);
        id_tv_agent_learning_record_ia.setVisibility(View.GONE);
        id_tv_applicant_ia.setVisibility(View.GONE);
        id_tv_nickname_ia.setText("订购人：" + member_nickname);
        id_tv_phone_ia.setText(member_mobile);
        // The product line shows agent_name, where the other holders show a course, video or
        // activity title.
        id_tv_product_information_ia.setText("产品信息：" + agent_name);
        // A new listener replaces the previous record's listener on every bind; ACTION_DIAL only
        // opens the dialer.
        id_tv_phone_ia.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + member_mobile));
            mContext.startActivity(intent);
        });
        id_tv_create_time_ia.setText("订单时间：" + create_time);
        id_tv_price_ia.setText("订单金额：￥" + price);
        id_tv_share_fee_ia.setText("我的收益：￥" + share_fee);
    }

    @Override
    public void onInitializeView() {
        // Looks up the ten views that setData writes or hides; these fields are null until this
        // runs.
        super.onInitializeView();
        id_tv_nickname_ia = findViewById(R.id.id_tv_nickname_ia);
        id_tv_phone_ia = findViewById(R.id.id_tv_phone_ia);
        id_tv_create_time_ia = findViewById(R.id.id_tv_create_time_ia);
        id_tv_price_ia = findViewById(R.id.id_tv_price_ia);
        id_tv_remark_ia = findViewById(R.id.id_tv_remark_ia);
        id_tv_share_fee_ia = findViewById(R.id.id_tv_share_fee_ia);
        id_tv_buy_num_ia = findViewById(R.id.id_tv_buy_num_ia);
        id_iv_curriculum_type = findViewById(R.id.id_iv_curriculum_type);
        id_tv_product_information_ia = findViewById(R.id.id_tv_product_information_ia);
        id_ll_agent_events_label = findViewById(R.id.id_ll_agent_events_label);
        id_tv_agent_learning_record_ia = findViewById(R.id.id_tv_agent_learning_record_ia);
        id_tv_applicant_ia = findViewById(R.id.id_tv_applicant_ia);
    }

    @Override
    public void onItemViewClick(IAmAgent data) {
        super.onItemViewClick(data);
    }
}
