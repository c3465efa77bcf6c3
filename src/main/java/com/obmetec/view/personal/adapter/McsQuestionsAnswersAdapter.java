/*
 * Renders a customer-service chat list in a RecyclerView. Each McsType row is one of five kinds,
 * chosen by its string type, and every row inflates the same layout whose sections are shown or
 * hidden to match. Answer rows with exactly one match render the answer HTML in a WebView built by
 * initWebView. After loading, that view either reveals the answer at a capped height or, when the
 * viewer lacks the required role, hides it behind a blurred snapshot made by viewConversionBitmap.
 * Greeting rows go through initGreetingsWebView the same way, without the permission branch. Taps
 * are handed to the host activity when it is a MyCustomerServiceActivity, or start new intents.
 */
package com.obmetec.view.personal.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.XlzWebViewClient;
import com.obmetec.util.view.BlurTransformation;
import com.obmetec.util.view.ChildPresenter;
import com.obmetec.util.view.CsScrollView;
import com.obmetec.util.view.MyListView;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.personal.AnswerDetailActivity;
import com.obmetec.view.personal.MyCustomerServiceActivity;
import com.obmetec.view.personal.bean.McsType;
import com.obmetec.view.personal.bean.ServiceQuestion;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Objects;

/**
 * Holds the host activity and the row list by reference. getItemCount reads the list's size on
 * every call, so the caller must notify the adapter after changing the list.
 */
public class McsQuestionsAnswersAdapter extends RecyclerView.Adapter<McsQuestionsAnswersAdapter.MyViewHolder> {

    /**
     * Kept as an Activity because rows start activities from it and cast it to
     * MyCustomerServiceActivity to hand taps back. With any other host, those hand-offs silently
     * do nothing.
     */
    private final Activity mContext;
    private final List<McsType> mData;
    /**
     * Read only while binding. Rows bound while it is null get no item click handler, so it must
     * be set before the first bind.
     */
    private OnItemClickListener mOnItemClickListener;

    public McsQuestionsAnswersAdapter(Activity context, List<McsType> data) {
        this.mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row inflates the same layout, so each bind must decide which of its sections is
        // visible. attachToRoot is false because RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_mcs_questions_answers, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String title = mData.get(position).getTitle();
        // type must be non-null, because a Java switch on a null String throws
        // NullPointerException. A value outside 0 to 4 falls to default and leaves whatever
        // visibility the recycled holder last had.
        String type = mData.get(position).getType();
        // A fresh vertical layout manager is installed on every bind, replacing the one from the
        // previous row this holder showed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        holder.id_rv_answer_mcsqa.setLayoutManager(layoutManager);
        //0答案/1问题/2无结果/3客服/4问候语
        switch (type) {
            case "0":
                // Every section is hidden first, and the branches below re-show only what the
                // match count needs.
                holder.id_fl_greetings_hint_mcsqa.setVisibility(View.GONE);
                holder.id_fl_problem_mcsqa.setVisibility(View.GONE);
                holder.id_fl_customer_service_mcsqa.setVisibility(View.GONE);
                holder.id_fl_no_resultr_mcsqa.setVisibility(View.GONE);
                holder.id_rv_answer_mcsqa.setVisibility(View.GONE);
                List<ServiceQuestion> thisQuestionList = mData.get(position).getMcsQuestionsDetails().getThisQuestionList();
                List<ServiceQuestion> recommendQuestionList = mData.get(position).getMcsQuestionsDetails().getRecommendQuestionList();//推荐问题列表
                // With no matches, nothing in the answer area is shown again.
                if (thisQuestionList.size() <= 0) {
                    holder.id_rv_answer_mcsqa.setVisibility(View.GONE);
                } else if (thisQuestionList.size() == 1) {//答案详情
                    // Exactly one match: the full answer is shown inline instead of a list of
                    // candidates.
                    holder.id_rv_answer_mcsqa.setVisibility(View.GONE);
                    holder.id_fl_answer_mcsqa.setVisibility(View.GONE);
                    holder.id_fl_answer_details.setVisibility(View.VISIBLE);
                    String mQuestionsTitle = thisQuestionList.get(0).getTitle();
                    String mAnswerAnswer = thisQuestionList.get(0).getAnswer();
                    String mQuestionsId = thisQuestionList.get(0).getId();
                    holder.id_tv_title_mcsqa.setText(mQuestionsTitle);
                    holder.id_tv_no_permission_title_mcsqa.setText(mQuestionsTitle);
                    // Kept invisible until initWebView's load callback makes it visible, so the
                    // area does not appear before its height is settled.
                    holder.id_view_answer_details_mcsqa.setVisibility(View.INVISIBLE);
                    // The question's int type picks the audience, and the last argument to
                    // initWebView is the viewer's permission, where 0 blocks the answer. Type 1
                    // always passes 1, type 2 passes getIsAgent and type 3 passes getIsAdmin; any
                    // other type loads no answer content.
                    switch (thisQuestionList.get(0).getType()) {
                        case 1://所有人可见
                            // The normal header and the no-permission overlay header are set
                            // together in every branch, so whichever one ends up visible shows the
                            // same title and badge.
                            holder.id_tv_identity_permissions_mcsqa.setText("");
                            holder.id_tv_identity_permissions_mcsqa.setVisibility(View.GONE);
                            holder.id_tv_no_permission_identity_permissions_mcsqa.setText("");
                            holder.id_tv_no_permission_identity_permissions_mcsqa.setVisibility(View.GONE);
                            initWebView(holder.id_wv_answer_details_mcsqa, holder.id_view_answer_details_mcsqa, holder.id_sv_view_answer_mcsqa, holder.id_rl_customer_no_permission_mcsqa, holder.id_iv_no_permission_gaussian_blur_mcsqa, mAnswerAnswer, 1);
                            break;
                        case 2://合伙人可见
                            holder.id_tv_identity_permissions_mcsqa.setVisibility(View.VISIBLE);
                            holder.id_tv_identity_permissions_mcsqa.setText("仅合伙人可见");
                            holder.id_tv_no_permission_identity_permissions_mcsqa.setVisibility(View.VISIBLE);
                            holder.id_tv_no_permission_identity_permissions_mcsqa.setText("仅合伙人可见");
                            // For example, a type 2 question viewed by a user whose getIsAgent is
                            // 0 still loads the page, but then shows the blurred overlay instead
                            // of the text.
                            initWebView(holder.id_wv_answer_details_mcsqa, holder.id_view_answer_details_mcsqa, holder.id_sv_view_answer_mcsqa, holder.id_rl_customer_no_permission_mcsqa, holder.id_iv_no_permission_gaussian_blur_mcsqa, mAnswerAnswer, mData.get(position).getMcsQuestionsDetails().getIsAgent());
                            break;
                        case 3://管理者可见
                            holder.id_tv_identity_permissions_mcsqa.setVisibility(View.VISIBLE);
                            holder.id_tv_identity_permissions_mcsqa.setText("仅管理者可见");
                            holder.id_tv_no_permission_identity_permissions_mcsqa.setVisibility(View.VISIBLE);
                            holder.id_tv_no_permission_identity_permissions_mcsqa.setText("仅管理者可见");
                            initWebView(holder.id_wv_answer_details_mcsqa, holder.id_view_answer_details_mcsqa, holder.id_sv_view_answer_mcsqa, holder.id_rl_customer_no_permission_mcsqa, holder.id_iv_no_permission_gaussian_blur_mcsqa, mAnswerAnswer, mData.get(position).getMcsQuestionsDetails().getIsAdmin());
                            break;
                    }
                    // Tapping the title and tapping the see button both open AnswerDetailActivity
                    // with the same id extra.
                    holder.id_tv_title_mcsqa.setOnClickListener(v -> {
                        Intent answer_detail_intent;
                        answer_detail_intent = new Intent(mContext, AnswerDetailActivity.class);
                        answer_detail_intent.putExtra("id", mQuestionsId);//问题id
                        mContext.startActivity(answer_detail_intent);
                    });
                    // The id and title are written into the host's fields before
                    // AppUtils.getAuthMember runs with the answer_detail key, so they already hold
                    // this answer when that call proceeds. With another host, the tap is ignored.
                    holder.id_ll_answer_share.setOnClickListener(v -> {
                        if (mContext instanceof MyCustomerServiceActivity) {
                            MyCustomerServiceActivity temp = (MyCustomerServiceActivity) mContext;
                            temp.mQuestionsId = mQuestionsId;
                            temp.mQuestionsTitle = mQuestionsTitle;
                            AppUtils.getAuthMember(mContext, "answer_detail");
                        }
                    });
                    holder.id_ll_answer_see.setOnClickListener(v -> {
                        Intent intent = new Intent(mContext, AnswerDetailActivity.class);
                        intent.putExtra("id", mQuestionsId);//问题id
                        mContext.startActivity(intent);
                    });
                    // Only a null list hides the section; an empty list still shows it, with no
                    // entries.
                    if (recommendQuestionList != null) {//推荐问题列表
                        holder.id_ll_recommendation_problem_mcsqa.setVisibility(View.VISIBLE);
                        // The tap handler looks the question up in the same list passed to the
                        // nested adapter, so the list and the callback always agree on positions.
                        MesRecommendationProblemAdapter adapter = new MesRecommendationProblemAdapter(recommendQuestionList, mContext, 1);
                        adapter.notifyDataSetChanged();
                        holder.id_mlv_recommendation_problem_mcsqa.setAdapter(adapter);
                        holder.id_mlv_recommendation_problem_mcsqa.setOnItemClickListener((parent, view, position1, id) -> {
                            if (mContext instanceof MyCustomerServiceActivity) {
                                MyCustomerServiceActivity hs = (MyCustomerServiceActivity) mContext;
                                hs.initRecommendationProblemAnswer(recommendQuestionList.get(position1));
                            }
                        });
                    } else {
                        holder.id_ll_recommendation_problem_mcsqa.setVisibility(View.GONE);
                    }
                } else {
                    // Two or more matches: the candidate questions are listed, and a tap loads
                    // that question's answer through the host.
                    holder.id_fl_answer_mcsqa.setVisibility(View.VISIBLE);
                    holder.id_fl_answer_details.setVisibility(View.GONE);
                    holder.id_tv_title_answer_mcsqa.setText("亲亲，您可能想问下列问题");
                    holder.id_rv_answer_mcsqa.setVisibility(View.VISIBLE);
                    MesQAAnswerDetailsAdapter adapter = new MesQAAnswerDetailsAdapter(mContext, thisQuestionList);

                    adapter.notifyDataSetChanged();
                    holder.id_rv_answer_mcsqa.setAdapter(adapter);
                    adapter.setOnItemClickListener((view, position1) -> {
                        if (mContext instanceof MyCustomerServiceActivity) {
                            MyCustomerServiceActivity temp = (MyCustomerServiceActivity) mContext;
                            temp.initRecommendationProblemAnswer(thisQuestionList.get(position1));
                        }
                    });
                    // Above six entries the list gets the fixed widget_size_205 height, so a
                    // seventh question makes it scroll inside the row. Six or fewer entries wrap
                    // to their content.
                    if (thisQuestionList.size() > 6) {
                        holder.id_rv_answer_mcsqa.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (mContext.getResources().getDimension(R.dimen.widget_size_205))));
                    } else {
                        holder.id_rv_answer_mcsqa.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                }
                break;
            case "1"://问题
                // The user's own question bubble, with the stored avatar, or the default head
                // picture when none is stored.
                holder.id_fl_greetings_hint_mcsqa.setVisibility(View.GONE);
                holder.id_fl_no_resultr_mcsqa.setVisibility(View.GONE);
                holder.id_fl_problem_mcsqa.setVisibility(View.VISIBLE);
                holder.id_fl_answer_mcsqa.setVisibility(View.GONE);
                holder.id_fl_customer_service_mcsqa.setVisibility(View.GONE);
                holder.id_fl_answer_details.setVisibility(View.GONE);
                holder.id_tv_problem_mcsqa.setText(title);
                if (TextUtils.isEmpty(SharedPreferencesUtil.getAvatar(mContext))) {
                    // Disk caching is off for both loads, so each bind fetches the image again
                    // rather than reading it from the disk cache.
                    Glide.with(mContext).load(R.mipmap.default_head_picture).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.id_riv_problem_avatar_mcsqa);
                } else {
                    Glide.with(mContext).load(SharedPreferencesUtil.getAvatar(mContext)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.id_riv_problem_avatar_mcsqa);
                }
                break;
            case "2":
                // No-result row: the hint text shown is the row title itself.
                holder.id_fl_greetings_hint_mcsqa.setVisibility(View.GONE);
                holder.id_fl_no_resultr_mcsqa.setVisibility(View.VISIBLE);
                holder.id_fl_problem_mcsqa.setVisibility(View.GONE);
                holder.id_fl_answer_mcsqa.setVisibility(View.GONE);
                holder.id_fl_customer_service_mcsqa.setVisibility(View.GONE);
                holder.id_fl_answer_details.setVisibility(View.GONE);
                holder.id_tv_no_resultr_hint_mcsqa.setText(title);
                break;
            case "3":
                // Customer-service row: shows the WeChat number, its QR code and, if present, the
                // phone number.
                holder.id_fl_greetings_hint_mcsqa.setVisibility(View.GONE);
                holder.id_fl_no_resultr_mcsqa.setVisibility(View.GONE);
                holder.id_fl_problem_mcsqa.setVisibility(View.GONE);
                holder.id_fl_answer_mcsqa.setVisibility(View.GONE);
                holder.id_fl_answer_details.setVisibility(View.GONE);
                holder.id_fl_customer_service_mcsqa.setVisibility(View.VISIBLE);
                String tel = mData.get(position).getTel();
                String wechat_qrcode = mData.get(position).getWechat_qrcode();
                String wechat_number = mData.get(position).getWechat_number();
                // Html.fromHtml styles only the trailing action word as blue and underlined, but
                // the whole TextView is the click target set below.
                holder.id_tv_wechat_number_mcs_qa.setText(Html.fromHtml("客服微信号：" + wechat_number + "      <font color='#1176FF'><u>复制</u></font>"));
                Glide.with(mContext).load(wechat_qrcode).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.id_iv_wechat_qrcode_mcs_qa);
                // An empty or null phone hides the line, so its dial handler cannot be reached for
                // that row.
                if (TextUtils.isEmpty(tel)) {
                    holder.id_tv_tel_mcs_qa.setVisibility(View.GONE);
                } else {
                    holder.id_tv_tel_mcs_qa.setVisibility(View.VISIBLE);
                    holder.id_tv_tel_mcs_qa.setText(Html.fromHtml("客服电话：" + tel + "      <font color='#1176FF'><u>拨号</u></font>"));
                }
                break;
            case "4":
                // Greeting row: the title is treated as HTML and rendered by initGreetingsWebView.
                holder.id_fl_greetings_hint_mcsqa.setVisibility(View.VISIBLE);
                holder.id_fl_no_resultr_mcsqa.setVisibility(View.GONE);
                holder.id_fl_answer_mcsqa.setVisibility(View.GONE);
                holder.id_fl_problem_mcsqa.setVisibility(View.GONE);
                holder.id_fl_answer_details.setVisibility(View.GONE);
                holder.id_fl_customer_service_mcsqa.setVisibility(View.GONE);
                initGreetingsWebView(holder.id_wv_greetings_content_mcsqa, holder.id_sv_view_greetings_content_mcsqa, title);
                break;
            default:
                break;
        }

        // These handlers are set on every row, although their views are visible only on type 3
        // rows. Each one re-reads the row from mData by the bound position at tap time.
        holder.id_tv_tel_mcs_qa.setOnClickListener(v -> {
            String tel = mData.get(position).getTel();
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call.
            intent.setData(Uri.parse("tel:" + tel));
            mContext.startActivity(intent);
        });
        //*****复制*****//
        holder.id_tv_wechat_number_mcs_qa.setOnClickListener(v -> {
            String wechat_number = mData.get(position).getWechat_number();
            ClipboardManager systemService = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData label = ClipData.newPlainText("Label", wechat_number);
            // requireNonNull turns a missing clipboard service into a NullPointerException rather
            // than a silent no-op.
            Objects.requireNonNull(systemService).setPrimaryClip(label);
            ToastUtil.showCustomToast(mContext, "已复制到剪切版", mContext.getResources().getColor(R.color.toast_color_correct));
        });
        // The QR image view is passed to the host as it currently shows. Returning false reports
        // the long press as not consumed.
        holder.id_iv_wechat_qrcode_mcs_qa.setOnLongClickListener(v -> {
            if (mContext instanceof MyCustomerServiceActivity) {
                MyCustomerServiceActivity temp = (MyCustomerServiceActivity) mContext;
                temp.initWeChatQrCode(holder.id_iv_wechat_qrcode_mcs_qa);
            }
            return false;
        });

        //点击事件回调接口
        if (mOnItemClickListener != null) {
            // getLayoutPosition is read at tap time, so the callback gets the row's current
            // position even if items moved after binding.
            holder.itemView.setOnClickListener(v -> {
                int layoutPosition = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Size is read on each call, so mData must not be null.
        return mData.size();
    }

    /**
     * Caches every view in the shared layout. A single holder carries the sections of all five row
     * kinds, and each bind shows only one kind's sections.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView id_tv_problem_mcsqa;
        private final RoundImageView id_riv_problem_avatar_mcsqa;

        private final FrameLayout id_fl_problem_mcsqa;

        private final FrameLayout id_fl_answer_mcsqa;
        private final ChildPresenter id_rv_answer_mcsqa;
        private final TextView id_tv_title_answer_mcsqa;

        private final FrameLayout id_fl_no_resultr_mcsqa;

        private final TextView id_tv_no_resultr_hint_mcsqa;

        private final FrameLayout id_fl_customer_service_mcsqa;
        private final TextView id_tv_wechat_number_mcs_qa;
        private final ImageView id_iv_wechat_qrcode_mcs_qa;
        private final TextView id_tv_tel_mcs_qa;

        /**
         * Views of the single-answer area: the scroll view and content container for the WebView,
         * the overlay shown to viewers without permission, and the recommendation list.
         */
        private final CsScrollView id_sv_view_answer_mcsqa;
        private final View id_view_answer_details_mcsqa;
        private final TextView id_tv_title_mcsqa;
        private final TextView id_tv_identity_permissions_mcsqa;
        private final LinearLayout id_wv_answer_details_mcsqa;
        private final RelativeLayout id_rl_customer_no_permission_mcsqa;
        private final MyListView id_mlv_recommendation_problem_mcsqa;
        private final LinearLayout id_ll_recommendation_problem_mcsqa;
        private final LinearLayout id_ll_answer_share;
        private final LinearLayout id_ll_answer_see;
        private final FrameLayout id_fl_answer_details;
        private final ImageView id_iv_no_permission_gaussian_blur_mcsqa;
        private final TextView id_tv_no_permission_title_mcsqa;
        private final TextView id_tv_no_permission_identity_permissions_mcsqa;


        /**
         * Views of the greeting row. The content container receives a new WebView on each bind.
         */
        private final FrameLayout id_fl_greetings_hint_mcsqa;
        private final CsScrollView id_sv_view_greetings_content_mcsqa;
        private final LinearLayout id_wv_greetings_content_mcsqa;

        /**
         * Looks up all views once per holder. Any id missing from the layout leaves its field
         * null, and the first bind that touches it throws.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            id_tv_problem_mcsqa = itemView.findViewById(R.id.id_tv_problem_mcsqa);

            id_riv_problem_avatar_mcsqa = itemView.findViewById(R.id.id_riv_problem_avatar_mcsqa);

            id_fl_problem_mcsqa = itemView.findViewById(R.id.id_fl_problem_mcsqa);

            id_fl_answer_mcsqa = itemView.findViewById(R.id.id_fl_answer_mcsqa);
            id_rv_answer_mcsqa = itemView.findViewById(R.id.id_rv_answer_mcsqa);
            id_tv_title_answer_mcsqa = itemView.findViewById(R.id.id_tv_title_answer_mcsqa);

            id_fl_no_resultr_mcsqa = itemView.findViewById(R.id.id_fl_no_resultr_mcsqa);

            id_tv_no_resultr_hint_mcsqa = itemView.findViewById(R.id.id_tv_no_resultr_hint_mcsqa);

            id_fl_customer_service_mcsqa = itemView.findViewById(R.id.id_fl_customer_service_mcsqa);
            id_tv_wechat_number_mcs_qa = itemView.findViewById(R.id.id_tv_wechat_number_mcs_qa);
            id_iv_wechat_qrcode_mcs_qa = itemView.findViewById(R.id.id_iv_wechat_qrcode_mcs_qa);
            id_tv_tel_mcs_qa = itemView.findViewById(R.id.id_tv_tel_mcs_qa);

            id_sv_view_answer_mcsqa = itemView.findViewById(R.id.id_sv_view_answer_mcsqa);
            id_view_answer_details_mcsqa = itemView.findViewById(R.id.id_view_answer_details_mcsqa);
            id_tv_title_mcsqa = itemView.findViewById(R.id.id_tv_title_mcsqa);
            id_tv_identity_permissions_mcsqa = itemView.findViewById(R.id.id_tv_identity_permissions_mcsqa);
            id_wv_answer_details_mcsqa = itemView.findViewById(R.id.id_wv_answer_details_mcsqa);
            id_rl_customer_no_permission_mcsqa = itemView.findViewById(R.id.id_rl_customer_no_permission_mcsqa);
            id_mlv_recommendation_problem_mcsqa = itemView.findViewById(R.id.id_mlv_recommendation_problem_mcsqa);
            id_ll_recommendation_problem_mcsqa = itemView.findViewById(R.id.id_ll_recommendation_problem_mcsqa);
            id_ll_answer_share = itemView.findViewById(R.id.id_ll_answer_share);
            id_ll_answer_see = itemView.findViewById(R.id.id_ll_answer_see);
            id_fl_answer_details = itemView.findViewById(R.id.id_fl_answer_details);
            id_iv_no_permission_gaussian_blur_mcsqa = itemView.findViewById(R.id.id_iv_no_permission_gaussian_blur_mcsqa);
            id_tv_no_permission_title_mcsqa = itemView.findViewById(R.id.id_tv_no_permission_title_mcsqa);
            id_tv_no_permission_identity_permissions_mcsqa = itemView.findViewById(R.id.id_tv_no_permission_identity_permissions_mcsqa);


            id_fl_greetings_hint_mcsqa = itemView.findViewById(R.id.id_fl_greetings_hint_mcsqa);
            id_sv_view_greetings_content_mcsqa = itemView.findViewById(R.id.id_sv_view_greetings_content_mcsqa);
            id_wv_greetings_content_mcsqa = itemView.findViewById(R.id.id_wv_greetings_content_mcsqa);
        }
    }


    /**
     * Receives the item view and its layout position as read at tap time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Has no effect on rows already bound; they pick up the listener only when bound again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    /**
     * WebView加载内容
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(LinearLayout wv_answer_details_mcsqa, View view_answer_details_mcsqa, CsScrollView sv_view_answer_mcsqa, RelativeLayout rl_customer_no_permission_mcsqa, ImageView iv_no_permission_gaussian_blur_mcsqa, String answer_content5, int is_permissions) {
        // The style block caps images and videos at the page width and removes side margins. The
        // answer HTML follows it, and the closing body and html tags are appended at load time.
        String html = "<html><header><style type=\"text/css\"> img{max-width: 100% !important;  height: auto !important;}" +
                "video{max-width: 100% !important;  height: auto !important;}" +
                "body {margin-right:0px;margin-left:0px;}" +
                "</style></header>";
        // A new WebView is created on every call. The container is emptied below, so a recycled
        // row never keeps the previous answer's WebView.
        final WebView webView = new WebView(mContext);
        WebSettings settings = webView.getSettings();
        // JavaScript, DOM storage and automatic image loading are turned on so answers with
        // scripts and images render. Mixed content mode is set only from Lollipop, the first level
        // that has the setting.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //构建WebView并设置相关属性
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);//自适应屏幕
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);//支持自动加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//允许https页面访问http内容
        }
        //以utf-8读取，中文不会乱码
        webView.loadDataWithBaseURL(null, html + answer_content5 + "</body></html>", "text/html", "utf-8", null);
        webView.setWebViewClient(new XlzWebViewClient(mContext));
        // removeAllViews must run before addView, so the container holds exactly one WebView, at
        // index 0.
        wv_answer_details_mcsqa.removeAllViews();
        // The scroll position is reset because a recycled holder keeps the previous row's scroll
        // offset.
        sv_view_answer_mcsqa.scrollTo(0, 0);
        // getDimension returns pixels for the current screen, and the cast drops any fraction, so
        // 502.5 becomes 502.
        final int mWebViewDefaultHeight = (int) mContext.getResources().getDimension(R.dimen.widget_size_335);//默认显示的高度
        wv_answer_details_mcsqa.addView(webView, 0, new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
        // The overlay starts hidden, and only the load callback below can show it again.
        rl_customer_no_permission_mcsqa.setVisibility(View.GONE);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The check runs only at 100 percent; earlier progress steps just call through to
                // super.
                if (newProgress == 100) {
                    //当前页面网页完全加载
                    new Handler().postDelayed(() -> {
                        // Runs 200 ms after loading completes, so the heights read here are those
                        // the WebView has at that later moment, not at the callback.
                        view_answer_details_mcsqa.setVisibility(View.VISIBLE);//让原本底下的View显示
                        //无权浏览答案
                        if (is_permissions == 0) {
                            rl_customer_no_permission_mcsqa.setVisibility(View.VISIBLE);//无权浏览答案
                            sv_view_answer_mcsqa.setVisibility(View.GONE);
                            // The blocked view is pinned to the default height, so the overlay
                            // covers a fixed area whatever the answer's length. These params
                            // require the view's parent to be a FrameLayout.
                            view_answer_details_mcsqa.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mWebViewDefaultHeight));
                            // The size guard is needed because Bitmap.createBitmap throws on a
                            // zero width or height, which a WebView not yet laid out would report.
                            if (webView.getWidth() > 0 && webView.getHeight() > 0) {
                                // The snapshot of the rendered answer becomes the background image
                                // of the no-permission overlay.
                                Bitmap bitmap = viewConversionBitmap(webView);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                //压缩到输出流
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                // The PNG bytes go to Glide, which applies BlurTransformation(3,
                                // 8) and falls back to the placeholder image if the load fails.
                                byte[] bytes = baos.toByteArray();
                                Glide.with(mContext)
                                        .load(bytes)
                                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(3, 8)).error(R.mipmap.placeholder))
                                        .into(iv_no_permission_gaussian_blur_mcsqa);
                            }
                        } else {
                            sv_view_answer_mcsqa.setVisibility(View.VISIBLE);//让有内容的地方显示
                            // Caps the height at the default. A 900px WebView against a 600px
                            // default pins the view at 600, while a 400px WebView wraps to its
                            // content.
                            if (webView.getHeight() >= mWebViewDefaultHeight) {
                                view_answer_details_mcsqa.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mWebViewDefaultHeight));
                            } else {
                                view_answer_details_mcsqa.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                            }
                        }
                    }, 200);
                }
                // Called on every progress step, including the one that posted the delayed work.
                super.onProgressChanged(view, newProgress);
            }

        });
    }

    /**
     * 加载问候语的WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initGreetingsWebView(LinearLayout wv_greetings_content_mcsqa, CsScrollView sv_view_greetings_content_mcsqa, String greetings) {
        // The same page wrapper as in initWebView, here placed around the greeting HTML.
        String html = "<html><header><style type=\"text/css\"> img{max-width: 100% !important;  height: auto !important;}" +
                "video{max-width: 100% !important;  height: auto !important;}" +
                "body {margin-right:0px;margin-left:0px;}" +
                "</style></header>";
        // Built the same way as in initWebView but with no permission branch. Here it is the
        // scroll container, not a separate view, that stays hidden until loading finishes.
        final WebView webView = new WebView(mContext);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //构建WebView并设置相关属性
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);//自适应屏幕
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);//支持自动加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//允许https页面访问http内容
        }
        //以utf-8读取，中文不会乱码
        webView.loadDataWithBaseURL(null, html + greetings + "</body></html>", "text/html", "utf-8", null);
        webView.setWebViewClient(new XlzWebViewClient(mContext));
        wv_greetings_content_mcsqa.removeAllViews();
        sv_view_greetings_content_mcsqa.scrollTo(0, 0);
        // INVISIBLE rather than GONE, so the container keeps its place in the layout while the
        // content loads.
        sv_view_greetings_content_mcsqa.setVisibility(View.INVISIBLE);//默认隐藏布局
        final int mWebViewDefaultHeight = (int) mContext.getResources().getDimension(R.dimen.widget_size_335);//默认显示的高度
        wv_greetings_content_mcsqa.addView(webView, 0, new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    //当前页面网页完全加载
                    new Handler().postDelayed(() -> {
                        LogUtils.e("JDOE", "webView.getHeight()---" + webView.getHeight());
                        sv_view_greetings_content_mcsqa.setVisibility(View.VISIBLE);//让有内容的地方显示
                        // Both branches give the greeting the widget_size_255 width and the same
                        // left and top margins. Only the height differs: it is pinned to the
                        // default when the content reaches it and wraps otherwise.
                        if (webView.getHeight() >= mWebViewDefaultHeight) {
                            // These FrameLayout params require the scroll view's parent to be a
                            // FrameLayout.
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.widget_size_255), mWebViewDefaultHeight);
                            layoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.widget_size_45);
                            layoutParams.topMargin = (int) mContext.getResources().getDimension(R.dimen.widget_size_10);
                            sv_view_greetings_content_mcsqa.setLayoutParams(layoutParams);
                        } else {
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.widget_size_255), FrameLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.widget_size_45);
                            layoutParams.topMargin = (int) mContext.getResources().getDimension(R.dimen.widget_size_10);
                            sv_view_greetings_content_mcsqa.setLayoutParams(layoutParams);
                        }
                    }, 200);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
    }
    //view属性render成Bitmap
    public Bitmap viewConversionBitmap(View v) {
        // Uses the view's current size, so the view must already be laid out with a positive width
        // and height, or createBitmap throws. ARGB_8888 takes 4 bytes per pixel, so 1080 × 1500
        // needs about 6.5 MB.
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        v.layout(0, 0, w, h);
        // The layout(0, 0, w, h) call just before this re-positions the view at the origin with
        // its own size, so draw fills the bitmap from its top-left corner. It also moves the live
        // view until its next layout pass.
        v.draw(c);
        return bmp;
    }
}
