/*
 * Lays out up to three video SurfaceViews inside a FrameLayout, choosing each tile's size and
 * position from the user count, a view style (1, 2 or 3) and the orientation. Callers add or
 * remove users by uid. Each change edits mUserViewList, can move a chosen uid to the front, and
 * then requestGridLayout rebuilds every child from that list, using getParams for the tiles and
 * frameLayoutAddImageSee for tappable icons. When a StatsManager is set and enabled, the container
 * posts itself on a main-looper Handler every 2000 ms so run can refresh the stats text. For
 * anchors inside a LiveActivity, each relayout reports the style and uid order back to the
 * activity.
 */
package com.obmetec.util.agora.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.agora.activities.LiveActivity;
import com.obmetec.util.agora.model.LiveSomeViewInfoObtain;
import com.obmetec.util.agora.model.LiveSurfaceView;
import com.obmetec.util.agora.stats.StatsData;
import com.obmetec.util.agora.stats.StatsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements Runnable so this one instance serves as the stats refresh task: postDelayed(this)
 * schedules it and removeCallbacks(this) cancels whatever is pending.
 */
public class VideoNewGridContainer extends FrameLayout implements Runnable {

    /**
     * Display order matters. Index 0 is the full or left tile in styles 1 and 2 and the only
     * surface drawn without media-overlay z-order. Entries are reordered with Collections.swap.
     */
    public List<LiveSurfaceView> mUserViewList = new ArrayList<>(MAX_USER);

    private final Context mContext;
    private Handler mHandler;

    private StatsManager mStatsManager;

    private static final int STATS_REFRESH_INTERVAL = 2000;
    private static final int MAX_USER = 3;
    /**
     * In getParams, style 1 is a split grid, style 2 is one full-screen view plus small tiles, and
     * style 3 is small tiles only.
     */
    public int viewStyle = 1;//默认为1

    /**
     * Only the value 1 enables the tap icons in frameLayoutAddImageSee and the LiveActivity
     * callbacks in requestGridLayout.
     */
    public int isAnchor = 0;//默认为0    主播或者连麦者为1 观众为0
    public int screenStyle = 0;//竖屏：0  横屏：1
    private int mStatusBarHeight;
    /**
     * Pixel sizes read once in init. width73 and height73 come from the same dimension, so they
     * are equal.
     */
    private int top100, bottom120, width73, height73, size5, size30;

    public VideoNewGridContainer(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public VideoNewGridContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public VideoNewGridContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        init();
    }

    /**
     * Called from every constructor. getDimension values are truncated to int pixels. The Handler
     * is bound to the main looper, so the posted run executes on the UI thread, where it may touch
     * child views.
     */
    private void init() {
        setBackgroundResource();

        mHandler = new Handler(getContext().getMainLooper());

        // Despite the name, this is a fixed dimension. It is used as the top offset of the small
        // tiles in landscape style 2.
        mStatusBarHeight = (int) getResources().getDimension(R.dimen.widget_size_110);
        top100 = (int) getResources().getDimension(R.dimen.widget_size_100);
        bottom120 = (int) getResources().getDimension(R.dimen.widget_size_120);
        width73 = (int) getResources().getDimension(R.dimen.widget_size_73);
        height73 = (int) getResources().getDimension(R.dimen.widget_size_73);
        size30 = (int) getResources().getDimension(R.dimen.widget_size_30);
        size5 = (int) getResources().getDimension(R.dimen.widget_size_5);
    }

    /**
     * Only stores the values. The layout changes on the next requestGridLayout call.
     */
    public void setViewStyle(int viewStyle, int isAnchor) {//切换视图
        this.viewStyle = viewStyle;
        this.isAnchor = isAnchor;
    }

    public void setBackgroundResource() {
        setBackgroundResource(R.color.black262624);
    }

    public void setStatsManager(StatsManager statsManager) {
        mStatsManager = statsManager;
    }

    /**
     * Returns true when no StatsManager has been set and false once one is set.
     */
    public boolean getStatsManager() {
        if (mStatsManager != null) {
            return false;
        }
        return true;

    }

//    添加用户视图
    public void addUserVideoSurface(int uid, int peopleViewStyle, SurfaceView surface, boolean isLocal, boolean isAddUserVideo) {
        // A uid of 0 or a null surface is rejected with a toast before the list is touched, so the
        // list never holds such an entry from this path.
        if (uid == 0) {
            ToastUtil.showCustomToast(mContext, "发生未知错误(001) 退出重试", mContext.getResources().getColor(R.color.toast_color_correct));
            return;
        }
        if (surface == null) {
            ToastUtil.showCustomToast(mContext,"发生未知错误(002)  退出重试", mContext.getResources().getColor(R.color.toast_color_correct));
            return;
        }

        // Drops any earlier entry for this uid, so adding again replaces the surface instead of
        // adding a second tile.
        removeUserView(uid);

        mUserViewList.add(new LiveSurfaceView(uid, surface));

        // Removing the pending callback before posting keeps just one refresh queued. The first
        // refresh runs 2000 ms after the most recent add.
        if (mStatsManager != null) {
            mStatsManager.addUserStats(uid, isLocal);
            if (mStatsManager.isEnabled()) {
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, STATS_REFRESH_INTERVAL);
            }
        }

        // peopleViewStyle is a uid to bring to the front, and 0 keeps the order. Example: with [5,
        // 7, 9] and 9, indexes 2 and 0 swap, giving [9, 7, 5]. The later check at index 2 then
        // sees 5 and does nothing.
        if (peopleViewStyle != 0) {
            for (int i = 0; i < mUserViewList.size(); i++) {
                if (peopleViewStyle == mUserViewList.get(i).getUid()) {
                    Collections.swap(mUserViewList,i, 0);
                }
            }
        }

        // Passing false lets a caller add several users and lay out once.
        if (isAddUserVideo) {
            requestGridLayout();
        }
    }

//    移除用户视图
    public void removeUserVideo(int uid, int peopleViewStyle) {
        // Same reordering rule as addUserVideoSurface. The layout is always rebuilt here, and
        // refreshes stop once the rebuilt container has no children at all.
        removeUserView(uid);

        if (mStatsManager != null) {
            mStatsManager.removeUserStats(uid);
        }

        if (peopleViewStyle != 0) {
            for (int i = 0; i < mUserViewList.size(); i++) {
                if (peopleViewStyle == mUserViewList.get(i).getUid()) {
                    Collections.swap(mUserViewList,i, 0);
                }
            }
        }

        requestGridLayout();

        if (getChildCount() == 0) {
            mHandler.removeCallbacks(this);
        }
    }

//    移除用户视图
    private void removeUserView(int uid) {
        // remove(index) shifts the later entries down by one inside this loop.
        for (int index = 0; index < mUserViewList.size(); index++) {
            if (mUserViewList.get(index).getUid() == uid) {
                mUserViewList.remove(index);
            }
        }
    }

//    查找本地用户视图
    public SurfaceView getVideoView() {
        // Finds the local user by comparing with the stored user id parsed via Integer.parseInt.
        // That call throws NumberFormatException if the stored id is not a decimal integer.
        // Returns null if the local user has no tile.
        for (int index = 0; index < mUserViewList.size(); index++) {
            if (mUserViewList.get(index).getUid() == Integer.parseInt(SharedPreferencesUtil.getUserId(mContext))) {
                return mUserViewList.get(index).getSurfaceView();
            }
        }
        return null;
    }

//    切换视图模式
    public void requestGridLayout() {
        // Rebuilds from scratch: every surface and icon is removed and re-added in list order.
        // Tile sizes come from getWidth and getHeight, which are 0 before the first layout pass,
        // so split-style tiles would have zero size then.
        removeAllViews();
        setBackgroundResource();//控制背景显示
        FrameLayout.LayoutParams[] params = getParams(mUserViewList.size());

        for (int index = 0; index < mUserViewList.size(); index++) {
            SurfaceView surface = mUserViewList.get(index).getSurfaceView();

            if (surface == null)
                continue;

            addView(surface, params[index]);

            // Surfaces after the first are marked as media overlays so they composite above the
            // index-0 surface they overlap.
            surface.setZOrderMediaOverlay(index != 0);
        }

        // Icons are added only for two or three users, and frameLayoutAddImageSee itself returns
        // early for viewers.
        if (mUserViewList.size() == 2) {
            frameLayoutAddImageSee(2);
        }
        if (mUserViewList.size() == 3) {
            frameLayoutAddImageSee(3);
        }

        // For an anchor, an empty list calls anchorInvisible with the local uid if the activity's
        // mIsAnchorInvisible is 1. Otherwise the activity gets viewStyle and the uids in display
        // order.
        if (isAnchor == 1) {
            if (mContext instanceof LiveActivity) {
                LiveActivity liveAc = ((LiveActivity)mContext);
                if (mUserViewList.size() == 0) {//如果默认为1 则是只有主播或者连麦者1人开始的时候，如果点击自己（主播或者连麦者）隐藏时候回走这里
                    if (liveAc.mIsAnchorInvisible == 1)
                        liveAc.anchorInvisible(0, Integer.parseInt(SharedPreferencesUtil.getUserId(mContext)));
                } else {
                    liveAc.switchHomeScreenSocket(viewStyle, getUserIdList());
                }
            }
        }
    }

    /**
     * Returns a new list of uids in display order, so index 0 is the front user.
     */
    public List<Integer> getUserIdList() {
        List<Integer> list = new ArrayList<>();
        for (int index = 0; index < mUserViewList.size(); index++) {
            list.add(mUserViewList.get(index).getUid());
        }
        return list;
    }

    /**
     * Never returns null. is_null is true when the uid has no tile. Otherwise position is its
     * index in display order.
     */
    public LiveSomeViewInfoObtain someViewInfoObtain(int uid) {
        LiveSomeViewInfoObtain liveSomeViewInfoObtain = new LiveSomeViewInfoObtain();
        for (int index = 0; index < mUserViewList.size(); index++) {
            if (mUserViewList.get(index).getUid() == uid) {
                liveSomeViewInfoObtain.setIs_null(false);
                liveSomeViewInfoObtain.setPosition(index);
                liveSomeViewInfoObtain.setSurfaceViewInfo(mUserViewList.get(index));
                return liveSomeViewInfoObtain;
            }
        }
        liveSomeViewInfoObtain.setIs_null(true);
        return liveSomeViewInfoObtain;
    }

//    计算各视图布局参数
    private FrameLayout.LayoutParams[] getParams(int peopleNum) {
        // Returns one entry per user, indexed like mUserViewList. Example: two users, style 1,
        // portrait, 1080x1920 container → two 540x960 tiles, gravity LEFT and RIGHT, both with
        // topMargin top100. Combinations with no branch here leave their entries null.
        FrameLayout.LayoutParams[] params = new FrameLayout.LayoutParams[peopleNum];

        if (peopleNum == 1) {//视图为 1
            // A lone user in style 3 gets a small corner tile instead of full screen. Every other
            // style shows one user full screen.
            if (viewStyle == 3) {
                if (screenStyle == 0) {
                    params[0] = new FrameLayout.LayoutParams(width73, height73, Gravity.BOTTOM | Gravity.RIGHT);
                    // Lifts the tile one tile-plus-gap above the bottom120 band, matching where
                    // the second small tile sits in style 2.
                    params[0].bottomMargin = bottom120 + width73 + size5;
                }
                if (screenStyle == 1) {
                    params[0] = new FrameLayout.LayoutParams(width73, height73, Gravity.TOP | Gravity.RIGHT);
                }
            } else {
                params[0] = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
        } else if (peopleNum == 2) {//视图为 2
            if (viewStyle == 1) {
                if (screenStyle == 0) {
                    params[0] = new FrameLayout.LayoutParams(getWidth() / 2, getHeight() / 2, Gravity.LEFT);
                    params[0].topMargin = top100;

                    params[1] = new FrameLayout.LayoutParams(getWidth() / 2, getHeight() / 2, Gravity.RIGHT);//初始化视图样式(1人还是2人)
                    params[1].topMargin = top100;
                }

                if (screenStyle == 1) {
                    params[0] = new FrameLayout.LayoutParams(getWidth() / 2, getHeight() / 2, Gravity.LEFT);
                    // In landscape the half-height tiles are centred vertically: the top margin is
                    // a quarter of the height, so the quarter below stays empty.
                    params[0].topMargin = getHeight() / 4;

                    params[1] = new FrameLayout.LayoutParams(getWidth() / 2, getHeight() / 2, Gravity.RIGHT);//初始化视图样式(1人还是2人)
                    params[1].topMargin = getHeight() / 4;
                }
            }
            if (viewStyle == 2) {
                if (screenStyle == 0) {
                    params[0] = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    params[1] = new FrameLayout.LayoutParams(width73, height73, Gravity.BOTTOM | Gravity.RIGHT);
                    params[1].bottomMargin = bottom120 + width73 + size5;
                }
                if (screenStyle == 1) {
                    params[0] = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    params[1] = new FrameLayout.LayoutParams(width73, height73, Gravity.TOP | Gravity.RIGHT);
                    params[1].topMargin = mStatusBarHeight;
                }
            }
            if (viewStyle == 3) {
                if (screenStyle == 0) {
                    params[0] = new FrameLayout.LayoutParams(width73, height73, Gravity.BOTTOM | Gravity.RIGHT);
                    params[0].bottomMargin = bottom120 + width73 + size5;

                    params[1] = new FrameLayout.LayoutParams(width73, height73, Gravity.BOTTOM | Gravity.RIGHT);
                    // Portrait style 3 stacks tiles upward from bottom120. Index 1 is lowest and
                    // index 0 sits width73 + size5 above it.
                    params[1].bottomMargin = bottom120;//初始化主播或者连麦者显示样式(目前是定死)
                }
                if (screenStyle == 1) {
                    params[0] = new FrameLayout.LayoutParams(width73, height73, Gravity.TOP | Gravity.RIGHT);
                    params[0].topMargin = 0 ;//初始化主播或者连麦者显示样式(目前是定死)

                    params[1] = new FrameLayout.LayoutParams(width73, height73, Gravity.TOP | Gravity.RIGHT);
                    params[1].topMargin = 0 + height73 + size5;//初始化主播或者连麦者显示样式(目前是定死)
                }
            }
        } else if (peopleNum == 3) {//视图为 3
            if (viewStyle == 1) {
                if (screenStyle == 0) {
                    // The portrait three-user grid uses width / 2 for both sides, giving square
                    // cells. Example: width 1080 → 540x540 cells, with the third cell under the
                    // first at top100 + 540.
                    params[0] = new FrameLayout.LayoutParams(getWidth() / 2, getWidth() / 2, Gravity.LEFT);
                    params[0].topMargin = top100;

                    params[1] = new FrameLayout.LayoutParams(getWidth() / 2, getWidth() / 2, Gravity.RIGHT);
                    params[1].topMargin = top100;

                    params[2] = new FrameLayout.LayoutParams(getWidth() / 2, getWidth() / 2, Gravity.LEFT);
                    params[2].topMargin = top100 + getWidth() / 2;
                }
                if (screenStyle == 1) {
                    // Landscape three columns: the first uses gravity LEFT, the second LEFT with
                    // leftMargin width / 3, and the third RIGHT. All three are centred vertically
                    // with height / 2 and topMargin height / 4.
                    params[0] = new FrameLayout.LayoutParams(getWidth() / 3, getHeight() / 2, Gravity.LEFT);
                    params[0].topMargin = getHeight() / 4;

                    params[1] = new FrameLayout.LayoutParams(getWidth() / 3, getHeight() / 2, Gravity.LEFT);
                    params[1].topMargin = getHeight() / 4;
                    params[1].leftMargin = getWidth() / 3;

                    params[2] = new FrameLayout.LayoutParams(getWidth() / 3, getHeight() / 2, Gravity.RIGHT);
                    params[2].topMargin = getHeight() / 4;
                }
            }
            if (viewStyle == 2) {
                if (screenStyle == 0) {
                    params[0] = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                    params[1] = new FrameLayout.LayoutParams(width73, height73, Gravity.BOTTOM | Gravity.RIGHT);
                    params[1].bottomMargin = bottom120 + width73 + size5;

                    params[2] = new FrameLayout.LayoutParams(width73, height73, Gravity.BOTTOM | Gravity.RIGHT);
                    params[2].bottomMargin = bottom120;
                }
                if (screenStyle == 1) {
                    params[0] = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                    params[1] = new FrameLayout.LayoutParams(width73, height73, Gravity.TOP | Gravity.RIGHT);
                    params[1].topMargin = mStatusBarHeight;

                    params[2] = new FrameLayout.LayoutParams(width73, height73, Gravity.TOP | Gravity.RIGHT);
                    params[2].topMargin = mStatusBarHeight + height73 + size5;
                }
            }
            if (viewStyle == 3) {
                if (screenStyle == 0) {
                    params[0] = new FrameLayout.LayoutParams(width73, height73, Gravity.BOTTOM | Gravity.RIGHT);
                    // Three stacked tiles: index 2 at bottom120, index 1 one step higher, index 0
                    // two steps higher, each step being width73 + size5.
                    params[0].bottomMargin = bottom120 + width73 + size5 + width73 + size5;

                    params[1] = new FrameLayout.LayoutParams(width73, height73, Gravity.BOTTOM | Gravity.RIGHT);
                    params[1].bottomMargin = bottom120 + width73 + size5;

                    params[2] = new FrameLayout.LayoutParams(width73, height73, Gravity.BOTTOM | Gravity.RIGHT);
                    params[2].bottomMargin = bottom120;
                }
                if (screenStyle == 1) {
                    params[0] = new FrameLayout.LayoutParams(width73, height73, Gravity.TOP | Gravity.RIGHT);
                    params[0].topMargin = 0 ;//初始化主播或者连麦者显示样式(目前是定死)

                    params[1] = new FrameLayout.LayoutParams(width73, height73, Gravity.TOP | Gravity.RIGHT);
                    params[1].topMargin = height73 + size5;

                    params[2] = new FrameLayout.LayoutParams(width73, height73, Gravity.TOP | Gravity.RIGHT);
                    // Landscape style 3 stacks downward from the top edge, with index 0 first and
                    // each next tile height73 + size5 lower.
                    params[2].topMargin = height73 + size5 + height73 + size5;
                }
            }
        }
        return params;
    }

//    显示指示图片
    private void imageSee(int index, int x, int y) {
        // Places the icon with left and top margins in container pixels. Its id is set to the
        // tile's uid, so the click handler finds the user by uid rather than by an index that
        // later swaps could change.
        FrameLayout.LayoutParams params_add = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_add.leftMargin = x;
        params_add.topMargin = y;

        ImageView imageSee = new ImageView(getContext());
        imageSee.setImageResource(R.mipmap.live_lianmai_see_icon);
        int uid = mUserViewList.get(index).getUid();
        imageSee.setId(uid);
        imageSee.setLayoutParams(params_add);
        addView(imageSee);

        // Moves the tapped uid to the front of the list, then asks LiveActivity to switch view
        // mode with that uid and 2. This handler does not call requestGridLayout itself.
        imageSee.setOnClickListener(view -> {
            int imageSeeId = view.getId();
            for (int index1 = 0; index1 < mUserViewList.size(); index1++) {
                if (imageSeeId == mUserViewList.get(index1).getUid()) {
                    Collections.swap(mUserViewList, index1,  0);
                }
            }
            if (getContext() instanceof LiveActivity) {
                ((LiveActivity)getContext()).switchingViewMode(imageSeeId,2);
            }
        });
    }

    /**
     * peopleNum is decremented, so 1 here means two users and 2 means three. Each icon sits at a
     * tile's right edge minus size30 and just inside its top. In style 2 only the small tiles get
     * icons, and style 3 gets none.
     */
    private void frameLayoutAddImageSee(int peopleNum) {
        if (isAnchor == 0) {//如果为观众，直接退出
            return;
        }
        peopleNum = peopleNum - 1;
        if (peopleNum == 1) {//视图为 2
            if (viewStyle == 1) {
                if (screenStyle == 0) {
                    imageSee(0, getWidth() / 2 - size30, top100 + size5);
                    imageSee(1, getWidth() - size30, top100 + size5);
                }
                if (screenStyle == 1) {
                    imageSee(0, getWidth() / 2 - size30, getHeight() / 4 + size5);
                    imageSee(1, getWidth() - size30, getHeight() / 4 + size5);
                }
            }
            if (viewStyle == 2) {
                if (screenStyle == 0) {
                    // This y is the top edge of small tile 1: its bottom is at height - (bottom120
                    // + height73 + size5), and one height73 above that is its top.
                    imageSee(1,getWidth() - size30, getHeight() - bottom120 - height73 - size5 - height73);
                }
                if (screenStyle == 1) {
                    imageSee(1,getWidth() - size30, mStatusBarHeight);
                }
            }
        }
        if (peopleNum == 2) {//视图为 3
            if (viewStyle == 1) {
                if (screenStyle == 0) {
                    imageSee(0, getWidth() / 2 - size30, top100 + size5);
                    imageSee(1, getWidth() - size30, top100 + size5);
                    imageSee(2, getWidth() / 2 - size30, top100 + getWidth() / 2 + size5);
                }
                if (screenStyle == 1) {
                    imageSee(0, getWidth() / 3 - size30, getHeight() / 4 + size5);
                    imageSee(1, getWidth() / 3 * 2 - size30, getHeight() / 4  + size5);
                    imageSee(2, getWidth() - size30, getHeight() / 4 + size5);
                }
            }
            if (viewStyle == 2) {
                if (screenStyle == 0) {
                    imageSee(1,getWidth() - size30, getHeight() - bottom120 - height73 - size5 - height73);
                    // Small tile 2 rests on bottom120, so its top is height - bottom120 -
                    // height73.
                    imageSee(2,getWidth() - size30, getHeight() - bottom120 - height73);
                }
                if (screenStyle == 1) {
                    imageSee(1,getWidth() - size30, mStatusBarHeight);
                    imageSee(2,getWidth() - size30, mStatusBarHeight + height73 + size5);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the tiles and cancels the refresh when the view leaves the window, so the posted
        // task stops running against a detached container.
        clearAllVideo();
    }

    /**
     * Empties the children and the list and cancels any queued refresh. It does not call
     * removeUserStats on the StatsManager.
     */
    public void clearAllVideo() {
        removeAllViews();
        mUserViewList.clear();
        mHandler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Re-posts itself only while stats stay enabled. Once they are disabled or no manager is
        // set, the loop stops until addUserVideoSurface posts it again.
        if (mStatsManager != null && mStatsManager.isEnabled()) {
            int count = getChildCount();

            for (int i = 0; i < count; i++) {
                // Only RelativeLayout children are examined. The stats TextView is looked up by an
                // id equal to the layout's hashCode.
                if (!(getChildAt(i) instanceof RelativeLayout)) continue;
                RelativeLayout layout = (RelativeLayout) getChildAt(i);
                int id = layout.hashCode();
                TextView statsTextView = layout.findViewById(id);

                if (statsTextView != null) {
                    // The uid is read from mUserViewList at the same index i as the child being
                    // updated. A null StatsData leaves the previous text in place.
                    StatsData data = mStatsManager.getStatsData(mUserViewList.get(i).getUid());

                    String text = null;
                    if (data != null) text = data.toString();

                    if (text != null) statsTextView.setText(text);
                }
            }

            mHandler.postDelayed(this, STATS_REFRESH_INTERVAL);
        }
    }
}
