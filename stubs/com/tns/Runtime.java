/*
 * Stand-in for the NativeScript runtime, which runs JavaScript on V8 on a device and is not served
 * for the JVM. It does the same work with Rhino: initInstance loads the script that the instance's
 * class names in its @JavaScriptImplementation, from the class path (once a script), and makes the
 * instance's JavaScript object with the script's constructor function of the class's simple name;
 * callJSMethod calls that object's method with the arguments in order and converts the result.
 */
package com.tns;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In this stub each script file is evaluated once into its own Rhino global scope, kept for the
 * JVM's life and shared by every class that names that file. Each instance's JavaScript object is
 * held under a weak key, looked up through the instance's equals and hashCode. Rhino's conversions
 * decide the Java result, so an int or long result is a cast that truncates the JavaScript number.
 */
public final class Runtime {
    private static final Map<String, Scriptable> SCRIPTS = new ConcurrentHashMap<>();
    private static final Map<Object, Scriptable> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

    private Runtime() {
    }

    public static void initInstance(Object instance) {
        Class<?> cls = instance.getClass();
        JavaScriptImplementation implementation = cls.getAnnotation(JavaScriptImplementation.class);
        if (implementation == null) {
            throw new IllegalArgumentException(cls.getName() + " names no JavaScript implementation");
        }
        try (Context cx = Context.enter()) {
            Scriptable scope = SCRIPTS.computeIfAbsent(implementation.javaScriptFile(), file -> load(cx, file));
            Object constructor = ScriptableObject.getProperty(scope, cls.getSimpleName());
            if (!(constructor instanceof Function)) {
                throw new IllegalStateException(implementation.javaScriptFile() + " has no " + cls.getSimpleName());
            }
            Object[] args = {Context.javaToJS(instance, scope)};
            // Interpreted code runs only inside a top call, which a construct from Java is not.
            INSTANCES.put(instance, (Scriptable) ScriptRuntime.doTopCall(
                    (c, s, thisObj, a) -> ((Function) constructor).construct(c, s, a), cx, scope, scope, args, false));
        }
    }

    /**
     * A primitive type gives its boxed value; null and undefined give null. A method the script
     * lacks throws IllegalStateException.
     */
    public static Object callJSMethod(Object instance, String name, Class<?> returnType, Object[] args) {
        Scriptable object = INSTANCES.get(instance);
        if (object == null) {
            throw new IllegalStateException("initInstance was not called for " + instance.getClass().getName());
        }
        try (Context cx = Context.enter()) {
            Object method = ScriptableObject.getProperty(object, name);
            if (!(method instanceof Function)) {
                throw new IllegalStateException("JavaScript has no method " + name);
            }
            Scriptable scope = ScriptableObject.getTopLevelScope(object);
            Object[] jsArgs = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                jsArgs[i] = Context.javaToJS(args[i], scope);
            }
            return toJava(((Function) method).call(cx, scope, object, jsArgs), returnType);
        }
    }

    private static Object toJava(Object value, Class<?> type) {
        if (type == void.class || value == null || value instanceof Undefined) {
            return null;
        } else if (type == double.class || type == Double.class) {
            return Context.toNumber(value);
        } else if (type == int.class || type == Integer.class) {
            return (int) Context.toNumber(value);
        } else if (type == long.class || type == Long.class) {
            return (long) Context.toNumber(value);
        } else if (type == boolean.class || type == Boolean.class) {
            return Context.toBoolean(value);
        } else if (type == String.class) {
            return Context.toString(value);
        }
        return Context.jsToJava(value, type);
    }

    private static Scriptable load(Context cx, String file) {
        String resource = file.startsWith("./") ? file.substring(2) : file;
        InputStream in = Runtime.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException(resource + " is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            cx.setLanguageVersion(Context.VERSION_ES6);
            Scriptable scope = cx.initStandardObjects();
            cx.evaluateReader(scope, reader, resource, 1, null);
            return scope;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }
}
