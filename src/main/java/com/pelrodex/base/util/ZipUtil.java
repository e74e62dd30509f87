/*
 * Extracts a zip file entry by entry into a directory, creating folders as needed, and rejects any
 * entry whose resolved path falls outside that directory.
 */
package com.pelrodex.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

    /** 解压 zipPath 到 destDir；条目路径跳出目标目录时报错 */
    public static void unzip(String zipPath, String destDir) throws IOException {
        // Canonical form resolves symlinks and "..", so the containment check below compares real
        // paths.
        File dest = new File(destDir).getCanonicalFile();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            byte[] buf = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dest, entry.getName()).getCanonicalFile();
                // Path.startsWith compares whole name elements: an entry "../x" resolves beside
                // dest and throws, and "/data/out2" does not count as inside "/data/out".
                if (!out.toPath().startsWith(dest.toPath())) {
                    throw new IOException("bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Zips may list a file before its folder entry, or have no folder entry at all, so
                // parents are created for every file.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // read returns -1 at the end of the current entry, so each loop copies exactly
                    // one entry before getNextEntry moves on.
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
        }
    }
}
