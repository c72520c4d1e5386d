/*
 * Stand-in for React Native's DefaultNewArchitectureEntryPoint: fabricEnabled turns true once
 * ReactNativeApplicationEntryPoint.loadReactNative has run.
 */
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
    @JvmStatic
    var fabricEnabled: Boolean = false
        private set

    internal fun load() {
        fabricEnabled = true
    }
}
