/*
 * Takes a message, a title, an optional intent, a notification id and an icon, and stores the
 * texts in static fields. It configures a NotificationCompat builder with inbox style,
 * auto-cancel, a vibration pattern, the default notification sound and a large icon decoded from
 * the same resource. When an intent is given it attaches a PendingIntent built from it. It then
 * starts the intent as an activity and cancels the notification with the given id. A
 * NullPointerException in any of these steps is logged and swallowed.
 */
package com.bratedex.colekbayar.utilities.helpers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

public class NotificationHelper {
	private static NotificationManager notificationManager;
	private static String contentText = "";
	private static String summaryText = "";
    private static String contentTitle = "";

    public static void showNotification(
            Context context,
            String content,
            String details,
            Intent intent,
            int resNotificationId,
            int icon) {

        contentText = content;
        contentTitle = details;
        summaryText = content;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent pendingIntent = null;
        try {
            if (intent != null) {
                // These flags are set before getActivity, so they are part of the Intent the
                // PendingIntent keeps. FLAG_UPDATE_CURRENT replaces the extras of an existing
                // matching PendingIntent with request code 0.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

            NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(context)
                    .setTicker(details)
                    .setWhen(0)
                    .setSmallIcon(icon)
                    .setContentTitle(contentTitle)
                    .setStyle(inboxStyle.setSummaryText(summaryText))
                    .setContentText(contentText)
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true)
                    .setOngoing(false)
                    .setVibrate(new long[] {0, 500, 250, 500})
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon));

            if (intent != null) {
                notifBuilder.setContentIntent(pendingIntent);
            }

            if (intent != null) {
                // These flags replace the earlier ones on the same Intent object and apply to the
                // direct startActivity below, not to the PendingIntent already created.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

            context.startActivity(intent);
            notificationManager.cancel(resNotificationId);

        } catch (NullPointerException npe) {
            com.errorreport.logging.ErrorLogger.log(npe.getMessage());
            npe.printStackTrace();
        }
    }
}
