/*
 * Builds and posts one notification from a Payload when run. It reads flag characters from the
 * payload's config and picks the collapsed and expanded custom layouts from the bitmaps, title
 * length and message it finds. It then attaches a tap intent, up to two action buttons and an
 * optional dismiss action, and posts the result, first posting a group summary when grouping is
 * on. Afterwards it records status, hands the payload to a view callback and trims old
 * notifications. Static fields on NotificationHelper (flag0, color, payloadJson) are written here
 * and read by later helper calls, so the order of steps matters.
 */
package com.miretix;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import java.math.BigInteger;

public final class NotificationTask implements Runnable {
    public final Payload payload;
    public NotificationTask(Payload payload) {
        this.payload = payload;
    }

    @SuppressLint("LaunchActivityFromNotification")
    @RequiresApi(api = 26)
    @Override
    public final void run() {
        String cfg = PayloadUtils.parseCfg(payload.getCfg());
        final String threadFlag;
        final String triggerFlag;
        final String campaignFlag;
        // The flags are single characters at fixed positions from the end of the config string.
        if (cfg != null && !cfg.isEmpty()) {
            // Reads from the end of the string: for config "123456789", length-2 gives '8',
            // length-3 gives '7', length-7 gives '3' and length-9 gives '1', so a non-empty config
            // needs at least 9 characters.
            threadFlag = String.valueOf(cfg.charAt(cfg.length() - 2));
            // flag0 is a shared static field, set here before buildIntent and recordStatus read
            // it.
            NotificationHelper.flag0 = String.valueOf(cfg.charAt(cfg.length() - 3));
            triggerFlag = String.valueOf(cfg.charAt(cfg.length() - 7));
            campaignFlag = String.valueOf(cfg.charAt(cfg.length() - 9));
        } else {
            // With no config every flag is "0", so the status recording further down never runs.
            NotificationHelper.flag0 = "0";
            campaignFlag = "0";
            threadFlag = "0";
            triggerFlag = "0";
        }
        NotificationHelper.setBadgeCount(payload.getBadgeCount());
        NotificationManager notificationManager = (NotificationManager) mireTix.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        final String channelId = NotificationChannelHelper.getChannelId(mireTix.appContext, notificationManager, payload);
        // Kept in a static field so the group summary and the later badge-colour step use the same
        // parsed value.
        NotificationHelper.color = NotificationHelper.parseColor(payload.getBadgecolor());
        Bitmap iconBitmap = payload.getIconBitmap();
        Bitmap bannerBitmap = payload.getBannerBitmap();
        // The main tap target: the payload's own link comes first and both action links follow,
        // with action flag "NO".
        Intent intent = NotificationHelper.buildIntent(payload, payload.getLink(), payload.getAct1link(), payload.getAct2link(), "NO", threadFlag, NotificationHelper.flag0, 100, 0);
        PendingIntent pendingIntent;
        // FLAG_ONE_SHOT lets the tap intent fire only once; FLAG_IMMUTABLE is the mutability flag
        // required on Android 12 and later.
        final int pendingFlags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
        // Truncating the current millis to int gives each notification its own request code, so a
        // new tap intent does not match and reuse an earlier PendingIntent.
        int requestCode = (int) (System.currentTimeMillis());
        // From Android 12 on, the tap opens the activity directly, because notification
        // trampolines through broadcast receivers are restricted there; older versions go through
        // a broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            pendingIntent = PendingIntent.getActivity(mireTix.appContext, requestCode, intent, pendingFlags);
        else pendingIntent = PendingIntent.getBroadcast(mireTix.appContext, requestCode, intent, pendingFlags);
        RemoteViews remoteViews = new RemoteViews(mireTix.appContext.getPackageName(), R.layout.remote_view);
        RemoteViews expandsRemoteViews = new RemoteViews(mireTix.appContext.getPackageName(), R.layout.remote_view_expands);
        // Above Marshmallow, any bitmap shows a rounded large icon, with the icon preferred over
        // the banner. The message then shows only for titles under 40 characters, while without a
        // bitmap the limit is 46. A 42-character title with an icon shows the title alone, but
        // without a bitmap it shows both.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (bannerBitmap != null || iconBitmap != null) {
                remoteViews.setViewVisibility(R.id.linear_layout_large_icon, View.VISIBLE);
                remoteViews.setImageViewBitmap(R.id.iv_large_icon, iconBitmap != null ? PayloadUtils.roundBitmap(iconBitmap) : PayloadUtils.roundBitmap(bannerBitmap));
                if (!payload.getMessage().isEmpty() && payload.getTitle().length() < 40) {
                    remoteViews.setTextViewText(R.id.tv_title, payload.getTitle());
                    remoteViews.setViewVisibility(R.id.tv_message, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tv_message, payload.getMessage());
                } else remoteViews.setTextViewText(R.id.tv_title, payload.getTitle());
            } else if (!payload.getMessage().isEmpty() && payload.getTitle().length() < 46) {
                remoteViews.setTextViewText(R.id.tv_title, payload.getTitle());
                remoteViews.setViewVisibility(R.id.tv_message, View.VISIBLE);
                remoteViews.setTextViewText(R.id.tv_message, payload.getMessage());
            } else remoteViews.setTextViewText(R.id.tv_title, payload.getTitle());
        } else if (!payload.getMessage().isEmpty() && payload.getTitle().length() < 46) {
            remoteViews.setTextViewText(R.id.tv_title, payload.getTitle());
            remoteViews.setViewVisibility(R.id.tv_message, View.VISIBLE);
            remoteViews.setTextViewText(R.id.tv_message, payload.getMessage());
        } else remoteViews.setTextViewText(R.id.tv_title, payload.getTitle());
        // Without a banner, the expanded view shows the title plus the message if there is one.
        // With a banner, the layout depends on whether any action button has a name, because
        // buttons use a different title view.
        if (bannerBitmap == null) {
            expandsRemoteViews.setTextViewText(R.id.tv_title, payload.getTitle());
            if (!payload.getMessage().isEmpty()) {
                expandsRemoteViews.setViewVisibility(R.id.tv_message, View.VISIBLE);
                expandsRemoteViews.setTextViewText(R.id.tv_message, payload.getMessage());
            }
        } else {
            if (payload.getAct1name().isEmpty() && payload.getAct2name().isEmpty()) {
                expandsRemoteViews.setViewVisibility(R.id.tv_title_with_banner_with_button, View.INVISIBLE);
                expandsRemoteViews.setViewVisibility(R.id.iv_banner, View.VISIBLE);
                expandsRemoteViews.setImageViewBitmap(R.id.iv_banner, bannerBitmap);

                // A short title puts the message in the banner's own text view; a title of 46
                // characters or more moves it to the view used beside buttons.
                if (!payload.getMessage().isEmpty() && payload.getTitle().length() < 46) {
                    expandsRemoteViews.setViewVisibility(R.id.tv_message_with_banner, View.VISIBLE);
                    expandsRemoteViews.setTextViewText(R.id.tv_title, payload.getTitle());
                    expandsRemoteViews.setTextViewText(R.id.tv_message_with_banner, payload.getMessage());
                } else if (!payload.getMessage().isEmpty()) {
                    expandsRemoteViews.setViewVisibility(R.id.tv_message_with_banner_with_button, View.VISIBLE);
                    expandsRemoteViews.setTextViewText(R.id.tv_title, payload.getTitle());
                    expandsRemoteViews.setTextViewText(R.id.tv_message_with_banner_with_button, payload.getMessage());
                } else
                    expandsRemoteViews.setTextViewText(R.id.tv_title, payload.getTitle());
            } else {
                expandsRemoteViews.setViewVisibility(R.id.tv_title_with_banner_with_button, View.VISIBLE);
                // The standard title is hidden rather than removed, and the alternate title view
                // takes its place.
                expandsRemoteViews.setViewVisibility(R.id.tv_title, View.INVISIBLE);
                expandsRemoteViews.setViewVisibility(R.id.iv_banner, View.VISIBLE);
                expandsRemoteViews.setTextViewText(R.id.tv_title_with_banner_with_button, payload.getTitle());
                expandsRemoteViews.setImageViewBitmap(R.id.iv_banner, bannerBitmap);

                if (!payload.getMessage().isEmpty() && payload.getTitle().length() < 46) {
                    expandsRemoteViews.setViewVisibility(R.id.tv_message_with_banner_with_button, View.VISIBLE);
                    expandsRemoteViews.setTextViewText(R.id.tv_message_with_banner_with_button, payload.getMessage());
                }
            }
        }
        // DecoratedCustomViewStyle wraps both custom views in the system header. Auto-cancel
        // removes the notification when it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mireTix.appContext, channelId).setSmallIcon(NotificationHelper.getSmallIcon()).setContentTitle(payload.getTitle()).setContentText(payload.getMessage()).setContentIntent(pendingIntent).setStyle(new NotificationCompat.DecoratedCustomViewStyle()).setCustomContentView(remoteViews).setCustomBigContentView(expandsRemoteViews).setOngoing(PayloadUtils.isOngoing(payload)).setAutoCancel(true);
        // Any failure reading the accent colour is swallowed; a non-empty badge colour further
        // down calls setColor again and overrides it.
        try {
            final BigInteger accentColor = PayloadUtils.getAccentColor();
            if (null != accentColor) {
                builder.setColor(accentColor.intValue());
            }
        } catch (Throwable t) {
        }

        // On Marshmallow and below the custom view is reused for heads-up display, and the large
        // icon goes on the builder instead, with the icon preferred over the banner.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            builder.setCustomHeadsUpContentView(remoteViews);
            if (iconBitmap != null) builder.setLargeIcon(iconBitmap);
            else if (bannerBitmap != null) builder.setLargeIcon(bannerBitmap);
        }
        // Before Android O, priority comes from the payload, and 0 means PRIORITY_HIGH. A payload
        // value of -1 stays -1; from O on, channel importance governs instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            int priority = Notification.PRIORITY_DEFAULT;
            if (payload.getPriority() != 0) priority = payload.getPriority();
            else priority = Notification.PRIORITY_HIGH;
            builder.setPriority(priority);
        }
        Notification groupSummary = null;
        // The group summary is built only when the payload's group is 1, on API 23 and up. With an
        // empty message it uses the sanitised title as its text and the trimmed title as its inbox
        // line; otherwise it uses the message.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && payload.getGroup() == 1) {
            if (payload.getMessage().isEmpty()) {
                builder.setGroup(payload.getGroupKey());
                final NotificationCompat.Builder summaryNotification = new NotificationCompat.Builder(mireTix.appContext, channelId).setContentText(PayloadUtils.sanitize(payload.getTitle())).setSmallIcon(NotificationHelper.getSmallIcon()).setColor(NotificationHelper.color).setStyle(new NotificationCompat.InboxStyle().addLine(PayloadUtils.trimTitle(payload.getTitle())).setBigContentTitle(payload.getGroupMessage())).setGroup(payload.getGroupKey()).setGroupSummary(true).setOngoing(PayloadUtils.isOngoing(payload));
                groupSummary = summaryNotification.build();
            } else {
                builder.setGroup(payload.getGroupKey());
                final NotificationCompat.Builder summaryNotification = new NotificationCompat.Builder(mireTix.appContext, channelId).setContentTitle(payload.getTitle()).setContentText(payload.getMessage()).setSmallIcon(NotificationHelper.getSmallIcon()).setColor(NotificationHelper.color).setStyle(new NotificationCompat.InboxStyle().addLine(payload.getMessage()).setBigContentTitle(payload.getGroupMessage())).setGroup(payload.getGroupKey()).setOngoing(PayloadUtils.isOngoing(payload)).setGroupSummary(true);
                groupSummary = summaryNotification.build();
            }
        }
        // A subtitle is applied only when it is non-empty and does not contain the text "null".
        if (!payload.getSubTitle().contains("null") && payload.getSubTitle() != null && !payload.getSubTitle().isEmpty()) {
            builder.setSubText(payload.getSubTitle());
        }
        if ((payload.getBadgecolor() != null) && (!payload.getBadgecolor().isEmpty())) {
            builder.setColor(NotificationHelper.color);
        }
        int notificationId;
        // A tagged payload gets a stable id from its tag, so a later payload with the same tag
        // replaces the earlier notification. Otherwise the current millis give a fresh id.
        if (payload.getTag() != null && !payload.getTag().isEmpty())
            notificationId = PayloadUtils.parseTagId(payload.getTag());
        else notificationId = (int) System.currentTimeMillis();
        if (payload.getAct1name() != null && !payload.getAct1name().isEmpty()) {
            // The clicked action's link goes first in the button intent, and the main link and the
            // other action's link follow, with button index 1.
            String actionFlag = NotificationHelper.getActionFlag(payload.getAct1link());
            final Intent buttonIntent = NotificationHelper.buildIntent(payload, payload.getAct1link(), payload.getLink(), payload.getAct2link(), actionFlag, threadFlag, NotificationHelper.flag0, notificationId, 1);
            // FLAG_UPDATE_CURRENT puts the new extras into any existing matching PendingIntent
            // instead of keeping the old ones.
            final int buttonFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            PendingIntent buttonPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                buttonIntent.setPackage(PayloadUtils.getLaunchPackage(mireTix.appContext));
                buttonPendingIntent = PendingIntent.getActivity(mireTix.appContext, (int) System.currentTimeMillis(), buttonIntent, buttonFlags);
            } else {
                buttonPendingIntent = PendingIntent.getBroadcast(mireTix.appContext, (int) System.currentTimeMillis(), buttonIntent, buttonFlags);
            }
            String actText = payload.getAct1name();
            // Tildes are stripped from the label, so "~Open" shows as "Open".
            actText = actText.replace("~", "");
            NotificationCompat.Action action = new NotificationCompat.Action.Builder(R.drawable.transparent_image, actText, buttonPendingIntent).build();
            builder.addAction(action);
        }
        if (payload.getAct2name() != null && !payload.getAct2name().isEmpty()) {
            String actionFlag = NotificationHelper.getActionFlag(payload.getAct2link());
            // Same layout as the first button, with the second action's link leading and button
            // index 2.
            final Intent buttonIntent = NotificationHelper.buildIntent(payload, payload.getAct2link(), payload.getLink(), payload.getAct1link(), actionFlag, threadFlag, NotificationHelper.flag0, notificationId, 2);
            final int buttonFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            PendingIntent buttonPendingIntent;
            // One above the first button's request code, so the two buttons never share one
            // PendingIntent (and its extras) when both are made in the same millisecond.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                buttonIntent.setPackage(PayloadUtils.getLaunchPackage(mireTix.appContext));
                buttonPendingIntent = PendingIntent.getActivity(mireTix.appContext, (int) System.currentTimeMillis() + 1, buttonIntent, buttonFlags);
            } else {
                buttonPendingIntent = PendingIntent.getBroadcast(mireTix.appContext, (int) System.currentTimeMillis() + 1, buttonIntent, buttonFlags);
            }
            String actText = payload.getAct2name();
            actText = actText.replace("~", "");
            NotificationCompat.Action action = new NotificationCompat.Action.Builder(R.drawable.transparent_image, actText, buttonPendingIntent).build();
            builder.addAction(action);
        }

        PreferenceUtil sharedPrefs = PreferenceUtil.getInstance(mireTix.appContext);
        try {
            // Only the exact value "1" makes the notification sticky. In that case the preference
            // "type" is set to "p" and a dismiss action is added, whose broadcast uses the
            // notification id as its request code. Any exception here is swallowed, so the
            // notification is still posted.
            if (payload.getMakeStickyNotification() != null && !payload.getMakeStickyNotification().isEmpty() && payload.getMakeStickyNotification().equals("1")) {
                sharedPrefs.setStringData("type", "p");
                final Intent dismissIntent = DismissIntentFactory.create(payload, notificationId);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    dismissIntent.setPackage(PayloadUtils.getLaunchPackage(mireTix.appContext));
                }
                PendingIntent pIntent = PendingIntent.getBroadcast(mireTix.appContext, notificationId, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                final androidx.core.app.NotificationCompat.Action dismissAction = new NotificationCompat.Action.Builder(R.drawable.transparent_image, mireTix.appContext.getResources().getString(R.string.iz_cta_dismissed), pIntent).build();
                builder.addAction(dismissAction);
            }
        } catch (Exception ex) {
        }
        if ((android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) && payload.getGroup() == 1) {
            // The summary always uses id 0, so every grouped payload shares one summary, which
            // each newer one replaces; it is posted before the child.
            notificationManager.notify(0, groupSummary);
        }
        notificationManager.notify(notificationId, builder.build());
        try {
            // Status is recorded only when flag0 or the trigger flag is "1".
            if (NotificationHelper.flag0.equalsIgnoreCase("1") || triggerFlag.equalsIgnoreCase("1"))
                NotificationHelper.recordStatus(payload, NotificationHelper.flag0, triggerFlag, campaignFlag);
            // The "hybrid" preference picks the callback. In hybrid mode the payload is saved
            // first, then the stored JSON array is read back, kept in
            // NotificationHelper.payloadJson and passed on.
            if (!sharedPrefs.getBoolean("hybrid")) mireTix.notificationView(payload);
            else {
                NotificationHelper.saveHybrid(mireTix.appContext, payload);
                String payloadJsonArray = sharedPrefs.getStringData("payloadJsonArray");
                NotificationHelper.payloadJson = payloadJsonArray;
                mireTix.notificationViewHybrid(payloadJsonArray, payload);
            }
            // A maximum of 0 means no trimming.
            if (payload.getMaxNotification() != 0) {
                NotificationHelper.trimNotifications(mireTix.appContext, payload.getMaxNotification());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
