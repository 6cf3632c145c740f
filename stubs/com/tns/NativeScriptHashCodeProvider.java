/*
 * Stand-in for the NativeScript runtime's interface (the runtime is not served for the JVM): a class
 * implemented in JavaScript keeps Object's equals and hashCode reachable under these names.
 */
package com.tns;

public interface NativeScriptHashCodeProvider {
    boolean equals__super(Object other);

    int hashCode__super();
}
