/*
 * Fills one row of the bought-gift list from a MyBuyGift, which is a column when type is 1 and an
 * activity for any other type. setData first resets the parts a recycled row can carry over. It
 * then picks texts, colours and visibilities from the type, the expiry flag and whether the gift
 * was claimed, and finally wires four click handlers. Three of those handlers open
 * SendFriendBuyGiftActivity with a type code of 1, 2 or 3 plus the record id, and the fourth
 * expands the claim details in place. setData writes into the views that onInitializeView looks
 * up.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.view.GiveTagTextView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.view.personal.SendFriendBuyGiftActivity;
import com.obmetec.view.personal.bean.BuyGiftEntity;
import com.obmetec.view.personal.bean.MyBuyGift;

import java.util.ArrayList;
import java.util.List;

public class MyBuyGiftHolder extends BaseViewHolder<MyBuyGift> {

    /**
     * The base constructor inflates item_my_buy_gift. The Context is kept for colour lookups and
     * for starting activities from the click handlers.
     */
    public MyBuyGiftHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_my_buy_gift);

        mContext = context;
    }

    GiveTagTextView id_item_tv_give;
    TextView id_tv_ticket_type;
    TextView id_tv_ticket_price;
    private TextView id_tv_receive_people_pro;
    private TextView id_tv_time_pro;
    private TextView id_tv_overdue_pro;
    private CheckBox id_tv_receive_pro;
    private TextView id_tv_give_pro;
    private TextView id_tv_resell_pro;
    private TextView id_tv_buy_give_number;
    private LinearLayout id_ll_not_receive_pro;
    private LinearLayout id_ll_receive_pro;
    private TextView id_buy_gift_column_detail;

    Context mContext;

    @Override
    public void setData(MyBuyGift data) {
        super.setData(data);

        // The nested objects get_activity, get_activity_class, get_resell_order and
        // get_lanmu_user_info are all read here, before any branch is chosen. So every one of them
        // has to be present for the row to bind.
        String id = data.getId();
        String title = data.getGet_activity().getTitle();
        String created_at = data.getCreated_at();
        String expire_time = data.getExpire_time();
        String goods_id_source = data.getGoods_id();
        String price = data.getPrice();
        String class_name = data.getGet_activity_class().getClass_name();
        String normal_price = data.getGet_activity_class().getNormal_price();
        String class_id = data.getGet_activity_class().getId();
        int num = data.getNum();
        int apply_num = data.getApply_num();
        String resell_goods_id = data.getGet_resell_order().getResell_goods_id();
        int type = data.getType();
        int is_expire = data.getIs_expire();
        String lanmu_title = data.getGet_lanmu_user_info().getTitle();

        // These locals are captured by the click handlers below. goods_id goes only to the column
        // detail screen, and the record's own id is sent as uid by all three
        // SendFriendBuyGiftActivity handlers.
        String goods_id = goods_id_source;//专栏id
        String uid = id;//赠送好友id

        // A recycled row may still show state from an earlier item. The overdue label, the claim
        // checkbox state and the expanded claim info are set only in some branches, so each bind
        // starts them hidden or unchecked.
        id_tv_overdue_pro.setVisibility(View.GONE);
        id_tv_receive_pro.setChecked(false);
        id_ll_receive_pro.setVisibility(View.GONE);
        if (type == 1) {
            //赠送的是专栏
            //价格
            if (!TextUtils.isEmpty(price) && !price.equals("null")) {
                id_tv_ticket_price.setText("价值￥" + price);
            } else {
                id_tv_ticket_price.setText("");
            }
            List<String> strings = new ArrayList<>();
            strings.add("专栏");
            // Draws the column title with a 专栏 tag. Both branches pass 1 as the first argument.
            id_item_tv_give.setContentAndTag(1, lanmu_title, strings);
            id_buy_gift_column_detail.setVisibility(View.VISIBLE);
            id_ll_not_receive_pro.setVisibility(View.GONE);
            id_tv_ticket_type.setVisibility(View.GONE);

            // is_expire 0 means not expired. In that case apply_num against num decides the row.
            // With num 5 and apply_num 2 the count reads 3份可赠 and the price is orange. With
            // apply_num at or above num the row turns grey and reads 已领光  共5份. Expired rows are
            // grey and show what is left, for example 已过期  剩余3份.
            if (is_expire == 0) {
                //未过期
                if (apply_num >= num) {
                    //全部被领取
                    id_tv_buy_give_number.setVisibility(View.GONE);
                    id_item_tv_give.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    id_tv_ticket_price.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    id_tv_time_pro.setText("已领光" + "  " + "共" + num + "份");
                } else {
                    id_item_tv_give.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    id_tv_ticket_price.setTextColor(mContext.getResources().getColor(R.color.yellowFF7A2E));
                    id_tv_buy_give_number.setVisibility(View.VISIBLE);
                    id_tv_buy_give_number.setText((num - apply_num) + "份可赠");
                    // Shows the first 11 characters of expire_time as the date, so expire_time
                    // must be at least that long here.
                    String new_expire_time = expire_time.substring(0, 11);
                    id_tv_time_pro.setText("赠送截止日期：" + new_expire_time);
                }
            } else {
                id_tv_buy_give_number.setVisibility(View.GONE);
                id_item_tv_give.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                id_tv_ticket_price.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                id_tv_time_pro.setText("已过期" + "  " + "剩余" + (num - apply_num) + "份");
            }
            // Columns never show the claim checkbox, whatever their state.
            id_tv_receive_pro.setVisibility(View.GONE);
            id_tv_time_pro.setVisibility(View.VISIBLE);

        } else {
            //赠送的是活动
            List<String> strings = new ArrayList<>();
            strings.add("活动");
            id_item_tv_give.setContentAndTag(1, title, strings);
            if (!TextUtils.isEmpty(normal_price) && !normal_price.equals("null")) {
                id_tv_ticket_price.setText("价值￥" + normal_price);
            } else {
                id_tv_ticket_price.setText("");
            }
            id_tv_ticket_type.setVisibility(View.VISIBLE);
            id_buy_gift_column_detail.setVisibility(View.GONE);
            id_tv_buy_give_number.setVisibility(View.GONE);
            //判断是否领取
            if (resell_goods_id.equals("0")) {
                //未领取
                id_tv_receive_pro.setVisibility(View.GONE);
                // An unclaimed gift that has not expired shows the give and resell actions, with a
                // blue type label and an orange price. An expired one hides those actions, shows
                // the overdue label and greys the texts. Both cases show the same deadline line.
                if (is_expire == 0) {
                    id_ll_not_receive_pro.setVisibility(View.VISIBLE);
                    id_tv_time_pro.setVisibility(View.VISIBLE);
                    id_item_tv_give.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    id_tv_ticket_type.setTextColor(mContext.getResources().getColor(R.color.blue1176FF));
                    id_tv_ticket_price.setTextColor(mContext.getResources().getColor(R.color.yellowFF7A2E));
                    // The first 11 characters of created_at become the exchange deadline. An empty
                    // created_at clears the text.
                    if (!TextUtils.isEmpty(created_at) && created_at != null) {
                        String new_created_at = created_at.substring(0, 11);
                        id_tv_time_pro.setText("产品兑换截止日期：" + new_created_at);
                    } else {
                        id_tv_time_pro.setText("");
                    }
                } else {
                    id_tv_overdue_pro.setVisibility(View.VISIBLE);
                    id_ll_not_receive_pro.setVisibility(View.GONE);
                    id_item_tv_give.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    id_tv_ticket_type.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    id_tv_ticket_price.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    id_tv_time_pro.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(created_at) && created_at != null) {
                        String new_created_at = created_at.substring(0, 11);
                        id_tv_time_pro.setText("产品兑换截止日期：" + new_created_at);
                    } else {
                        id_tv_time_pro.setText("");
                    }

                }
            } else {
                //已领取
                BuyGiftEntity member = data.getGet_resell_order().getGet_member();
                // Shown as mobile(nickname) inside the collapsible claim info. A taker whose account
                // is gone comes without a member, and then no taker is named.
                id_tv_receive_people_pro.setText(member == null ? "领取人：" : "领取人：" + member.getMobile() + "(" + member.getNickname() + ")");
                // A claimed gift shows only the checkbox that expands the claim info, and hides
                // the actions and the date.
                id_tv_receive_pro.setVisibility(View.VISIBLE);
                id_ll_not_receive_pro.setVisibility(View.GONE);
                id_tv_time_pro.setVisibility(View.GONE);
                id_item_tv_give.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                id_tv_ticket_type.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                id_tv_ticket_price.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            }
        }
        // This check runs after both branches and overrides them. With no class id, or id "0", the
        // type label is hidden even where the activity branch showed it. Otherwise the label gets
        // class_name.
        if (TextUtils.isEmpty(class_id) || class_id.equals("0")) {
            //没有分类
            id_tv_ticket_type.setVisibility(View.GONE);
        } else {
            id_tv_ticket_type.setText(class_name);
        }
        // A CheckBox toggles its checked state before this handler runs, so isChecked already
        // gives the new state and the claim info follows it.
        id_tv_receive_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //展开或收起领取信息
                if (id_tv_receive_pro.isChecked()) {
                    id_ll_receive_pro.setVisibility(View.VISIBLE);
                } else {
                    id_ll_receive_pro.setVisibility(View.GONE);
                }
            }
        });

        //专栏详情
        id_buy_gift_column_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 3 opens the column detail and sends goods_id and is_expire along with uid.
                Intent intent = new Intent(mContext, SendFriendBuyGiftActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("goods_id", goods_id);
                intent.putExtra("is_expire", is_expire);
                intent.putExtra("uid", uid);
                mContext.startActivity(intent);
            }
        });

        //赠送朋友
        id_tv_give_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SendFriendBuyGiftActivity.class);
                // Type 1 is the give-to-friend request and sends only uid.
                intent.putExtra("type", 1);
                intent.putExtra("uid", uid);
                mContext.startActivity(intent);
            }
        });
        //转售
        id_tv_resell_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SendFriendBuyGiftActivity.class);
                // Type 2 is the resale request and, like type 1, sends only uid.
                intent.putExtra("type", 2);
                intent.putExtra("uid", uid);
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public void onInitializeView() {
        super.onInitializeView();
        // Each view that setData writes to is looked up here once per holder, and every later bind
        // reuses it.
        id_item_tv_give = (GiveTagTextView) findViewById(R.id.id_item_tv_give);
        id_tv_ticket_type = (TextView) findViewById(R.id.id_tv_ticket_type);
        id_tv_ticket_price = (TextView) findViewById(R.id.id_tv_ticket_price);
        id_tv_time_pro = (TextView) findViewById(R.id.id_tv_time_pro);
        id_tv_overdue_pro = (TextView) findViewById(R.id.id_tv_overdue_pro);
        id_tv_receive_pro = (CheckBox) findViewById(R.id.id_tv_receive_pro);
        id_tv_buy_give_number = (TextView) findViewById(R.id.id_tv_buy_give_number);
        id_ll_not_receive_pro = (LinearLayout) findViewById(R.id.id_ll_not_receive_pro);
        id_ll_receive_pro = (LinearLayout) findViewById(R.id.id_ll_receive_pro);
        id_tv_receive_people_pro = (TextView) findViewById(R.id.id_tv_receive_people_pro);
        id_tv_give_pro = (TextView) findViewById(R.id.id_tv_give_pro);
        id_tv_resell_pro = (TextView) findViewById(R.id.id_tv_resell_pro);
        id_buy_gift_column_detail = (TextView) findViewById(R.id.id_buy_gift_column_detail);

    }
}
