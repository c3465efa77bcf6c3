/*
 * Lists help-confirmation rows from GoldConsultantHelpList items and lets the user set each row's
 * reward ratio and record. Each holder binds an item in setData and remembers it in mItem, so the
 * TextWatcher added once in onInitializeView writes typed text into whichever item is bound at
 * that moment. Clicks on the ratio row and its explanation go to HelpConfirmationListActivity, and
 * the delete icon opens a dialog built with the item's id.
 */
package com.obmetec.view.personal.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.HelpConfirmationListDelDialog;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.HelpConfirmationListActivity;
import com.obmetec.view.personal.bean.GoldConsultantHelpList;

/**
 * Help-confirmation rows. Every row starts with the same reward ratio passed at construction;
 * a ratio chosen in the dialog and the typed record are kept on the row's data.
 */
public class HelpConfirmationListAdapter extends RecyclerAdapter<GoldConsultantHelpList> {
    private Activity mContext;
    /**
     * Passed on to every holder as the fallback ratio for items that have none of their own.
     */
    private int mRewardRatio;

    public HelpConfirmationListAdapter(Activity context, int rewardRatio) {
        super(context);
        this.mContext = context;
        this.mRewardRatio = rewardRatio;
    }

    @Override
    public BaseViewHolder<GoldConsultantHelpList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new HelpConfirmationListHolder(parent, mContext, mRewardRatio);
    }

    public static class HelpConfirmationListHolder extends BaseViewHolder<GoldConsultantHelpList> {
        RoundImageView id_riv_avatar_hcl;
        TextView id_tv_nickname_hrr;
        TextView id_tv_mobile_hrr;
        TextView id_tv_explanation_bonus_proportion_hcl;
        LinearLayout id_ll_adjust_scale_hcl;
        TextView id_tv_adjust_scale_hcl;
        EditText id_et_record_hcl;
        ImageView id_iv_deletion_hcl;
        Activity mContext;
        int mRewardRatio;
        /**
         * The item bound last; the record TextWatcher writes into it.
         */
        GoldConsultantHelpList mItem;

        HelpConfirmationListHolder(ViewGroup parent, Activity context, int rewardRatio) {
            super(parent, R.layout.item_help_confirmation_list);
            this.mContext = context;
            this.mRewardRatio = rewardRatio;
        }

        @Override
        public void setData(GoldConsultantHelpList data) {
            super.setData(data);
            // Assigned before the record EditText below is filled. That setText fires the watcher,
            // which then writes the record back into this same item rather than the previously
            // bound one.
            mItem = data;
            String avatar = data.getAvatar();
            String nickname = data.getNickname();
            String mobile = data.getMobile();

            // Shows the ratio chosen for this row, else the adapter-wide ratio, e.g. 15 becomes
            // "15"; the record is the one typed for this row.
            id_tv_adjust_scale_hcl.setText(TextUtils.isEmpty(data.getReward_ratio()) ? mRewardRatio + "" : data.getReward_ratio());
            id_et_record_hcl.setText(data.getRecord());

            id_tv_nickname_hrr.setText(nickname);
            id_tv_mobile_hrr.setText(mobile);

            Glide.with(mContext).load(avatar).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.consultant_default_avatar_bg)).into(id_riv_avatar_hcl);

            //奖励比例说明
            id_tv_explanation_bonus_proportion_hcl.setOnClickListener(v -> {
                // Does nothing unless the host is HelpConfirmationListActivity.
                if (mContext instanceof HelpConfirmationListActivity) {
                    ((HelpConfirmationListActivity) mContext).initExplanationBonusProportion();
                }
            });
            //删除
            id_iv_deletion_hcl.setOnClickListener(v -> {
                // The dialog gets only the item's id.
                HelpConfirmationListDelDialog mDialog = new HelpConfirmationListDelDialog(mContext, data.getId());
                mDialog.builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
            });
            //调整比例
            id_ll_adjust_scale_hcl.setOnClickListener(v -> {
                // The activity receives this row's text view and writes the chosen ratio into it
                // and into the row's data.
                if (mContext instanceof HelpConfirmationListActivity) {
                    ((HelpConfirmationListActivity) mContext).initRewardRatioDialog(id_tv_adjust_scale_hcl);
                }
            });
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_avatar_hcl = (RoundImageView) findViewById(R.id.id_riv_avatar_hcl);
            id_tv_nickname_hrr = (TextView) findViewById(R.id.id_tv_nickname_hrr);
            id_tv_mobile_hrr = (TextView) findViewById(R.id.id_tv_mobile_hrr);
            id_tv_explanation_bonus_proportion_hcl = (TextView) findViewById(R.id.id_tv_explanation_bonus_proportion_hcl);
            id_ll_adjust_scale_hcl = (LinearLayout) findViewById(R.id.id_ll_adjust_scale_hcl);
            id_tv_adjust_scale_hcl = (TextView) findViewById(R.id.id_tv_adjust_scale_hcl);
            id_et_record_hcl = (EditText) findViewById(R.id.id_et_record_hcl);
            // Registered once per holder, not per bind, so it reads mItem at each change instead
            // of capturing one item. Every edit, including the setText in setData, updates the
            // record stored on the bound item.
            id_et_record_hcl.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mItem.setRecord(s.toString());
                }
            });
            id_iv_deletion_hcl = (ImageView) findViewById(R.id.id_iv_deletion_hcl);
        }

        @Override
        public void onItemViewClick(GoldConsultantHelpList data) {
            super.onItemViewClick(data);
        }
    }
}
