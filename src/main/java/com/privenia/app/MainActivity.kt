/*
 * Hosts the React Native root component and hands each incoming launch intent to
 * BhajanRemindersModule.onActivityIntent, marking whether it came with a fresh creation or arrived
 * at an already running activity.
 */
package com.privenia.app

import android.content.Intent
import android.os.Bundle
import com.privenia.nativemodules.BhajanRemindersModule
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate

class MainActivity : ReactActivity() {

  override fun getMainComponentName(): String = "Bhajan Diary"

  /*
   * A warm-start tap arrives through onNewIntent (wired below); a
   * cold-start tap was dispatched before any listener existed - the
   * intent is delivered here and retained for `getInitialRoute`.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    // Skipped when a saved state exists, so a recreated activity does not hand its launch intent
    // to the module a second time.
    if (savedInstanceState == null) {
      BhajanRemindersModule.onActivityIntent(intent, initial = true)
    }
    // Passes null rather than the saved state, so the activity starts without restoring earlier
    // view state.
    super.onCreate(null)
  }

  /*
   * A tap while the activity is already running is routed here, not
   * to onCreate. The activity's intent is replaced with the new one.
   */
  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    setIntent(intent)
    // initial = false lets the module try to emit straight to a live JS instance before falling
    // back to the pending route.
    BhajanRemindersModule.onActivityIntent(intent, initial = false)
  }

  override fun createReactActivityDelegate(): ReactActivityDelegate =
      DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)
}
