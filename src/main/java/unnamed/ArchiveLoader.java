package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * loads zipped savage archives and layout files into the record store
 */
public final class ArchiveLoader {

    /**
     * the layout parser reference *
     */
    private final LayoutParser parser;

    /**
     * the record store access
     */
    private final RecordStoreUtil storage;

    /**
     * the table saved under "SavageHashtableName"
     */
    private Hashtable savedTable;

    /**
     * The saved table is read once here and written back after each load.
     */
    public ArchiveLoader(Vector tasks) {
        /** init storage **/
        this.storage = new RecordStoreUtil();
        /** init hashtable **/
        this.savedTable = this.storage.readTable("SavageHashtableName");
        /** init incoming tasks **/
        this.parser = new LayoutParser(tasks);
    }

    /**
     * read zipped archive
     *
     * @return true when loaded
     */
    public final boolean loadArchive(String outputKey, String urlAddress) {
        boolean retcode = false;
        HttpConnection httpInput = null;       // get a connection.
        InputStream rawInput = null;           // get an input stream for the connection.
        ZipInputStream zipInput = null;        // get zipped stream
        NamedEntry zipEntry;                   // each entry from the zip archive
        ByteArrayOutputStream buffer = null;   // save the extracted file into an array
        byte[] indexFileContent = null;        // save the index.savage entry
        byte[] data;                           // take the uncompressed output
        String entryName;                      // the zip entry filename

        try {
            // first check if this is a network resource or a local file resource
            if (urlAddress.toLowerCase().startsWith("http://")) {
                // waiting here till loading of files is finished
                while (AppState.loading) {
                    // Polls every 10 ms until AppState.loading clears; an interrupt just resumes
                    // waiting.
                    try {
                        Thread.sleep(10);
                    } catch (Exception ex) {
                    }
                }

                // open a connection to the URL
                httpInput = (HttpConnection) Connector.open(urlAddress);
                // set the user agent
                httpInput.setRequestProperty("User-Agent", "LayoutClient");
                // request that the server resend the resource, no caching
                httpInput.setRequestProperty("Cache-Control", "no-cache");
                httpInput.setRequestProperty("HTTP-Version", "HTTP/1.0");

                // check that the response is acceptable
                if (httpInput.getResponseCode() == HttpConnection.HTTP_OK) {
                    // get an inputstream for network reading
                    rawInput = httpInput.openInputStream();
                }
                // and push it to the zip stream
                if (rawInput != null) {
                    // get the zipstream
                    zipInput = new ZipInputStream(rawInput);
                }
            } else {
                // try to read from application resources
                rawInput = this.getClass().getResourceAsStream("/" + urlAddress);
                // and push it to the zip stream
                if (rawInput != null) {
                    // get the zipstream
                    zipInput = new ZipInputStream(rawInput);
                }
            }

            // A non-OK reply or a missing resource leaves this null, so nothing is written and
            // false is returned.
            if (zipInput != null) {
                // One buffer serves every entry and is reset after each one.
                buffer = new ByteArrayOutputStream();

                while ((zipEntry = zipInput.getNextEntry()) != null) {
                    // Names are lowercased, so the index match and the record keys ignore case.
                    entryName = zipEntry.getName().toLowerCase();
                    // write uncompressed data to byte array
                    byte[] block = new byte[256];
                    int count;
                    // -1 marks the end of the current entry, not of the archive.
                    while ((count = zipInput.read(block, 0, 256)) != (-1)) {
                        // write the data to byte buffer
                        buffer.write(block, 0, count);
                    }
                    // flush de buffer
                    buffer.flush();
                    // get extracted content
                    data = buffer.toByteArray();

                    // check for index.savage entry
                    if (entryName.equals("index.savage")) {
                        // create index content
                        indexFileContent = new byte[data.length];
                        // copy the entry content
                        System.arraycopy(data, 0, indexFileContent, 0, data.length);
                    } else {
                        // Names longer than 12 characters are stored under the
                        // AppUtils.withRandomSuffix result, and AppState.shortNameTable maps the
                        // long name to it.
                        String shortEntryName = entryName;
                        if (entryName.length() > 12) {
                            // shorten long entry names
                            shortEntryName = AppUtils.withRandomSuffix(entryName);
                            // remember the short name for the long one
                            AppState.shortNameTable.put(entryName, shortEntryName);
                        }
                        // save the uncompressed binary data to the record store
                        RecordStoreUtil.writeBytes(shortEntryName, data);
                    }

                    // resetting of the buffer
                    buffer.reset();
                }

                // Without an index.savage entry the other entries are still stored, but false is
                // returned.
                if (indexFileContent != null) {
                    // read the index content
                    ByteArrayInputStream indexInput = new ByteArrayInputStream(indexFileContent);

                    // The index is parsed after the loop, wherever it sits in the archive.
                    this.parser.parse(indexInput, outputKey, true);

                    // and save the binary output to rms
                    if (RecordStoreUtil.writeBytes(outputKey, CommandEvent.encode(this.parser.getElements()))) {
                        retcode = true;
                    }
                }
                // save the table entries to rms
                RecordStoreUtil.writeBytes("SavageHashtableName", LayoutEngine.serialize(this.savedTable));
            }
        } catch (Exception e) {
        } finally {
            // no resource identifiers should be left open
            if (zipInput != null) {
                // Each close is guarded on its own, so one failure does not skip the others.
                try {
                    zipInput.close();
                } catch (Exception e) {
                }
            }
            if (rawInput != null) {
                try {
                    rawInput.close();
                } catch (Exception e) {
                }
            }
            if (httpInput != null) {
                try {
                    httpInput.close();
                } catch (Exception e) {
                }
            }
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (Exception e) {
                }
            }
        }
        // May be true even if saving the table afterwards threw, since that exception is
        // swallowed.
        return retcode;
    }

    /**
     * read raw XML file
     *
     * @return true when loaded
     */
    public final boolean loadFile(String outputKey, String urlAddress) {
        boolean retcode = false;
        HttpConnection httpInput = null;
        InputStream rawInput = null;

        try {
            // first check if this is a network resouce or a local file resource
            if (urlAddress.toLowerCase().startsWith("http://")) {
                // waiting here till loading of files is finished
                while (AppState.loading) {
                    try {
                        Thread.sleep(10);
                    } catch (Exception ex) {
                    }
                }

                // open a connection to the URL
                httpInput = (HttpConnection) Connector.open(urlAddress);
                // set the user agent
                httpInput.setRequestProperty("User-Agent", "LayoutClient");
                // request that the server resend the resource, no caching
                httpInput.setRequestProperty("Cache-Control", "no-cache");
                httpInput.setRequestProperty("HTTP-Version", "HTTP/1.0");

                // check that the response is acceptable
                int reply;
                if ((reply = httpInput.getResponseCode()) == HttpConnection.HTTP_OK) {
                    // get an inputstream for network reading
                    rawInput = httpInput.openInputStream();
                }
            } else {
                // try to read from application resources
                rawInput = this.getClass().getResourceAsStream("/" + urlAddress);
            }

            // A non-OK reply or a missing resource leaves this null, and false is returned.
            if (rawInput != null) {
                // parse the raw input
                this.parser.parse(rawInput, outputKey, false);
                // and save the binary output to rms
                if (RecordStoreUtil.writeBytes(outputKey, CommandEvent.encode(this.parser.getElements()))) {
                    retcode = true;
                }
                // save the table entries to rms
                RecordStoreUtil.writeBytes("SavageHashtableName", LayoutEngine.serialize(this.savedTable));
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
        } finally {
            // no resource identifiers should be left open
            if (rawInput != null) {
                try {
                    rawInput.close();
                } catch (Exception ex) {
                }
            }

            if (httpInput != null) {
                try {
                    httpInput.close();
                } catch (Exception ex) {
                }
            }
        }
        return retcode;
    }

    /**
     * get the loaded data from the record storage system
     *
     * @return true unless an exception occurred or the page could not be written
     */
    public final boolean loadFromStorage(String outputKey, String inputKey) {
        boolean retcode = false;
        ByteArrayInputStream stream;
        byte[] data;

        try {
            if ((data = RecordStoreUtil.readBytes(inputKey)) != null) {
                // transform binary data into stream
                stream = new ByteArrayInputStream(data);
                this.parser.parse(stream, outputKey, true);
                // and save the binary output to rms; if that fails, inputKey is kept for a later try
                if (!RecordStoreUtil.writeBytes(outputKey, CommandEvent.encode(this.parser.getElements()))) {
                    return false;
                }
            }
            // delete the incoming rms entry
            RecordStoreUtil.deleteStore(inputKey);
            // save the table entries to rms
            RecordStoreUtil.writeBytes("SavageHashtableName", LayoutEngine.serialize(this.savedTable));

            // True also when inputKey held no data; inputKey is deleted in either case.
            retcode = true;
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }
        return retcode;
    }
}
