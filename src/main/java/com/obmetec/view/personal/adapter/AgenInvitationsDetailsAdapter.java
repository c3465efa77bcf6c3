/*
 * Lists invitation-reward records, rendering each MechanismAgencyList entry as one line of
 * coloured HTML text. The adapter only creates holders with the stored context. Each holder finds
 * its text view in onInitializeView, and setData relies on that view already being found.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.bean.MechanismAgencyList;

/**
 * <b>功能描述:</b>邀请奖励明细 <br>
 */
public class AgenInvitationsDetailsAdapter extends RecyclerAdapter<MechanismAgencyList> {
    private Context mContext;

    public AgenInvitationsDetailsAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<MechanismAgencyList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new AgentDistributionDetailsHolder(parent, mContext);
    }

    public class AgentDistributionDetailsHolder extends BaseViewHolder<MechanismAgencyList> {
        Context mContext;
        TextView id_tv_title_mad;

        public AgentDistributionDetailsHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_mechanism_agency_details);
            this.mContext = context;
        }

        @Override
        public void setData(MechanismAgencyList data) {
            super.setData(data);
            String title = data.getTitle();
            String create_time = data.getCreate_time();
            String share_fee = data.getShare_fee();

            // Builds one line from time, title and fee, each wrapped in a font tag with its own
            // colour; e.g. a fee of "5" ends the line with ￥5 in colour #FF7A2E.
            String html = "<font color='#999999'>" + create_time + "</font>" +
                    "<font color='#333333'>买了“</font> " +
                    "<font color='#576A9A'>" + title + "</font> " +
                    "<font color='#333333'>”，我的收益:￥</font> " +
                    "<font color='#FF7A2E'>￥" + share_fee + "</font>";
            // Html.fromHtml turns the font tags into coloured spans, so the markup itself is not
            // shown.
            id_tv_title_mad.setText(Html.fromHtml(html));

        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_tv_title_mad = findViewById(R.id.id_tv_title_mad);
        }

        @Override
        public void onItemViewClick(MechanismAgencyList data) {
            super.onItemViewClick(data);

        }
    }


}
