/*
 * Defines the abstract Java contract for a React Native turbo module registered under
 * NativeBhajanReview. It exposes one promise-based method that a concrete subclass must implement.
 */
package com.privenia.nativemodules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeBhajanReviewSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "NativeBhajanReview";

  public NativeBhajanReviewSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * The only method JavaScript can call here; the implementation settles the promise to report the
   * outcome.
   */
  @ReactMethod public abstract void requestReview(Promise promise);

}
