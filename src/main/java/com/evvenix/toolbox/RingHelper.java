/*
 * Registers an audio file in MediaStore flagged for one RingtoneManager type and makes it that
 * type's default sound. It returns false when the insert fails.
 */
package com.evvenix.toolbox;

import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/** Makes an audio file the default ringtone, notification or alarm sound (RingtoneManager type). */
public class RingHelper {

    public static boolean setRing(Context context, int type, String path, String name) {
        String file = new File(path).getAbsolutePath();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file);
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        // Only the flag for the requested type is true; TYPE_NOTIFICATION, for example, sets
        // IS_NOTIFICATION and clears the other two.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
        values.put(MediaStore.Audio.Media.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        // Picks the internal or external audio table from the file path.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file);
        // Deleting any existing row for this file first means the insert makes a single fresh
        // entry.
        context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file});
        Uri newUri = context.getContentResolver().insert(uri, values);
        // When the insert fails the default sound is left unchanged.
        if (newUri == null) return false;
        RingtoneManager.setActualDefaultRingtoneUri(context, type, newUri);
        return true;
    }
}
