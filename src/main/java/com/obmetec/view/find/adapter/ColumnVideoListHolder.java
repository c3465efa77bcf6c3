/*
 * Binds one HomeFenLeiEntity into an item_column_small_video row: a 1-based number, the name, a
 * media icon, an optional play count and duration, and a trial label or lock chosen from the
 * purchase and price fields. onInitializeView stores the child views in fields that setData then
 * writes, so setData depends on it having run first. Tapping the row opens the item's detail
 * screen through AppUtils.intentVideoDetail with the stored context. The two display flags come
 * from the adapter and are compared with "1", so they must be non-null.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.view.find.bean.HomeFenLeiEntity;

public class ColumnVideoListHolder extends BaseViewHolder<HomeFenLeiEntity>{

    TextView tv_video_num_psv;
    TextView tv_video_name_psv;
    LinearLayout id_ll_charge_lock_psv;
    TextView id_tv_duration_psv;
    /**
     * Kept for starting the detail screen on click.
     */
    Context mContext;
    private ImageView id_iv_video_type;
    private TextView id_tv_video_judge;
    private TextView id_tv_study_num;
    private View id_tv_line_psv;
    private String is_show_play_num;
    private String is_show_time;

    public ColumnVideoListHolder(ViewGroup viewGroup, Context context,String is_show_play_num,String is_show_time) {
        super(viewGroup, R.layout.item_column_small_video);
        this.mContext = context;
        this.is_show_play_num = is_show_play_num;
        this.is_show_time = is_show_time;
    }

    @Override
    public void setData(HomeFenLeiEntity data) {
        super.setData(data);

        String name = data.getName();
        String is_buy = data.getIs_buy();
        String payment = data.getPayment();
        String duration = data.getDuration();
        String type = data.getType();
        String play_num = data.getPlay_num();
        String free_time = data.getFree_time();

        // The number comes from the row's layout position, so position 0 shows "1.".
        int layoutPosition = getLayoutPosition() + 1;

        tv_video_num_psv.setText(layoutPosition + ".");
        tv_video_name_psv.setText(name);

        // A null or empty type hides the icon here, while the expandable list's child rows fall
        // back to the audio icon.
        if (!TextUtils.isEmpty(type)) {
            id_iv_video_type.setVisibility(View.VISIBLE);
            if (type.equals("1")) {
                id_iv_video_type.setImageResource(R.mipmap.column_home_video_icon);
            } else {
                id_iv_video_type.setImageResource(R.mipmap.column_home_audio_icon);
            }
        } else {
            id_iv_video_type.setVisibility(View.GONE);
        }

        if (is_show_play_num.equals("1")) {
            id_tv_study_num.setText(play_num + "次学习");
            id_tv_study_num.setVisibility(View.VISIBLE);
        } else {
            id_tv_study_num.setVisibility(View.GONE);
        }
        if (is_show_time.equals("1")) {
            id_tv_duration_psv.setText("时长" + duration);
            id_tv_duration_psv.setVisibility(View.VISIBLE);
        } else {
            id_tv_duration_psv.setVisibility(View.GONE);
        }

        // The separator is made visible when both the play-count and duration labels are on.
        if (is_show_play_num.equals("1") && is_show_time.equals("1")) {
            id_tv_line_psv.setVisibility(View.VISIBLE);
        }

        // Same rules as the expandable child rows: unbought with payment "5" and free_time "60"
        // shows the trial label; free_time "0" or empty shows the lock; payment "0" hides both; a
        // bought item hides both. is_buy must be non-null, and non-numeric payment or free_time
        // throws NumberFormatException.
        if (is_buy.equals("0")) {
            if (!TextUtils.isEmpty(payment)) {
                if (Float.parseFloat(payment) > 0) {
                    if (!TextUtils.isEmpty(free_time)) {
                        if (Float.parseFloat(free_time) > 0) {
                            id_ll_charge_lock_psv.setVisibility(View.GONE);
                            id_tv_video_judge.setVisibility(View.VISIBLE);
                            // "1".equals(type) does not throw on a null type, so a null type gets
                            // the listen label.
                            if ("1".equals(type)) {
                                id_tv_video_judge.setText("可试看");
                            } else {
                                id_tv_video_judge.setText("可试听");
                            }
                        } else {
                            id_ll_charge_lock_psv.setVisibility(View.VISIBLE);
                            id_tv_video_judge.setVisibility(View.GONE);
                        }
                    } else {
                        id_ll_charge_lock_psv.setVisibility(View.VISIBLE);
                        id_tv_video_judge.setVisibility(View.GONE);
                    }
                } else {
                    id_ll_charge_lock_psv.setVisibility(View.GONE);
                    id_tv_video_judge.setVisibility(View.GONE);
                }
            }
        } else {
            id_ll_charge_lock_psv.setVisibility(View.GONE);
            id_tv_video_judge.setVisibility(View.GONE);
        }

    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();

        // These fields stay null until this runs, and setData dereferences every one of them.
        tv_video_num_psv = (TextView) findViewById(R.id.tv_video_num_psv);
        tv_video_name_psv = (TextView) findViewById(R.id.tv_video_name_psv);
        id_iv_video_type = (ImageView) findViewById(R.id.id_iv_video_type);
        id_tv_duration_psv = (TextView) findViewById(R.id.id_tv_duration_psv);
        id_ll_charge_lock_psv = (LinearLayout) findViewById(R.id.id_ll_charge_lock_psv);
        id_tv_video_judge = (TextView) findViewById(R.id.id_tv_video_judge);
        id_tv_study_num = (TextView) findViewById(R.id.id_tv_study_num);
        id_tv_line_psv = findViewById(R.id.id_tv_line_psv);
    }

    @Override
    public void onItemViewClick(HomeFenLeiEntity data) {
        // The id comes from the entity passed in, not from a stored position.
        super.onItemViewClick(data);

        String id = data.getId();
        AppUtils.intentVideoDetail(mContext,id);
    }
}
