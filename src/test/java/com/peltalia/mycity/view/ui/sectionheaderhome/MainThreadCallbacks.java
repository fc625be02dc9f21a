package com.peltalia.mycity.view.ui.sectionheaderhome;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/**
 * On a device Retrofit hands its answers to the main thread (it picks its Android platform when
 * the VM is Dalvik); on the JVM it calls back on OkHttp's own threads, where the screens may not
 * touch their views. While a test of a screen runs, this rule puts Retrofit's Android platform in
 * place, as the device would, and puts the JVM's back afterwards. await() runs the main thread
 * until the screen reached the state asked for.
 */
final class MainThreadCallbacks extends ExternalResource {

    private Object jvmPlatform;

    @Override
    protected void before() throws Throwable {
        Class<?> android = Class.forName("retrofit2.Platform$Android");
        Constructor<?> constructor = android.getDeclaredConstructor();
        constructor.setAccessible(true);
        jvmPlatform = swap(constructor.newInstance());
    }

    @Override
    protected void after() {
        try {
            swap(jvmPlatform);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object swap(Object platform) throws ReflectiveOperationException {
        Field field = Class.forName("retrofit2.Platform").getDeclaredField("PLATFORM");
        Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
        Object base = unsafe.staticFieldBase(field);
        long offset = unsafe.staticFieldOffset(field);
        Object previous = unsafe.getObject(base, offset);
        unsafe.putObject(base, offset, platform);
        return previous;
    }

    static void await(BooleanSupplier reached) throws InterruptedException {
        for (int i = 0; i < 400 && !reached.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
