/*
 * Fills a list of personal-area tiles from PersonInfoTab items and sends each tap to a screen or
 * action chosen by the item's key string. onBindViewHolder loads the icon with Glide, tints its
 * background with the shared color, and sets a red marker for the "user_relative" key. It also
 * installs a click listener that switches on the same key. Many agent keys first call
 * initSignAgreement, which shows an agreement dialog and stops the tap while
 * AppUtils.mine_content_id is non-empty. The dialog is kept in a field so later blocked taps can
 * reuse it, and keys with no case render normally but do nothing when tapped.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.AgentTreatyDialog;
import com.obmetec.view.find.HeadLinesListActivity;
import com.obmetec.view.find.MechanismSVIPActivity;
import com.obmetec.view.find.ShoppingOrderActivity;
import com.obmetec.view.personal.AgencyOwnerShipActivity;
import com.obmetec.view.personal.AgentInvitationsActivity;
import com.obmetec.view.personal.AgentOrderDataActivity;
import com.obmetec.view.personal.AgentPKListActivity;
import com.obmetec.view.personal.AgentPosterPromotionActivity;
import com.obmetec.view.personal.AgentVisitorRecordActivity;
import com.obmetec.view.personal.AgentWechatGroupListActivity;
import com.obmetec.view.personal.CollectionVideoOrAppointmentActivity;
import com.obmetec.view.personal.CouponPromotionActivity;
import com.obmetec.view.personal.DailyHeartLanguageStyleTwoActivity;
import com.obmetec.view.personal.EstablishLiveActivity;
import com.obmetec.view.personal.GoldConsultantActivity;
import com.obmetec.view.personal.GoldConsultantHelpListActivity;
import com.obmetec.view.personal.JointAgencyActivity;
import com.obmetec.view.personal.LiveBringGoodsActivity;
import com.obmetec.view.personal.MyAgentTeamActivity;
import com.obmetec.view.personal.MyAllCourseActivity;
import com.obmetec.view.personal.MyAppointmentActivity;
import com.obmetec.view.personal.MyBenefitsActivity;
import com.obmetec.view.personal.MyBuyGiftActivity;
import com.obmetec.view.personal.MyClientsActivity;
import com.obmetec.view.personal.MyFollowAnchorActivity;
import com.obmetec.view.personal.MyWeChatActivity;
import com.obmetec.view.personal.ParticipateEventsActivity;
import com.obmetec.view.personal.ParticipateInTaskActivity;
import com.obmetec.view.personal.PartnerFreeTicketActivity;
import com.obmetec.view.personal.PromotionOfAgencyActivity;
import com.obmetec.view.personal.PurchasePackageActivity;
import com.obmetec.view.personal.PurchaseVIPActivity;
import com.obmetec.view.personal.PurchaseVideoActivity;
import com.obmetec.view.personal.RealAuthActivity;
import com.obmetec.view.personal.StudentLiveRecordActivity;
import com.obmetec.view.personal.VideoLabelActivity;
import com.obmetec.view.personal.VideoNumberPromotionActivity;
import com.obmetec.view.personal.bean.PersonInfoTab;

import java.util.List;

/**
 * The adapter keeps no selection state; each row is built only from its PersonInfoTab and the
 * three strings given to the constructor.
 */
public class PersonAreaTabAdapter extends RecyclerView.Adapter<PersonAreaTabAdapter.MyViewHolder> {

    /**
     * The list is held by reference as passed in; getItemCount reads its size, and the click
     * listener reads entries again by position when a tap happens.
     */
    private List<PersonInfoTab> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * color goes through Color.parseColor for every icon background, so it must be a form that
     * method accepts, such as "#RRGGBB". agent_id and agent_config_id are read only by the
     * "agent_equity" tap, which acts only when both are non-empty.
     */
    private String color, agent_config_id, agent_id;
    /**
     * Agreement dialog created lazily by initSignAgreement; it is null until the first blocked
     * tap.
     */
    private AgentTreatyDialog agentTreatyDialog;

    public PersonAreaTabAdapter(Context context, List<PersonInfoTab> data, String color, String agent_id, String agent_config_id) {
        this.mData = data;
        this.mContext = context;
        this.color = color;
        this.agent_config_id = agent_config_id;
        this.agent_id = agent_id;
        // The inflater is taken once from the constructor context and reused for every row
        // onCreateViewHolder creates.
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot as false lets RecyclerView add the row itself, while the parent
        // still supplies layout params for the root view.
        return new MyViewHolder(mInflater.inflate(
                R.layout.item_person_area_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // key_area must not be null, because both switch statements below switch on it and a
        // String switch on null throws NullPointerException.
        String icon_area = mData.get(position).getIcon();
        String name_area = mData.get(position).getName();
        String key_area = mData.get(position).getKey();
        // DiskCacheStrategy.NONE keeps Glide from storing the icon on disk, so it is fetched again
        // whenever the memory cache misses; the placeholder shows while it loads.
        Glide.with(mContext).load(icon_area)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.placeholder)).into(holder.id_iv_area_icon);
        holder.id_tv_title_area.setText(name_area);
        // The color is the view background, so it appears behind the loaded image and through any
        // transparent parts of the icon.
        holder.id_iv_area_icon.setBackgroundColor(Color.parseColor(color));
        // Only "user_relative" has a per-row badge: the red marker shows when is_have_relative is
        // exactly "1", and empty, null or any other value hides it.
        switch (key_area) {
            case "user_relative":
                String is_have_relative = mData.get(position).getIs_have_relative();
                if (!TextUtils.isEmpty(is_have_relative) && is_have_relative.equals("1")) {
                    holder.id_view_read_red.setVisibility(View.VISIBLE);
                } else {
                    holder.id_view_read_red.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // The lambda captures key_area, name_area and position from this bind; a reused row is
        // bound again, so each bind replaces its listener.
        holder.itemView.setOnClickListener(view -> {
            Intent intent;
            int jump_type;
            // Each case starts one activity, shows a toast or dialog, or hands off to an AppUtils
            // helper; a return inside the lambda only ends handling of this tap.
            switch (key_area) {
                case "user_relative":
                    mContext.startActivity(new Intent(mContext, MyBenefitsActivity.class));
                    break;
                case "course":
                    intent = new Intent(mContext, MyAllCourseActivity.class);
                    mContext.startActivity(intent);
                    break;
                case "vip":
                    intent = new Intent(mContext, MechanismSVIPActivity.class);
                    intent.putExtra("source", 1);
                    mContext.startActivity(intent);
                    break;
                case "activity_receive":
                    mContext.startActivity(new Intent(mContext, MyBuyGiftActivity.class));
                    break;
                case "good_order":
                    mContext.startActivity(new Intent(mContext, ShoppingOrderActivity.class));
                    break;
                case "column_order":
                    intent = new Intent(mContext, PurchaseVIPActivity.class);
                    // The tile's own label is forwarded to the target screen as the name extra.
                    intent.putExtra("name", name_area);
                    mContext.startActivity(intent);
                    break;
                case "video_order":
                    mContext.startActivity(new Intent(mContext, PurchaseVideoActivity.class));
                    break;
                case "package_order":
                    mContext.startActivity(new Intent(mContext, PurchasePackageActivity.class));
                    break;
                case "activity_join":
                    intent = new Intent(mContext, ParticipateEventsActivity.class);
                    // "activity_join" and "activity_task" both open ParticipateEventsActivity;
                    // only the string extra is_task_activity differs, "0" against "1".
                    intent.putExtra("is_task_activity", "0");
                    mContext.startActivity(intent);
                    break;
                case "activity_task":
                    intent = new Intent(mContext, ParticipateEventsActivity.class);
                    intent.putExtra("is_task_activity", "1");
                    mContext.startActivity(intent);
                    break;
                case "task_list":
                    mContext.startActivity(new Intent(mContext, ParticipateInTaskActivity.class));
                    break;
                case "meet_list":
                    mContext.startActivity(new Intent(mContext, MyAppointmentActivity.class));
                    break;
                case "crowd_joined":
                    // This key opens nothing and only shows a fixed toast in the
                    // toast_color_correct colour.
                    ToastUtil.showCustomToast(mContext, "尽请期待", mContext.getResources().getColor(R.color.toast_color_correct));
                    break;
                case "task_carding":
                    mContext.startActivity(new Intent(mContext, DailyHeartLanguageStyleTwoActivity.class));
                    break;
                case "live_follow":
                    mContext.startActivity(new Intent(mContext, MyFollowAnchorActivity.class));
                    break;
                case "video_collect":
                    mContext.startActivity(new Intent(mContext, CollectionVideoOrAppointmentActivity.class));
                    break;
                case "video_history":
                    mContext.startActivity(new Intent(mContext, VideoLabelActivity.class));
                    break;
                case "live_create":
                    // live and is_auth are read from the list at tap time. The checks run in
                    // order: if live is "0", AppUtils.initIsAgent gets a fixed message and the tap
                    // stops. Otherwise, if is_auth is "0", real-name verification opens. Only when
                    // neither flag is "0", including when either is empty or null, does the
                    // create-live screen open.
                    String live = mData.get(position).getLive();
                    String is_auth = mData.get(position).getIs_auth();
                    //0:无权限 1:有权限
                    if (!TextUtils.isEmpty(live) && live.equals("0")) {
                        //判断用户是否为代理商
                        AppUtils.initIsAgent(mContext, "您暂无权限", 1);
                        return;
                    }
                    if (!TextUtils.isEmpty(is_auth) && is_auth.equals("0")) {
                        intent = new Intent(mContext, RealAuthActivity.class);
                        intent.putExtra("intent_activity", "live");
                        intent.putExtra("is_auth", 0);
                        mContext.startActivity(intent);
                        return;
                    }
                    intent = new Intent(mContext, EstablishLiveActivity.class);
                    intent.putExtra("type", "add");
                    mContext.startActivity(intent);
                    break;
                case "live_list":
                    mContext.startActivity(new Intent(mContext, LiveBringGoodsActivity.class));
                    break;
                case "live_view_list":
                    mContext.startActivity(new Intent(mContext, StudentLiveRecordActivity.class));
                    break;
                case "live_anchor":
                    AppUtils.initAnchorCheck(mContext);
                    break;
                case "order_list":
                    // Gate for the agent keys: when initSignAgreement returns true, the agreement
                    // dialog is up and the tap ends without navigating.
                    if (initSignAgreement()) return;
                    mContext.startActivity(new Intent(mContext, AgentOrderDataActivity.class));
                    break;
                case "search_belong":
                    if (initSignAgreement()) return;
                    mContext.startActivity(new Intent(mContext, AgencyOwnerShipActivity.class));
                    break;
                case "agent_team":
                    if (initSignAgreement()) return;
                    mContext.startActivity(new Intent(mContext, MyAgentTeamActivity.class));
                    break;
                case "agent_invite":
                    if (initSignAgreement()) return;
                    // jump_type from the item picks the target: 1 opens invitations with the
                    // stored mechanism id, 2 opens the client list, and any other value does
                    // nothing.
                    jump_type = mData.get(position).getJump_type();
                    switch (jump_type) {
                        case 1:
                            intent = new Intent(mContext, AgentInvitationsActivity.class);
                            intent.putExtra("mechanism_id", SharedPreferencesUtil.getMechanismId(mContext));
                            mContext.startActivity(intent);
                            break;
                        case 2:
                            mContext.startActivity(new Intent(mContext, MyClientsActivity.class));
                            break;
                        default:
                            break;
                    }
                    break;
                case "visitor_history":
                    if (initSignAgreement()) return;
                    intent = new Intent(mContext, AgentVisitorRecordActivity.class);
                    intent.putExtra("mechanism_id", SharedPreferencesUtil.getMechanismId(mContext));
                    mContext.startActivity(intent);
                    break;
                case "agent_equity":
                    if (initSignAgreement()) return;
                    // Both ids come from the constructor; if either is empty, this tap does
                    // nothing once past the agreement check.
                    if (!TextUtils.isEmpty(agent_config_id) && !TextUtils.isEmpty(agent_id)) {
                        AppUtils.initAgentEquity(mContext, agent_id, agent_config_id);
                    }
                    break;
                case "give_use":
                    if (initSignAgreement()) return;
                    mContext.startActivity(new Intent(mContext, PartnerFreeTicketActivity.class));
                    break;
                case "adviser":
                    if (initSignAgreement()) return;
                    // msg is used only for jump_type 2. For example, jump_type 0 opens
                    // GoldConsultantActivity with is_gold_consultant 0, 1 opens the help list, 2
                    // toasts msg, and any other value does nothing.
                    String msg = mData.get(position).getMsg();
                    jump_type = mData.get(position).getJump_type();
                    switch (jump_type) {
                        //已拥有
                        case 0:
                            intent = new Intent(mContext, GoldConsultantActivity.class);
                            intent.putExtra("is_gold_consultant", 0);
                            mContext.startActivity(intent);
                            break;
                        //未拥有
                        case 1:
                            intent = new Intent(mContext, GoldConsultantHelpListActivity.class);
                            mContext.startActivity(intent);
                            break;
                        case 2:
                            ToastUtil.showCustomToast(mContext, msg, mContext.getResources().getColor(R.color.toast_color_correct));
                            break;
                        default:
                            break;
                    }
                    break;
                case "poster":
                    if (initSignAgreement()) return;
                    intent = new Intent(mContext, AgentPosterPromotionActivity.class);
                    mContext.startActivity(intent);
                    break;
                case "advert":
                    if (initSignAgreement()) return;
                    intent = new Intent(mContext, HeadLinesListActivity.class);
                    // The extra key here is mechanisms_id, not the mechanism_id used by the
                    // invitation and visitor cases, so each key must match what its own target
                    // screen reads.
                    intent.putExtra("mechanisms_id", SharedPreferencesUtil.getMechanismId(mContext));
                    mContext.startActivity(intent);
                    break;
                case "wechat_video":
                    if (initSignAgreement()) return;
                    mContext.startActivity(new Intent(mContext, VideoNumberPromotionActivity.class));
                    break;
                case "pk":
                    if (initSignAgreement()) return;
                    mContext.startActivity(new Intent(mContext, AgentPKListActivity.class));
                    break;
                case "guide":
                    // Unlike the gated keys, "guide" checks AppUtils.content_id instead of
                    // mine_content_id, and it builds a new dialog on each tap instead of reusing
                    // agentTreatyDialog.
                    if (!TextUtils.isEmpty(AppUtils.content_id)) {
                        //更新用户协议弹窗
                        new AgentTreatyDialog(mContext).builder()
                                .setCancelable(true).setCanceledOnTouchOutside(true).show();
                        return;
                    }
                    mContext.startActivity(new Intent(mContext, AgentWechatGroupListActivity.class));
                    break;
                case "upgrade":
                    if (initSignAgreement()) return;
                    mContext.startActivity(new Intent(mContext, PromotionOfAgencyActivity.class));
                    break;
                case "coupon_promote":
                    if (initSignAgreement()) return;
                    mContext.startActivity(new Intent(mContext, CouponPromotionActivity.class));
                    break;
                case "my_wechat":
                    if (initSignAgreement()) return;
                    mContext.startActivity(new Intent(mContext, MyWeChatActivity.class));
                    break;
                case "share_agent":
                    if (initSignAgreement()) return;
                    mContext.startActivity(new Intent(mContext, JointAgencyActivity.class));
                    break;
                default:
                    break;
            }
        });

    }

    //未签署协议
    private boolean initSignAgreement() {
        // Returns true, and shows the agreement dialog, whenever AppUtils.mine_content_id is
        // non-empty; with an empty id it returns false and the caller goes on to navigate.
        if (!TextUtils.isEmpty(AppUtils.mine_content_id)) {
            //更新用户协议弹窗
            if (agentTreatyDialog != null && !agentTreatyDialog.isShowing()) {
                // A cached dialog that is not on screen is shown again instead of building another
                // one.
                agentTreatyDialog.show();
                return true;
            }
            // Reached when no dialog exists yet or the cached one is already showing; the new
            // dialog replaces the cached reference.
            agentTreatyDialog = new AgentTreatyDialog(mContext).builder()
                    .setCancelable(true).setCanceledOnTouchOutside(true);
            agentTreatyDialog.show();
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // This is the size of the list passed in, so if the caller changes that list it must
        // notify the adapter for the rows to match.
        return mData.size();
    }

    /**
     * Looks up the three row views once per inflated row, so binding does not repeat findViewById.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView id_iv_area_icon;
        private TextView id_tv_title_area;
        private View id_view_read_red;

        public MyViewHolder(View view) {
            super(view);
            id_iv_area_icon = view.findViewById(R.id.id_iv_area_icon);
            id_tv_title_area = view.findViewById(R.id.id_tv_title_area);
            id_view_read_red = view.findViewById(R.id.id_view_read_red);
        }
    }
}
