// Stand-in for the content server, which can't be had: a small HTTP server on localhost that
// answers the MIDlet's five sync requests, and reader pages, from a folder of files. Not part of
// the MIDlet.
package com.mimeza.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Endpoints (the URLs in Affnet.cfg):
 * GET /register?reg=..  appends the decoded registration to registrations.txt and answers "success";
 * GET /config           returns config.cfg (key=value lines);
 * POST /upload          stores the uploaded activity log as uploads/n.log and prints its records;
 * GET /menu?version=v   returns BeBeautiful.zip when its version.txt differs from v, else 304;
 * GET /motd?version=v   the same for MOTD.zip;
 * GET /NAME             the file NAME of the folder (a reader page's zip or layout file), else 404.
 * Port: system property affnet.server.port or the first argument (default 8080); folder: system
 * property affnet.server.dir (default stubs/server).
 */
public final class ContentServer
{
	private static HttpServer server;

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("affnet.server.port", 8080);
		start(port, new File(System.getProperty("affnet.server.dir", "stubs/server")));
	}

	public static synchronized void start(int port, File dir) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> handle(exchange, dir));
		server.start();
		System.out.println("Content server stand-in on http://localhost:" + port + "/ serving " + dir.getAbsolutePath());
	}

	public static synchronized void stop()
	{
		server.stop(0);
		server = null;
	}

	private static void handle(HttpExchange ex, File dir) throws IOException
	{
		try
		{
			Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
			switch (ex.getRequestURI().getPath())
			{
			case "/register":
				String reg = query.get("reg") + "\n";
				Files.write(new File(dir, "registrations.txt").toPath(), reg.getBytes(StandardCharsets.UTF_8),
						java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
				System.out.print("  registration: " + reg);
				reply(ex, 200, "success".getBytes());
				break;
			case "/config":
				sendFile(ex, new File(dir, "config.cfg"));
				break;
			case "/upload":
				upload(ex, dir);
				break;
			case "/menu":
				sendArchive(ex, new File(dir, "BeBeautiful.zip"), query.get("version"));
				break;
			case "/motd":
				sendArchive(ex, new File(dir, "MOTD.zip"), query.get("version"));
				break;
			default:
				sendFile(ex, new File(dir, new File(ex.getRequestURI().getPath()).getName()));
			}
		}
		catch (RuntimeException | IOException e)
		{
			e.printStackTrace();
			reply(ex, 500, new byte[0]);
		}
		finally
		{
			ex.close();
		}
	}

	private static void reply(HttpExchange ex, int code, byte[] body) throws IOException
	{
		System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code + " (" + body.length + " bytes)");
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0)
		{
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	private static void sendFile(HttpExchange ex, File file) throws IOException
	{
		if (file.isFile())
		{
			reply(ex, 200, Files.readAllBytes(file.toPath()));
		}
		else
		{
			reply(ex, 404, new byte[0]);
		}
	}

	// Any 200 counts as new content on the client, so an archive whose version.txt matches the
	// client's version gets 304.
	private static void sendArchive(HttpExchange ex, File zip, String clientVersion) throws IOException
	{
		if (zip.isFile() && versionOf(zip).equals(clientVersion))
		{
			reply(ex, 304, new byte[0]);
		}
		else
		{
			sendFile(ex, zip);
		}
	}

	private static String versionOf(File zip) throws IOException
	{
		try (ZipFile file = new ZipFile(zip))
		{
			for (Enumeration<? extends ZipEntry> e = file.entries(); e.hasMoreElements();)
			{
				ZipEntry entry = e.nextElement();
				if (new File(entry.getName()).getName().equalsIgnoreCase("version.txt"))
				{
					return new String(readAll(file.getInputStream(entry)), StandardCharsets.UTF_8).trim();
				}
			}
		}
		return "";
	}

	private static void upload(HttpExchange ex, File dir) throws IOException
	{
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		byte[] delimiter = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
		byte[] body = readAll(ex.getRequestBody());
		int start = indexOf(body, delimiter, 0);
		while (start >= 0)
		{
			int next = indexOf(body, delimiter, start + delimiter.length);
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(), start);
			if (next < 0 || headerEnd < 0 || headerEnd > next)
			{
				break;
			}
			String header = new String(body, start, headerEnd - start, StandardCharsets.ISO_8859_1);
			byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
			if (header.contains("filename="))
			{
				File uploads = new File(dir, "uploads");
				uploads.mkdirs();
				File log = new File(uploads, (uploads.list().length + 1) + ".log");
				try (FileOutputStream out = new FileOutputStream(log))
				{
					out.write(content);
				}
				System.out.println("  activity log " + log + " (" + content.length + " bytes):");
				printRecords(content);
			}
			else
			{
				System.out.println("  field " + header.substring(header.indexOf("name=")) + " = " + new String(content, StandardCharsets.UTF_8));
			}
			start = next;
		}
		reply(ex, 200, "OK".getBytes());
	}

	// Little-endian records: year u16, month u8, day u8 (both 0-based), ms of day u32, session u64,
	// size u16 (from the type on), type u16, payload.
	private static void printRecords(byte[] log)
	{
		Reader in = new Reader(log);
		while (in.pos + 18 <= log.length)
		{
			int year = in.u16();
			int month = in.u8() + 1;
			int day = in.u8() + 1;
			long ms = in.u32();
			long session = in.u32() | (in.u32() << 32);
			int size = in.u16();
			int end = in.pos + size;
			int type = in.u16();
			String text;
			switch (type)
			{
			case 1:
				text = "session start";
				break;
			case 2:
				text = "session end";
				break;
			case 10:
				StringBuilder words = new StringBuilder("words");
				for (int n = in.u16(); n > 0; n--)
				{
					words.append(" '").append(in.str()).append("'");
				}
				text = words.append(" element '").append(in.str()).append("'").toString();
				break;
			case 12:
			case 13:
				in.u16();
				text = "action area=" + in.str() + " screen=" + in.str() + " category=" + in.str() + " action=" + in.str()
						+ (type == 13 ? " code=" + in.u32() : "");
				break;
			case 14:
				text = "screen " + in.str() + " value=" + in.u16();
				break;
			default:
				text = "type " + type;
			}
			System.out.printf("    %04d-%02d-%02d %02d:%02d:%02d.%03d session=%d %s%n", year, month, day,
					ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000, session, text);
			in.pos = end;
		}
	}

	private static final class Reader
	{
		final byte[] b;
		int pos;

		Reader(byte[] b)
		{
			this.b = b;
		}

		int u8()
		{
			return b[pos++] & 255;
		}

		int u16()
		{
			return u8() | (u8() << 8);
		}

		long u32()
		{
			return u16() | ((long) u16() << 16);
		}

		String str()
		{
			int len = u16();
			pos += len;
			return new String(b, pos - len, len, StandardCharsets.UTF_8);
		}
	}

	private static Map<String, String> parseQuery(String raw)
	{
		Map<String, String> query = new HashMap<>();
		if (raw != null)
		{
			for (String pair : raw.split("&"))
			{
				int eq = pair.indexOf('=');
				if (eq > 0)
				{
					query.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
				}
			}
		}
		return query;
	}

	private static String decode(String s)
	{
		try
		{
			return URLDecoder.decode(s, "UTF-8");
		}
		catch (IllegalArgumentException | java.io.UnsupportedEncodingException e)
		{
			return s;
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from)
	{
		for (int i = from; i <= data.length - pattern.length; i++)
		{
			int j = 0;
			while (j < pattern.length && data[i + j] == pattern[j])
			{
				j++;
			}
			if (j == pattern.length)
			{
				return i;
			}
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
		{
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
