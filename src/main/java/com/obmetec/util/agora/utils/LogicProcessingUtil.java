/*
 * Builds the live-room menu item lists, with one static factory per viewer role (anchor, anchor
 * while the screen is hidden, admin, audience, co-host on the mic, replay audience), plus a lookup
 * of a PPT's index by id. Each factory creates new LiveMenu objects in a fixed order and gives
 * each a display title, a numeric type code, a state and a mipmap icon. The arguments decide which
 * optional items appear and which toggle variant is used. For the admin and audience lists, the
 * stored live definition also decides the definition icon. An item shared by several roles keeps
 * the same type code and icon in every list.
 */
package com.obmetec.util.agora.utils;

import com.obmetec.R;
import com.obmetec.XlzApplication;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.agora.model.LiveMenu;
import com.obmetec.view.find.bean.LivePPT;

import java.util.ArrayList;
import java.util.List;

public class LogicProcessingUtil {

    //主播
    /*
     * @param ：microphoneState       麦克风的状态
     * @param ：acousticImageState    镜像的状态
     * @param ：questionnaireState    邀请榜的状态
     * */
    public static List<LiveMenu> getAnchorMenu(boolean microphoneState, boolean acousticImageState, int questionnaireState) {
        // A new list is built on each call, so a caller can reorder or trim it without affecting
        // another menu.
        List<LiveMenu> list = new ArrayList<>();
        // Plain action items such as PPT playback are always created with state 0; only the
        // toggles and the invitation board can carry state 1.
        LiveMenu liveMenu1 = new LiveMenu();
        liveMenu1.setTitle("播放PPT");
        liveMenu1.setType(5);
        liveMenu1.setState(0);
        liveMenu1.setImage(R.mipmap.live_anchor_play_ppt_icon);
        list.add(liveMenu1);

        LiveMenu liveMenu2 = new LiveMenu();
        liveMenu2.setTitle("播放视频");
        liveMenu2.setType(6);
        liveMenu2.setState(0);
        liveMenu2.setImage(R.mipmap.live_live_anchor_play_video_icon);
        list.add(liveMenu2);

        LiveMenu liveMenu3 = new LiveMenu();
        liveMenu3.setTitle("播放音乐");
        liveMenu3.setType(7);
        liveMenu3.setState(0);
        liveMenu3.setImage(R.mipmap.live_audio_play_icon);
        list.add(liveMenu3);

        LiveMenu liveMenu4 = new LiveMenu();
        liveMenu4.setTitle("主播助手");
        liveMenu4.setType(8);
        liveMenu4.setState(0);
        liveMenu4.setImage(R.mipmap.live_live_anchor_assistant_icon);
        list.add(liveMenu4);

        LiveMenu liveMenu5 = new LiveMenu();
        liveMenu5.setTitle("管理员");
        liveMenu5.setType(9);
        liveMenu5.setState(0);
        liveMenu5.setImage(R.mipmap.live_admin_icon);
        list.add(liveMenu5);

        // User management has type 18 and the audience-list icon in every role that includes it.
        LiveMenu liveMenu6 = new LiveMenu();
        liveMenu6.setTitle("用户管理");
        liveMenu6.setType(18);
        liveMenu6.setState(0);
        liveMenu6.setImage(R.mipmap.live_audience_list_icon);
        list.add(liveMenu6);

        // Mirror toggle: acousticImageState true gives state 1 with the "on" title and icon, and
        // false gives state 0 with the "off" title and icon. The type stays 11 in both cases.
        LiveMenu liveMenu7 = new LiveMenu();
        liveMenu7.setType(11);
        if (acousticImageState) {
            liveMenu7.setState(1);
            liveMenu7.setTitle("镜像已开");
            liveMenu7.setImage(R.mipmap.live_acoustic_image_icon);
        } else {
            liveMenu7.setState(0);
            liveMenu7.setTitle("镜像已关");
            liveMenu7.setImage(R.mipmap.live_close_acoustic_image_icon);
        }
        list.add(liveMenu7);


        // The microphone toggle uses the same pattern, so its state always equals the boolean
        // passed in (1 for true, 0 for false), and the title and icon match that state.
        LiveMenu liveMenu8 = new LiveMenu();
        liveMenu8.setType(12);
        if (microphoneState) {
            liveMenu8.setState(1);
            liveMenu8.setTitle("麦克风已开");
            liveMenu8.setImage(R.mipmap.live_microphone_icon);
        } else {
            liveMenu8.setState(0);
            liveMenu8.setTitle("麦克风已关");
            liveMenu8.setImage(R.mipmap.live_close_microphone_icon);

        }
        list.add(liveMenu8);


        LiveMenu liveMenu9 = new LiveMenu();
        liveMenu9.setTitle("镜头翻转");
        liveMenu9.setType(13);
        liveMenu9.setState(0);
        liveMenu9.setImage(R.mipmap.live_camera_flip_icon);
        list.add(liveMenu9);

        LiveMenu liveMenu10 = new LiveMenu();
        liveMenu10.setTitle("打赏数据");
        liveMenu10.setType(14);
        liveMenu10.setState(0);
        liveMenu10.setImage(R.mipmap.live_view_reward_icon);
        list.add(liveMenu10);

        // The invitation board is added only when questionnaireState is exactly 1, so any other
        // value, such as 0, 2 or -1, leaves it out. Its state is copied from the argument, so it
        // is always 1 when present. The anchor list therefore has 12 items with questionnaireState
        // 1 and 11 otherwise.
        if (questionnaireState == 1) {
            LiveMenu liveMenu11 = new LiveMenu();
            liveMenu11.setTitle("邀请榜");
            liveMenu11.setType(15);
            liveMenu11.setState(questionnaireState);
            liveMenu11.setImage(R.mipmap.live_invitation_list_icon);
            list.add(liveMenu11);
        }
        // Pause-live is appended last whatever the flags are.
        LiveMenu liveMenu12 = new LiveMenu();
        liveMenu12.setTitle("暂停直播");
        liveMenu12.setType(16);
        liveMenu12.setState(0);
        liveMenu12.setImage(R.mipmap.live_live_anchor_suspend_icon);
        list.add(liveMenu12);
        return list;
    }

    //主播 --- 界面不可见时菜单 有管理员用户管理
    /*
     * @param ：questionnaireState    邀请榜的状态
     * */
    public static List<LiveMenu> getAnchorInvisibleMenu(int questionnaireState) {
        // A subset of the anchor menu. The PPT, admin, user management and reward data items keep
        // the same type codes and icons as in getAnchorMenu, while the media playback, assistant
        // and device toggle items are left out. No microphone or mirror state is needed here, and
        // the result has 5 items, or 6 when questionnaireState is 1.
        List<LiveMenu> list = new ArrayList<>();
        LiveMenu liveMenu1 = new LiveMenu();
        liveMenu1.setTitle("播放PPT");
        liveMenu1.setType(5);
        liveMenu1.setState(0);
        liveMenu1.setImage(R.mipmap.live_anchor_play_ppt_icon);
        list.add(liveMenu1);

        LiveMenu liveMenu5 = new LiveMenu();
        liveMenu5.setTitle("管理员");
        liveMenu5.setType(9);
        liveMenu5.setState(0);
        liveMenu5.setImage(R.mipmap.live_admin_icon);
        list.add(liveMenu5);

        LiveMenu liveMenu6 = new LiveMenu();
        liveMenu6.setTitle("用户管理");
        liveMenu6.setType(18);
        liveMenu6.setState(0);
        liveMenu6.setImage(R.mipmap.live_audience_list_icon);
        list.add(liveMenu6);

        LiveMenu liveMenu10 = new LiveMenu();
        liveMenu10.setTitle("打赏数据");
        liveMenu10.setType(14);
        liveMenu10.setState(0);
        liveMenu10.setImage(R.mipmap.live_view_reward_icon);
        list.add(liveMenu10);

        // Same questionnaireState == 1 rule as in the full anchor menu, placed just before pause
        // so that both anchor lists end in the same order.
        if (questionnaireState == 1) {
            LiveMenu liveMenu11 = new LiveMenu();
            liveMenu11.setTitle("邀请榜");
            liveMenu11.setType(15);
            liveMenu11.setState(questionnaireState);
            liveMenu11.setImage(R.mipmap.live_invitation_list_icon);
            list.add(liveMenu11);
        }
        LiveMenu liveMenu12 = new LiveMenu();
        liveMenu12.setTitle("暂停直播");
        liveMenu12.setType(16);
        liveMenu12.setState(0);
        liveMenu12.setImage(R.mipmap.live_live_anchor_suspend_icon);
        list.add(liveMenu12);
        return list;
    }

    //管理员
    /*
     * @param ：questionnaireState    邀请榜的状态
     * @param ：prizeWinningState     中奖名单的状态
     * */
    public static List<LiveMenu> getAdminMenu(int questionnaireState, int prizeWinningState) {
        // The admin list always starts with red packet, mic-link management and user management,
        // in that order, followed by the definition entry.
        List<LiveMenu> list = new ArrayList<>();
        LiveMenu liveMenu1 = new LiveMenu();
        liveMenu1.setTitle("发红包");
        liveMenu1.setType(2);
        liveMenu1.setState(0);
        liveMenu1.setImage(R.mipmap.live_live_red_envelopes_icon);
        list.add(liveMenu1);
        LiveMenu liveMenu7 = new LiveMenu();
        liveMenu7.setTitle("连麦管理");
        liveMenu7.setType(20);
        liveMenu7.setState(0);
        liveMenu7.setImage(R.mipmap.live_lian_mai_administration_icon);
        list.add(liveMenu7);
        LiveMenu liveMenu5 = new LiveMenu();
        liveMenu5.setTitle("用户管理");
        liveMenu5.setType(18);
        liveMenu5.setState(0);
        liveMenu5.setImage(R.mipmap.live_audience_list_icon);
        list.add(liveMenu5);
        //封装清晰度
        LiveMenu liveMenu13 = new LiveMenu();
        liveMenu13.setTitle("清晰度");
        liveMenu13.setType(21);
        liveMenu13.setState(1);
        // The definition entry has state 1 here, while the co-host list uses 0. Its icon depends
        // on the stored live definition, read through the application instance: exactly "@480p"
        // selects the standard-definition icon, and any other stored string selects the
        // high-definition icon.
        if (SharedPreferencesUtil.getLiveDefinition(XlzApplication.getInstance()).equals("@480p"))
            liveMenu13.setImage(R.mipmap.live_standard_definition_icon);
        else liveMenu13.setImage(R.mipmap.live_high_definition_icon);
        list.add(liveMenu13);

        // The winner list is added only when prizeWinningState is 1, and it always has state 0,
        // unlike the invitation entry, whose state copies its flag. The winner list comes first,
        // so with both flags at 1 the admin list ends with the winner list and then the invitation
        // board, 6 items in all.
        if (prizeWinningState == 1) {
            LiveMenu liveMenu1145 = new LiveMenu();
            liveMenu1145.setTitle("中奖名单");
            liveMenu1145.setType(19);
            liveMenu1145.setState(0);
            liveMenu1145.setImage(R.mipmap.live_winning_list_icon);
            list.add(liveMenu1145);
        }

        if (questionnaireState == 1) {
            LiveMenu liveMenu11 = new LiveMenu();
            liveMenu11.setTitle("邀请榜");
            liveMenu11.setType(15);
            liveMenu11.setState(questionnaireState);
            liveMenu11.setImage(R.mipmap.live_invitation_list_icon);
            list.add(liveMenu11);
        }
        return list;
    }

    //观众
    /*
     * @param ：questionnaireState    邀请榜的状态
     * @param ：prizeWinningState     中奖名单的状态
     * */
    public static List<LiveMenu> getUserMenu(int questionnaireState, int prizeWinningState) {
        // The audience list is the admin list without mic-link and user management. Red packet and
        // the definition entry are always present, followed by the same two optional entries in
        // the same order, so the list holds 2 to 4 items.
        List<LiveMenu> list = new ArrayList<>();

        LiveMenu liveMenu1 = new LiveMenu();
        liveMenu1.setTitle("发红包");
        liveMenu1.setType(2);
        liveMenu1.setState(0);
        liveMenu1.setImage(R.mipmap.live_live_red_envelopes_icon);
        list.add(liveMenu1);
        //封装清晰度
        LiveMenu liveMenu13 = new LiveMenu();
        liveMenu13.setTitle("清晰度");
        liveMenu13.setType(21);
        liveMenu13.setState(1);
        // Same "@480p" comparison as in getAdminMenu, so admin and audience show the same
        // definition icon for a given stored value.
        if (SharedPreferencesUtil.getLiveDefinition(XlzApplication.getInstance()).equals("@480p"))
            liveMenu13.setImage(R.mipmap.live_standard_definition_icon);
        else liveMenu13.setImage(R.mipmap.live_high_definition_icon);
        list.add(liveMenu13);

        if (prizeWinningState == 1) {
            LiveMenu liveMenu1145 = new LiveMenu();
            liveMenu1145.setTitle("中奖名单");
            liveMenu1145.setType(19);
            liveMenu1145.setState(0);
            liveMenu1145.setImage(R.mipmap.live_winning_list_icon);
            list.add(liveMenu1145);
        }
        if (questionnaireState == 1) {
            LiveMenu liveMenu11 = new LiveMenu();
            liveMenu11.setTitle("邀请榜");
            liveMenu11.setType(15);
            liveMenu11.setState(questionnaireState);
            liveMenu11.setImage(R.mipmap.live_invitation_list_icon);
            list.add(liveMenu11);
        }
        return list;
    }

    //连麦人员
    /*
     * @param ：linkmicStateState     连麦的状态
     * @param ：microphoneState       麦克风的状态
     * @param ：acousticImageState    镜像的状态
     * @param ：questionnaireState    邀请榜的状态
     * @param ：prizeWinningState     中奖名单的状态
     * */
    public static List<LiveMenu> getLianMaiMenu(int linkmicStateState, boolean microphoneState, boolean acousticImageState, int questionnaireState, int prizeWinningState) {
        // Co-host menu. It mixes audience items (red packet, definition, winner list, invitation
        // board) with the anchor's media and device tools, and linkmicStateState decides whether
        // the two management entries appear.
        List<LiveMenu> list = new ArrayList<>();

        LiveMenu liveMenu1 = new LiveMenu();
        liveMenu1.setTitle("发红包");
        liveMenu1.setType(2);
        liveMenu1.setState(0);
        liveMenu1.setImage(R.mipmap.live_live_red_envelopes_icon);
        list.add(liveMenu1);

        // Only linkmicStateState == 1 adds mic-link management and user management. The two checks
        // test the same value, so either both entries appear or neither does.
        if (linkmicStateState == 1) {
            LiveMenu liveMenu7 = new LiveMenu();
            liveMenu7.setTitle("连麦管理");
            liveMenu7.setType(20);
            liveMenu7.setState(0);
            liveMenu7.setImage(R.mipmap.live_lian_mai_administration_icon);
            list.add(liveMenu7);
        }

        if (linkmicStateState == 1) {
            LiveMenu liveMenu5 = new LiveMenu();
            liveMenu5.setTitle("用户管理");
            liveMenu5.setType(18);
            liveMenu5.setState(0);
            liveMenu5.setImage(R.mipmap.live_audience_list_icon);
            list.add(liveMenu5);
        }
        // From here the order follows the anchor's tools (PPT, video, music, mirror, microphone,
        // camera flip). There is no assistant, admin, reward data or pause entry.
        LiveMenu liveMenu14 = new LiveMenu();
        liveMenu14.setTitle("播放PPT");
        liveMenu14.setType(5);
        liveMenu14.setState(0);
        liveMenu14.setImage(R.mipmap.live_anchor_play_ppt_icon);
        list.add(liveMenu14);


        LiveMenu liveMenu2 = new LiveMenu();
        liveMenu2.setTitle("播放视频");
        liveMenu2.setType(6);
        liveMenu2.setState(0);
        liveMenu2.setImage(R.mipmap.live_live_anchor_play_video_icon);
        list.add(liveMenu2);

        LiveMenu liveMenu3 = new LiveMenu();
        liveMenu3.setTitle("播放音乐");
        liveMenu3.setType(7);
        liveMenu3.setState(0);
        liveMenu3.setImage(R.mipmap.live_audio_play_icon);
        list.add(liveMenu3);

        // The name liveMenu7 can be declared again here because the earlier liveMenu7 was scoped
        // to the if block. This one is the mirror toggle, type 11.
        LiveMenu liveMenu7 = new LiveMenu();
        liveMenu7.setType(11);
        if (acousticImageState) {
            liveMenu7.setState(1);
            liveMenu7.setTitle("镜像已开");
            liveMenu7.setImage(R.mipmap.live_acoustic_image_icon);
        } else {
            liveMenu7.setState(0);
            liveMenu7.setTitle("镜像已关");
            liveMenu7.setImage(R.mipmap.live_close_acoustic_image_icon);
        }
        list.add(liveMenu7);

        LiveMenu liveMenu8 = new LiveMenu();
        liveMenu8.setType(12);
        if (microphoneState) {
            liveMenu8.setState(1);
            liveMenu8.setTitle("麦克风已开");
            liveMenu8.setImage(R.mipmap.live_microphone_icon);
        } else {
            liveMenu8.setState(0);
            liveMenu8.setTitle("麦克风已关");
            liveMenu8.setImage(R.mipmap.live_close_microphone_icon);

        }
        list.add(liveMenu8);

        LiveMenu liveMenu9 = new LiveMenu();
        liveMenu9.setTitle("镜头翻转");
        liveMenu9.setType(13);
        liveMenu9.setState(0);
        liveMenu9.setImage(R.mipmap.live_camera_flip_icon);
        list.add(liveMenu9);

        // Unlike the admin and audience lists, this definition entry ignores the stored
        // preference: it always has state 0 and the fixed co-host high-definition icon.
        LiveMenu liveMenu16 = new LiveMenu();
        liveMenu16.setTitle("清晰度");
        liveMenu16.setType(21);
        liveMenu16.setState(0);
        liveMenu16.setImage(R.mipmap.live_lian_mai_high_definition_icon);
        list.add(liveMenu16);

        // Example: linkmicStateState 1 with both flags at 1 gives 1 + 2 + 6 + 1 + 2 = 12 items,
        // and linkmicStateState 0 with both flags at 0 gives 1 + 6 + 1 = 8.
        if (prizeWinningState == 1) {
            LiveMenu liveMenu1145 = new LiveMenu();
            liveMenu1145.setTitle("中奖名单");
            liveMenu1145.setType(19);
            liveMenu1145.setState(0);
            liveMenu1145.setImage(R.mipmap.live_winning_list_icon);
            list.add(liveMenu1145);
        }

        if (questionnaireState == 1) {
            LiveMenu liveMenu11 = new LiveMenu();
            liveMenu11.setTitle("邀请榜");
            liveMenu11.setType(15);
            liveMenu11.setState(questionnaireState);
            liveMenu11.setImage(R.mipmap.live_invitation_list_icon);
            list.add(liveMenu11);
        }

        return list;
    }

    /*
     * @param ：questionnaireState    邀请榜的状态
     * @param ：prizeWinningState     中奖名单的状态
     * 回看时观众的菜单
     * */
    public static List<LiveMenu> getLookBackUserMenu(int questionnaireState, int prizeWinningState) {
        // During replay only the two optional entries can appear, so when neither flag is 1 the
        // method returns an empty list rather than null.
        List<LiveMenu> list = new ArrayList<>();

        if (prizeWinningState == 1) {
            LiveMenu liveMenu1145 = new LiveMenu();
            liveMenu1145.setTitle("中奖名单");
            liveMenu1145.setType(19);
            liveMenu1145.setState(0);
            liveMenu1145.setImage(R.mipmap.live_winning_list_icon);
            list.add(liveMenu1145);
        }
        if (questionnaireState == 1) {
            LiveMenu liveMenu11 = new LiveMenu();
            liveMenu11.setTitle("邀请榜");
            liveMenu11.setType(15);
            liveMenu11.setState(questionnaireState);
            liveMenu11.setImage(R.mipmap.live_invitation_list_icon);
            list.add(liveMenu11);
        }
        return list;
    }
    /*
     * 返回id对应的PPT在列表中的位置，找不到时返回-1
     * */
    public static int getPlayPPTDataPos(List<LivePPT> PPTdataList, String id) {
        // Linear scan that returns the first match, so with duplicate ids the lowest index wins,
        // for example ids [a, b, a] searched for a give 0. An empty list skips the loop and
        // returns -1.
        for (int i = 0; i < PPTdataList.size(); i++) {
            if (PPTdataList.get(i).getId().equals(id))
                return i;
        }
        return -1;
    }
}
