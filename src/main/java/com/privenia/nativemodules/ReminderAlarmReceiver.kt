/*
 * Woken by the alarm that ReminderNotifier.armEarliest sets: posts every stored reminder that is
 * due, removes those from the store and arms the earliest one left.
 */
package com.privenia.nativemodules

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ReminderAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        synchronized(ReminderStore.LOCK) {
            val store = ReminderStore(context)
            val stored = store.readAll()
            val now = System.currentTimeMillis()
            val due = stored.values.filter { it.fireAtMs <= now }
            for (reminder in due) {
                ReminderNotifier.post(context, reminder)
                stored.remove(reminder.id)
            }
            if (due.isNotEmpty()) store.writeAll(stored)
            ReminderNotifier.armEarliest(context, stored.values)
        }
    }
}
