/*
 * Defines the abstract Java contract for a React Native turbo module that manages reminders.
 * JavaScript calls the five abstract methods, and each reports its result through the Promise it
 * is given. A concrete subclass must supply the behavior. Events go back to JavaScript through
 * emitOnReminderOpened.
 */
package com.privenia.nativemodules;

import com.facebook.react.bridge.CxxCallbackImpl;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeBhajanRemindersSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * getName returns this string, so JavaScript must request the module by exactly this name.
   */
  public static final String NAME = "NativeBhajanReminders";

  public NativeBhajanRemindersSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod public abstract void reconcile(String namespace, ReadableArray reminders, ReadableMap channel, Promise promise);
  @ReactMethod public abstract void cancelAll(String namespace, Promise promise);
  @ReactMethod public abstract void getPermissionState(Promise promise);
  @ReactMethod public abstract void openNotificationSettings(Promise promise);
  @ReactMethod public abstract void getInitialRoute(Promise promise);

  protected final void emitOnReminderOpened(ReadableMap payload) {
    // Reading the field into a local means the null check and the invoke use the same reference.
    CxxCallbackImpl mEventEmitterCallback = this.mEventEmitterCallback;
    // If no emitter callback is set, the event is dropped and nothing is sent.
    if (mEventEmitterCallback != null) {
      mEventEmitterCallback.invoke("onReminderOpened", payload);
    }
  }

}
