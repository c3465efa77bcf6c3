/*
 * Plain data for one song row, used by the scan in FileMusicUtils and by the three adapters. Every
 * flag starts false. The adapters remove each .mp3 substring from the name for display only.
 */
package com.obmetec.util.music;

import android.widget.TextView;

public class Song {
    //歌曲名称
    private String name;
    //歌曲路径
    private String path;
    //是否显示删除选择
    private boolean is_show_del;
    //歌曲下载了
    private boolean isDownload;
    //文件是否被选中
    private boolean isChecked;
    //文件是否加载中
    private boolean isLoading;

    /**
     * The button view of the row that last bound this Song in LiveRecommendMusicAdapter. It stays
     * null until that adapter binds the Song.
     */
    private TextView textView;

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isIs_show_del() {
        return is_show_del;
    }

    public void setIs_show_del(boolean is_show_del) {
        this.is_show_del = is_show_del;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

}
