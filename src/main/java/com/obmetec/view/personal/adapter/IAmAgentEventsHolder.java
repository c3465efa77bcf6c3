/*
 * Binds offline-activity order records to the shared item_iam_agent row. The row shows a coloured
 * label whose background, icon and class-name title are picked by activity_type, plus the buy
 * count and the applicant name. onInitializeView fills the view fields once, and setData writes
 * them for each record. Only type "3" shows the remark view, used as a delivery address with a
 * placeholder when empty. The course icon and the learning-record link are hidden for every
 * record, and tapping the phone number opens the dialer.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.view.personal.bean.IAmAgent;

/**
 * @describe 线下活动
 */
public class IAmAgentEventsHolder extends BaseViewHolder<IAmAgent> {
    Context mContext;
    TextView id_tv_nickname_ia, id_tv_phone_ia, id_tv_product_information_ia, id_tv_create_time_ia, id_tv_price_ia,
            id_tv_remark_ia, id_tv_share_fee_ia, id_tv_buy_num_ia, id_tv_agent_learning_record_ia,id_tv_applicant_ia, id_tv_agent_events_label_title;
    ImageView id_iv_curriculum_type, id_iv_agent_events_label_icon;
    LinearLayout id_ll_agent_events_label;

    /**
     * Inflates the same item_iam_agent layout as the course and agent holders, so this holder must
     * set the visibility of every optional view itself.
     */
    public IAmAgentEventsHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_iam_agent);
        this.mContext = context;
    }

    @Override
    public void setData(IAmAgent data) {
        super.setData(data);
        String nick_name = data.getMember_nickname();
        String mobile = data.getMember_mobile();
        String created_at = data.getCreate_time();
        String goods_price = data.getPrice();
        String profit = data.getShare_fee();
        String buy_num = data.getBuy_num();
        String goods_category = data.getActivity_type();
        String goods_tag = data.getClass_name();
        String contact = data.getName();
        // The applicant line is always shown for event orders and is filled with the record's name
        // at the end of setData.
        id_tv_applicant_ia.setVisibility(View.VISIBLE);
        // activity_type picks the label style. There is no else branch, so an unmatched value
        // leaves the label and remark as the recycled row last had them. Types "1" and "2" hide
        // the remark; type "3" shows it.
        if(goods_category.equals("1")){
            id_tv_remark_ia.setVisibility(View.GONE);
            id_ll_agent_events_label.setBackgroundResource(R.drawable.agent_gongkaike_shape);
            id_iv_agent_events_label_icon.setImageResource(R.mipmap.agent_gongkaike_icon);
            id_tv_agent_events_label_title.setText(goods_tag);
        }else if(goods_category.equals("2")){
            id_tv_remark_ia.setVisibility(View.GONE);
            id_ll_agent_events_label.setBackgroundResource(R.drawable.agent_yuejian_shape);
            id_iv_agent_events_label_icon.setImageResource(R.mipmap.agent_yuejian_icon);
            id_tv_agent_events_label_title.setText(goods_tag);
        }else if(goods_category.equals("3")){
            id_ll_agent_events_label.setBackgroundResource(R.drawable.agent_shangcheng_shape);
            id_iv_agent_events_label_icon.setImageResource(R.mipmap.agent_shangcheng_icon);
            id_tv_agent_events_label_title.setText(goods_tag);
            // For type "3" the remark holds a delivery address. TextUtils.isEmpty treats both null
            // and "" as missing, so either one shows the placeholder text.
            String delivery_address = data.getRemark();
            id_tv_remark_ia.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(delivery_address)){
                id_tv_remark_ia.setText("收货地址：" + "暂无地址");
            }else{
                id_tv_remark_ia.setText("收货地址：" + delivery_address);
            }
        }
        id_tv_nickname_ia.setText("订购人：" + nick_name);
        id_tv_phone_ia.setText(mobile);
        // These resets run after the branch for every type, so a recycled row that last showed the
        // course icon or the learning-record link hides them again.
        id_tv_buy_num_ia.setVisibility(View.VISIBLE);
        id_iv_curriculum_type.setVisibility(View.GONE);
        id_ll_agent_events_label.setVisibility(View.VISIBLE);
        id_tv_agent_learning_record_ia.setVisibility(View.GONE);
        // Replaces the previous record's listener; ACTION_DIAL opens the dialer with the number
        // filled in and places no call.
        id_tv_phone_ia.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + mobile));
            mContext.startActivity(intent);
        });
        String activity_title = data.getActivity_title();
        // Labels are built by string concatenation, so a null field prints as the text "null"
        // after its prefix.
        id_tv_product_information_ia.setText("产品信息：" + activity_title);
        id_tv_buy_num_ia.setText("订单数量：" + buy_num);
        id_tv_create_time_ia.setText("订单时间：" + created_at);
        id_tv_price_ia.setText("订单金额：￥" + goods_price);
        id_tv_share_fee_ia.setText("我的收益：￥" + profit);
        id_tv_applicant_ia.setText("报名人：" + contact);
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        id_tv_nickname_ia = findViewById(R.id.id_tv_nickname_ia);
        id_tv_phone_ia = findViewById(R.id.id_tv_phone_ia);
        id_tv_product_information_ia = findViewById(R.id.id_tv_product_information_ia);
        id_tv_create_time_ia = findViewById(R.id.id_tv_create_time_ia);
        id_tv_price_ia = findViewById(R.id.id_tv_price_ia);
        id_tv_remark_ia = findViewById(R.id.id_tv_remark_ia);
        id_tv_share_fee_ia = findViewById(R.id.id_tv_share_fee_ia);
        id_tv_buy_num_ia = findViewById(R.id.id_tv_buy_num_ia);
        id_iv_curriculum_type = findViewById(R.id.id_iv_curriculum_type);
        id_ll_agent_events_label = findViewById(R.id.id_ll_agent_events_label);
        id_iv_agent_events_label_icon = findViewById(R.id.id_iv_agent_events_label_icon);
        id_tv_agent_events_label_title = findViewById(R.id.id_tv_agent_events_label_title);
        id_tv_agent_learning_record_ia = findViewById(R.id.id_tv_agent_learning_record_ia);
        id_tv_applicant_ia = findViewById(R.id.id_tv_applicant_ia);
    }

    @Override
    public void onItemViewClick(IAmAgent data) {
        super.onItemViewClick(data);
    }
}
