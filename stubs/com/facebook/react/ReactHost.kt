/*
 * Stand-in for React Native's ReactHost. start() creates the ReactApplicationContext that hosts the
 * registered packages' native modules; the host keeps that context's current activity and tears the
 * modules down on destroy(). No JS engine runs: callers reach modules through
 * currentReactContext.getNativeModule(name), as JS reaches a TurboModule.
 */
package com.facebook.react

import android.app.Activity
import android.content.Context
import com.facebook.react.bridge.ReactApplicationContext

class ReactHost(private val context: Context, private val packages: List<ReactPackage>) {

    var currentReactContext: ReactApplicationContext? = null
        private set

    fun start() {
        if (currentReactContext === null) currentReactContext = ReactApplicationContext(context, packages)
    }

    fun onHostResume(activity: Activity) {
        currentReactContext?.setCurrentActivity(activity)
    }

    fun onHostPause(activity: Activity) = clearActivity(activity)

    fun onHostDestroy(activity: Activity) = clearActivity(activity)

    fun destroy() {
        currentReactContext?.destroy()
        currentReactContext = null
    }

    private fun clearActivity(activity: Activity) {
        val reactContext = currentReactContext ?: return
        if (reactContext.currentActivity === activity) reactContext.setCurrentActivity(null)
    }
}
