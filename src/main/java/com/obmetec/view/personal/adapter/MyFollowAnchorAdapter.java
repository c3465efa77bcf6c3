/*
 * Lists the anchors the user follows. Each MyFollowAnchorHolder shows the avatar, nickname and
 * signature, plus either a follow toggle or an anchor-home label depending on anchor_home_id. The
 * toggle does not change the follow state itself. It stores the tapped item in
 * MyFollowAnchorActivity's mSelectFollowDataInfo and calls that activity, and it does nothing when
 * the adapter's Context is of any other type. Tapping a row that has a home page opens
 * AnchorHomePageActivity.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.AnchorHomePageActivity;
import com.obmetec.view.personal.MyFollowAnchorActivity;
import com.obmetec.view.personal.bean.MyFollowAnchor;

/*
  *  我的 -> 我关注的主播
  * */
public class MyFollowAnchorAdapter extends RecyclerAdapter<MyFollowAnchor> {

    /**
     * Shared with the holders: the inner holder class assigns this field in its constructor and
     * uses it for Glide, for colours and for starting activities.
     */
    private Context mContext;

    public MyFollowAnchorAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<MyFollowAnchor> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new MyFollowAnchorHolder(parent, mContext);
    }


    /**
     * Not static, so mContext inside it refers to the adapter's field, and each new holder writes
     * its Context there.
     */
    public class MyFollowAnchorHolder extends BaseViewHolder<MyFollowAnchor> {
        private RoundImageView id_riv_my_follow_avatar;
        private TextView id_tv_my_follow_name;
        private TextView id_tv_my_follow_sign;
        private TextView id_tv_follow_anchor;
        private TextView id_tv_anchor_home;


        public MyFollowAnchorHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_my_follow_anchor_list);
            mContext = context;
        }

        @Override
        public void setData(MyFollowAnchor data) {
            super.setData(data);

            String avatar = data.getAvatar();
            String nickname = data.getNickname();
            String sign = data.getSign();

            // Avatars are not written to Glide's disk cache. The placeholder shows until the image
            // arrives.
            Glide.with(mContext).load(avatar).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder)).into(id_riv_my_follow_avatar);
            id_tv_my_follow_name.setText(nickname);
            id_tv_my_follow_sign.setText(sign);
            // anchor_home_id "0" shows the follow toggle and hides the home label. Any other value
            // shows only the home label.
            if (data.getAnchor_home_id().equals("0")) {
                id_tv_follow_anchor.setVisibility(View.VISIBLE);
                id_tv_anchor_home.setVisibility(View.GONE);
            } else {
                id_tv_follow_anchor.setVisibility(View.GONE);
                id_tv_anchor_home.setVisibility(View.VISIBLE);
            }
            // The toggle's style follows is_follow: a grey 取消关注 when followed and a red +关注 when
            // not.
            if (data.isIs_follow()) {
                //已关注
                id_tv_follow_anchor.setBackgroundResource(R.drawable.gray_fillet_4dp_shape);
                id_tv_follow_anchor.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                id_tv_follow_anchor.setText("取消关注");
            } else {
                //未关注
                id_tv_follow_anchor.setBackgroundResource(R.drawable.red_fillet_4dp_shape);
                id_tv_follow_anchor.setTextColor(mContext.getResources().getColor(R.color.white));
                id_tv_follow_anchor.setText("+关注");
            }

            // The tapped item is stored as the activity's mSelectFollowDataInfo before either
            // call. A followed anchor goes to okPromptDialog, and an unfollowed one goes to
            // initFollowStatus(1).
            id_tv_follow_anchor.setOnClickListener(view -> {
                if (mContext instanceof MyFollowAnchorActivity) {
                    ((MyFollowAnchorActivity) mContext).mSelectFollowDataInfo = data;
                    if (data.isIs_follow()) {
                        ((MyFollowAnchorActivity) mContext).okPromptDialog();
                    } else {
                        ((MyFollowAnchorActivity) mContext).initFollowStatus(1);
                    }
                }
            });
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();

            id_riv_my_follow_avatar = (RoundImageView) findViewById(R.id.id_riv_my_follow_avatar);
            id_tv_my_follow_name = (TextView) findViewById(R.id.id_tv_my_follow_name);
            id_tv_my_follow_sign = (TextView) findViewById(R.id.id_tv_my_follow_sign);
            id_tv_anchor_home = (TextView) findViewById(R.id.id_tv_anchor_home);
            id_tv_follow_anchor = (TextView) findViewById(R.id.id_tv_follow_anchor);
        }


        @Override
        public void onItemViewClick(MyFollowAnchor data) {
            super.onItemViewClick(data);
            // Rows with no home page, meaning an empty or "0" anchor_home_id, ignore the tap.
            // Other rows open AnchorHomePageActivity with type 1 and the item's fid as anchor_id.
            if (TextUtils.isEmpty(data.getAnchor_home_id())) {
                return;
            }
            if (data.getAnchor_home_id().equals("0")) {
                return;
            }
            String anchor_id = data.getFid();
            Intent intent3 = new Intent(mContext, AnchorHomePageActivity.class);
            intent3.putExtra("type", 1);
            intent3.putExtra("anchor_id", anchor_id);
            mContext.startActivity(intent3);
        }
    }

}
