/*
 * Wraps one chosen MenuCommand together with a consumed flag. The static helpers turn a Vector of
 * page elements into one record and back. encode serializes each element on its own and then
 * frames the parts with a count and per-part lengths. decode walks the same framing and rebuilds
 * each element from its type byte. The field order in decode must mirror serialize exactly.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The event of a chosen command. Its static helpers turn page elements (ResourceInfo,
 * SettingsRecord, ImageNode and the String that closes a box) into record bytes and back.
 */
public final class CommandEvent
{
	/**
	 * The command this event reports, fixed at construction.
	 */
	private final MenuCommand command;
	/**
	 * Starts false; only consume sets it, and nothing here clears it.
	 */
	private boolean consumed;

	public CommandEvent(MenuCommand command)
	{
		this.command = command;
	}

	public final MenuCommand getCommand()
	{
		return command;
	}

	public final void consume()
	{
		consumed = true;
	}

	public final boolean isConsumed()
	{
		return consumed;
	}

	/**
	 * One record: the element count, then each element's bytes after their length.
	 */
	public static byte[] encode(Vector elements) throws IOException
	{
		// Each element is serialized first, so its byte length is known before that length is
		// written.
		Vector parts = serialize(elements);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(parts.size());
		for (int i = 0; i < parts.size(); i++)
		{
			byte[] part = (byte[]) parts.elementAt(i);
			// The length prefix is written for every part, but decode reads it and discards it.
			out.writeInt(part.length);
			out.write(part);
		}
		return bytes.toByteArray();
	}

	/**
	 * The bytes of each element: a type byte (0 String, 1 box, 2 image, 3 text run), then its
	 * fields.
	 */
	public static Vector serialize(Vector elements) throws IOException
	{
		Vector parts = new Vector();
		for (int i = 0; i < elements.size(); i++)
		{
			Object element = elements.elementAt(i);
			// A fresh stream per element keeps each part's bytes separate.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			if (element instanceof ResourceInfo)
			{
				ResourceInfo box = (ResourceInfo) element;
				out.writeByte(1);
				// writeUTF writes a two-byte length followed by modified UTF-8, so each string is
				// limited to 65535 encoded bytes, and a null field throws NullPointerException.
				out.writeUTF(box.align);
				out.writeUTF(box.scroll);
				out.writeUTF(box.border);
				out.writeUTF(box.corner);
				out.writeUTF(box.margin);
				out.writeInt(box.pageCount);
				out.writeInt(box.width);
				out.writeInt(box.height);
				out.writeInt(box.x);
				out.writeInt(box.y);
			}
			else if (element instanceof SettingsRecord)
			{
				SettingsRecord image = (SettingsRecord) element;
				out.writeByte(2);
				out.writeUTF(image.src);
				out.writeUTF(image.margin);
				out.writeUTF(image.place);
				out.writeInt(image.maxWidth);
				out.writeInt(image.maxHeight);
				out.writeInt(image.x);
				out.writeInt(image.y);
				out.writeBoolean(image.lineBreak);
			}
			else if (element instanceof ImageNode)
			{
				ImageNode text = (ImageNode) element;
				out.writeByte(3);
				out.writeUTF(text.text);
				out.writeUTF(text.colorText);
				out.writeUTF(text.alignText);
				out.writeUTF(text.topPadText);
				out.writeUTF(text.bottomPadText);
				out.writeUTF(text.sizeText);
				out.writeUTF(text.styleText);
				out.writeUTF(text.weightText);
				// Each list is written as its size followed by each string in order.
				writeStrings(out, text.words);
				writeStrings(out, text.lefts);
				writeStrings(out, text.tops);
			}
			else
			{
				// Any element that is none of the three types is cast to String, so an element of
				// another type throws ClassCastException.
				out.writeByte(0);
				out.writeUTF((String) element);
			}
			parts.addElement(bytes.toByteArray());
		}
		return parts;
	}

	public static Vector decode(byte[] record) throws IOException
	{
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
		Vector elements = new Vector();
		// A count of 0 or less yields an empty Vector.
		for (int count = in.readInt(); count > 0; count--)
		{
			// The part length is read and dropped; the type byte that follows chooses the layout.
			in.readInt();
			// Each case must read fields in the same order serialize wrote them, or every later
			// field is misread.
			switch (in.readByte())
			{
			case 1:
				ResourceInfo box = new ResourceInfo();
				box.align = in.readUTF();
				box.scroll = in.readUTF();
				box.border = in.readUTF();
				box.corner = in.readUTF();
				box.margin = in.readUTF();
				box.pageCount = in.readInt();
				box.width = in.readInt();
				box.height = in.readInt();
				box.x = in.readInt();
				box.y = in.readInt();
				elements.addElement(box);
				break;
			case 2:
				SettingsRecord image = new SettingsRecord();
				image.src = in.readUTF();
				image.margin = in.readUTF();
				image.place = in.readUTF();
				image.maxWidth = in.readInt();
				image.maxHeight = in.readInt();
				image.x = in.readInt();
				image.y = in.readInt();
				image.lineBreak = in.readBoolean();
				elements.addElement(image);
				break;
			case 3:
				ImageNode text = new ImageNode();
				text.text = in.readUTF();
				text.colorText = in.readUTF();
				text.alignText = in.readUTF();
				text.topPadText = in.readUTF();
				text.bottomPadText = in.readUTF();
				text.sizeText = in.readUTF();
				text.styleText = in.readUTF();
				text.weightText = in.readUTF();
				// The three lists are filled in place, in the order serialize wrote them.
				readStrings(in, text.words);
				readStrings(in, text.lefts);
				readStrings(in, text.tops);
				elements.addElement(text);
				break;
			// Type 0, and any unrecognised type byte, is read as a single String.
			default:
				elements.addElement(in.readUTF());
				break;
			}
		}
		return elements;
	}

	private static void writeStrings(DataOutputStream out, Vector strings) throws IOException
	{
		out.writeInt(strings.size());
		for (int i = 0; i < strings.size(); i++)
			out.writeUTF((String) strings.elementAt(i));
	}

	private static void readStrings(DataInputStream in, Vector strings) throws IOException
	{
		for (int count = in.readInt(); count > 0; count--)
			strings.addElement(in.readUTF());
	}
}
