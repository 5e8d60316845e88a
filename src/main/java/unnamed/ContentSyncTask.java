package unnamed;

import com.mimeza.midlet.AffNet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Periodically syncs content with the server. Runs as a background thread.
 *
 * Checks every 60 seconds whether the sync interval has elapsed. When it does:
 * 1. Sends registration data if not already sent
 * 2. Fetches config updates
 * 3. Uploads activity logs
 * 4. Downloads and caches new menu content
 * 5. Updates MOTDs
 *
 * Handles SecurityException from blocked HTTP connections.
 */
public final class ContentSyncTask implements Runnable {
    /**
     * Instance used for named settings, tables and record copies; the static RecordStoreUtil calls
     * work on the same record stores.
     */
    private final RecordStoreUtil settings;
    private final ContentCache contentCache;

    /**
     * Store names listed at the start of each sync; fetchMenu, fetchMotds and storeFile remove
     * names that are kept or rewritten, and after a full menu update every name still left is
     * deleted.
     */
    private Vector pendingKeys;
    private String menuUrl;
    private String motdUrl;
    private String clientId;
    /**
     * Set by resolveCacheKey when it generates a new key, then read and cleared by fetchMenu right
     * after storing that entry so the name-to-key mapping is recorded exactly once.
     */
    private boolean newKeyPending;
    private boolean motdUpdated;
    private boolean menuUpdated;
    /**
     * Once set by any step's SecurityException it is never cleared, so step 1 of every later sync
     * leaves AppState.syncing false.
     */
    private boolean securityBlocked;
    /**
     * Current sync step from 1 to 5; reaching 6 ends the inner loop in run.
     */
    private int step;
    /**
     * Interval in milliseconds, from a minutes setting; for example 30 minutes gives 30 * 60 *
     * 1000 = 1,800,000.
     */
    private int syncIntervalMs;
    private AffNet midlet;
    private MenuCommand okCommand;
    /**
     * Time counted since the last sync, advanced by 60000 per check in run, set to zero after each
     * sync and set past the interval by requestSync.
     */
    private long elapsedMs;
    /**
     * Millisecond timestamp read from the LastSync store, or 0 when that store has no data.
     */
    private long lastSyncTime;
    /**
     * Null unless the current menu archive holds update.txt; when set after a menu download, the
     * listed stores are purged instead of deleting every leftover store.
     */
    private Vector updateList;

    /**
     * Number of bytes read per call when copying an archive entry into the entry buffer.
     */
    private static final int CHUNK_SIZE = 256;

    /**
     * Reads the interval, resource table, client id and last sync time, so the first check in run
     * can tell at once whether a sync is due.
     */
    public ContentSyncTask(AffNet midlet, String menuUrl, String motdUrl) {
        this.midlet = midlet;
        this.menuUrl = menuUrl;
        this.motdUrl = motdUrl;
        this.settings = new RecordStoreUtil();
        this.contentCache = new ContentCache();

        // Lists the record stores now present and hands the same list to the content cache.
        this.pendingKeys = RecordStoreUtil.listStores();
        contentCache.setKeys(pendingKeys);

        // The setting is in minutes and is converted to milliseconds for comparison with
        // elapsedMs.
        this.syncIntervalMs = AppUtils.getIntSetting("KIntSyncFrequencyMinutes") * 60 * 1000;

        // Load stored resource hashtable
        AppState.resourceTable = settings.readTable("HashtableName");

        // One command object is reused as both the default and the only choice of the refresh
        // alert.
        this.okCommand = new MenuCommand("Ok");
        // Record 2 of the registration info holds the client id sent with every request query and
        // with the log upload headers.
        this.clientId = settings.readStringRecord("RegistrationInfo", 2);

        // LastSync holds the decimal text of a millisecond time, as written by run; with no data
        // the time is 0, so elapsedMs equals the current time, which is far above any interval and
        // makes the first check sync at once.
        byte[] lastSyncBytes = RecordStoreUtil.readBytes("LastSync");
        this.lastSyncTime = lastSyncBytes != null ? Long.parseLong(new String(lastSyncBytes)) : 0L;
        this.elapsedMs = System.currentTimeMillis() - lastSyncTime;
        // A negative difference means the stored time is ahead of the clock; treating it as
        // exactly one interval makes the first check sync.
        if (elapsedMs < 0) {
            elapsedMs = syncIntervalMs;
        }
    }

    /**
     * Never returns; each pass either runs a full sync or does nothing, and then sleeps one
     * minute.
     */
    public final void run() {
        while (true) {
            // Because the test is >=, a counter equal to the interval is enough; for a 30-minute
            // interval this is met on the thirtieth check after a reset.
            if (elapsedMs >= syncIntervalMs) {
                // Every sync starts from the stores cached now, with no update list yet
                pendingKeys = RecordStoreUtil.listStores();
                // Clearing updateList below keeps a previous sync's update file from choosing how
                // this sync purges stores.
                contentCache.setKeys(pendingKeys);
                updateList = null;
                // Each step catches its own exceptions, so a failing step does not stop the ones
                // after it.
                step = 1;
                while (step != 6) {
                    switch (step) {
                        case 1:
                            // Set the syncing flag unless network access was blocked, then send registration data
                            if (!securityBlocked) {
                                // Only step 1 turns the flag on; any step's SecurityException
                                // turns it off again.
                                AppState.syncing = true;
                            }
                            sendRegistration();
                            // Garbage collection is requested after every step, since each step
                            // leaves connections, streams and buffers behind.
                            Runtime.getRuntime().gc();
                            break;
                        case 2:
                            // Fetch config updates
                            fetchConfig();
                            Runtime.getRuntime().gc();
                            break;
                        case 3:
                            // Upload activity logs
                            uploadActivityLog();
                            Runtime.getRuntime().gc();
                            break;
                        case 4:
                            // Fetch new menu content
                            fetchMenu();
                            Runtime.getRuntime().gc();
                            break;
                        case 5:
                            // Fetch motd content
                            fetchMotds();
                            Runtime.getRuntime().gc();
                            break;
                    }

                    // After step 5 the counter becomes 6 and the loop ends, so a full sync
                    // includes five two-second pauses.
                    step++;
                    try { Thread.sleep(2000); } catch (Exception e) {}
                }

                // Turn off the syncing flag
                AppState.syncing = false;

                // If new content was downloaded, refresh the menu
                if (menuUpdated) {
                    // The style index is rebuilt only after a menu download, when new styles may
                    // have been stored.
                    AppState.styleIndex = new StyleIndex();

                    // A non-null update list means the archive named which stores to purge;
                    // otherwise the full-update branch removes whatever the downloads did not
                    // touch.
                    if (updateList != null) {
                        // Selective update - purge the listed stores
                        settings.schedulePurge(updateList);
                    } else {
                        // Full update - delete stale cached stores
                        Vector updated = pendingKeys;
                        // Every name still in pendingKeys is deleted; for example, if the stores
                        // a_ts and b_ts existed and the archive rewrote only a_ts, then only b_ts
                        // remains in the list and is deleted.
                        int count = updated.size();
                        Hashtable table = settings.readTable("HashtableName");
                        for (int i = 0; i < count; i++) {
                            String key = (String) updated.elementAt(i);
                            if (table.contains(key)) {
                                table.remove(key);
                            }
                            RecordStoreUtil.deleteStore(key);
                        }
                    }

                    // The new menu screen is built before the alert and shown after it.
                    MenuScreen screen = new MenuScreen(midlet, "index.menu", "index.menu", false);
                    // The alert tells the user that refreshed content can be viewed.
                    Alerts.show("Information",
                        Localizer.localize("Content has been refreshed. You can view the latest content now."),
                        okCommand, new MenuCommand[] { okCommand },
                        4, null, 0L, null);
                    screen.show();
                }

                // Update last sync timestamp
                if (menuUpdated || motdUpdated) {
                    // LastSync is written only when the menu or MOTD download completed, so after
                    // a sync where neither did the stored time stays old, and a restart computes
                    // the next sync from that older time.
                    RecordStoreUtil.writeBytes("LastSync", String.valueOf(System.currentTimeMillis()).getBytes());
                }

                // Cleared so the refresh in the next sync depends on that sync's own download.
                if (menuUpdated) {
                    menuUpdated = false;
                }

                // Counting restarts when the sync ends, not when it began, so the time spent
                // syncing is added to the interval.
                elapsedMs = 0L;
            }

            // Wait 60 seconds between checks
            try {
                // The counter is only advanced after a full sleep; an interrupted sleep skips the
                // increment for that pass.
                Thread.sleep(60000);
                // The increment holds the same monitor as requestSync, so a request and an
                // increment cannot interleave; a request made while a sync runs is overwritten
                // when that sync sets the counter to zero.
                synchronized (this) {
                    elapsedMs += 60000;
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Sets elapsed time past the sync interval, triggering a sync on next check.
     */
    public final synchronized void requestSync() {
        // Setting the counter one millisecond past the interval makes the next check, at most
        // about sixty seconds away, start a sync.
        elapsedMs = syncIntervalMs + 1;
    }

    /**
     * Downloads and caches MOTD (Message of the Day) content from the server.
     */
    public final void fetchMotds() {
        // Stream handles start as null so the finally block closes only those that were actually
        // opened.
        InputStream urlStream = null;
        HttpConnection http = null;
        ZipInputStream zipStream = null;
        InputStream fileStream = null;
        ByteArrayOutputStream byteBuffer = null;

        // newMotds holds MotdItem objects for titles not stored before, motdList their record
        // bytes, and existingTitles the ids already present in the MOTDs store.
        Vector newMotds = new Vector();
        Vector motdList = new Vector();
        Vector existingTitles = new Vector();
        long currentTimestamp = System.currentTimeMillis();

        // Load existing MOTD titles to detect changes
        if (RecordStoreUtil.recordStoreExists("MOTDs")) {
            // An IOException while decoding a stored item ends the loop, so titles after it are
            // not collected and count as new below.
            Vector storedMotds = RecordStoreUtil.readEntries("MOTDs", true);
            try {
                if (storedMotds != null) {
                    int count = storedMotds.size();
                    for (int i = 0; i < count; i++) {
                        byte[] data = (byte[]) storedMotds.elementAt(i);
                        MotdItem stored = MotdItem.fromBytes(data);
                        existingTitles.addElement(stored.id);
                    }
                }
            } catch (IOException e) {}
        }

        try {
            // The scheme check is case-insensitive; any other value is treated as a resource path
            // under the root of the application's classpath.
            if (motdUrl.toLowerCase().startsWith("http://")) {
                // An empty stored version is sent as "0", so the first request still carries a
                // version parameter.
                String version = settings.readString("MotdVersion");
                if (version.equals("")) {
                    version = "0";
                }

                // Waits, polling every 10 ms, until AppState.loading is false before opening a
                // connection.
                while (AppState.loading) {
                    try { Thread.sleep(10); } catch (Exception e) {}
                }

                // The URL is the MOTD address, then "?", the device query from buildQuery, and
                // "&version=" plus the stored version, for example "...&clientId=...&version=0" on
                // the first fetch.
                http = (HttpConnection) Connector.open(
                        motdUrl + "?" + buildQuery() + "&" +
                        "version" + "=" + version);
                http.setRequestProperty("User-Agent", "AffNet");
                http.setRequestProperty("Cache-Control", "no-cache");
                http.setRequestProperty("HTTP-Version", "HTTP/1.0");

                // Any status other than 200 leaves zipStream null, so nothing is stored and
                // motdUpdated is not set.
                if (http.getResponseCode() == HttpConnection.HTTP_OK) {
                    urlStream = http.openInputStream();
                    if (urlStream != null) {
                        zipStream = new ZipInputStream(urlStream);
                    }
                }
            } else {
                fileStream = getClass().getResourceAsStream("/" + motdUrl);
                if (fileStream != null) {
                    zipStream = new ZipInputStream(fileStream);
                }
            }

            // Both sources are read the same way once an archive stream exists.
            if (zipStream != null) {
                byteBuffer = new ByteArrayOutputStream();
                byte[] extractBuf = new byte[CHUNK_SIZE];
                byte[] versionBytes = null;

                NamedEntry entry;
                // Each entry is copied in full into byteBuffer, CHUNK_SIZE bytes per read, until
                // read returns -1 for that entry.
                while ((entry = zipStream.getNextEntry()) != null) {
                    String filename = entry.getName().toLowerCase();
                    String baseName = AppUtils.getFileName(filename);

                    int readCount;
                    while ((readCount = zipStream.read(extractBuf, 0, extractBuf.length)) != -1) {
                        byteBuffer.write(extractBuf, 0, readCount);
                    }

                    byteBuffer.flush();
                    byte[] entryData = byteBuffer.toByteArray();

                    if (entryData != null) {
                        // Only index.motd and version.txt are used; every other entry is read and
                        // then discarded.
                        if (baseName.equalsIgnoreCase("index.motd")) {
                            // Parse MOTD index file
                            ByteArrayInputStream motdStream = new ByteArrayInputStream(entryData);
                            try {
                                EntryList metadataFile = EntryList.parseFrom(motdStream);
                                if (metadataFile != null) {
                                    int itemCount = metadataFile.getItemCount();
                                    for (int i = 0; i < itemCount; i++) {
                                        Metadata meta = metadataFile.getItem(i);

                                        String title = meta.getTitle();
                                        String sponsoredBy = meta.getSubtitle();
                                        long startTime = AppUtils.parseTimestamp(meta.getAuthor());
                                        // The entry's version and size values are added to the
                                        // current time; for example, a value of 86,400,000 gives
                                        // an end one day after this fetch.
                                        long endTime = meta.getVersion() + currentTimestamp;
                                        long activeStart = AppUtils.parseTimestamp(meta.getUrl());
                                        long activeEnd = meta.getSize() + currentTimestamp;
                                        String mimeType = meta.getSummary();
                                        String content = meta.getCategory();
                                        String controlStr = meta.getSource();
                                        String userIds = meta.getExtra();

                                        MotdItem newMotd = new MotdItem(title, sponsoredBy, startTime, endTime,
                                                activeStart, activeEnd, mimeType, content, controlStr, userIds);

                                        // A title not among the stored ids is a new MOTD and is
                                        // both saved to the cache and written to the MOTDs store.
                                        if (!existingTitles.contains(title)) {
                                            // New MOTD - needs caching
                                            motdList.addElement(newMotd.getRecord());
                                            newMotds.addElement(newMotd);
                                        } else {
                                            // Existing MOTD - check if content changed
                                            boolean isImage = false;
                                            boolean isSavage = false;

                                            // A savage MIME type also counts as an image, and its
                                            // image store is additionally kept in the cache.
                                            if (AppUtils.isImageMimeType(mimeType)) {
                                                isImage = true;
                                            } else if (AppUtils.isSavageMimeType(mimeType)) {
                                                isSavage = true;
                                                isImage = true;
                                            }

                                            if (isImage) {
                                                String imgCacheKey;
                                                // Titles longer than 12 characters use the key
                                                // recorded in the resource table, falling back to
                                                // title plus "_ts"; shorter titles always use title
                                                // plus "_ts".
                                                if (title.length() > 12) {
                                                    imgCacheKey = (String) AppState.resourceTable.get(title);
                                                    if (imgCacheKey == null) {
                                                        imgCacheKey = title + "_ts";
                                                    }
                                                } else {
                                                    imgCacheKey = title + "_ts";
                                                }

                                                // Removing the image key from pendingKeys keeps its
                                                // store from being deleted by a full menu update in
                                                // this sync.
                                                pendingKeys.removeElement(imgCacheKey);
                                                if (isSavage) {
                                                    contentCache.keepStore(imgCacheKey);
                                                }
                                            }

                                            // The MOTD's own store, title plus "_ts", is kept for
                                            // every existing MOTD, image or not.
                                            contentCache.keepStore(title + "_ts");
                                        }
                                    }

                                    // Cache entries and table updates are written only when at
                                    // least one MOTD was new.
                                    if (newMotds.size() > 0) {
                                        saveMotds(newMotds);
                                    }
                                    if (motdList.size() > 0) {
                                        RecordStoreUtil.writeAll("MOTDs", motdList);
                                    }
                                }
                            } catch (IOException e) {
                                // A bad index fails the whole fetch, so its version is not saved
                                throw e;
                            }
                        } else if (baseName.equalsIgnoreCase("version.txt")) {
                            // The version is held back and written only after all entries were
                            // read.
                            versionBytes = entryData;
                        }
                    }

                    // Resetting the buffer keeps this entry's bytes out of the next entry's data.
                    byteBuffer.reset();
                }

                // Save version file
                if (versionBytes != null) {
                    // A failure earlier in the archive skips this write, so the next request again
                    // sends the old version.
                    RecordStoreUtil.writeBytes("MotdVersion", versionBytes);
                }

                // Set whenever the archive was read to its end, even if no MOTD was new.
                motdUpdated = true;
            }

        } catch (SecurityException se) {
            // Marks network access as blocked for the rest of the task's life and stops showing
            // the sync as running.
            securityBlocked = true;
            AppState.syncing = false;
        } catch (Exception e) {
        } finally {
            // Each handle is closed on its own, ignoring close errors, so one failure does not
            // leave the others open.
            if (zipStream != null) {
                try { zipStream.close(); } catch (Exception e) {}
            }
            if (fileStream != null) {
                try { fileStream.close(); } catch (Exception e) {}
            }
            if (urlStream != null) {
                try { urlStream.close(); } catch (Exception e) {}
            }
            if (http != null) {
                try { http.close(); } catch (Exception e) {}
            }
            if (byteBuffer != null) {
                try { byteBuffer.close(); } catch (Exception e) {}
            }
        }
    }

    /**
     * Downloads menu content from the server or bundled resources.
     *
     * @return true if menu content was downloaded
     */
    public final boolean fetchMenu() {
        // Reads the menu archive the same way fetchMotds reads the MOTD archive, but stores every
        // entry.
        InputStream urlStream = null;
        HttpConnection http = null;
        ZipInputStream zipStream = null;
        InputStream fileStream = null;
        ByteArrayOutputStream byteBuffer = null;
        Vector menuList = new Vector();
        // Becomes true once any entry was stored, and is the return value.
        boolean downloaded = false;

        try {
            // Same source choice, version default and loading wait as in fetchMotds, using the
            // MenuVersion store.
            if (menuUrl.toLowerCase().startsWith("http://")) {
                String version = settings.readString("MenuVersion");
                if (version.equals("")) {
                    version = "0";
                }

                while (AppState.loading) {
                    try { Thread.sleep(10); } catch (Exception e) {}
                }

                http = (HttpConnection) Connector.open(
                        menuUrl + "?" + buildQuery() + "&" +
                        "version" + "=" + version);
                http.setRequestProperty("User-Agent", "AffNet");
                http.setRequestProperty("Cache-Control", "no-cache");
                http.setRequestProperty("HTTP-Version", "HTTP/1.0");

                // Any status other than 200 leaves zipStream null, so nothing is stored and
                // menuUpdated is not set.
                if (http.getResponseCode() == HttpConnection.HTTP_OK) {
                    urlStream = http.openInputStream();
                    if (urlStream != null) {
                        zipStream = new ZipInputStream(urlStream);
                    }
                }
            } else {
                fileStream = getClass().getResourceAsStream("/" + menuUrl);
                if (fileStream != null) {
                    zipStream = new ZipInputStream(fileStream);
                }
            }

            if (zipStream != null) {
                byteBuffer = new ByteArrayOutputStream();
                byte[] extractBuf = new byte[CHUNK_SIZE];
                byte[] versionBytes = null;

                NamedEntry entry;
                while ((entry = zipStream.getNextEntry()) != null) {
                    String filename = entry.getName().toLowerCase();
                    String baseName = AppUtils.getFileName(filename);

                    int readCount;
                    while ((readCount = zipStream.read(extractBuf, 0, extractBuf.length)) != -1) {
                        byteBuffer.write(extractBuf, 0, readCount);
                    }

                    byteBuffer.flush();
                    byte[] entryData = byteBuffer.toByteArray();

                    // The main menu is written to "index.menu_ts_temp" and copied to its live name
                    // only after the whole archive is read, so a failed read leaves the live menu
                    // unchanged; it is also queued for saveMenus.
                    if (baseName.equalsIgnoreCase("index.menu")) {
                        // Main menu file
                        menuList.addElement(entryData);
                        storeFile(baseName + "_ts", entryData, true, pendingKeys, false);

                    } else if (baseName.equalsIgnoreCase("index.styles")) {
                        // Styles definition file
                        storeFile(baseName + "_ts", entryData, true, pendingKeys, false);

                    } else if (baseName.equalsIgnoreCase("version.txt")) {
                        // Version file
                        versionBytes = entryData;

                    } else if (baseName.equalsIgnoreCase("update.txt")) {
                        // Selective update file
                        updateList = UpdateParser.parse(new ByteArrayInputStream(entryData));

                    } else if (baseName.endsWith(".menu")) {
                        // Submenu file
                        menuList.addElement(entryData);
                        // Submenus can get a generated key: a 20-character name with no table
                        // entry yields the name with a random suffix plus "_ts" and sets
                        // newKeyPending.
                        String cacheKey = resolveCacheKey(baseName);
                        storeFile(cacheKey, entryData, false, pendingKeys, true);

                        // New submenu keys go into the resource table, while new keys of other
                        // resources go into the short-name table.
                        if (newKeyPending) {
                            AppState.resourceTable.put(baseName, cacheKey);
                            newKeyPending = false;
                        }

                    } else {
                        // Regular content resource
                        String cacheKey = resolveCacheKey(baseName);

                        storeFile(cacheKey, entryData, false, pendingKeys, false);

                        if (newKeyPending) {
                            AppState.shortNameTable.put(baseName, cacheKey);
                            newKeyPending = false;
                        }
                    }

                    // Reached only after the entry was stored, since any exception jumps to the
                    // catch blocks.
                    downloaded = true;
                    byteBuffer.reset();

                    // The progress bar advances once per entry while below 60; saveMenus adds one
                    // more step per menu later.
                    if (midlet.progressbar.getValue() < 60) {
                        midlet.progressbar.increment();
                    }
                }

                // Save all menu entries
                saveMenus(menuList);

                // Save hashtable to record store
                if (AppState.resourceTable != null) {
                    // The table is saved after saveMenus, since addMenu receives the same table;
                    // it goes to the store the constructor reads at startup.
                    byte[] tableData = LayoutEngine.serialize(AppState.resourceTable);
                    RecordStoreUtil.writeBytes("HashtableName", tableData);
                }

                // Remove the _temp suffix from newly downloaded stores
                settings.copyStore("index.menu_ts_temp", "index.menu_ts");
                // Together with the copy above, this moves the main menu and styles from their
                // temp stores into the live names only after every entry was stored.
                settings.copyStore("index.styles_ts_temp", "index.styles_ts");

                // Save version file
                if (versionBytes != null) {
                    // The version is written last, so a failed archive read keeps the old version
                    // for the next request.
                    RecordStoreUtil.writeBytes("MenuVersion", versionBytes);
                }

                // Makes run rebuild the menu, purge or delete stale stores, and write LastSync.
                menuUpdated = true;
            }

        } catch (SecurityException se) {
            // Marks network access as blocked for the rest of the task's life and stops showing
            // the sync as running.
            securityBlocked = true;
            AppState.syncing = false;
        } catch (Exception e) {
        } finally {
            if (zipStream != null) {
                try { zipStream.close(); } catch (Exception e) {}
            }
            if (fileStream != null) {
                try { fileStream.close(); } catch (Exception e) {}
            }
            if (urlStream != null) {
                try { urlStream.close(); } catch (Exception e) {}
            }
            if (http != null) {
                try { http.close(); } catch (Exception e) {}
            }
            if (byteBuffer != null) {
                try { byteBuffer.close(); } catch (Exception e) {}
            }
        }

        // True only if the archive yielded at least one entry.
        return downloaded;
    }

    /**
     * Sends registration data to the server.
     */
    private void sendRegistration() {
        // Registration is sent on each sync until the server answers "success", after which
        // RegistrationSent holds "1" and this step does nothing.
        String isSent = settings.readString("RegistrationSent");
        if (!isSent.equals("1")) {
            InputStream urlStream = null;
            HttpConnection http = null;

            try {
                while (AppState.loading) {
                    try { Thread.sleep(10); } catch (Exception e) {}
                }

                // Read specific field from registration info
                String regData = settings.readStringRecord("RegistrationInfo", 6);
                // Record 6 of the registration info is URL-encoded, since it is placed as a query
                // value.
                String encodedReg = AppUtils.urlEncode(regData);

                // The server address comes from the file table and is turned into text by the
                // concatenation below.
                Object serverUrl = AppState.fileTable.get("KMimezaServerSendRegistrationUrl");
                http = (HttpConnection) Connector.open(
                        serverUrl + "?" + "reg" + "=" + encodedReg +
                        "&" + "clientId" + "=" + clientId);
                http.setRequestProperty("User-Agent", "AffNet");
                http.setRequestProperty("Cache-Control", "no-cache");
                http.setRequestProperty("HTTP-Version", "HTTP/1.0");

                if (http.getResponseCode() == HttpConnection.HTTP_OK) {
                    urlStream = http.openInputStream();
                    // Reads at most 10 bytes in one call; a body "success" gives len 7 and the
                    // status "success", matched without regard to case.
                    byte[] buf = new byte[10];
                    int len = urlStream.read(buf);
                    // An empty body makes read return -1, and the allocation then throws, which
                    // the generic catch below prints.
                    byte[] result = new byte[len];
                    System.arraycopy(buf, 0, result, 0, len);
                    String status = new String(result);

                    if (status.equalsIgnoreCase("success")) {
                        RecordStoreUtil.writeBytes("RegistrationSent", "1".getBytes());
                    }
                }

            } catch (SecurityException se) {
                securityBlocked = true;
                AppState.syncing = false;
            } catch (Exception e) {
                // Other failures are only printed, and registration is tried again on the next
                // sync.
                System.out.println("Exception: " + e.getMessage());
            } finally {
                if (urlStream != null) {
                    try { urlStream.close(); } catch (Exception e) {}
                }
                if (http != null) {
                    try { http.close(); } catch (Exception e) {}
                }
            }
        }
    }

    /**
     * Fetches configuration updates from the server.
     */
    private void fetchConfig() {
        // Fetches the configuration with the same device query as the downloads.
        InputStream urlStream = null;
        HttpConnection http = null;

        try {
            while (AppState.loading) {
                try { Thread.sleep(10); } catch (Exception e) {}
            }

            // The config address comes from the file table and gets "?" plus the device query
            // appended.
            Object configUrl = AppState.fileTable.get("KMimezaServerConfigUpdateUrl");
            http = (HttpConnection) Connector.open(configUrl + "?" + buildQuery());
            http.setRequestProperty("User-Agent", "AffNet");
            http.setRequestProperty("Cache-Control", "no-cache");
            http.setRequestProperty("HTTP-Version", "HTTP/1.0");

            if (http.getResponseCode() == HttpConnection.HTTP_OK) {
                urlStream = http.openInputStream();
                // Only a 200 response is parsed; the stream is handed to the config loader and
                // closed in the finally block.
                ScreenActionHandler.loadConfig(urlStream, false, null);
            }

        } catch (SecurityException se) {
            securityBlocked = true;
            AppState.syncing = false;
        } catch (Exception e) {
        } finally {
            if (urlStream != null) {
                try { urlStream.close(); } catch (Exception e) {}
            }
            if (http != null) {
                try { http.close(); } catch (Exception e) {}
            }
        }
    }

    /**
     * Uploads activity logs to the server.
     */
    private void uploadActivityLog() {
        // Compression is used when the log store has reached the cache size limit or has 2048
        // bytes or less free; for example, 1500 free bytes turns it on.
        boolean useCompression = RecordStoreUtil.getStoreSize("ActivityLog") >= AppState.maxCacheSize ||
                                 RecordStoreUtil.getFreeSpace("ActivityLog") <= 2048;

        try {
            Hashtable headers = new Hashtable();
            headers.put("ProtocolVersion", "2.0");
            headers.put("Content-Transfer-Encoding", "Binary");
            headers.put("ClientId", clientId);

            // The logger is closed and AppState.paused is set while the log is exported, and
            // cleared once the export returns.
            ActivityLogger.close();
            AppState.paused = true;

            byte[] logData = settings.exportLog(useCompression);
            AppState.paused = false;

            // Nothing is sent when the export yields no data.
            if (logData != null && logData.length > 0) {
                // The header length is the size of the exported log.
                headers.put("Content-Length", String.valueOf(logData.length));
                MultipartRequest request = new MultipartRequest(
                        AppUtils.getSetting("KMimezaServerActivityLogUploadUrl"),
                        headers,
                        "userfile",
                        "userfile",
                        "application/x-sms2-activity-log-v2",
                        logData);
                postMultipart(request);
            }

        } catch (SecurityException se) {
            securityBlocked = true;
            AppState.syncing = false;
        } catch (Exception e) {}
    }

    /**
     * Performs multipart POST request for activity log uploads.
     */
    private static byte[] postMultipart(MultipartRequest request) throws IOException {
        // The response body is collected in this buffer and returned.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] data = request.data;
        String target = request.url;

        // Waits, polling every 10 ms, until AppState.loading is false before connecting.
        while (AppState.loading) {
            try { Thread.sleep(10); } catch (Exception e) {}
        }

        HttpConnection http = (HttpConnection) Connector.open(target);
        http.setRequestProperty("Content-Type",
                "multipart/form-data; boundary=----------V2ymHFg03ehbqgZCaKO6jy");
        // The declared length is the size of the request data, which is written as given.
        http.setRequestProperty("Content-Length", "" + data.length);
        http.setRequestProperty("User-Agent", "AffNet");
        http.setRequestProperty("Cache-Control", "no-cache");
        http.setRequestProperty("HTTP-Version", "HTTP/1.0");
        http.setRequestMethod("POST");

        // The body is written and its stream closed before the response is opened, so the request
        // is complete before reading starts.
        OutputStream outStream = http.openOutputStream();
        outStream.write(data);
        outStream.close();

        InputStream inStream = http.openInputStream();
        int ch;
        // Reads the response one byte at a time until end of stream.
        while ((ch = inStream.read()) != -1) {
            output.write(ch);
        }

        byte[] result = output.toByteArray();
        // Exceptions before this point propagate as IOException to the caller; errors while
        // closing are only printed.
        try {
            output.close();
            if (inStream != null) {
                inStream.close();
            }
            if (http != null) {
                http.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Saves new menu resources to the cache.
     */
    private void saveMenus(Vector menuItems) {
        // Each menu advances the progress bar once and is added to the cache together with the
        // shared resource table.
        int count = menuItems.size();
        for (int i = 0; i < count; i++) {
            midlet.progressbar.increment();
            byte[] menuData = (byte[]) menuItems.elementAt(i);
            contentCache.addMenu(menuData, AppState.resourceTable);
        }
    }

    /**
     * Saves MOTD metadata to the record store.
     */
    private void saveMotds(Vector motdItems) {
        // Adds each new MOTD's id and time range to the cache, then saves the resource table to
        // the store the constructor reads.
        int count = motdItems.size();
        for (int i = 0; i < count; i++) {
            MotdItem motd = (MotdItem) motdItems.elementAt(i);
            contentCache.addMotd(motd.id, motd.startTime, motd.endTime, AppState.resourceTable);
        }
        try {
            if (AppState.resourceTable != null) {
                byte[] data = LayoutEngine.serialize(AppState.resourceTable);
                RecordStoreUtil.writeBytes("HashtableName", data);
            }
        } catch (Exception e) {}
    }

    /**
     * Determines the cache key for a given resource name.
     * Resources with names > 12 chars get a generated key, remembered in the resource table.
     */
    private String resolveCacheKey(String name) {
        // Names of 12 characters or fewer map to name plus "_ts", for example "abc.png" to
        // "abc.png_ts"; longer names reuse a stored key or get a generated one.
        String key;
        if (name.length() > 12) {
            key = (String) AppState.resourceTable.get(name);
            if (key == null) {
                key = withShortNameSuffix(name) + "_ts";
                newKeyPending = true;
            }
        } else {
            key = name + "_ts";
        }
        return key;
    }

    /**
     * Delegates to AppUtils.withRandomSuffix, so the result is not stable across calls.
     */
    private String withShortNameSuffix(String name) {
        return AppUtils.withRandomSuffix(name);
    }

    /**
     * Stores a file into the record store with optional _temp suffix.
     *
     * @param cacheKey  the record store name
     * @param data      the file data
     * @param isTemp    if true, appends _temp to the store name
     * @param pending   the list of pending store keys to remove from
     * @param truncate  set for submenu files; they are stored the same way as other files
     */
    private void storeFile(String cacheKey, byte[] data, boolean isTemp, Vector pending, boolean truncate) {
        // Temp writes go to the key plus "_temp" and leave pending untouched.
        if (isTemp) {
            String tempKey = cacheKey + "_temp";
            RecordStoreUtil.writeBytes(tempKey, data);
        } else {
            // In both branches an existing store is removed from pending before it is overwritten,
            // which keeps it from the full-update deletion in run.
            if (truncate) {
                if (RecordStoreUtil.recordStoreExists(cacheKey)) {
                    pending.removeElement(cacheKey);
                }
                RecordStoreUtil.writeBytes(cacheKey, data);
            } else {
                if (RecordStoreUtil.recordStoreExists(cacheKey)) {
                    pending.removeElement(cacheKey);
                }
                RecordStoreUtil.writeBytes(cacheKey, data);
            }
        }
    }

    /**
     * Builds a device-specific query string for server requests.
     */
    private String buildQuery() {
        // Builds the query in a fixed order: width, height, phoneModel, appName, appVersion and
        // clientId, joined with "&" and without encoding the values.
        return "width=" + AppState.screenWidth +
               "&" + "height" + "=" + AppState.screenHeight +
               "&" + "phoneModel" + "=" + Device.model +
               "&" + "appName" + "=" + "AffNet" +
               "&" + "appVersion" + "=" + AppState.version +
               "&" + "clientId" + "=" + clientId;
    }
}
