/*
 * Holds the static helpers and process-wide state used to apply hot-fix patches: process
 * detection, a private "sp_sophix" preference store, file hashing and cleanup, and patch
 * decryption and signature checks. The static fields are shared by every caller, and some must be
 * set before the helpers that read them: application for preferences and certificate lookup, and
 * patchManager for result dispatch. A patch normally goes through decryptPatchFile, which
 * RSA-unwraps an AES key and IV, extracts the first file from the archive and AES-decrypts it into
 * the patch location. verifyPatchSignature then checks each relevant jar entry against the app's
 * own signing key. isFileUnchanged reads the md5 and last-modified preference keys kept for each
 * file name.
 */
package app.patch;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.taobao.sophix.PatchException;

import dalvik.system.ZipPathValidator;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Has only static members and, being abstract, is never instantiated directly.
 */
public abstract class SophixUtils {

    public static final String[] serverHosts = new String[]{"hotfix-api.aliyuncs.com", "pre-hotfix-api.aliyun.com", "10.101.84.136"};
    public static String httpsScheme = "https://";
    /**
     * Filled by initProcessName and isMainProcess; once non-empty, neither name is looked up
     * again.
     */
    public static String currentProcessName;
    public static String manifestProcessName;
    /**
     * Context behind the preference helpers, savePatchVersion, isFileUnchanged and
     * verifyCertificates; while it is null, preference reads return their defaults and writes are
     * skipped.
     */
    public static Application application;
    public static boolean loaded;
    public static com.taobao.sophix.PatchManager patchManager;
    /**
     * Volatile, so a value written by savePatchVersion is visible to other threads without
     * locking.
     */
    public static volatile int patchVersion;
    public static String version;
    public static File patchDir;
    public static File tempDir;
    public static File optDir;
    public static PatchLoadStatusListener loadStatusListener;
    /**
     * Lowercase hex alphabet for bytesToHexChars; hexDigits below has the same contents and serves
     * bytesToHexString.
     */
    public static final char[] hexLowerDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    public static final char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Swallows the IOException so that cleanup in finally blocks never replaces the caller's own
     * result or exception; null is a no-op.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }

    }

    /**
     * Same quiet close, for zip and jar files.
     */
    public static void closeZipQuietly(ZipFile zipFile) {
        if (zipFile != null) {
            try {
                zipFile.close();
            } catch (IOException e) {
            }
        }

    }

    /**
     * Resolves the current process name once; later calls return at once while it is non-empty. On
     * API 28+ it uses Application.getProcessName, and if that leaves it empty it falls back to the
     * hidden static ActivityThread.currentProcessName through reflection. Any reflective failure
     * is ignored and leaves the name null or empty, so a later call tries again.
     */
    public static void initProcessName() {
        if (!TextUtils.isEmpty(currentProcessName)) return;

        if (TextUtils.isEmpty(currentProcessName) && Build.VERSION.SDK_INT >= 28) {
            currentProcessName = Application.getProcessName();
            Logger.verbose("ProcessUtils", "process name ap", currentProcessName);
        }

        if (!TextUtils.isEmpty(currentProcessName)) return;

        if (TextUtils.isEmpty(currentProcessName)) {
            try {
                ClassLoader classLoader = Application.class.getClassLoader();
                Class activityThreadClass = Class.forName("android.app.ActivityThread", false, classLoader);
                Method method = activityThreadClass.getDeclaredMethod("currentProcessName");
                // The method is hidden, so access checks are turned off before the static call
                // with a null receiver.
                method.setAccessible(true);
                Object processName = method.invoke(null);
                // Only a String result is kept; anything else leaves the cache empty.
                if (processName instanceof String) {
                    currentProcessName = (String) processName;
                    Logger.verbose("ProcessUtils", "process name at", currentProcessName);
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Mode 0 is MODE_PRIVATE. In this signature the default comes before the key, the reverse of
     * getPrefString. A null context returns the default.
     */
    public static int getPrefInt(Context context, int defaultValue, String key) {
        if (context == null) {
            return defaultValue;
        } else {
            SharedPreferences preferences = context.getSharedPreferences("sp_sophix", 0);
            return preferences.getInt(key, defaultValue);
        }
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        } else {
            SharedPreferences preferences = context.getSharedPreferences("sp_sophix", 0);
            return preferences.getString(key, defaultValue);
        }
    }

    /**
     * Sets the in-memory version first and then persists it under "hpatch_version"; if application
     * is still null, putPrefInt skips the write and only memory changes.
     */
    public static void savePatchVersion(int newVersion) {
        patchVersion = newVersion;
        putPrefInt(application, patchVersion, "hpatch_version");
        Object[] logArgs = new Object[]{"update patch version", patchVersion};
        Logger.info("GlobalProperty", "addPatch", logArgs);
    }

    /**
     * commit writes synchronously and reports success. A failed write is only logged, so callers
     * never learn of it. A null context does nothing; the other writers below follow the same
     * pattern.
     */
    public static void putPrefBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences("sp_sophix", 0);
        SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(key, value);
        if (!e.commit()) {
            Logger.warn("SharedPrefUtils", "putBoolean fail", null, "key", key);
        }
    }

    /**
     * Value comes before key here, the reverse of putPrefBoolean and putPrefString.
     */
    public static void putPrefInt(Context context, int value, String key) {
        if (context == null) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences("sp_sophix", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        if (!editor.commit()) {
            Logger.warn("SharedPrefUtils", "putInt fail", null, "key", key);
        }
    }

    public static void putPrefString(Context context, String key, String value) {
        if (context == null) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences("sp_sophix", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        if (!editor.commit()) {
            Logger.warn("SharedPrefUtils", "putString fail", null, "key", key);
        }
    }

    public static void removePref(Context context, String key) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("sp_sophix", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        if (!editor.commit()) {
            Logger.warn("SharedPrefUtils", "remove fail", null, "key", key);
        }
    }

    /**
     * Drops the "<name>-md5" entry that isFileUnchanged compares against, so its next check falls
     * through to the last-modified test.
     */
    public static void removeFileMd5(File file) {
        removePref(application, file.getName() + "-md5");
    }

    /**
     * Returns the File whether or not it exists afterwards; a mkdirs failure is only logged, so
     * callers cannot assume the directory is there.
     */
    public static File ensureDir(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.warn("FileUtils", "ensureDirCreated", null, "fail to mkdirs", dir.getAbsolutePath());
        }

        return dir;
    }

    /**
     * Returns the MD5 of the whole file as 32 lowercase hex chars. It returns "" for a null,
     * missing, unreadable or zero-length file, and also when reading fails.
     */
    public static String getFileMd5(File file) {
        if (file == null) {
            return "";
        } else if (file.exists() && file.canRead() && file.length() != 0L) {
            String result = "";

            FileInputStream fis = null;
            FileChannel ch = null;
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                fis = new FileInputStream(file);
                ch = fis.getChannel();
                // One 100 KB buffer is reused. Resetting position to 0 after each read makes the
                // next read fill it from the start, and limit stays at capacity because the buffer
                // is never flipped.
                ByteBuffer buffer = ByteBuffer.allocate(102400);
                int readBytesNum;
                while ((readBytesNum = ch.read(buffer)) != -1) {
                    md.update(buffer.array(), 0, readBytesNum);
                    ((Buffer) buffer).position(0);
                }
                // An MD5 digest is 16 bytes, which is the fixed length bytesToHexString reads.
                byte[] bytes = md.digest();
                result = bytesToHexString(bytes);
            } catch (Exception e) {
                Logger.error("Md5Util", "getFileMD5", e);
            } finally {
                closeQuietly(fis);
                closeQuietly(ch);
            }

            return result;
        } else {
            return "";
        }
    }

    /**
     * Recursively deletes everything inside dir except the entries in excluded, matched with
     * File.equals; dir itself is kept. An excluded subdirectory is skipped whole, so its contents
     * survive. A null excluded deletes every child, a missing or non-directory dir does nothing,
     * and delete results are ignored.
     */
    public static void deleteDirExcept(File[] excluded, File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (excluded == null || !Arrays.asList(excluded).contains(child)) {
                        if (child.isDirectory()) {
                            // Subdirectories are emptied first because File.delete cannot remove a
                            // directory that still has entries.
                            deleteDirExcept(excluded, child);
                        }

                        child.delete();
                    }
                }
            }
        }
    }

    /**
     * Forwards the result to patchManager's report method; while patchManager is null, the result is
     * dropped.
     */
    public static void dispatchPatchResult(PatchStat patchStat) {
        if (patchManager != null) {
            patchManager.report(patchStat);
        }
    }

    public static boolean aesDecrypt(String path) {
        File file = new File(path);
        File temp = null;
        try {
            temp = File.createTempFile(file.getName(), ".ldecrypt", file.getParentFile());
            Cipher.getInstance("AES/ECB/PKCS5Padding");
            throw null;
        } catch (Exception e) {
            if (temp != null) {
                temp.delete();
            }
            Logger.error("DecryptUtils", "aesDecrypt", e);
            return false;
        }
    }

    /**
     * Turns an encrypted archive at filePath into a decrypted file at patchPath in three stages.
     * First it RSA-decrypts patchTokenStr with the Base64 PKCS#8 private key in secretValue to get
     * "key|iv" text. Then it extracts the first regular file from the archive into a sibling
     * "unzip" directory. Last it AES/CBC-decrypts that file and renames the result to patchPath.
     * It returns the rename result, or false if any stage fails.
     */
    public static boolean decryptPatchFile(String filePath, String patchPath, String patchTokenStr, String secretValue) {
        File file = new File(filePath);
        File patch = new File(patchPath);
        File zipFile = null;

        byte[] tokenBytes = null;
        try {
            byte[] dataToDecrypt = Base64.decode(patchTokenStr, Base64.DEFAULT);
            byte[] keyBytes = Base64.decode(secretValue, Base64.DEFAULT);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
            PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            // Bad Base64, a bad key or bad ciphertext is logged here and leaves tokenBytes null,
            // which skips every later stage.
            tokenBytes = cipher.doFinal(dataToDecrypt);

        } catch (Exception e) {
            Logger.error("DecryptUtils", "decryptFileToken", e);
        }

        Pair keyPair = null;
        if (tokenBytes != null) {
            try {
                String str = new String(tokenBytes, "utf-8");
                // The pipe is escaped because split takes a regex. Example: "k|v" gives key "k"
                // and IV "v"; text with no separator or with extra separators gives a length other
                // than 2 and leaves keyPair null.
                String[] parts = str.split("\\|");
                if (parts != null && parts.length == 2) {
                    String key = parts[0];
                    String vi = parts[1];
                    keyPair = new Pair(key, vi);
                }
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }

        }

        if (keyPair != null) {
            String keySpecifier = (String)keyPair.first;
            String ivSpecifier = (String)keyPair.second;
            // Despite its name, hotFixDir is the archive file itself and is read below as a zip
            // stream.
            String hotFixDirPath = file.getAbsolutePath();
            String parentPath = file.getParent();
            ZipInputStream zipInputStream = null;
            try {
                File hotFixDir = new File(hotFixDirPath);
                if (hotFixDir.exists()) {
                    // Output goes to "unzip" beside the archive. Its old contents are removed, but
                    // the directory is kept, or created if missing.
                    String unzipDirPath = parentPath + File.separator + "unzip";
                    File unzipDir = new File(unzipDirPath);
                    // 清理旧的解压目录
                    deleteDirExcept((File[]) null, unzipDir);
                    if (!unzipDir.exists()) {
                        unzipDir.mkdirs();
                    }
                    if (Build.VERSION.SDK_INT >= 34) {
                        // On API 34+ this clears the platform's default zip path callback, so the
                        // ZipInputStream does not apply it and entry names are judged by the "../"
                        // test below.
                        ZipPathValidator.clearCallback();
                    }
                    zipInputStream = new ZipInputStream(new FileInputStream(hotFixDir));
                    ZipEntry nextZipEntry;
                    while ((nextZipEntry = zipInputStream.getNextEntry()) != null) {
                        String entryName = nextZipEntry.getName();
                        // A name containing "../" stops the whole extraction through PatchException with code
                        // 11, which the outer catch logs; no further entries are read.
                        if (entryName.contains("../")) {
                            throw new PatchException(11, "entry contains unsafe chars");
                        } else {
                            if (nextZipEntry.isDirectory()) {
                                // Directory entry names end with "/", so the last char is dropped
                                // before mkdirs; for example, "lib/" becomes "lib".
                                String dirName = entryName.substring(0, entryName.length() - 1);
                                File entryDir = new File(unzipDirPath + File.separator + dirName);
                                entryDir.mkdirs();
                            } else {
                                File entryFile = new File(unzipDirPath + File.separator + entryName);
                                entryFile.createNewFile();
                                FileOutputStream fileOutputStream = null;
                                try {
                                    fileOutputStream = new FileOutputStream(entryFile);
                                    byte[] buffer = new byte[1024];
                                    int byteReadLength;
                                    // read returns -1 at the end of the current entry, not the end
                                    // of the archive, so only this entry's bytes are copied.
                                    while ((byteReadLength = zipInputStream.read(buffer)) != -1) {
                                        fileOutputStream.write(buffer, 0, byteReadLength);
                                        fileOutputStream.flush();
                                    }
                                    // only the first successfully extracted file is decrypted
                                    zipFile = entryFile;
                                    break;
                                } catch (Exception e) {
                                    // A failed write is logged and the loop moves on, so a later
                                    // entry can still become zipFile.
                                    Logger.warn("DecryptUtils", "unZipSingleFile unZip hotfix patch file error", e);
                                } finally {
                                    closeQuietly(fileOutputStream);
                                }
                            }
                        }
                    }
                } else Logger.error("DecryptUtils", "unZipSingleFile file don't exist", null);
            } catch (Exception e) {
                Logger.warn("DecryptUtils", "unZipSingleFile unZip hotfix patch file error", e);
            } finally {
                closeQuietly(zipInputStream);
                // The source archive is deleted whether extraction succeeded or not.
                file.delete();
            }

            if (zipFile != null) {
                FileInputStream fis = null;
                CipherInputStream cis = null;
                FileOutputStream fos = null;
                File decryptFile = null;
                boolean decrypted;

                try {
                    decryptFile = File.createTempFile(zipFile.getName(), ".decrypt", zipFile.getParentFile());
                    // The UTF-8 bytes of the token parts are used as they are. The key must be 16,
                    // 24 or 32 bytes and the IV 16 bytes, or init throws and decryption is
                    // abandoned.
                    IvParameterSpec vip = new IvParameterSpec(ivSpecifier.getBytes("UTF-8"));
                    SecretKeySpec skskey = new SecretKeySpec(keySpecifier.getBytes("UTF-8"), "AES");
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
                    cipher.init(Cipher.DECRYPT_MODE, skskey, vip);
                    fis = new FileInputStream(zipFile);
                    cis = new CipherInputStream(fis, cipher);
                    fos = new FileOutputStream(decryptFile);
                    byte[] buffer = new byte[1024];

                    int len;
                    while ((len = cis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    // Set only after the whole stream has been decrypted and written.
                    decrypted = true;
                } catch (Exception e) {
                    Logger.warn("DecryptUtils", "decryptByPair decrypt hotfix patch file error", e);
                    decrypted = false;
                    if (decryptFile != null) {
                        decryptFile.delete();
                    }
                } finally {
                    closeQuietly(fis);
                    closeQuietly(cis);
                    closeQuietly(fos);
                }

                // On success the extracted ciphertext is removed. On failure it stays in "unzip",
                // and decryptFile is cleared so nothing is renamed.
                if (decrypted) {
                    zipFile.delete();
                } else {
                    decryptFile = null;
                }

                if (decryptFile != null) {
                    // The method's result is exactly whether this rename succeeded; if it fails,
                    // the decrypted temp file is left beside the extracted file.
                    return decryptFile.renameTo(patch);
                }
            }
        }

        return false;
    }

    /**
     * Computes HMAC-SHA1 of data's UTF-8 bytes, keyed with key's UTF-8 bytes, and returns 40
     * lowercase hex chars. It returns null when key is empty or any step throws, including a null
     * data.
     */
    public static String hmacSha1(String data, String key) {
        String result = null;

        try {
            byte[] dataBytes = data.getBytes("utf-8");
            if (dataBytes != null && !TextUtils.isEmpty(key)) {
                Mac mac = Mac.getInstance("HmacSHA1");
                SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("utf-8"), "HmacSHA1");
                mac.init(keySpec);
                char[] hexChars = bytesToHexChars(mac.doFinal(dataBytes));
                result = new String(hexChars);
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Computes the same MAC over a file read in 8 KB chunks, so the file is never held whole in
     * memory. It returns null for a missing file, an empty key or a read error.
     */
    public static String hmacSha1File(File file, String key) {
        if (file.exists() && !TextUtils.isEmpty(key)) {
            InputStream inputStream = null;

            try {
                inputStream = new BufferedInputStream(new FileInputStream(file));
                Mac mac = Mac.getInstance("HmacSHA1");
                SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("utf-8"), "HmacSHA1");
                mac.init(keySpec);
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read <= -1) {
                        break;
                    }

                    mac.update(buffer, 0, read);
                }
                char[] hexChars = bytesToHexChars(mac.doFinal());
                if (hexChars.length > 0) {
                    return new String(hexChars);
                }

                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                closeQuietly(inputStream);
            }
        } else {
            return null;
        }
    }

    /**
     * Writes two chars per byte, high nibble first, for input of any length; an empty array gives
     * an empty result. Example: byte 0xA3 (-93) gives -93 & 240 = 160, then 160 >>> 4 = 10, which
     * is 'a'; and -93 & 15 = 3, which is '3'.
     */
    public static char[] bytesToHexChars(byte[] bytes) {
        int length = bytes.length;
        char[] hexChars = new char[length << 1];
        int charIndex = 0;

        for (int byteIndex = 0; byteIndex < length; ++byteIndex) {
            int nextIndex = charIndex + 1;
            hexChars[charIndex] = hexLowerDigits[(bytes[byteIndex] & 240) >>> 4];
            charIndex = nextIndex + 1;
            hexChars[nextIndex] = hexLowerDigits[bytes[byteIndex] & 15];
        }

        return hexChars;
    }

    /**
     * Encodes exactly the first 16 bytes into 32 chars, which fits an MD5 digest. A shorter array
     * throws ArrayIndexOutOfBoundsException, and any bytes past 16 are ignored.
     */
    public static String bytesToHexString(byte[] bytes) {
        char[] hexChars = new char[32];
        int charIndex = 0;

        for (int byteIndex = 0; byteIndex < 16; ++byteIndex) {
            byte value = bytes[byteIndex];
            int nextIndex = charIndex + 1;
            // >>> binds tighter than &, so the sign-extended high bits of a negative byte are
            // masked away. For -93, -93 >>> 4 is a large int whose low four bits are 10, which
            // gives 'a'.
            hexChars[charIndex] = hexDigits[value >>> 4 & 15];
            charIndex = nextIndex + 1;
            hexChars[nextIndex] = hexDigits[value & 15];
        }

        return new String(hexChars);
    }

    /**
     * Opens the file as a JarFile, which checks entries against the signed manifest as they are
     * read, and requires that manifest to exist. Every entry checked must be read fully, must
     * carry certificates, and must have one certificate that verifies against the app's signing
     * key. The first failure stops the loop and returns false, as does an IOException. If no entry
     * qualifies for checking, the result is true.
     */
    public static boolean verifyPatchSignature(File file) {
        JarFile jarFile = null;
        Closeable is = null;
        try {
            jarFile = new JarFile(file);
            Manifest manifest = jarFile.getManifest();
            if (manifest == null || manifest.getEntries() == null) {
                Logger.debug("SecurityUtils", "verifyPatchLegal", "no META-INF");
                return false;
            }

            JarEntry jarEntry;
            boolean allVerified = true;
            Enumeration<JarEntry> jarEntries = jarFile.entries();
            String name;
            while (jarEntries.hasMoreElements()) {
                ZipEntry entry = jarEntries.nextElement();
                if (!entry.isDirectory()) {
                    name = entry.getName();
                    // Skips only what is under META-INF; every dex ("classes.dex",
                    // "classes2.dex") and every other file such as "assets/a.txt" is checked.
                    if (!name.startsWith("META-INF")) {
                        jarEntry = jarFile.getJarEntry(name);
                        if (jarEntry == null) {
                            Logger.debug("SecurityUtils", "verifyPatchLegal", "jarEntry not exist in patch", name);
                            allVerified = false;
                            break;
                        }

                        try {
                            InputStream entryStream = jarFile.getInputStream(jarEntry);
                            is = entryStream;
                            byte[] buffer = new byte[8192];
                            // the entry's certificates are only available once it has been read completely
                            while (entryStream.read(buffer) > 0) {
                            }
                        } finally {
                            closeQuietly(is);
                        }

                        // Null means the entry carries no signature.
                        Certificate[] certificates = jarEntry.getCertificates();
                        if (certificates == null) {
                            Logger.debug("SecurityUtils", "verifyPatchLegal", "no certs in META-INF", name);
                            allVerified = false;
                            break;
                        }
                        if (!verifyCertificates(file, certificates)) {
                            Logger.debug("SecurityUtils", "verifyPatchLegal", "certs no match in META-INF", name);
                            allVerified = false;
                            break;
                        }
                    }
                }
            }
            if (allVerified) {
                return true;
            }
            return false;

        } catch (IOException e) {
            Logger.error("SecurityUtils", "verifyPatchLegal", e);
            return false;
        }finally {
            closeZipQuietly(jarFile);
        }
    }

    /**
     * Loads the app's first signing certificate (flag 64 is GET_SIGNATURES) and takes its public
     * key. The given certificates are tried from last to first, and the method returns true as
     * soon as one verifies. Each failure is logged and the next certificate is tried; an empty
     * array returns false.
     */
    public static boolean verifyCertificates(File file, Certificate[] certificates) {
        PublicKey publicKey;
        try {
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getBaseContext().getPackageName(), 64);
            CertificateFactory x509CertificateFactory = CertificateFactory.getInstance("X.509");
            publicKey = ((X509Certificate)x509CertificateFactory.generateCertificate(new ByteArrayInputStream(packageInfo.signatures[0].toByteArray()))).getPublicKey();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("SecurityUtils", "getPublicKey", e);
            publicKey = null;
        } catch (CertificateException e2) {
            Log.e("SecurityUtils", "getPublicKey", e2);
            publicKey = null;
        }
        if (certificates.length > 0) {
            for (int i = certificates.length - 1; i >= 0; --i) {
                try {
                    certificates[i].verify(publicKey);
                    return true;
                } catch (Exception e) {
                    Logger.error("SecurityUtils", file.getAbsolutePath(), e);
                }
            }
        }

        return false;
    }

    /**
     * Returns true when the current MD5 equals the stored "<name>-md5". Otherwise it returns true
     * only if a stored "<name>-lm" time exists and the file's lastModified is less than 60000 ms
     * past it. Example: with a stored time of 100000, a file time of 150000 gives 50000, so true;
     * 170000 gives 70000, so false; 90000, or 0 for a missing file, is before it, so false. With no
     * stored time, or a null application, the result is false.
     */
    public static boolean isFileUnchanged(File file) {
        String fileMd5 = getFileMd5(file);
        boolean unchanged;
        if (!TextUtils.equals(fileMd5, getPrefString(application, file.getName() + "-md5", (String) null))) {
            long lastModified = file.lastModified();
            String fileName = file.getName();
            long savedLastModified;
            if (application == null) {
                savedLastModified = 0L;
            } else {
                savedLastModified = application.getSharedPreferences("sp_sophix", 0).getLong(fileName + "-lm", 0L);
            }
            if (savedLastModified > 0 && lastModified >= savedLastModified && lastModified - savedLastModified < 60000) {
                unchanged = true;
            } else {
                unchanged = false;
            }
        } else {
            unchanged = true;
        }

        return unchanged;
    }

    /**
     * True only when the current process name equals the manifest's applicationInfo.processName;
     * both are cached in statics after the first lookup. Any lookup failure is swallowed and
     * yields false.
     */
    public static boolean isMainProcess(Application app) {
        boolean mainProcess = false;

        try {
            initProcessName();
            if (TextUtils.isEmpty(manifestProcessName)) {
                PackageManager packageManager = app.getPackageManager();
                manifestProcessName = packageManager.getPackageInfo(app.getBaseContext().getPackageName(), 0).applicationInfo.processName;
            }
        } catch (Throwable e) {
        }

        if (!TextUtils.isEmpty(manifestProcessName) && manifestProcessName.equals(currentProcessName)) {
            mainProcess = true;
        }

        return mainProcess;
    }

    /**
     * Creates the destination if it is missing, then copies with one FileChannel.transferTo call
     * sized to the source. The channels are closed in finally, and any IOException is rethrown to
     * the caller.
     */
    public static void copyFile(File file, File patch) throws IOException {
        FileInputStream sourceFileInputStream = null;
        FileOutputStream dstFileOutputStream = null;
        FileChannel sourceFileChannel = null;
        FileChannel dstFileChannel = null;
        try {
            if (!patch.exists()) {
                patch.createNewFile();
            }

            sourceFileInputStream = new FileInputStream(file);
            sourceFileChannel = sourceFileInputStream.getChannel();
            dstFileOutputStream = new FileOutputStream(patch);
            dstFileChannel = dstFileOutputStream.getChannel();
            sourceFileChannel.transferTo(0, sourceFileChannel.size(), dstFileChannel);
        } catch (IOException e) {
            throw e;
        } finally {
            closeQuietly(sourceFileChannel);
            closeQuietly(dstFileChannel);
        }

    }
}
