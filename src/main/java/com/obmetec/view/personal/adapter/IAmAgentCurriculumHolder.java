/*
 * Binds one order record to the shared item_iam_agent row for order types "1", "2" and "3". Each
 * type gets its own icon and product text. onInitializeView looks up the row's views into fields,
 * and setData fills them for each bound record, so the lookup must run first. Views that belong to
 * other row kinds (buy count, remark, event label, applicant) are hidden on every bind. Tapping
 * the phone number opens the dialer. The learning-record link opens AgentLearningRecordActivity
 * with ids picked by order type.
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
import com.obmetec.view.personal.AgentLearningRecordActivity;
import com.obmetec.view.personal.bean.IAmAgent;

/**
 * @describe 课程/VIP
 */
public class IAmAgentCurriculumHolder extends BaseViewHolder<IAmAgent> {
    /**
     * Context used to start the dialer and the learning-record activity. It is passed in by the
     * creator, not taken from the row view.
     */
    Context mContext;
    private TextView id_tv_nickname_ia, id_tv_phone_ia, id_tv_product_information_ia, id_tv_create_time_ia,id_tv_price_ia,
            id_tv_remark_ia,id_tv_share_fee_ia,id_tv_buy_num_ia,id_tv_agent_learning_record_ia,id_tv_applicant_ia;
    private ImageView id_iv_curriculum_type;
    private LinearLayout id_ll_agent_events_label;

    /**
     * Package-private, so only code in this package can create the holder; it inflates
     * item_iam_agent into parent.
     */
    IAmAgentCurriculumHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_iam_agent);
        this.mContext = context;
    }

    @Override
    public void setData(IAmAgent data) {
        super.setData(data);
        String member_avatar = data.getMember_avatar();
        String member_nickname = data.getMember_nickname();
        String member_mobile = data.getMember_mobile();
        String order_type = data.getOrder_type();
        String create_time = data.getCreate_time();
        String price = data.getPrice();
        String share_fee = data.getShare_fee();
        // The layout is shared with other row kinds and rows are recycled, so each view another
        // kind may show is reset to this kind's state on every bind.
        id_tv_buy_num_ia.setVisibility(View.GONE);
        id_tv_remark_ia.setVisibility(View.GONE);
        id_iv_curriculum_type.setVisibility(View.VISIBLE);
        id_ll_agent_events_label.setVisibility(View.GONE);
        id_tv_applicant_ia.setVisibility(View.GONE);
        id_tv_nickname_ia.setText("订购人：" + member_nickname);
        id_tv_phone_ia.setText(member_mobile);
        // A new listener replaces the previous record's listener on every bind. ACTION_DIAL only
        // fills in the dialer; it places no call.
        id_tv_phone_ia.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + member_mobile));
            mContext.startActivity(intent);
        });
        // order_type is compared with literal strings. For any other value no branch runs, and the
        // icon, product text and learning-record visibility keep what an earlier bind set. Type
        // "2" hides the learning-record link; types "1" and "3" show it.
        if(order_type.equals("1")){
            String teacher_avatar = data.getTeacher_avatar();
            String teacher_nickname = data.getTeacher_nickname();
            id_iv_curriculum_type.setImageResource(R.mipmap.agent_teacher_order_icon);
            id_tv_product_information_ia.setText("产品信息：" + teacher_nickname);
            id_tv_agent_learning_record_ia.setVisibility(View.VISIBLE);
        }else if(order_type.equals("2")){
            String video_cover = data.getVideo_cover();
            String video_name = data.getVideo_name();
            id_iv_curriculum_type.setImageResource(R.mipmap.agent_video_order_icon);
            id_tv_product_information_ia.setText("产品信息：" + video_name);
            id_tv_agent_learning_record_ia.setVisibility(View.GONE);
        }else if(order_type.equals("3")){
            id_iv_curriculum_type.setImageResource(R.mipmap.agent_vip_order_icon);
            id_tv_product_information_ia.setText("产品信息：VIP会员");
            id_tv_agent_learning_record_ia.setVisibility(View.VISIBLE);
        }
        id_tv_create_time_ia.setText("订单时间：" + create_time);
        id_tv_price_ia.setText("订单金额：￥" + price);
        id_tv_share_fee_ia.setText("我的收益：￥" + share_fee);
        // This listener is attached for every type, but for type "2" the link is hidden and cannot
        // be tapped.
        id_tv_agent_learning_record_ia.setOnClickListener(view -> {
            // Extras depend on the type. Type "1" sends teacher_id from the record with mechanism
            // id "0". Type "3" sends shop_id as mechanism_id and the record's mechanism_uid as
            // teacher_id. Any other type sends empty strings for both.
            String member_id = data.getMember_id();
            String teacher_id = "";
            String mechanism_uid = "";
            if(order_type.equals("1")){
                teacher_id = data.getTeacher_id();
                mechanism_uid = "0";
            }else if(order_type.equals("3")){
                mechanism_uid = data.getShop_id();
                teacher_id = data.getMechanism_uid();
            }

            // The learning-record screen reads the member under "uid", along with "teacher_id" and
            // "mechanism_id".
            Intent intent = new Intent(mContext, AgentLearningRecordActivity.class);
            intent.putExtra("uid", member_id);
            intent.putExtra("teacher_id", teacher_id);
            intent.putExtra("mechanism_id", mechanism_uid);
            mContext.startActivity(intent);
        });
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        id_iv_curriculum_type = findViewById(R.id.id_iv_curriculum_type);
        id_tv_nickname_ia = findViewById(R.id.id_tv_nickname_ia);
        id_tv_phone_ia = findViewById(R.id.id_tv_phone_ia);
        id_tv_product_information_ia = findViewById(R.id.id_tv_product_information_ia);
        id_tv_create_time_ia = findViewById(R.id.id_tv_create_time_ia);
        id_tv_price_ia = findViewById(R.id.id_tv_price_ia);
        id_tv_remark_ia = findViewById(R.id.id_tv_remark_ia);
        id_tv_share_fee_ia = findViewById(R.id.id_tv_share_fee_ia);
        id_tv_buy_num_ia = findViewById(R.id.id_tv_buy_num_ia);
        id_ll_agent_events_label = findViewById(R.id.id_ll_agent_events_label);
        id_tv_agent_learning_record_ia = findViewById(R.id.id_tv_agent_learning_record_ia);
        id_tv_applicant_ia = findViewById(R.id.id_tv_applicant_ia);
    }

    @Override
    public void onItemViewClick(IAmAgent data) {
        super.onItemViewClick(data);
    }
}
