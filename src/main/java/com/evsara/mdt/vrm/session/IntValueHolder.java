/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.evsara.mdt.vrm.session;

public abstract class IntValueHolder {

}
