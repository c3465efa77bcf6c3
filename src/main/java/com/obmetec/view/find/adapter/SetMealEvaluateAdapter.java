/*
 * Shows review entries (avatar, nickname, time and text) through the project's RecyclerAdapter and
 * BaseViewHolder pair. The adapter only creates SetMealEvaluateHolder instances. Each holder looks
 * up its views in onInitializeView and fills them in setData. setData relies on those view fields,
 * so onInitializeView has to run first.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.bean.SetMealData;

/**
 * 评价
 */
public class SetMealEvaluateAdapter extends RecyclerAdapter<SetMealData> {
    /**
     * Kept here so the holder factory can pass it on; the holders use it for Glide.
     */
    private Context mContext;

    public SetMealEvaluateAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<SetMealData> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new SetMealEvaluateHolder(parent, mContext);
    }


    /**
     * Non-static inner class, so each holder also keeps a reference to the adapter instance. Its
     * own mContext field hides the adapter's field of the same name.
     */
    public class SetMealEvaluateHolder extends BaseViewHolder<SetMealData> {
        RoundImageView id_riv_meal_evaluate_cover;
        TextView id_tv_meal_evaluate_name;
        TextView id_tv_meal_evaluate_time;
        TextView id_tv_meal_evaluate_content;

        Context mContext;

        public SetMealEvaluateHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_set_meal_evaluate);
            this.mContext = context;
        }

        @Override
        public void setData(SetMealData data) {
            super.setData(data);
            String content = data.getContent();
            String nickname = data.getNickname();
            String avatar = data.getAvatar();
            String created_at = data.getCreated_at();

            // The default head image shows while the avatar loads. Disk caching is off, so avatars
            // not in memory are fetched again.
            RequestOptions apply = new RequestOptions()
                    .placeholder(R.mipmap.default_head_picture)//正在加载中的默认图片
                    .diskCacheStrategy(DiskCacheStrategy.NONE);//禁用磁盘缓存
            Glide.with(mContext).load(avatar).apply(apply).into(id_riv_meal_evaluate_cover);

            id_tv_meal_evaluate_name.setText(nickname);
            // created_at is shown exactly as received, with no date formatting.
            id_tv_meal_evaluate_time.setText(created_at);
            id_tv_meal_evaluate_content.setText(content);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // findViewById here is BaseViewHolder's, and each result is cast to the matching view
            // type.
            id_riv_meal_evaluate_cover = (RoundImageView) findViewById(R.id.id_riv_meal_evaluate_cover);
            id_tv_meal_evaluate_name = (TextView) findViewById(R.id.id_tv_meal_evaluate_name);
            id_tv_meal_evaluate_time = (TextView) findViewById(R.id.id_tv_meal_evaluate_time);
            id_tv_meal_evaluate_content = (TextView) findViewById(R.id.id_tv_meal_evaluate_content);
        }
    }
}
