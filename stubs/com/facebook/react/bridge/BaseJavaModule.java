/*
 * Stand-in for React Native's BaseJavaModule. The JS side sets mEventEmitterCallback through
 * setEventEmitterCallback when it subscribes to the module's events; generated specs invoke it.
 */
package com.facebook.react.bridge;

import javax.annotation.Nullable;

public abstract class BaseJavaModule implements NativeModule {
  protected @Nullable CxxCallbackImpl mEventEmitterCallback;

  public void setEventEmitterCallback(@Nullable CxxCallbackImpl eventEmitterCallback) {
    mEventEmitterCallback = eventEmitterCallback;
  }

  @Override
  public void invalidate() {}
}
