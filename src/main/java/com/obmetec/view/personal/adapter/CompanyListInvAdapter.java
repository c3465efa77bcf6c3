/*
 * Lists the invoice companies a user can pick from, showing each name and its tax number grouped
 * in blocks of four characters. The adapter works directly on the list it was given, so the caller
 * owns and updates that list. The edit icon opens AddInvoiceHeadActivity with the item. The delete
 * text hands the item's id and position to the currently open InvoiceCompanyListDialog. A row tap
 * passes the item to the registered listener.
 */
package com.obmetec.view.personal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.util.view.InvoiceCompanyListDialog;
import com.obmetec.view.personal.AddInvoiceHeadActivity;
import com.obmetec.view.personal.bean.CompanyList;

import java.util.List;

/**
 * description：选择或添加公司 adapter
 */
public class CompanyListInvAdapter extends RecyclerView.Adapter<CompanyListInvAdapter.MyViewHolder> {
    private final LayoutInflater mInflater;
    private List<CompanyList> mData;
    /**
     * Optional; when it is unset, row taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    
    public interface OnItemClickListener{
        void onItemClick(CompanyList companyList);
    }
    
    public CompanyListInvAdapter(Context context, List<CompanyList> companyLists) {
        this.mData = companyLists;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }
    
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_company_list_inv, parent, false));
    }
    
    @SuppressLint ("SetTextI18n")
    @Override
    public void onBindViewHolder (@NonNull MyViewHolder holder, final int position) {
        final CompanyList companyList = mData.get(position);
        String company_name = companyList.getCompany_name();// 公司名称
        String tax_id = companyList.getTax_id();// 公司税号
    
        holder.id_tv_company_name.setText(company_name);
    
        if (!TextUtils.isEmpty(tax_id)) {
            // Spaces are stripped before regrouping because the grouped value is written back to
            // the item. A later bind of the same item then regroups the plain characters and
            // yields the same text.
            String replace = tax_id.replace(" ", "");
            // Inserts a space after each run of four word characters that does not end the string.
            // For example, "91110108ABCD12" becomes "9111 0108 ABCD 12", and "ABCD1234" becomes
            // "ABCD 1234".
            String text = replace.replaceAll("\\w{4}(?!$)", "$0 ");
            holder.id_tv_company_duty.setText(text);
            // The item now carries the spaced form, and that is the form the edit screen and the
            // click listener receive.
            companyList.setTax_id(text);
        }
    
        holder.id_iv_modify_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddInvoiceHeadActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("companyList", companyList);
                mContext.startActivity(intent);
            }
        });
        
        holder.id_tv_delete_inv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than taken from the bind, so rows
                // shifted by earlier deletions still resolve to the right item.
                String id = mData.get(holder.getAdapterPosition()).getId();
                // Deletion is only requested while a dialog instance is held in the static field;
                // otherwise the tap has no effect.
                if (InvoiceCompanyListDialog.instance != null) {
                    //删除
                    InvoiceCompanyListDialog.instance.initDelInvoicePayable(id, holder.getAdapterPosition());
                }
            }
        });
        
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击 选中 item
                int currentPosition = holder.getAdapterPosition();
                // NO_POSITION means the row is no longer bound to an adapter item, for example
                // during a removal animation, so the tap is ignored.
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                CompanyList companyList = mData.get(currentPosition);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(companyList);
                }
            }
        });
    }
    
    @Override
    public int getItemCount() {
        // Counts the shared list directly, so the list must not be null.
        return mData.size();
    }
    
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView id_tv_company_name;
        private TextView id_tv_company_duty;
        private TextView id_tv_delete_inv;
        private ImageView id_iv_modify_company;
        
        public MyViewHolder(View itemView) {
            super(itemView);
            id_tv_company_name = itemView.findViewById(R.id.id_tv_company_name); // 公司名称
            id_tv_company_duty = itemView.findViewById(R.id.id_tv_company_duty); // 公司税号
            id_tv_delete_inv = itemView.findViewById(R.id.id_tv_delete_inv); // 删除
            id_iv_modify_company = itemView.findViewById(R.id.id_iv_modify_company); // 编辑
        }
    }
}
