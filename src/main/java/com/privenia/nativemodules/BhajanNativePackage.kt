/*
 * Maps the JS-side names NativeBhajanReviewSpec.NAME and BhajanRemindersModule.NAME to their Kotlin
 * classes. It creates instances when React Native asks for them and describes them to the module
 * registry; the names in both methods must match.
 */
package com.privenia.nativemodules

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

/** Registers our TurboModules (New Architecture codegen). */
class BhajanNativePackage : BaseReactPackage() {

    /**
     * Returns null for any name other than the two listed.
     */
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
        when (name) {
            NativeBhajanReviewSpec.NAME -> BhajanReviewModule(reactContext)
            BhajanRemindersModule.NAME -> BhajanRemindersModule(reactContext)
            else -> null
        }

    override fun getReactModuleInfoProvider() =
        ReactModuleInfoProvider {
            // For each entry, the flags mean: does not override an existing module, is not eagerly
            // initialised, is not a C++ module, and is a TurboModule.
            mapOf(
                NativeBhajanReviewSpec.NAME to ReactModuleInfo(
                    NativeBhajanReviewSpec.NAME, BhajanReviewModule::class.java.name,
                    false, false, false, true
                ),
                BhajanRemindersModule.NAME to ReactModuleInfo(
                    BhajanRemindersModule.NAME, BhajanRemindersModule::class.java.name,
                    false, false, false, true
                ),
            )
        }
}
