/*
 * Stand-in for React Native's ReactPackage: a set of native modules handed to the ReactHost.
 */
package com.facebook.react;

public interface ReactPackage {}
