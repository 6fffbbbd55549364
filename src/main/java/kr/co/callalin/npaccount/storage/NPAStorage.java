/*
 * Keeps a string key/value map persisted as JSON in NexonPlay/NPA.dat on external storage, plus a
 * per-device GUID in NexonPlay/NexonPlay.dat. Creating the singleton starts a background thread
 * that reads and parses the data file into datamap. Until that thread assigns the map, getValue,
 * setValue and save throw NPAStorageNotLoadException. setValue changes only memory, so callers
 * must call save, which writes a JSON snapshot on another thread. Both files are created on
 * demand, and I/O failures are printed rather than thrown.
 */
package kr.co.callalin.npaccount.storage;

import android.os.Environment;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import kr.co.callalin.util.DebugLog;

public class NPAStorage {

    private static volatile NPAStorage instance = null;
    /**
     * Null until the load thread assigns it; that thread sets it whether the file held valid data
     * or not.
     */
    ConcurrentHashMap<String, String> datamap = null;
    /**
     * True while a save thread has started its run but not yet taken its snapshot, letting
     * repeated save calls share one pending write.
     */
    AtomicBoolean nowSaving = new AtomicBoolean(false);

    private NPAStorage() {
        loadData();
    }

    private boolean canWriteExternalStorage() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Double-checked locking on the volatile field keeps construction, and with it the load
     * thread, to a single run.
     */
    public static NPAStorage getInstance() {
        if (instance == null) {
            synchronized (NPAStorage.class) {
                if (instance == null) {
                    instance = new NPAStorage();
                }
            }
        }
        return instance;
    }

    private String getNPADataFilePath() {
        return getNexonPlayDataDirPath() + File.separator + "NPA.dat";
    }

    /**
     * Creates the file if it is absent, then checks again. Returns null when storage is not
     * mounted or creating the directory or file failed, so callers skip their I/O.
     */
    private File getNPAFile() {
        File file = new File(getNPADataFilePath());
        if (!file.exists()) {
            makeNPADataFile(file);
        }

        file = new File(getNPADataFilePath());
        if (!file.exists()) {
            file = null;
        }

        return file;
    }

    private String getNexonPlayDataDirPath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator + "NexonPlay";
    }

    private String getNexonPlayDataFilePath() {
        return getNexonPlayDataDirPath() + File.separator + "NexonPlay.dat";
    }

    private void loadData() {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Yields "" for an empty file and null when the file cannot be obtained or read. A
                // null or malformed string fails in the parse below and lands in the catch, so
                // datamap ends up as an empty map either way.
                String loadedString = loadNPADataFile();
                DebugLog.logDebug("STORAGE DATA " + loadedString);
                if ("".equals(loadedString)) {
                    datamap = new ConcurrentHashMap<String, String>();
                } else {
                    try {
                        Map<String, String> map = new Gson().fromJson(loadedString, Map.class);
                        datamap = new ConcurrentHashMap<String, String>(map);
                    } catch (Exception e) {
                        datamap = new ConcurrentHashMap<String, String>();
                        e.printStackTrace();
                    }
                }
            }

        });

        thread.start();
    }

    final String loadNPADataFile() {
        String str = null;
        File file = getNPAFile();
        if (file != null) {
            // A single read into a 64 KiB buffer, so at most the first 65536 bytes are taken,
            // decoded with the platform default charset.
            byte[] data = new byte[65536];
            int length = 0;
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                length = fileInputStream.read(data);
                fileInputStream.close();

                // read returns -1 for an empty file. Both -1 and 0 count as empty, which loadData
                // treats as a fresh store.
                if (length <= 0) {
                    str = "";
                } else {
                    str = new String(data, 0, length);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    fileInputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return str;
    }

    private void makeNPADataFile(File file) {
        if (canWriteExternalStorage()) {
            // The NexonPlay directory must exist first, because createNewFile fails when the
            // parent is missing.
            File dirFile = new File(getNexonPlayDataDirPath());
            if (!dirFile.exists()) {
                boolean result = dirFile.mkdirs();
                if (!result) {
                    DebugLog.logDebug("failed mkdir");
                    return;
                }
            }

            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    final void saveNPADataFile(String dataString) {
        File file = getNPAFile();
        if (file != null) {
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                // Opening FileOutputStream truncates the file, so each save replaces the whole
                // JSON content.
                fileOutputStream.write(dataString.getBytes());
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void storeGUID(String guid) {
        if (canWriteExternalStorage()) {
            File file = new File(getNexonPlayDataFilePath());
            boolean result = false;
            if (!file.exists()) {
                File dirFile = new File(getNexonPlayDataDirPath());
                if (!dirFile.exists()) {
                    boolean dirMade = dirFile.mkdirs();
                    if (!dirMade) {
                        DebugLog.logDebug("failed mkdir");
                        return;
                    }
                }

                try {
                    result = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                // createNewFile returns true only when this call made the file, so an existing
                // GUID file is never overwritten here.
                if (result == true && file.exists() == true) {
                    if (file.canWrite() == true) {
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(file);
                            fos.write(guid.getBytes());
                            fos.flush();
                            fos.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * A random UUID is generated only when NexonPlay.dat is missing; the method then returns
     * whatever the file holds, up to 1024 bytes. If storage is unmounted or the write failed, it
     * returns "", and the generated UUID is not kept.
     */
    public String getGUID() {
        String guid = "";
        File file = new File(getNexonPlayDataFilePath());
        if (!file.exists()) {
            guid = UUID.randomUUID().toString();
            storeGUID(guid);
        }

        file = new File(getNexonPlayDataFilePath());
        if (!file.exists()) {
            guid = "";
        } else {
            try {
                FileInputStream fis = new FileInputStream(file);
                byte[] data = new byte[1024];
                int dataRead = 0;
                if ((dataRead = fis.read(data)) < 1) {
                    guid = "";
                } else {
                    guid = new String(data, 0, dataRead);
                }

                fis.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                guid = "";
            } catch (IOException e) {
                e.printStackTrace();
                guid = "";
            }
        }

        return guid;
    }

    public String getValue(String key) throws NPAStorageNotLoadException {
        if (datamap == null) {
            throw new NPAStorageNotLoadException();
        }
        return datamap.get(key);
    }

    // Checks whether the "ldfjwoj" marker file exists in the NexonPlay directory.
    public boolean plzldfjwoj() {
        String nexonPlayDirPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "NexonPlay";

        String markerFile = nexonPlayDirPath + File.separator + "ldfjwoj";

        File file = new File(markerFile);
        return file.exists();
    }

    public void save() throws NPAStorageNotLoadException {
        if (datamap == null) {
            throw new NPAStorageNotLoadException();
        }
        // Only the caller that flips the flag from false to true starts a thread; calls made while
        // that thread is pending rely on its later snapshot.
        if (nowSaving.compareAndSet(false, true)) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (NPAStorage.this) {
                        // Cleared before copying, so a setValue plus save that arrives during
                        // serialisation schedules a fresh write. The monitor keeps such writes
                        // from overlapping on the file.
                        nowSaving.set(false);
                        // A HashMap snapshot gives Gson a stable view while other threads keep
                        // writing to datamap.
                        Map<String, String> map = new HashMap<String, String>(datamap);
                        String dataString = new Gson().toJson(map);
                        saveNPADataFile(dataString);
                    }
                }
            });
            thread.start();
        }
    }

    public void setValue(String key, String value) throws NPAStorageNotLoadException {
        if (datamap == null) {
            throw new NPAStorageNotLoadException();
        }
        // ConcurrentHashMap rejects null keys and values, so a null argument throws
        // NullPointerException.
        datamap.put(key, value);
    }
}
