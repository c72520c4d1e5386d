/*
 * Sets up the application so the React host is built lazily from the autolinked package list plus
 * the app's own BhajanNativePackage, and React Native is loaded when the process starts.
 */
package com.privenia.app

import android.app.Application
import com.privenia.nativemodules.BhajanNativePackage
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeApplicationEntryPoint
import com.facebook.react.ReactNativeHost
import com.facebook.react.defaults.DefaultReactHost

class MainApplication : Application(), ReactApplication {

  override val reactNativeHost: ReactNativeHost
    get() = super.reactNativeHost

  override val reactHost: ReactHost by lazy {
    val packages = PackageList(this).packages
    // Adding this package is what makes getModule run for the review and reminders modules.
    packages.add(BhajanNativePackage())
    DefaultReactHost.getDefaultReactHost(
        applicationContext,
        packages)
  }

  override fun onCreate() {
    super.onCreate()
    ReactNativeApplicationEntryPoint.loadReactNative(this)
  }
}
