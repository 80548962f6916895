package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Shared by the tests: listeners that record their calls, the main thread run until idle, and the
 * real-name requests run on the calling thread.
 */
public class TestSupport {

    /**
     * A listener that records each call as its method name followed by its String arguments, such
     * as "onAdFailShow:-2:sdk未初始化完成".
     */
    public static <T> T recorder(Class<T> type, List<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "recorder";
            }
            StringBuilder call = new StringBuilder(method.getName());
            for (Object arg : args == null ? new Object[0] : args) {
                if (arg instanceof String) {
                    call.append(':').append(arg);
                }
            }
            calls.add(call.toString());
            return null;
        }));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void runRequestsOnThisThread() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    /**
     * Makes the given properties the Remote Config server's values.
     */
    public static void remoteConfig(String properties) throws IOException {
        File server = File.createTempFile("remote", ".properties");
        server.deleteOnExit();
        Files.write(server.toPath(), properties.getBytes(StandardCharsets.UTF_8));
        System.setProperty("remote.config", server.getPath());
    }

    /**
     * Places the real-name service at the given time of Friday, 18 December 2026.
     */
    public static void serviceTimeIsFriday(int hour, int minute, int second) {
        long millis = ZonedDateTime.of(2026, 12, 18, hour, minute, second, 0, ZoneId.systemDefault())
                .toInstant().toEpochMilli();
        System.setProperty("theone.now", String.valueOf(millis));
    }
}
