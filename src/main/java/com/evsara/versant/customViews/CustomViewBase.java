/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.evsara.versant.customViews;

public abstract class CustomViewBase {
}
