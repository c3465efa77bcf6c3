/*
 * Builds Song entries from the .mp3 files in FileDownloader's default save folder, and finds a
 * file path by song name in such a list. Each scanned Song is marked downloaded and unchecked,
 * with delete selection hidden, so an adapter shows it as ready to play.
 */
package com.obmetec.util.music;

import android.text.TextUtils;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * describe：工具
 */

public class FileMusicUtils {
    /**
     * 获取本地音乐列表
     */
    public static List<Song> getAllDataFileName() {
        String rootPath = FileDownloadUtils.getDefaultSaveRootPath() + File.separator;
        File root = new File(rootPath);
        List<Song> list = new ArrayList<>();

        // listFiles returns null when the directory is missing or unreadable; an empty list is
        // returned then.
        File[] files = root.listFiles();
        if (files == null) {
            return list;
        }
        for (File file : files) {
            // These are substring tests. song.mp3 is kept, song.mp3.temp is dropped by the .temp
            // test, and a folder is dropped by isFile. The order follows listFiles, which sets
            // none.
            if (file.isFile() && !file.getName().contains(".temp") && file.getName().contains(".mp3")) {
                Song song = new Song();
                song.setPath(file.toString());
                song.setName(file.getName());
                song.setIs_show_del(false);
                song.setChecked(false);
                song.setDownload(true);
                list.add(song);
            }
        }
        return list;
    }

    /**
     * 判断本地是否存在这个音乐，存在返回路径
     */
    public static String initMusicIsExistence(List<Song> items, String name) {
        // The name must match exactly and case-sensitively, and the first match wins. An empty
        // list or a null or empty name gives the empty string.
        String fileName = "";
        if (items.size() == 0) {
            return fileName;
        }
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.isEmpty(name)) {
                return fileName;
            }
            if (name.equals(items.get(i).getName())) {
                return items.get(i).getPath();
            }
        }
        return fileName;
    }
}
