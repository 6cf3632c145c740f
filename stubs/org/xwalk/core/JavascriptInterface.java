/*
 * Stand-in for Crosswalk's JavascriptInterface annotation (Crosswalk is not served here): it marks a
 * method that JavaScript in a Crosswalk view may call.
 */
package org.xwalk.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JavascriptInterface {
}
