/*
 * Checks the program's own ZipInputStream and Inflater against archives from the external zip
 * command, which must be on the PATH. One archive holds a deflated text entry and a stored random
 * one; both must come back byte for byte. Inflating must also work from input at a nonzero offset,
 * and flipped bytes in deflated data must give an IOException. zip() refills the data from seed 7
 * on every call, so each test sees the same contents.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Zips made by the standard zip tool (package "zip"): doc.txt is deflated, pic.bin stored. */
public class ZipInputStreamTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final byte[] text = new byte[60000];
	private final byte[] raw = new byte[5000];

	private byte[] zip() throws Exception {
		Random random = new Random(7);
		for (int i = 0; i < text.length; i++) {
			// Six letters and a newline every 40 bytes compress well, so doc.txt gets deflated.
			text[i] = (byte) (i % 40 == 39 ? '\n' : 'a' + random.nextInt(6));
		}
		random.nextBytes(raw);
		File dir = tmp.getRoot();
		Files.write(new File(dir, "doc.txt").toPath(), text);
		Files.write(new File(dir, "pic.bin").toPath(), raw);
		// -n .bin tells zip to store files with that suffix uncompressed.
		Process zip = new ProcessBuilder("zip", "-q", "-n", ".bin", "t.zip", "doc.txt", "pic.bin")
				.directory(dir).inheritIO().start();
		assertEquals(0, zip.waitFor());
		byte[] bytes = Files.readAllBytes(new File(dir, "t.zip").toPath());
		// doc.txt is the first entry; byte 8 of its local header is the low byte of the
		// compression method, and 8 means deflate.
		assertEquals(8, bytes[8]); // doc.txt is deflated
		return bytes;
	}

	private static byte[] readAll(ZipInputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[1000];
		// Only a negative return ends the entry; a 0 adds nothing and reads again.
		for (int n; (n = in.read(b, 0, b.length)) >= 0; ) {
			out.write(b, 0, n);
		}
		return out.toByteArray();
	}

	@Test
	public void readsStoredAndDeflatedEntries() throws Exception {
		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip()));
		assertEquals("doc.txt", in.getNextEntry().getName());
		assertArrayEquals(text, readAll(in));
		assertEquals("pic.bin", in.getNextEntry().getName());
		assertArrayEquals(raw, readAll(in));
		// null marks the end of the archive after the last entry.
		assertNull(in.getNextEntry());
	}

	@Test
	public void inflatesInputGivenAtAnOffset() throws Exception {
		Random random = new Random(7);
		for (int i = 0; i < text.length; i++) {
			text[i] = (byte) ('a' + random.nextInt(6));
		}
		java.util.zip.Deflater deflater = new java.util.zip.Deflater();
		deflater.setInput(text);
		deflater.finish();
		byte[] buf = new byte[text.length];
		// The compressed data starts 9 bytes into buf, so the inflater must honour the offset
		// given to setInput.
		int n = deflater.deflate(buf, 9, buf.length - 9);
		Inflater inflater = new Inflater();
		inflater.setInput(buf, 9, n);
		byte[] out = new byte[text.length];
		assertEquals(text.length, inflater.inflate(out, 0, out.length));
		assertArrayEquals(text, out);
	}

	@Test(expected = IOException.class)
	public void corruptDeflatedEntryFails() throws Exception {
		byte[] zip = zip();
		// These bytes lie inside doc.txt's deflated data, which comes right after its short header
		// and runs far past byte 2010.
		for (int i = 2000; i < 2010; i++) {
			zip[i] ^= 0x5a;
		}
		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
		in.getNextEntry();
		readAll(in);
	}
}
