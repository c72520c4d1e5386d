/*
 * Talks to the system for the reminders: the notification channel, the one alarm that wakes
 * ReminderAlarmReceiver at the earliest stored reminder, and the posted notifications. A posted
 * reminder carries its namespace as the notification tag, which is how cancelPosted finds it, and
 * a tap opens MainActivity with the reminder-open action and the route and date extras that
 * BhajanRemindersModule.onActivityIntent reads.
 */
package com.privenia.nativemodules

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.privenia.app.MainActivity
import com.privenia.app.R

object ReminderNotifier {

    /** The action of a tapped reminder's intent, which BhajanRemindersModule.onActivityIntent reads. */
    const val ACTION_OPEN = "com.privenia.nativemodules.REMINDER_OPEN"
    private const val FLAGS = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

    fun ensureChannel(context: Context, id: String, name: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        notificationManager(context)
            .createNotificationChannel(NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT))
    }

    /** One alarm, at the earliest fireAtMs given; cancelled when none is given. */
    fun armEarliest(context: Context, reminders: Collection<StoredReminder>) {
        val alarms = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val operation = PendingIntent.getBroadcast(
            context, 0, Intent(context, ReminderAlarmReceiver::class.java), FLAGS,
        )
        val earliest = reminders.minOfOrNull { it.fireAtMs }
        if (earliest === null) {
            alarms.cancel(operation)
        } else {
            // A time already past fires at once.
            alarms.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, earliest, operation)
        }
    }

    /** True when the app may post, and, given a channel id, that channel exists and is not blocked. */
    fun canPost(context: Context, channelId: String?): Boolean {
        val manager = notificationManager(context)
        if (!manager.areNotificationsEnabled()) return false
        if (channelId === null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true
        val channel = manager.getNotificationChannel(channelId) ?: return false
        return channel.importance != NotificationManager.IMPORTANCE_NONE
    }

    fun cancelPosted(context: Context, namespace: String) {
        val manager = notificationManager(context)
        for (posted in manager.activeNotifications) {
            if (posted.tag == namespace) manager.cancel(posted.tag, posted.id)
        }
    }

    fun post(context: Context, reminder: StoredReminder) {
        val open = Intent(context, MainActivity::class.java)
            .setAction(ACTION_OPEN)
            .putExtra("route", reminder.route)
            .putExtra("date", reminder.date)
        val code = reminder.id.hashCode()
        @Suppress("DEPRECATION")
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(context, reminder.channelId)
        } else {
            Notification.Builder(context)
        }
        val notification = builder
            .setSmallIcon(R.drawable.ic_stat_calendar)
            .setContentTitle(reminder.title)
            .setContentText(reminder.body)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, code, open, FLAGS))
            .build()
        notificationManager(context).notify(reminder.namespace, code, notification)
    }

    private fun notificationManager(context: Context) =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
