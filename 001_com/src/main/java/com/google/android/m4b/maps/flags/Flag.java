/*
 * Typed configuration flags. The define overloads choose an Integer, Long, String or Boolean
 * subclass from the type of the default value. get hands the flag's key to that subclass's read
 * and returns its result. isAvailable always reports false, and getVersion always returns 0.
 */
package com.google.android.m4b.maps.flags;

public abstract class Flag<T> {
    private static final Object lock = new Object();
    private static FlagValues flagValues = null;
    private static int initCount = 0;
    private static String readPermission = "com.google.android.providers.gsf.permission.READ_GSERVICES";
    protected final String key;
    protected final T defaultValue;
    private T cachedValue = null;

    protected abstract T read(String key);

    protected Flag(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public static Flag<Integer> define(String key, Integer defaultValue) {
        return new IntegerFlag(key, defaultValue);
    }

    public static Flag<Long> define(String key, Long defaultValue) {
        return new LongFlag(key, defaultValue);
    }

    public static Flag<String> define(String key, String defaultValue) {
        return new StringFlag(key, defaultValue);
    }

    /**
     * The primitive default is boxed with Boolean.valueOf, so a Boolean flag's default is never
     * null.
     */
    public static Flag<Boolean> define(String key, boolean defaultValue) {
        return new BooleanFlag(key, Boolean.valueOf(defaultValue));
    }

    /**
     * defaultValue plays no part here; the result comes from read alone.
     */
    public final T get() {
        return read(this.key);
    }

    public static boolean isAvailable() {
        return false;
    }

    public static int getVersion() {
        return 0;
    }
}
