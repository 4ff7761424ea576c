/*
 * Abstract class with no members, usable only as a supertype.
 */
package com.evsara.versant.viewControllers;

public abstract class ViewControllerBase {
}
