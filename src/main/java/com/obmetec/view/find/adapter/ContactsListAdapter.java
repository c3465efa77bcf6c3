/*
 * Binds contact entries to rows of the item_contacts_list layout and opens a details screen when a
 * row is tapped. The adapter only creates ContactsListHolder instances and passes its context to
 * each one. Each holder finds its child views in onInitializeView and fills them from one
 * ContactsList in setData. On a row click it starts ContactsDetailsActivity with the entry's uid
 * as the "uid" extra.
 */
package com.obmetec.view.find.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.FlowLayout;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.ContactsDetailsActivity;
import com.obmetec.view.find.bean.ContactsList;

import net.sf.json.JSONArray;

public class ContactsListAdapter extends RecyclerAdapter<ContactsList> {

    /**
     * Every holder receives this same context and uses it for Glide loads, label inflation and
     * starting the details activity.
     */
    private final Context mContext;

    public ContactsListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<ContactsList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new ContactsListHolder(parent, mContext);
    }

    public static class ContactsListHolder extends BaseViewHolder<ContactsList> {

        Context mContext;

        /**
         * These are assigned in onInitializeView, and setData writes to every one of them, so they
         * must be found before the first bind.
         */
        RoundImageView id_riv_avatar_cl;
        TextView id_tv_nick_name_cl;
        ImageView id_iv_sex_cl;
        TextView id_tv_job_cl;
        FlowLayout id_fl_label_tags_list_cl;

        public ContactsListHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_contacts_list);
            this.mContext = context;
        }

        @SuppressLint({"SetTextI18n", "CheckResult"})
        @Override
        public void setData(final ContactsList items) {
            super.setData(items);

            String nick_name = items.getNick_name();
            String avatar = items.getAvatar();
            String sex = items.getSex();
            String job = items.getJob();
            String tag_out = items.getTag_out();

            id_tv_nick_name_cl.setText(nick_name);

            // Sex is a numeric string: "1" shows the man icon, "2" shows the woman icon, and empty
            // or any other number hides the icon. A non-numeric value makes Integer.parseInt throw
            // NumberFormatException. Every branch sets the visibility because holders are reused,
            // so a GONE left from an earlier row would otherwise stay.
            if (TextUtils.isEmpty(sex)) {
                id_iv_sex_cl.setVisibility(View.GONE);
            } else {
                if (Integer.parseInt(sex) == 1) {
                    id_iv_sex_cl.setVisibility(View.VISIBLE);
                    id_iv_sex_cl.setImageResource(R.mipmap.contacts_man_icon);
                } else if (Integer.parseInt(sex) == 2) {
                    id_iv_sex_cl.setVisibility(View.VISIBLE);
                    id_iv_sex_cl.setImageResource(R.mipmap.contacts_woman_icon);
                } else {
                    id_iv_sex_cl.setVisibility(View.GONE);
                }
            }

            // The job text is cleared explicitly when it is empty, so a reused row does not keep
            // the previous contact's job.
            if (!TextUtils.isEmpty(job)) {
                id_tv_job_cl.setText(job);
            } else {
                id_tv_job_cl.setText("");
            }

            // With no avatar URL, any pending Glide request on this view is cleared before the
            // default picture is set. Otherwise a load started for an earlier row could finish
            // later and replace it.
            if (!TextUtils.isEmpty(avatar)) {
                Glide.with(mContext).load(avatar).apply(new RequestOptions().placeholder(R.mipmap.default_head_picture)).into(id_riv_avatar_cl);
            } else {
                Glide.with(mContext).clear(id_riv_avatar_cl);
                id_riv_avatar_cl.setImageResource(R.mipmap.default_head_picture);
            }

            // tag_out must hold JSON array text; for example, ["a","b"] yields two label views
            // reading a and b.
            if (!TextUtils.isEmpty(tag_out)) {
                id_fl_label_tags_list_cl.setVisibility(View.VISIBLE);
                JSONArray jsonArray = JSONArray.fromObject(tag_out);
                // Old labels are removed before new ones are added because the FlowLayout is
                // reused across rows. An empty array "[]" leaves the layout visible with no labels
                // in it.
                id_fl_label_tags_list_cl.removeAllViews();
                if (jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // Each label is inflated with attachToRoot false, so it takes the
                        // FlowLayout's layout params and is added only once, by addView.
                        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.contacts_label_textview, id_fl_label_tags_list_cl, false);
                        textView.setText(jsonArray.get(i).toString());
                        id_fl_label_tags_list_cl.addView(textView);
                    }
                }
            } else {
                id_fl_label_tags_list_cl.setVisibility(View.GONE);
            }
        }

        @SuppressLint("CutPasteId")
        @Override
        public void onInitializeView() {
            super.onInitializeView();

            id_riv_avatar_cl = (RoundImageView) findViewById(R.id.id_riv_avatar_cl);
            id_tv_nick_name_cl = (TextView) findViewById(R.id.id_tv_nick_name_cl);
            id_iv_sex_cl = (ImageView) findViewById(R.id.id_iv_sex_cl);
            id_tv_job_cl = (TextView) findViewById(R.id.id_tv_job_cl);
            id_fl_label_tags_list_cl = (FlowLayout) findViewById(R.id.id_fl_label_tags_list_cl);
        }

        @Override
        public void onItemViewClick(ContactsList item) {
            super.onItemViewClick(item);

            Intent intent = new Intent(mContext, ContactsDetailsActivity.class);
            intent.putExtra("uid", item.getUid());
            mContext.startActivity(intent);
        }
    }
}
