/*
 * The start example (README): does the host's part only. Android, here Robolectric, starts
 * MainApplication and launches MainActivity with a tapped reminder's intent; then, as JS would,
 * getInitialRoute is called through the host's module lookup and what it resolves is printed.
 * Not a test: run it with `mvn -q test -Dtest=StartApp`.
 */
package com.privenia.app

import com.privenia.nativemodules.BhajanRemindersModule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        launch(reminderTap(route = "Practice", date = "2026-12-24"))
        val promise = RecordingPromise()
        lookUp<BhajanRemindersModule>(BhajanRemindersModule.NAME).getInitialRoute(promise)
        println("getInitialRoute resolved: ${(promise.value as? com.facebook.react.bridge.ReadableMap)?.toHashMap()}")
    }
}
