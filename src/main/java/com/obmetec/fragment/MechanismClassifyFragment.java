/*
 * Loads the category list once when the view is built, puts a local "全部" entry first, selects that
 * entry and then loads its teachers; tapping a category repeats the select-and-load step.
 * mCategories is shared by the adapter and by selectCategory, which keeps exactly one entry at
 * type 2 (selected) and the rest at 1. mCategoryId always holds the id of the selected entry.
 * Teacher answers are checked against mCategoryId, so a late answer for an earlier tap cannot
 * overwrite the list, and every callback checks isAdded before it touches views.
 */
package com.obmetec.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseFragment;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.view.find.OnlineColumnActivity;
import com.obmetec.view.find.adapter.OnlineColumnAdapter;
import com.obmetec.view.find.bean.MechanismCategory;
import com.obmetec.view.find.bean.TeacherClassify;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类: the institution's categories on the left ("全部" first, id "0"), the columns (teachers) of
 * the selected one on the right. The title above the columns opens that category's column page.
 */
public class MechanismClassifyFragment extends BaseFragment {

    private RecyclerView id_rv_category_mcf;
    private RecyclerView id_rv_teacher_mcf;
    private TextView id_tv_category_title_mcf;
    private View id_utils_blank_page;
    private Context mContext;
    /**
     * Read by CategoryAdapter on every bind, so any change to it must be followed by
     * notifyDataSetChanged.
     */
    private final List<MechanismCategory> mCategories = new ArrayList<>();
    private final CategoryAdapter mCategoryAdapter = new CategoryAdapter();
    /**
     * Starts at the id of the local "全部" entry, so the title click sends a valid id even before
     * any load.
     */
    private String mCategoryId = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mechanism_classify;
    }

    @Override
    protected void initView(View view) {
        mContext = getActivity();
        id_rv_category_mcf = view.findViewById(R.id.id_rv_category_mcf);
        id_rv_teacher_mcf = view.findViewById(R.id.id_rv_teacher_mcf);
        id_tv_category_title_mcf = view.findViewById(R.id.id_tv_category_title_mcf);
        id_utils_blank_page = view.findViewById(R.id.id_utils_blank_page);
        id_rv_category_mcf.setLayoutManager(new LinearLayoutManager(mContext));
        id_rv_category_mcf.setAdapter(mCategoryAdapter);
        id_rv_teacher_mcf.setLayoutManager(new LinearLayoutManager(mContext));
        // Reads mCategoryId at tap time, so the page opens for whatever category is selected at
        // that moment.
        id_tv_category_title_mcf.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, OnlineColumnActivity.class);
            intent.putExtra("category_id", mCategoryId);
            startActivity(intent);
        });
        initMechanismCategory();
    }

    /**
     * Builds a fresh client for each request, with no extra parameters, the app's headers, no
     * cache and no logging.
     */
    private Novate novate() {
        Map<String, Object> params = new HashMap<>();
        return new Novate.Builder(mContext)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false)
                .addLog(false)
                .build();
    }

    /**
     * 机构所有的分类
     */
    private void initMechanismCategory() {
        novate().get("/api/api/mechanism/category/index", new HashMap<>(), new BaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  分类---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // optJSONArray gives null when "data" is missing or is not an array; the loop
                    // then adds nothing and only "全部" is listed.
                    JSONArray data = new JSONObject(new String(responseBody.bytes())).optJSONArray("data");
                    // Cleared first so that a second load does not stack entries; if bytes() or
                    // the outer parse throws, this line is skipped and the old list stays.
                    mCategories.clear();
                    MechanismCategory all = new MechanismCategory();
                    all.setId("0");
                    all.setTitle("全部");
                    // Type 2 marks this entry selected; selectCategory(0) below sets it again
                    // anyway.
                    all.setType(2);
                    mCategories.add(all);
                    for (int i = 0; data != null && i < data.length(); i++) {
                        JSONObject object = data.getJSONObject(i);
                        MechanismCategory category = new MechanismCategory();
                        // id and title use getString, so an item lacking either one throws; the
                        // items read before it stay in the list and the rest are dropped.
                        category.setId(object.getString("id"));
                        category.setTitle(object.getString("title"));
                        category.setTeacher_total(object.optString("teacher_total"));
                        category.setSort(object.optInt("sort"));
                        category.setType(1);
                        mCategories.add(category);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                // The list is empty only when the first load failed before it reached clear; then
                // nothing is selected and no teachers are requested.
                if (!isAdded() || mCategories.isEmpty()) return;
                selectCategory(0);
            }
        });
    }

    /**
     * Marks the category selected (type 2, the others 1) and loads its columns.
     */
    private void selectCategory(int position) {
        // For example, with four entries and position 2 the types become 1, 1, 2, 1.
        for (int i = 0; i < mCategories.size(); i++) mCategories.get(i).setType(i == position ? 2 : 1);
        mCategoryAdapter.notifyDataSetChanged();
        mCategoryId = mCategories.get(position).getId();
        // The title shows the category's name followed by a link text that leads to its column
        // page.
        id_tv_category_title_mcf.setText(mCategories.get(position).getTitle() + "  查看专栏 >");
        initTeacherCategory();
    }

    /**
     * 分类下所有老师
     */
    private void initTeacherCategory() {
        // Captured now, so the answer can be matched against the selection that is current when it
        // arrives.
        String categoryId = mCategoryId;
        // For "全部" this requests .../teacher/0.
        novate().get("/api/api/mechanism/category/teacher/" + categoryId, new HashMap<>(), new BaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  分类下所有老师---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                List<TeacherClassify> teachers = new ArrayList<>();
                try {
                    JSONArray data = new JSONObject(new String(responseBody.bytes())).optJSONArray("data");
                    // A missing "data" array gives an empty list, and so the blank page below.
                    for (int i = 0; data != null && i < data.length(); i++) {
                        JSONObject object = data.getJSONObject(i);
                        TeacherClassify teacher = new TeacherClassify();
                        teacher.setThumb(object.optString("thumb"));
                        teacher.setYear(object.optString("year"));
                        teacher.setCover(object.optString("cover"));
                        teacher.setTeacher_id(object.optString("teacher_id"));
                        teacher.setDiscount_price(object.optString("discount_price"));
                        teacher.setIs_have_promotion(object.optString("is_have_promotion"));
                        teacher.setVideo_sum(object.optString("video_sum"));
                        // Without a "member" object, the teacher's name, sign, rank and avatar
                        // stay unset.
                        JSONObject member = object.optJSONObject("member");
                        if (member != null) {
                            teacher.setNickname(member.optString("nickname"));
                            teacher.setTrue_name(member.optString("true_name"));
                            teacher.setSign(member.optString("sign"));
                            teacher.setRank(member.optString("rank"));
                            teacher.setAvatar(member.optString("avatar"));
                        }
                        teachers.add(teacher);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                // An answer for a category that is no longer selected is dropped.
                if (!isAdded() || !categoryId.equals(mCategoryId)) return;
                id_utils_blank_page.setVisibility(teachers.isEmpty() ? View.VISIBLE : View.GONE);
                // A new adapter for each answer replaces the previous list wholesale.
                id_rv_teacher_mcf.setAdapter(new OnlineColumnAdapter(mContext, teachers));
            }
        });
    }

    private class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The item layout's root must be a TextView, because onBindViewHolder casts itemView
            // to it.
            return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_classify_category, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            // The row's look follows the type field that selectCategory sets.
            boolean selected = mCategories.get(position).getType() == 2;
            textView.setText(mCategories.get(position).getTitle());
            textView.setTextColor(selected ? 0xFFFF7A2E : 0xFF666666);
            textView.setBackgroundColor(selected ? 0xFFFFFFFF : 0xFFF5F5F5);
            // The position is read at tap time rather than captured at bind time.
            textView.setOnClickListener(v -> selectCategory(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return mCategories.size();
        }
    }
}
