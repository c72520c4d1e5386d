/*
 * Stand-in for React Native's old-architecture ReactNativeHost; only its type is used here.
 */
package com.facebook.react

abstract class ReactNativeHost
