/*
 * Stand-in for the NativeScript runtime's annotation (the runtime is not served for the JVM): it
 * names the script, on the class path, that implements the annotated class.
 */
package com.tns;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JavaScriptImplementation {
    String javaScriptFile();
}
