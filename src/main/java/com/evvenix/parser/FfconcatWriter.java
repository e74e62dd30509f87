/*
 * Builds an ffconcat playlist from a list of video entries and writes it into a per-label,
 * per-game folder under the app's video directory. It returns the written path, or an empty string
 * on empty input or failure. The whole text is built in memory first. Then any old file is
 * replaced and the text is written in one go.
 */
package com.evvenix.parser;

import com.evvenix.parser.entity.MultiVideoBean;
import com.pelrodex.base.config.AppConstants;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.List;

public class FfconcatWriter {

    /**
     * Synchronized on the class so that concurrent callers cannot interleave their delete, create
     * and write steps on the same path.
     */
    public synchronized static String writeFfconcatFile(
            List<MultiVideoBean> videoBeans, String gameId, String label, String ffconcatName) {
        FileWriter fileWriter = null;
        BufferedWriter bw = null;

        try {
            String separator = "/";
            // Null or empty input writes no file and gives the same empty string as a failure.
            if (videoBeans == null || videoBeans.size() == 0) {
                return "";
            }
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("ffconcat version 1.0");
            stringBuffer.append("\n");
            // Each entry adds two lines, e.g. file 'a.mp4' followed by duration 5.
            for (int i = 0; i < videoBeans.size(); i++) {
                stringBuffer.append("file ");
                stringBuffer.append("'");
                stringBuffer.append(videoBeans.get(i).getUrl());
                stringBuffer.append("'");
                stringBuffer.append("\n");
                stringBuffer.append("duration ");
                stringBuffer.append(videoBeans.get(i).getSeconds());
                stringBuffer.append("\n");
            }

            // Folder name is videoDir + label + "_" + gameId, so label clip and game 42 give
            // clip_42; mkdirs also creates any missing parent folders.
            File dir = new File(AppConstants.videoDir + label + "_" + gameId);

            dir.mkdirs();

            String filePath = AppConstants.videoDir + label + "_" + gameId + separator + ffconcatName;

            File ffconcat = new File(filePath);

            // An old file is removed first because the writer below opens in append mode and would
            // otherwise add to its contents.
            if (ffconcat.exists()) {
                ffconcat.delete();
            }

            ffconcat.createNewFile();

            fileWriter = new FileWriter(filePath, true);
            bw = new BufferedWriter(fileWriter);

            bw.write(stringBuffer.toString());
            bw.close();
            fileWriter.close();

            return filePath;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bw != null) {
                    bw.close();
                }
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed close always yields an empty result
                return "";
            }
        }


        return "";
    }
}
