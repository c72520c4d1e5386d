/*
 * Stand-in for React Native's ReactApplicationContext: wraps the application context, keeps the
 * current activity and acts as the module registry. getNativeModule(name) creates each module once,
 * through the package whose ReactModuleInfoProvider lists that name, as the TurboModule manager
 * does when JS first asks for it; destroy() invalidates them all.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.BaseReactPackage;
import com.facebook.react.ReactPackage;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class ReactApplicationContext extends ContextWrapper {
  private final List<ReactPackage> mPackages;
  private final Map<String, NativeModule> mModules = new HashMap<>();
  private WeakReference<Activity> mCurrentActivity = new WeakReference<>(null);
  private volatile boolean mActive = true;

  public ReactApplicationContext(Context context, List<ReactPackage> packages) {
    super(context.getApplicationContext());
    mPackages = packages;
  }

  public @Nullable Activity getCurrentActivity() {
    return mCurrentActivity.get();
  }

  public void setCurrentActivity(@Nullable Activity activity) {
    mCurrentActivity = new WeakReference<>(activity);
  }

  public boolean hasActiveReactInstance() {
    return mActive;
  }

  public synchronized @Nullable NativeModule getNativeModule(String name) {
    if (!mActive) return null;
    NativeModule module = mModules.get(name);
    if (module != null) return module;
    for (ReactPackage reactPackage : mPackages) {
      if (!(reactPackage instanceof BaseReactPackage)) continue;
      BaseReactPackage base = (BaseReactPackage) reactPackage;
      if (!base.getReactModuleInfoProvider().getReactModuleInfos().containsKey(name)) continue;
      module = base.getModule(name, this);
      if (module != null) {
        mModules.put(name, module);
        return module;
      }
    }
    return null;
  }

  public synchronized void destroy() {
    mActive = false;
    for (NativeModule module : mModules.values()) module.invalidate();
    mModules.clear();
  }
}
