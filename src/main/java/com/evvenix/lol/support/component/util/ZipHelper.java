/*
 * Writes one file as the single entry of a zip, named by the file's name without folders. An
 * existing zip at that path is overwritten.
 */
package com.evvenix.lol.support.component.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Packs one file into a zip archive. */
public class ZipHelper {

    public static void zip(String srcFile, String zipFile) throws IOException {
        File src = new File(srcFile);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
             InputStream in = new FileInputStream(src)) {
            out.putNextEntry(new ZipEntry(src.getName()));
            byte[] buf = new byte[8192];
            // read returns -1 at the end, which stops the loop. Closing the ZipOutputStream last
            // writes the archive's directory.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            out.closeEntry();
        }
    }
}
