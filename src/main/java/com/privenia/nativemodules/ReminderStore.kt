/*
 * Keeps every namespace's reminders, keyed by id, and the channel id of the last successful
 * reconcile, as JSON in app-private SharedPreferences, so both survive a restart of the process.
 * Callers hold LOCK around each read-change-write.
 */
package com.privenia.nativemodules

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

class ReminderStore(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun readAll(): MutableMap<String, StoredReminder> {
        val out = LinkedHashMap<String, StoredReminder>()
        val array = JSONArray(prefs.getString(KEY_REMINDERS, null) ?: "[]")
        for (i in 0 until array.length()) {
            val o = array.getJSONObject(i)
            val reminder = StoredReminder(
                id = o.getString("id"),
                namespace = o.getString("namespace"),
                fireAtMs = o.getLong("fireAtMs"),
                title = o.getString("title"),
                body = o.getString("body"),
                route = o.getString("route"),
                date = if (o.isNull("date")) null else o.getString("date"),
                channelId = o.getString("channelId"),
                channelName = o.getString("channelName"),
            )
            out[reminder.id] = reminder
        }
        return out
    }

    /** Returns false when the write could not be committed. */
    fun writeAll(reminders: Map<String, StoredReminder>): Boolean {
        val array = JSONArray()
        for (r in reminders.values) {
            array.put(
                JSONObject()
                    .put("id", r.id)
                    .put("namespace", r.namespace)
                    .put("fireAtMs", r.fireAtMs)
                    .put("title", r.title)
                    .put("body", r.body)
                    .put("route", r.route)
                    .put("date", r.date ?: JSONObject.NULL)
                    .put("channelId", r.channelId)
                    .put("channelName", r.channelName),
            )
        }
        return prefs.edit().putString(KEY_REMINDERS, array.toString()).commit()
    }

    fun setLastChannelId(id: String): Boolean = prefs.edit().putString(KEY_CHANNEL, id).commit()

    fun lastChannelId(): String? = prefs.getString(KEY_CHANNEL, null)

    companion object {
        /** Held by the module and the alarm receiver around every read-change-write. */
        val LOCK = Any()

        private const val PREFS = "bhajan_reminders"
        private const val KEY_REMINDERS = "reminders"
        private const val KEY_CHANNEL = "lastChannelId"
    }
}
