/*
 * Stand-in for the package list that React Native's autolinking generates. No library is autolinked
 * in this build, so the list starts empty.
 */
package com.facebook.react

import android.app.Application

class PackageList(application: Application) {
    val packages: ArrayList<ReactPackage>
        get() = ArrayList()
}
