/*
 * Shows a vertical list of titled sections, and each section holds its own four-column grid of
 * tabs. For each section, onBindViewHolder uses the item's name as the header and the item's
 * nested list as the grid data. It passes menu_color, id and agent_config_id unchanged to a
 * PersonAreaTabAdapter built for that grid.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.personal.bean.PersonInfoTab;

import java.util.List;

public class MyPersonAreaAdapter extends RecyclerView.Adapter<MyPersonAreaAdapter.MyViewHolder> {

    private List<PersonInfoTab> mData;//定义数据源
    private Context mContext;//定义上下文对象
    private LayoutInflater mInflater;//定义布局装载器
    /**
     * This value is passed unchanged to every PersonAreaTabAdapter this adapter creates, and so
     * are id and agent_config_id.
     */
    private String menu_color;
    private String agent_config_id;
    private String id;

    //构造函数
    public MyPersonAreaAdapter(Context mContext, List<PersonInfoTab> mData,String menu_color, String id,String agent_config_id) {
        this.mData = mData;
        this.mContext = mContext;
        this.menu_color = menu_color;
        this.agent_config_id = agent_config_id;
        this.id = id;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //只是定义Item的View，并没有填充数据（Bind会填充数据）
        return new MyViewHolder(mInflater.inflate(R.layout.item_my_person_area, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        String area_title = mData.get(position).getName();
        List<PersonInfoTab> tabArrayList = mData.get(position).getList();

        holder.id_tv_area_title.setText(area_title);

        // A new grid manager and tab adapter are built on every bind, so a recycled holder never
        // keeps the previous section's tabs; with four columns, nine tabs fill three rows.
        holder.id_rv_personal_area.setLayoutManager(new GridLayoutManager(mContext, 4) {
            // Vertical scrolling is turned off so the inner grid does not scroll on its own inside
            // the outer list.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        PersonAreaTabAdapter adapter = new PersonAreaTabAdapter(mContext, tabArrayList,menu_color,id,agent_config_id);
        holder.id_rv_personal_area.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView id_rv_personal_area;
        private TextView id_tv_area_title;

        public MyViewHolder(View view) {
            super(view);
            id_rv_personal_area = (RecyclerView) view.findViewById(R.id.id_rv_personal_area);
            id_tv_area_title = (TextView) view.findViewById(R.id.id_tv_area_title);

        }
    }

}
