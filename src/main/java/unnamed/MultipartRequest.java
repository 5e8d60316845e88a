/*
 * Builds the whole request body in memory: one part per form field in Hashtable enumeration order,
 * then one file part with its own Content-Type, then the closing delimiter. The url and the bytes
 * are kept for the sender.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A multipart/form-data body: one part per field, then the file part. The boundary is the one
 * ContentSyncTask.postMultipart names in its Content-Type header.
 */
public final class MultipartRequest
{
	/**
	 * Every part opens with "--" plus the boundary, and the closing line adds a trailing "--".
	 */
	private static final String DELIMITER = "--" + "----------V2ymHFg03ehbqgZCaKO6jy";

	String url;
	byte[] data;

	public MultipartRequest(String url, Hashtable fields, String fileField, String fileName, String contentType, byte[] data) throws IOException
	{
		this.url = url;
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		Enumeration names = fields.keys();
		while (names.hasMoreElements())
		{
			String name = (String) names.nextElement();
			// getBytes() uses the platform default charset, so non-ASCII names or values are
			// encoded the device's way.
			body.write((DELIMITER + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + fields.get(name) + "\r\n").getBytes());
		}
		body.write((DELIMITER + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + fileName + "\"\r\nContent-Type: " + contentType + "\r\n\r\n").getBytes());
		// The file bytes go in raw, and the following CRLF ends them.
		body.write(data);
		body.write(("\r\n" + DELIMITER + "--\r\n").getBytes());
		this.data = body.toByteArray();
	}
}
