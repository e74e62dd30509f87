/*
 * Reads the asset "emoji/<dirname>/emoji" for each EmojiModel as UTF-8 and returns its lines, one
 * list per directory in input order.
 */
package com.evvenix.lol.toolbox.support.lib.facewidget;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取assets目录下emoji文件中的表情内容，用于后续分页显示
 */
public class FileUtils {
    /**
     * A directory whose file cannot be opened or read is logged and skipped, so the result can
     * hold fewer lists than dirList and later lists shift position; an exception reaching the
     * outer catch makes the result null.
     */
    public static List<List<String>> getEmojiFile(Context context, List<EmojiModel> dirList) {
        List<List<String>> datastrlist = null;
        try {
            InputStream in = null;
            datastrlist = new ArrayList<List<String>>();
            for (EmojiModel emojiModel : dirList) {
                try {
                    List<String> list = new ArrayList<String>();
                    in = context.getResources().getAssets().open("emoji/"+emojiModel.getDirname()+"/emoji");
                    BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                    String str;
                    while ((str = br.readLine()) != null) {
                        list.add(str);
                    }
                    datastrlist.add(list);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // The stream variable is reused across directories, and this closes the
                        // one last opened on every pass.
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            datastrlist = null;
        }
        return datastrlist;
    }

}
