/*
 * Extracts every entry of a 7z archive under a target directory using commons-compress SevenZFile.
 * It returns 0 once all entries are written and -1 on the first failure.
 */
package com.evvenix.support.component.util;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 解压 7z（LZMA）压缩包
 */
public class LZMA {

    /**
     * 把压缩包里的文件解压到目录 outDir 下
     *
     * @return 0 成功，-1 失败
     */
    public static int extract(String archivePath, String outDir) {
        try (SevenZFile archive = new SevenZFile(new File(archivePath))) {
            byte[] buffer = new byte[8192];
            // The canonical base path is the yardstick that every entry's resolved path is
            // compared with.
            String base = new File(outDir).getCanonicalPath();
            SevenZArchiveEntry entry;
            while ((entry = archive.getNextEntry()) != null) {
                File out = new File(outDir, entry.getName());
                String path = out.getCanonicalPath();
                // An entry that resolves outside outDir, such as one whose name climbs with "..",
                // stops extraction with -1. Files written before it remain on disk.
                if (!path.equals(base) && !path.startsWith(base + File.separator)) return -1;
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent directories are created for file entries too, because an archive need not
                // list directory entries before the files inside them.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int len;
                    while ((len = archive.read(buffer)) > 0) os.write(buffer, 0, len);
                }
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, whether opening, reading or writing, is printed and reported as -1,
            // and partial output is left in place.
            return -1;
        }
    }
}
