/*
 * Reconcile swaps a namespace's stored reminders for a validated batch while holding
 * ReminderStore.LOCK, writes the store, then passes the whole stored set to
 * ReminderNotifier.armEarliest. Tapped reminders reach JS in one of two ways: onActivityIntent
 * either emits to the live module or parks the route in a companion field, which getInitialRoute
 * takes once. The companion's stateLock guards both the weak module reference and that pending
 * route. The reference is set at construction and cleared on invalidate, so activity callbacks and
 * JS calls see one consistent state.
 */
package com.privenia.nativemodules

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.WritableMap
import java.lang.ref.WeakReference

/**
 * TurboModule for practice reminders: validates, persists and
 * schedules reminders, and hands the route of a tapped reminder
 * to JS.
 */
class BhajanRemindersModule(reactContext: ReactApplicationContext) :
    NativeBhajanRemindersSpec(reactContext) {

    init {
        // Registers this instance as the one onActivityIntent emits to; a newer instance replaces
        // an older one.
        attach(this)
    }

    override fun invalidate() {
        // Detach clears the reference only if it still points here, so tearing down an old
        // instance after a new one attached leaves the new one hooked up.
        detach(this)
        super.invalidate()
    }

    /**
     * Resolves with the count of new or changed future reminders written and the count of this
     * namespace's records removed. It rejects without touching the store when input is missing or
     * any element is invalid.
     */
    override fun reconcile(
        namespace: String?,
        reminders: ReadableArray?,
        channel: ReadableMap?,
        promise: Promise,
    ) {
        try {
            // A missing channel map leaves both values null, which the check below rejects.
            val channelId = channel?.stringOrNull("id")
            val channelName = channel?.stringOrNull("name")
            if (namespace.isNullOrEmpty() ||
                reminders === null ||
                channelId.isNullOrEmpty() ||
                channelName.isNullOrEmpty()
            ) {
                promise.reject(E_INVALID, "reconcile needs a namespace, a reminder list and a channel id and name")
                return
            }
            val desired = parseReminders(namespace, reminders, channelId, channelName)
            if (desired === null) {
                promise.reject(E_INVALID, "reconcile got an invalid or duplicate reminder")
                return
            }
            // The channel is created before the store is locked or changed.
            ReminderNotifier.ensureChannel(reactApplicationContext, channelId, channelName)
            // Read once, so the drop rule and the scheduling loop use the same cutoff.
            val now = System.currentTimeMillis()
            var scheduled = 0
            var cancelled = 0

            synchronized(ReminderStore.LOCK) {
                val store = ReminderStore(reactApplicationContext)
                val stored = store.readAll()
                // Example with now = 1000: a stored id the batch omits is dropped. The same id
                // with fireAtMs 900 and different content is dropped. With fireAtMs 900 and
                // identical content it stays and is not rescheduled. Moved to 2000, it is kept
                // here and overwritten below.
                val desiredById = desired.associateBy { it.id }
                /*
                 * Drop this namespace's records that are gone, or
                 * that changed and are already due.
                 */
                for (old in stored.values
                    .filter { it.namespace == namespace }
                    .filter { d -> desiredById[d.id].let { it === null || (it.fireAtMs <= now && !d.sameContentAs(it)) } }
                    .toList()
                ) {
                    // Each removal counts as one cancellation.
                    stored.remove(old.id)
                    cancelled += 1
                }
                for (reminder in desired) {
                    if (reminder.fireAtMs <= now) continue // never schedule the past
                    val previous = stored[reminder.id]
                    // Overwrites any earlier record with the same id, so a changed time or content
                    // replaces it.
                    stored[reminder.id] = reminder
                    // Counts only new ids or ones sameContentAs does not match; an unchanged
                    // reminder is rewritten but not counted.
                    if (previous === null || !previous.sameContentAs(reminder)) {
                        scheduled += 1
                    }
                }
                // setLastChannelId runs only if writeAll succeeded, and on either failure the
                // notifier is not armed. The saved channel id is what getPermissionState reads.
                if (!store.writeAll(stored) || !store.setLastChannelId(channelId)) {
                    promise.reject(E_STORE, "Reminder store could not be written")
                    return
                }
                // Arms from the whole store, every namespace, not just this batch.
                ReminderNotifier.armEarliest(reactApplicationContext, stored.values)
            }

            val result = Arguments.createMap().apply {
                putInt("scheduled", scheduled)
                putInt("cancelled", cancelled)
            }
            promise.resolve(result)
        } catch (e: Exception) {
            promise.reject(E_SCHEDULE, e.message ?: "Reminders could not be scheduled", e)
        }
    }

    /**
     * Removes every stored record of the namespace, re-arms from what remains, clears posted
     * notifications for it and resolves with the number removed.
     */
    override fun cancelAll(namespace: String?, promise: Promise) {
        try {
            if (namespace.isNullOrEmpty()) {
                promise.reject(E_INVALID, "cancelAll needs a namespace")
                return
            }
            var cancelled = 0
            synchronized(ReminderStore.LOCK) {
                val store = ReminderStore(reactApplicationContext)
                val stored = store.readAll()
                val ids = stored.values.filter { it.namespace == namespace }.map { it.id }
                for (id in ids) stored.remove(id)
                cancelled = ids.size
                // Skips the write when nothing matched, but armEarliest still runs.
                if (ids.isNotEmpty() && !store.writeAll(stored)) {
                    promise.reject(E_STORE, "Reminder store could not be written")
                    return
                }
                ReminderNotifier.armEarliest(reactApplicationContext, stored.values)
            }
            // Runs after the store lock is released.
            ReminderNotifier.cancelPosted(reactApplicationContext, namespace)
            promise.resolve(cancelled)
        } catch (e: Exception) {
            promise.reject(E_SCHEDULE, e.message ?: "Reminders could not be cancelled", e)
        }
    }

    override fun getPermissionState(promise: Promise) {
        try {
            // Reads the channel saved by the last successful reconcile, under the same lock that
            // guards writes.
            val channelId = synchronized(ReminderStore.LOCK) { ReminderStore(reactApplicationContext).lastChannelId() }
            promise.resolve(if (ReminderNotifier.canPost(reactApplicationContext, channelId)) GRANTED else DENIED)
        } catch (e: Exception) {
            promise.reject(E_FAILED, e.message ?: "Permission state unavailable", e)
        }
    }

    override fun openNotificationSettings(promise: Promise) {
        try {
            // API 26 and later have a per-app notification settings screen; older versions fall
            // back to the app details page.
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, reactApplicationContext.packageName)
            } else {
                Intent(
                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", reactApplicationContext.packageName, null),
                )
            }
            val activity = reactApplicationContext.currentActivity
            // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK, so that flag
            // is added only when no usable activity is present.
            if (activity !== null && !activity.isFinishing) {
                activity.startActivity(intent)
            } else {
                reactApplicationContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            promise.resolve(null)
        } catch (e: ActivityNotFoundException) {
            promise.reject(E_SETTINGS, "No notification settings screen", e)
        } catch (e: Exception) {
            promise.reject(E_SETTINGS, e.message ?: "Settings could not be opened", e)
        }
    }

    override fun getInitialRoute(promise: Promise) {
        try {
            // Consumes the pending route, so a second call resolves null until another tap is
            // recorded.
            val route = takePending()
            promise.resolve(route?.toMap())
        } catch (e: Exception) {
            promise.reject(E_FAILED, e.message ?: "Initial route unavailable", e)
        }
    }

    private fun emitOpened(opened: OpenedRoute): Boolean {
        // Returns false without a live React instance, and the caller then keeps the route
        // pending.
        if (!reactApplicationContext.hasActiveReactInstance()) return false
        emitOnReminderOpened(opened.toMap())
        return true
    }

    /**
     * All-or-nothing: one bad element rejects the batch, so stale or
     * partial native state can never be scheduled.
     */
    private fun parseReminders(
        namespace: String,
        array: ReadableArray,
        channelId: String,
        channelName: String,
    ): List<StoredReminder>? {
        val out = ArrayList<StoredReminder>(array.size())
        val ids = HashSet<String>()
        for (i in 0 until array.size()) {
            if (array.getType(i) != ReadableType.Map) return null
            val map = array.getMap(i) ?: return null
            val id = map.stringOrNull("id") ?: return null
            val title = map.stringOrNull("title") ?: return null
            val body = map.stringOrNull("body") ?: return null
            val route = map.stringOrNull("route") ?: return null
            // Each id must start with the namespace and appear once; for namespace "bd", ids "bd1"
            // then "bd1" fail on the second. An empty route also fails.
            if (!id.startsWith(namespace) || !ids.add(id) || route.isEmpty()) return null
            // fireAtMs must be a finite number. It is truncated to a long, so 1500.9 becomes 1500.
            if (!map.hasKey("fireAtMs") ||
                map.getType("fireAtMs") != ReadableType.Number ||
                !map.getDouble("fireAtMs").isFinite()
            ) {
                return null
            }
            // The date field is optional; a missing or non-string value is stored as null.
            out.add(
                StoredReminder(
                    id = id,
                    namespace = namespace,
                    fireAtMs = map.getDouble("fireAtMs").toLong(),
                    title = title,
                    body = body,
                    route = route,
                    date = map.stringOrNull("date"),
                    channelId = channelId,
                    channelName = channelName,
                ),
            )
        }
        return out
    }

    /**
     * Returns null for missing keys and for values of any other type, including an explicit null.
     */
    private fun ReadableMap.stringOrNull(key: String): String? =
        if (hasKey(key) && getType(key) == ReadableType.String) getString(key) else null

    private data class OpenedRoute(val route: String, val date: String?) {
        fun toMap(): WritableMap = Arguments.createMap().apply {
            putString("route", route)
            // A missing date is sent as an explicit null key rather than left out.
            if (date === null) putNull("date") else putString("date", date)
        }
    }

    companion object {
        const val NAME = "NativeBhajanReminders"

        private const val E_INVALID = "E_REMINDER_INVALID"
        private const val E_SCHEDULE = "E_REMINDER_SCHEDULE"
        private const val E_STORE = "E_REMINDER_STORE"
        private const val E_FAILED = "E_REMINDER_FAILED"
        private const val E_SETTINGS = "E_REMINDER_SETTINGS"

        private const val GRANTED = "granted"
        private const val DENIED = "denied"

        /*
         * Shared between the activity and the live module: the
         * current module instance and a tapped route that JS has
         * not received yet.
         */
        private val stateLock = Any()
        /**
         * Weak, so the companion's reference alone does not keep an invalidated module reachable.
         */
        private var instance: WeakReference<BhajanRemindersModule>? = null
        /**
         * Holds at most one route; an undelivered older tap is replaced by a newer one.
         */
        private var pending: OpenedRoute? = null

        private fun attach(module: BhajanRemindersModule) {
            synchronized(stateLock) { instance = WeakReference(module) }
        }

        private fun detach(module: BhajanRemindersModule) {
            synchronized(stateLock) {
                if (instance?.get() === module) instance = null
            }
        }

        private fun takePending(): OpenedRoute? = synchronized(stateLock) {
            // Returns and clears the route in one locked step, so no two readers get the same
            // route.
            pending.also { pending = null }
        }

        /** Routed here by MainActivity.onCreate / onNewIntent. */
        @JvmStatic
        fun onActivityIntent(intent: Intent?, initial: Boolean) {
            // Ignores any intent without the reminder-open action.
            if (intent === null || intent.action != ReminderNotifier.ACTION_OPEN) return
            // Reopened from recents, the activity gets its old intent
            // back; that delivery is not a fresh user tap.
            if ((intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) return
            // No route extra, for instance after an earlier handoff stripped it, means there is
            // nothing to deliver.
            val route = intent.getStringExtra("route") ?: return
            val opened = OpenedRoute(route, intent.getStringExtra("date"))
            // One handoff is enough; stale routing data must not linger.
            intent.removeExtra("route")
            intent.removeExtra("date")
            // The module is read under the lock, but the emit below runs outside it.
            val module = synchronized(stateLock) { instance?.get() }
            var delivered = false
            // An initial launch never emits; its route waits for getInitialRoute.
            if (!initial && module !== null) {
                try {
                    delivered = module.emitOpened(opened)
                } catch (e: Exception) {
                    // A failed emit leaves the route pending.
                }
            }
            // A successful emit also clears any older pending route; otherwise this tap becomes
            // the pending one.
            synchronized(stateLock) { pending = if (delivered) null else opened }
        }
    }
}
