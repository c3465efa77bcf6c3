/*
 * Extracts a zip archive into a target directory. Entries are listed in order through a
 * ZipInputStream, but each file's bytes are read through a ZipFile opened on the same archive.
 * Entries under macOS metadata folders are skipped, and so are entries whose resolved path falls
 * outside the target. Any exception is printed and swallowed, and nothing is returned, so a caller
 * cannot tell a partial extraction from a complete one.
 */
package com.obmetec.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * 文件解压缩工具类解压文件
 */
public class UnzipUtil {

    private static final String MAC_IGNORE = "__MACOSX/";

    /**
     * 将zip包解压到指定目录
     *
     * @param outPath 文件路径
     * @param zipPath Zip路径名
     */
    public static void decompressFile(String outPath, String zipPath) {// 将zipPath实例化成文件
        // An empty or null output path does nothing, and a missing zip file also returns silently
        // at the exists check.
        if (TextUtils.isEmpty(outPath)) {
            return;
        }
        try {
            File zipFile_ = new File(zipPath);
            if (!zipFile_.exists()) {
                return;
            }
            ZipFile zipFile = new ZipFile(zipFile_);
            ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFile_));
            ZipEntry zipEntry;
            String szName = "";
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();
                // The marker can match anywhere in the path, so nested "__MACOSX/" folders are
                // skipped too.
                if (szName != null && szName.contains(MAC_IGNORE)) {
                    continue;
                }
                // The destination path is checked below against the canonical target. For example,
                // with outPath "/data/x", the entry "../evil" resolves to "/data/evil" and is
                // skipped. The trailing separator in the prefix stops a sibling directory such as
                // "/data/x2" from passing the check.
                File file = new File(outPath + File.separator + szName);
                // 跳过解压位置超出目标目录的条目
                if (!file.getCanonicalPath().startsWith(new File(outPath).getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    File folder = new File(outPath + File.separator + szName);
                    // 创建文件夹
                    folder.mkdirs();
                } else {
                    // Parent folders are created here because an archive can list a file without
                    // listing a separate entry for its directory.
                    if (file.getParentFile() != null && !file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    // 缓存器
                    byte[] buffer = new byte[1024];
                    int len;
                    // 写入到本地
                    OutputStream ouputStream = new FileOutputStream(file);
                    // 获得解压包文档进行读返回解析
                    InputStream in = zipFile.getInputStream(zipEntry);
                    // The entry is copied 1024 bytes at a time until read returns -1.
                    while ((len = in.read(buffer)) != -1) {
                        ouputStream.write(buffer, 0, len);
                    }
                    ouputStream.close();
                    in.close();
                }
            }
            inZip.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
