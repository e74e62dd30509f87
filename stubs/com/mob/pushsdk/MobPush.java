/* Stand-in for MobPush (not served): keeps the receivers and the alias. Once a receiver is added it asks the push
   service (the stand-in server's host push.example, method push.pull) every few seconds for the messages after the last
   one it delivered, and delivers each as the SDK does: a notify message is shown as a notification whose tap opens the
   app's PushDefaultActivity with the message ("msg"), then handed to the receivers' onNotifyMessageReceive; a custom
   message goes to onCustomMessageReceive with its fields as the extra pushData. */
package com.mob.pushsdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mob.MobSDK;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The static state is shared across threads. The first addPushReceiver call, even with a null
 * receiver, starts the single daemon thread that runs pull. That thread reads alias, sets last to
 * each message's id as it parses it, and posts deliver to the main looper. deliver copies the
 * receiver list under the class lock and takes the custom path when kind is "custom". Otherwise it
 * calls show before the receivers, and the id, parsed as an int, serves as both the PendingIntent
 * request code and the notification id. The loop ends only when it is interrupted during its
 * three-second sleep.
 */
public class MobPush {
    private static final String[] FIELDS = {"id", "type", "title", "content", "data", "uri"};
    private static final List<MobPushReceiver> receivers = new ArrayList<>();
    private static String alias;
    private static Thread puller;
    private static String last = "0";

    public static synchronized void addPushReceiver(MobPushReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
        if (puller == null) {
            puller = new Thread(MobPush::pull, "MobPush");
            puller.setDaemon(true);
            puller.start();
        }
    }

    public static void setAlias(String alias) {
        MobPush.alias = alias;
    }

    public static void deleteAlias() {
        alias = null;
    }

    private static void pull() {
        Handler main = new Handler(Looper.getMainLooper());
        while (true) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL("http://push.example/").openConnection();
                connection.setDoOutput(true);
                String form = "api=push.pull&after=" + URLEncoder.encode(last, "UTF-8")
                        + "&alias=" + URLEncoder.encode(alias == null ? "" : alias, "UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
                JsonElement data = new JsonParser().parse(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))
                        .getAsJsonObject().get("data");
                if (data != null && data.isJsonArray()) {
                    for (JsonElement e : data.getAsJsonArray()) {
                        JsonObject message = e.getAsJsonObject();
                        last = message.get("id").getAsString();
                        main.post(() -> deliver(message));
                    }
                }
            } catch (IOException | RuntimeException e) {
                // the push service is out of reach: asked again next round
            }
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void deliver(JsonObject message) {
        Context context = MobSDK.getContext();
        if (context == null) {
            return;
        }
        HashMap<String, String> fields = new HashMap<>();
        for (String field : FIELDS) {
            if (message.has(field)) fields.put(field, message.get(field).getAsString());
        }
        List<MobPushReceiver> targets;
        synchronized (MobPush.class) {
            targets = new ArrayList<>(receivers);
        }
        if (message.has("kind") && "custom".equals(message.get("kind").getAsString())) {
            MobPushCustomMessage custom = new MobPushCustomMessage();
            custom.getExtrasMap().put("pushData", new Gson().toJson(fields));
            for (MobPushReceiver receiver : targets) receiver.onCustomMessageReceive(context, custom);
        } else {
            MobPushNotifyMessage notify = new MobPushNotifyMessage();
            notify.getExtrasMap().putAll(fields);
            show(context, notify, Integer.parseInt(fields.get("id")));
            for (MobPushReceiver receiver : targets) receiver.onNotifyMessageReceive(context, notify);
        }
    }

    /** The notification of a notify message; its tap opens the app's push screen with the message. */
    private static void show(Context context, MobPushNotifyMessage message, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("mobpush", "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent().setClassName(context, "com.evvenix.push.receiver.PushDefaultActivity")
                .putExtra("msg", message).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent tap = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        Notification notification = new NotificationCompat.Builder(context, "mobpush")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getExtrasMap().get("title"))
                .setContentText(message.getExtrasMap().get("content"))
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build();
        manager.notify("mobpush", id, notification);
    }
}
