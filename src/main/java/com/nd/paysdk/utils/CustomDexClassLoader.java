/*
 * A DexClassLoader whose class lookup falls back to NdSafe.findClass when its own dex path lacks a
 * class, and whose native library lookup asks the parent loader first. Class loading still goes
 * parent-first through the inherited loadClass, so findClass only runs after the parent has
 * failed. The constructor decides once, in callFindLibDirectly, whether the parent's findLibrary
 * can be called without reflection.
 */
package com.nd.paysdk.utils;

import android.os.Build;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.sdp.imapp.fix.Hack;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;

public class CustomDexClassLoader extends DexClassLoader {
    private ClassLoader parentLoader;
    private boolean callFindLibDirectly = false;

    public CustomDexClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader
            parentLoader) {
        super(dexPath, optimizedDirectory, librarySearchPath, parentLoader);
        this.parentLoader = parentLoader;
        // BaseDexClassLoader exposes findLibrary publicly, so for such a parent from API 14 the
        // call is direct; any other parent goes through reflection on the protected
        // ClassLoader.findLibrary.
        callFindLibDirectly = this.parentLoader instanceof BaseDexClassLoader && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Class<?> findClass(String className) throws ClassNotFoundException {
        // Returns a class this loader already defined, so a repeated request does not try to
        // define it a second time.
        Class c = findLoadedClass(className);
        ClassNotFoundException e = null;
        if (c == null) {
            try {
                c = super.findClass(className);
            } catch (ClassNotFoundException e2) {
                // The failure is kept rather than thrown, so NdSafe still gets a chance before any
                // error is reported.
                e = e2;
            }
            if (c == null) {
                c = NdSafe.findClass(className);
            }
            if (c == null) {
                if (e != null) {
                    // From API 19 the original error is attached as a suppressed exception; on
                    // older levels it becomes the cause instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        ClassNotFoundException classNotFoundException = new ClassNotFoundException("cannot find class<" + className + "> in memory Dex");
                        ThrowableExtension.addSuppressed(classNotFoundException, e);
                        throw classNotFoundException;
                    } else {
                        throw new ClassNotFoundException("cannot find class<" + className + "> in memory Dex", e);
                    }
                }
                throw new ClassNotFoundException("cannot find class<" + className + "> in memory Dex");
            }
        }
        return c;
    }

    @Override
    public String findLibrary(String name) {
        String result = null;
        if (callFindLibDirectly) {
            result = ((BaseDexClassLoader) parentLoader).findLibrary(name);
        } else {
            Method findLibrary = null;
            try {
                findLibrary = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
                findLibrary.setAccessible(true);
                // If the parent returns null, toString throws, the catch logs it and result stays
                // null, which leads to the fallback below.
                result = findLibrary.invoke(parentLoader, name).toString();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        if (TextUtils.isEmpty(result)) {
            return super.findLibrary(name);
        }
        return result;
    }
}
