/*
 * Stand-in for React Native's entry point. There are no native libraries to load here; loading
 * switches the New Architecture on, as the real entry point does.
 */
package com.facebook.react

import android.content.Context
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint

object ReactNativeApplicationEntryPoint {
    @JvmStatic
    fun loadReactNative(context: Context) {
        DefaultNewArchitectureEntryPoint.load()
    }
}
