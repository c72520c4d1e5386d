/*
 * Stand-in for React Native's BaseReactPackage: describes its modules by name and creates one when
 * the module registry asks for it.
 */
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import javax.annotation.Nullable;

public abstract class BaseReactPackage implements ReactPackage {
  public abstract @Nullable NativeModule getModule(String name, ReactApplicationContext reactContext);

  public abstract ReactModuleInfoProvider getReactModuleInfoProvider();
}
