/*
 * Stand-in for Play's ReviewInfo: the handle of a requested review flow.
 */
package com.google.android.play.core.review;

public abstract class ReviewInfo {}
