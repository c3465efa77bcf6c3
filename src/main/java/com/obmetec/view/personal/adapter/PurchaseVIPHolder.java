/*
 * Binds one purchased column entry from a PurchaseVipTeacher: the avatar, the nickname, a category
 * and lesson-count line, and an optional courseware link. A row whose status is "2" and
 * online_class_expire is "1" is drawn as delisted, with grey text, an expiry badge and a cover
 * overlay, and its courseware link is hidden. Tapping such a row only shows an error toast; other
 * rows open the teacher's PersonalHomeActivity. setData uses the views that onInitializeView looks
 * up, so those lookups must run before any binding.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.view.find.PersonalHomeActivity;
import com.obmetec.view.personal.CourseWareActivity;
import com.obmetec.view.personal.bean.PurchaseVipTeacher;

public class PurchaseVIPHolder extends BaseViewHolder<PurchaseVipTeacher> {

    Context mContext;
    RoundImageView id_riv_avatar_wts;
    TextView id_tv_nickname_wts;
    TextView id_tv_category_name_and_video_sum_wts;
    TextView id_tv_course_ware;

    ImageView id_iv_expire_status;
    ImageView id_iv_cover_mantle;

    public PurchaseVIPHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_iam_a_student_purchase_vip);
        mContext = context;
    }

    @Override
    public void setData(PurchaseVipTeacher purchaseVipTeacher) {
        super.setData(purchaseVipTeacher);
        String avatar = purchaseVipTeacher.getAvatar();
        String nickname = purchaseVipTeacher.getNickname();
        String category_name = purchaseVipTeacher.getCategory_name();
        String video_sum = purchaseVipTeacher.getVideo_sum();
        String material_title = purchaseVipTeacher.getMaterial_title();
        String status = purchaseVipTeacher.getStatus();
        String online_class_expire = purchaseVipTeacher.getOnline_class_expire();

        Glide.with(mContext)
                .load(avatar)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder))
                .into(id_riv_avatar_wts);
        id_tv_nickname_wts.setText(nickname);

        if (TextUtils.isEmpty(category_name)) {
            // With an empty category and video_sum "12", this reads "共12节"; with category "X", it
            // reads "X | 共12节".
            id_tv_category_name_and_video_sum_wts.setText("共" + video_sum + "节");
        } else {
            id_tv_category_name_and_video_sum_wts.setText(category_name + " | 共" + video_sum + "节");
        }

        // Both flags must be non-empty for the colors, badge and overlay to be set. Otherwise this
        // holder keeps the values from its previous bind and only the courseware link is updated.
        if (!TextUtils.isEmpty(status) && !TextUtils.isEmpty(online_class_expire)) {
            // Only the pair status "2" with online_class_expire "1" counts as delisted; any other
            // combination is drawn as active.
            if (status.equals("2") && online_class_expire.equals("1")) {
                id_tv_nickname_wts.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                id_tv_category_name_and_video_sum_wts.setTextColor(mContext.getResources().getColor(R.color.grayD8D8D8));
                id_iv_expire_status.setVisibility(View.VISIBLE);
                id_tv_course_ware.setVisibility(View.GONE);
                id_iv_cover_mantle.setVisibility(View.VISIBLE);
            } else {
                id_tv_nickname_wts.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                id_tv_category_name_and_video_sum_wts.setTextColor(mContext.getResources().getColor(R.color.grayAAAAAA));
                id_iv_expire_status.setVisibility(View.GONE);
                id_iv_cover_mantle.setVisibility(View.GONE);
                // Active rows show the courseware link only when material_title is non-empty.
                if (TextUtils.isEmpty(material_title)) {
                    id_tv_course_ware.setVisibility(View.GONE);
                } else {
                    id_tv_course_ware.setText(material_title);
                    id_tv_course_ware.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (TextUtils.isEmpty(material_title)) {
                id_tv_course_ware.setVisibility(View.GONE);
            } else {
                id_tv_course_ware.setText(material_title);
                id_tv_course_ware.setVisibility(View.VISIBLE);
            }
        }

        // This opens CourseWareActivity with type "column" and the teacher id. Users can tap it
        // only while the link is visible, which delisted rows never are.
        id_tv_course_ware.setOnClickListener(v -> {
            String teacher_id = purchaseVipTeacher.getTeacher_id();
            Intent intent = new Intent(mContext, CourseWareActivity.class);
            intent.putExtra("type", "column");
            intent.putExtra("id", teacher_id);
            mContext.startActivity(intent);
        });
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        id_riv_avatar_wts = (RoundImageView) findViewById(R.id.id_riv_avatar_wts);
        id_tv_nickname_wts = (TextView) findViewById(R.id.id_tv_nickname_wts);
        id_tv_category_name_and_video_sum_wts = (TextView) findViewById(R.id.id_tv_category_name_and_video_sum_wts);
        id_tv_course_ware = (TextView) findViewById(R.id.id_tv_course_ware);
        id_iv_expire_status = (ImageView) findViewById(R.id.id_iv_expire_status);
        id_iv_cover_mantle = (ImageView) findViewById(R.id.id_iv_cover_mantle);
    }

    @Override
    public void onItemViewClick(PurchaseVipTeacher purchaseVipTeacher) {
        // The delisted check here uses the same rule as in setData, so rows drawn as delisted are
        // also blocked from navigation.
        super.onItemViewClick(purchaseVipTeacher);
        String status = purchaseVipTeacher.getStatus();
        String online_class_expire = purchaseVipTeacher.getOnline_class_expire();
        //status 为 2 且 online_class_expire 为 1 时专栏已下架
        if (!TextUtils.isEmpty(status) && !TextUtils.isEmpty(online_class_expire) && status.equals("2") && online_class_expire.equals("1")) {
            ToastUtil.showCustomToast(mContext, "该专栏已下架", mContext.getResources().getColor(R.color.toast_color_error));
            return;
        } else {
            // Active rows open PersonalHomeActivity, passing teacher_id as "uid".
            String teacher_id = purchaseVipTeacher.getTeacher_id();
            Intent intent = new Intent(mContext, PersonalHomeActivity.class);
            intent.putExtra("uid", teacher_id);
            mContext.startActivity(intent);
        }

    }
}
