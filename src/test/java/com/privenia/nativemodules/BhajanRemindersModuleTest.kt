/*
 * Drives BhajanRemindersModule through the same name lookup JS uses, against Robolectric's shadow
 * alarm and notification services. Each test reconciles reminders into a namespace and then checks
 * one outcome: the ReminderStore contents, the single alarm armed at the earliest fireAtMs, the
 * posted notifications, or the route handed to JS. Reminder ids here start with their namespace,
 * and a batch whose id lacks that prefix is rejected. All times are offsets from the wall clock
 * read in start(), because the store and ReminderAlarmReceiver compare fireAtMs with
 * System.currentTimeMillis().
 */
package com.privenia.nativemodules

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import com.facebook.react.bridge.CxxCallbackImpl
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableMap
import com.privenia.app.MainActivity
import com.privenia.app.RecordingPromise
import com.privenia.app.launch
import com.privenia.app.lookUp
import com.privenia.app.reminderTap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class BhajanRemindersModuleTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * peekNextScheduledAlarm gives the alarm that ReminderNotifier.armEarliest last set, or null
     * once it cancelled it.
     */
    private val alarms get() = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val channel = JavaOnlyMap.of("id", "practice", "name", "Practice")
    private lateinit var activity: ActivityController<MainActivity>
    private lateinit var module: BhajanRemindersModule
    private var now = 0L

    @Before
    fun start() {
        activity = launch()
        module = lookUp(BhajanRemindersModule.NAME)
        module.getInitialRoute(RecordingPromise()) // drops a route left by an earlier test
        // Read after launch, so every offset passed to reminder() counts from this moment.
        now = System.currentTimeMillis()
    }

    /**
     * Builds one reminder as JS sends it, with fireAtMs as a Double. For example, inMs 60_000
     * gives now + 60000.0.
     */
    private fun reminder(id: String, inMs: Long, date: String? = "2026-12-24") =
        JavaOnlyMap.of("id", id, "fireAtMs", (now + inMs).toDouble(), "title", "Sing $id", "body", "Practise", "route", "Song/$id", "date", date)

    /**
     * Returns the promise, so each test can read the code it was rejected with or the value it
     * resolved to.
     */
    private fun reconcile(namespace: String, vararg reminders: Any): RecordingPromise =
        RecordingPromise().also { module.reconcile(namespace, JavaOnlyArray.of(*reminders), channel, it) }

    /**
     * Turns the resolved ReadableMap into a HashMap, so it compares equal to a mapOf(...).
     */
    private fun resolvedMap(promise: RecordingPromise) = (promise.value as ReadableMap).toHashMap()

    @Test
    fun reconcileStoresCountsAndArmsTheEarliest() {
        val first = reconcile("bd", reminder("bd1", 60_000), reminder("bd2", 120_000))
        // Both reminders are new, so both count as scheduled, and the alarm goes to the earlier
        // one.
        assertEquals(mapOf("scheduled" to 2, "cancelled" to 0), resolvedMap(first))
        assertEquals(now + 60_000, alarms.peekNextScheduledAlarm()!!.triggerAtMs)

        // bd1 dropped, bd2 unchanged, bd3 new.
        val second = reconcile("bd", reminder("bd2", 120_000), reminder("bd3", 90_000))
        // The batch replaces the namespace's set. bd1 counts as cancelled and bd3 as scheduled,
        // while the unchanged bd2 counts in neither.
        assertEquals(mapOf("scheduled" to 1, "cancelled" to 1), resolvedMap(second))
        assertEquals(setOf("bd2", "bd3"), ReminderStore(context).readAll().keys)
        // bd3, at 90_000, is now the earliest, so the alarm moves from now + 60_000 to now +
        // 90_000.
        assertEquals(now + 90_000, alarms.peekNextScheduledAlarm()!!.triggerAtMs)
    }

    @Test
    fun invalidBatchIsRejectedAndLeavesTheStore() {
        reconcile("bd", reminder("bd1", 60_000))
        // Snapshot taken after one valid reconcile, to show that no rejected call writes anything.
        val before = ReminderStore(context).readAll()
        for (batch in listOf(
            arrayOf(reminder("bd2", 1), reminder("bd2", 2)), // duplicate id
            arrayOf(reminder("xx1", 1)), // id outside the namespace
            arrayOf(JavaOnlyMap.of("id", "bd3", "title", "t", "body", "b", "route", "r")), // no fireAtMs
        )) {
            // Each batch is rejected as a whole, including the duplicate, whose two entries are
            // each valid alone.
            assertEquals("E_REMINDER_INVALID", reconcile("bd", *batch).code)
        }
        // A null channel, here given with an empty batch, is rejected with the same code.
        assertEquals("E_REMINDER_INVALID", RecordingPromise().also { module.reconcile("bd", JavaOnlyArray.of(), null, it) }.code)
        assertEquals(before, ReminderStore(context).readAll())
    }

    @Test
    fun cancelAllRemovesOneNamespaceAndItsNotifications() {
        // Two namespaces are filled, and one reminder of each is posted directly, so that
        // cancelAll has a notification to remove and one to leave.
        reconcile("bd", reminder("bd1", 60_000), reminder("bd2", 120_000))
        reconcile("xx", reminder("xx1", 180_000, date = null))
        val stored = ReminderStore(context).readAll()
        ReminderNotifier.post(context, stored.getValue("bd1"))
        ReminderNotifier.post(context, stored.getValue("xx1"))

        val promise = RecordingPromise().also { module.cancelAll("bd", it) }
        // Resolves with the number of bd's stored reminders removed: bd1 and bd2 give 2.
        assertEquals(2, promise.value)
        // Posted reminders are tagged with their namespace, so only the notification tagged xx
        // remains.
        assertEquals(listOf("xx"), notifications.activeNotifications.map { it.tag })
        // With bd gone, the alarm is re-armed at xx1's time.
        assertEquals(now + 180_000, alarms.peekNextScheduledAlarm()!!.triggerAtMs)
        // A null date is written as JSON null and read back as null.
        assertNull(ReminderStore(context).readAll().getValue("xx1").date)

        module.cancelAll("xx", RecordingPromise())
        // The store is now empty, so the alarm is cancelled rather than re-armed.
        assertNull(alarms.peekNextScheduledAlarm())
    }

    @Test
    fun permissionStateFollowsNotificationSettings() {
        reconcile("bd", reminder("bd1", 60_000))
        // Notifications are enabled by default under Robolectric, so the state reads granted.
        assertEquals("granted", RecordingPromise().also { module.getPermissionState(it) }.value)
        shadowOf(notifications).setNotificationsEnabled(false)
        assertEquals("denied", RecordingPromise().also { module.getPermissionState(it) }.value)
    }

    @Test
    fun openNotificationSettingsStartsTheSettingsScreen() {
        val promise = RecordingPromise().also { module.openNotificationSettings(it) }
        // Settled with a null code means resolved, because RecordingPromise sets code only on
        // reject.
        assertTrue(promise.settled && promise.code == null)
        // The settings screen is started from the current activity, so that activity's shadow
        // records the intent.
        val started = shadowOf(activity.get()).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.action)
        assertEquals(context.packageName, started.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun alarmPostsTheDueReminderAndArmsTheNext() {
        // bd1 falls due 200 ms after start() and bd2 two minutes after, so the alarm is armed for
        // bd1.
        reconcile("bd", reminder("bd1", 200), reminder("bd2", 120_000))
        Thread.sleep(300) // the store and the receiver go by the wall clock: let bd1 fall due
        // Sending the armed PendingIntent delivers the broadcast to ReminderAlarmReceiver, and
        // idling the main looper runs its onReceive.
        alarms.peekNextScheduledAlarm()!!.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()

        // Only bd1 is due, so exactly one notification is posted.
        val posted = notifications.activeNotifications.single()
        assertEquals("bd", posted.tag)
        assertEquals("Sing bd1", posted.notification.extras.getString("android.title"))
        val icon = context.resources.getResourceName(posted.notification.smallIcon.resId)
        assertEquals("com.privenia.app:drawable/ic_stat_calendar", icon)
        // The content intent's saved Intent is what a tap delivers to MainActivity, carrying the
        // action and extras that the module reads.
        val tap = shadowOf(posted.notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals("com.privenia.nativemodules.REMINDER_OPEN", tap.action)
        assertEquals("Song/bd1", tap.getStringExtra("route"))
        assertEquals("2026-12-24", tap.getStringExtra("date"))
        // bd1 was removed from the store once posted, and the alarm moved on to bd2.
        assertEquals(setOf("bd2"), ReminderStore(context).readAll().keys)
        assertEquals(now + 120_000, alarms.peekNextScheduledAlarm()!!.triggerAtMs)
    }

    @Test
    fun tappedReminderReachesJs() {
        // Cold start: kept for getInitialRoute, handed out once.
        launch(reminderTap("Song/bd1", "2026-12-24"))
        val initial = RecordingPromise().also { module.getInitialRoute(it) }
        assertEquals(mapOf("route" to "Song/bd1", "date" to "2026-12-24"), resolvedMap(initial))
        assertNull(RecordingPromise().also { module.getInitialRoute(it) }.value)

        // Warm: emitted to the live module.
        val events = ArrayList<List<Any?>>()
        // Setting this callback is how JS subscribes. Each emit arrives as the event name followed
        // by its payload map.
        module.setEventEmitterCallback(CxxCallbackImpl { args -> events.add(args.toList()) })
        // newIntent delivers the tap to the running activity. It goes to the subscribed listener,
        // not to getInitialRoute.
        activity.newIntent(reminderTap("Song/bd2", null))
        assertEquals("onReminderOpened", events.single()[0])
        // A null date is passed on as null in the payload.
        assertEquals(mapOf("route" to "Song/bd2", "date" to null), (events.single()[1] as ReadableMap).toHashMap())

        // Reopened from recents: ignored.
        activity.newIntent(reminderTap("Song/bd3", null).addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY))
        // The intent flagged as launched from history is neither emitted nor kept for
        // getInitialRoute.
        assertEquals(1, events.size)
        assertNull(RecordingPromise().also { module.getInitialRoute(it) }.value)
    }
}
