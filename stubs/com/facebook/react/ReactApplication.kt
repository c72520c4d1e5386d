/*
 * Stand-in for React Native's ReactApplication: the application hands out the ReactHost that hosts
 * its native modules. This stand-in runs the New Architecture only, so the old ReactNativeHost is
 * not available.
 */
package com.facebook.react

interface ReactApplication {
    val reactNativeHost: ReactNativeHost
        get() = throw UnsupportedOperationException("Only the New Architecture's reactHost is available")

    val reactHost: ReactHost?
}
