/*
 * What the tests and the start example share: launching MainActivity through the app's own
 * MainApplication, looking a module up through its ReactHost as JS does, and a Promise that records
 * how it was settled.
 */
package com.privenia.app

import android.content.Intent
import com.facebook.react.bridge.Promise
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

fun launch(intent: Intent? = null): ActivityController<MainActivity> =
    Robolectric.buildActivity(MainActivity::class.java, intent).setup()

fun reminderTap(route: String, date: String?): Intent =
    Intent("com.privenia.nativemodules.REMINDER_OPEN").putExtra("route", route).putExtra("date", date)

@Suppress("UNCHECKED_CAST")
fun <T> lookUp(name: String): T =
    (RuntimeEnvironment.getApplication() as MainApplication).reactHost.currentReactContext!!.getNativeModule(name) as T

class RecordingPromise : Promise {
    var settled = false
    var value: Any? = null
    var code: String? = null

    override fun resolve(value: Any?) {
        settled = true
        this.value = value
    }

    override fun reject(code: String, message: String) {
        settled = true
        this.code = code
    }

    override fun reject(code: String, message: String, throwable: Throwable) = reject(code, message)
}
