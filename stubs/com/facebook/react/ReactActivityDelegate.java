/*
 * Stand-in for React Native's ReactActivityDelegate. It starts the application's ReactHost when the
 * activity is created and hands the host the current activity on resume, pause and destroy. There is
 * no JS engine here, so the root component named by mainComponentName is not loaded or drawn.
 */
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

import javax.annotation.Nullable;

public class ReactActivityDelegate {
  private final Activity mActivity;

  public ReactActivityDelegate(Activity activity, @Nullable String mainComponentName) {
    mActivity = activity;
  }

  protected ReactHost getReactHost() {
    return ((ReactApplication) mActivity.getApplication()).getReactHost();
  }

  public void onCreate(@Nullable Bundle savedInstanceState) {
    getReactHost().start();
  }

  public void onResume() {
    getReactHost().onHostResume(mActivity);
  }

  public void onPause() {
    getReactHost().onHostPause(mActivity);
  }

  public void onDestroy() {
    getReactHost().onHostDestroy(mActivity);
  }
}
