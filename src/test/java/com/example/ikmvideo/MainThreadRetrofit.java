package com.example.ikmvideo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * On a device Retrofit delivers enqueue callbacks on the main thread; under the JVM it picks its
 * plain Java platform and calls back on OkHttp's threads. This puts its Android platform in place.
 */
public final class MainThreadRetrofit {
    private MainThreadRetrofit() {
    }

    public static void install() throws Exception {
        Field field = Class.forName("retrofit2.Platform").getDeclaredField("PLATFORM");
        Constructor<?> android = Class.forName("retrofit2.Platform$Android").getDeclaredConstructor();
        android.setAccessible(true);
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), android.newInstance());
    }
}
