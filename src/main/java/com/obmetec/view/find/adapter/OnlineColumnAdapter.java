/*
 * Lists online columns from a list handed in at construction, each row showing a picture, a title,
 * a sign text, an identity line, a price and a lesson count. onBindViewHolder derives every
 * displayed value from the TeacherClassify at that position. The picture falls back from the
 * thumbnail to the avatar, the identity line joins name and rank when both exist, and the price
 * follows the promotion flag. Tapping a row opens the teacher's personal home page.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.PersonalHomeActivity;
import com.obmetec.view.find.bean.TeacherClassify;

import java.util.List;

/**
 * 线上栏目列表
 */
public class OnlineColumnAdapter extends RecyclerView.Adapter<OnlineColumnAdapter.MyViewHolder> {

    private Context mContext;
    private List<TeacherClassify> mData;
    public OnlineColumnAdapter(Context context,List<TeacherClassify> data){
        this.mContext = context;
        this.mData = data;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_online_column_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        String thumb = mData.get(position).getThumb();
        String avatar = mData.get(position).getAvatar();
        String nickname = mData.get(position).getNickname();
        String sign = mData.get(position).getSign();
        String true_name = mData.get(position).getTrue_name();
        String rank = mData.get(position).getRank();
        String year = mData.get(position).getYear();
        String video_sum = mData.get(position).getVideo_sum();
        String is_have_promotion = mData.get(position).getIs_have_promotion();
        String discount_price = mData.get(position).getDiscount_price();

        // The thumbnail is used when it is non-empty; otherwise the avatar loads into the same
        // view. Both use a placeholder and skip the disk cache.
        if (!TextUtils.isEmpty(thumb)) {
            Glide.with(mContext).load(thumb).apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.placeholder)).into(holder.id_riv_column_picture_ocl);
        }else {
            Glide.with(mContext).load(avatar).apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.placeholder)).into(holder.id_riv_column_picture_ocl);
        }
        holder.id_tv_column_content_ocl.setText(sign);
        holder.id_tv_column_title_ocl.setText(nickname);
        // When both name and rank are present the line reads "name·rank". When both are empty the
        // line is hidden. When exactly one is present only that one is shown, since only one of
        // the two checks below can pass.
        if (!TextUtils.isEmpty(true_name) && !TextUtils.isEmpty(rank)){
            holder.id_tv_column_identity_ocl.setText(true_name + "·" +rank);
            holder.id_tv_column_identity_ocl.setVisibility(View.VISIBLE);
        }else {
            // Every branch here also sets the identity line's visibility. This matters because
            // holders are reused, and a line hidden for one item must be shown again for the next.
            if (TextUtils.isEmpty(true_name) && TextUtils.isEmpty(rank)){
                holder.id_tv_column_identity_ocl.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(rank)){
                holder.id_tv_column_identity_ocl.setVisibility(View.VISIBLE);
                holder.id_tv_column_identity_ocl.setText(rank);
            }
            if (!TextUtils.isEmpty(true_name)){
                holder.id_tv_column_identity_ocl.setVisibility(View.VISIBLE);
                holder.id_tv_column_identity_ocl.setText(true_name);
            }
        }

        // With promotion flag "1" the discount price is shown; otherwise the yearly price is
        // shown. In either case a missing, zero or negative value shows 免费. For example, a year of
        // "199" shows ¥199 and a year of "0" shows 免费. is_have_promotion must be non-null, and a
        // non-empty price must parse as a float or parseFloat throws NumberFormatException.
        if (is_have_promotion.equals("1")){
            if (!TextUtils.isEmpty(discount_price) && Float.parseFloat(discount_price) > 0){
                holder.id_tv_column_price_ocl.setText("¥"+discount_price);
            }else {
                holder.id_tv_column_price_ocl.setText("免费");
            }
        }else {
            if (!TextUtils.isEmpty(year) && Float.parseFloat(year) > 0){
                holder.id_tv_column_price_ocl.setText("¥"+year);
            }else {
                holder.id_tv_column_price_ocl.setText("免费");
            }
        }
        // The lesson count is shown with 节 appended, so "12" reads 12节.
        holder.id_tv_column_pitch_number.setText(video_sum+"节");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalHomeActivity.class);
                // The teacher id is read at tap time using the position captured at bind time, and
                // it is passed as the uid extra.
                String uid = mData.get(position).getTeacher_id();
                intent.putExtra("uid",uid);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the six row views once for each inflated item.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        private RoundImageView id_riv_column_picture_ocl;
        private TextView id_tv_column_pitch_number;
        private TextView id_tv_column_title_ocl;
        private TextView id_tv_column_content_ocl;
        private TextView id_tv_column_identity_ocl;
        private TextView id_tv_column_price_ocl;
        public MyViewHolder(View itemView) {
            super(itemView);
            id_riv_column_picture_ocl = (RoundImageView) itemView.findViewById(R.id.id_riv_column_picture_ocl);
            id_tv_column_pitch_number = (TextView) itemView.findViewById(R.id.id_tv_column_pitch_number);
            id_tv_column_title_ocl = (TextView) itemView.findViewById(R.id.id_tv_column_title_ocl);
            id_tv_column_content_ocl = (TextView) itemView.findViewById(R.id.id_tv_column_content_ocl);
            id_tv_column_identity_ocl = (TextView) itemView.findViewById(R.id.id_tv_column_identity_ocl);
            id_tv_column_price_ocl = (TextView) itemView.findViewById(R.id.id_tv_column_price_ocl);

        }
    }
}
