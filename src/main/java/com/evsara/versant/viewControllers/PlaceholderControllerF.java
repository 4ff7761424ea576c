/*
 * Declares an empty abstract class that no code here instantiates.
 */
package com.evsara.versant.viewControllers;

public abstract class PlaceholderControllerF {

}
