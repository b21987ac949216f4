/*
 * Stand-in for Tencent MMKV (its native library does not load on the JVM): a key-value store kept in memory
 * and written through to one file under the directory that initialize() names, so values stay across
 * defaultMMKV() calls, the app's screens and restarts of the process. Only the members the app calls.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {

    private static String rootDir;
    private static MMKV defaultInstance;

    private final File file;
    private final HashMap<String, Object> values = new HashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    public static String initialize(Context context) {
        rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        new File(rootDir).mkdirs();
        defaultInstance = null;
        return rootDir;
    }

    public static synchronized MMKV defaultMMKV() {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(new File(rootDir, "mmkv.default"));
        }
        return defaultInstance;
    }

    @SuppressWarnings("unchecked")
    private void load() {
        if (!file.isFile()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            values.putAll((Map<String, Object>) in.readObject());
        } catch (IOException | ClassNotFoundException e) {
            values.clear();
        }
    }

    /**
     * Unlike MMKV's memory-mapped native store, each change rewrites the whole map to the file
     * with Java serialization. On a write error it returns false, but the in-memory value stays
     * changed.
     */
    private synchronized boolean put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new HashMap<>(values));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private synchronized <T> T get(String key, Class<T> type, T defaultValue) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public boolean encode(String key, boolean value) { return put(key, value); }
    public boolean encode(String key, int value) { return put(key, value); }
    public boolean encode(String key, long value) { return put(key, value); }
    public boolean encode(String key, float value) { return put(key, value); }
    public boolean encode(String key, double value) { return put(key, value); }
    public boolean encode(String key, String value) { return put(key, value); }
    public boolean encode(String key, byte[] value) { return put(key, value); }

    public boolean decodeBool(String key, boolean defaultValue) { return get(key, Boolean.class, defaultValue); }
    public boolean decodeBool(String key) { return decodeBool(key, false); }
    public int decodeInt(String key, int defaultValue) { return get(key, Integer.class, defaultValue); }
    public long decodeLong(String key, long defaultValue) { return get(key, Long.class, defaultValue); }
    public float decodeFloat(String key, float defaultValue) { return get(key, Float.class, defaultValue); }
    public double decodeDouble(String key, double defaultValue) { return get(key, Double.class, defaultValue); }
    public String decodeString(String key, String defaultValue) { return get(key, String.class, defaultValue); }
    public String decodeString(String key) { return decodeString(key, null); }
    public byte[] decodeBytes(String key) { return get(key, byte[].class, null); }

    public boolean containsKey(String key) { return contains(key); }

    public void removeValueForKey(String key) { put(key, null); }

    public synchronized void clearAll() {
        values.clear();
        file.delete();
    }

    // SharedPreferences
    @Override public synchronized Map<String, ?> getAll() { return new HashMap<>(values); }
    @Override public String getString(String key, String defValue) { return decodeString(key, defValue); }
    @Override @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, Set<String> defValues) { return get(key, HashSet.class, (HashSet<String>) null) == null ? defValues : get(key, HashSet.class, null); }
    @Override public int getInt(String key, int defValue) { return decodeInt(key, defValue); }
    @Override public long getLong(String key, long defValue) { return decodeLong(key, defValue); }
    @Override public float getFloat(String key, float defValue) { return decodeFloat(key, defValue); }
    @Override public boolean getBoolean(String key, boolean defValue) { return decodeBool(key, defValue); }
    @Override public synchronized boolean contains(String key) { return values.containsKey(key); }
    @Override public Editor edit() { return this; }
    /**
     * Listeners are silently ignored here, while MMKV itself throws UnsupportedOperationException
     * from both register and unregister.
     */
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { }

    // SharedPreferences.Editor: each put is written at once
    @Override public Editor putString(String key, String value) { put(key, value); return this; }
    @Override public Editor putStringSet(String key, Set<String> values) { put(key, values == null ? null : new HashSet<>(values)); return this; }
    @Override public Editor putInt(String key, int value) { put(key, value); return this; }
    @Override public Editor putLong(String key, long value) { put(key, value); return this; }
    @Override public Editor putFloat(String key, float value) { put(key, value); return this; }
    @Override public Editor putBoolean(String key, boolean value) { put(key, value); return this; }
    @Override public Editor remove(String key) { put(key, null); return this; }
    @Override public Editor clear() { clearAll(); return this; }
    /**
     * Here commit always returns true and apply does nothing, whereas MMKV syncs its mapped file
     * on these calls.
     */
    @Override public boolean commit() { return true; }
    @Override public void apply() { }
}
