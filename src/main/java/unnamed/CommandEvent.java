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
	private final MenuCommand command;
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
		Vector parts = serialize(elements);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(parts.size());
		for (int i = 0; i < parts.size(); i++)
		{
			byte[] part = (byte[]) parts.elementAt(i);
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
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			if (element instanceof ResourceInfo)
			{
				ResourceInfo box = (ResourceInfo) element;
				out.writeByte(1);
				out.writeUTF(box.appId);
				out.writeUTF(box.appName);
				out.writeUTF(box.language);
				out.writeUTF(box.region);
				out.writeUTF(box.appVersion);
				out.writeInt(box.priority);
				out.writeInt(box.minWidth);
				out.writeInt(box.minHeight);
				out.writeInt(box.flags);
				out.writeInt(box.category);
			}
			else if (element instanceof SettingsRecord)
			{
				SettingsRecord image = (SettingsRecord) element;
				out.writeByte(2);
				out.writeUTF(image.body);
				out.writeUTF(image.url);
				out.writeUTF(image.name);
				out.writeInt(image.version);
				out.writeInt(image.flags);
				out.writeInt(image.minWidth);
				out.writeInt(image.minHeight);
				out.writeBoolean(image.enabled);
			}
			else if (element instanceof ImageNode)
			{
				ImageNode text = (ImageNode) element;
				out.writeByte(3);
				out.writeUTF(text.wordText);
				out.writeUTF(text.colorText);
				out.writeUTF(text.lead);
				out.writeUTF(text.topPadText);
				out.writeUTF(text.bottomPadText);
				out.writeUTF(text.sizeText);
				out.writeUTF(text.styleText);
				out.writeUTF(text.weightText);
				writeStrings(out, text.words);
				writeStrings(out, text.lefts);
				writeStrings(out, text.tops);
			}
			else
			{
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
		for (int count = in.readInt(); count > 0; count--)
		{
			in.readInt();
			switch (in.readByte())
			{
			case 1:
				ResourceInfo box = new ResourceInfo();
				box.appId = in.readUTF();
				box.appName = in.readUTF();
				box.language = in.readUTF();
				box.region = in.readUTF();
				box.appVersion = in.readUTF();
				box.priority = in.readInt();
				box.minWidth = in.readInt();
				box.minHeight = in.readInt();
				box.flags = in.readInt();
				box.category = in.readInt();
				elements.addElement(box);
				break;
			case 2:
				SettingsRecord image = new SettingsRecord();
				image.body = in.readUTF();
				image.url = in.readUTF();
				image.name = in.readUTF();
				image.version = in.readInt();
				image.flags = in.readInt();
				image.minWidth = in.readInt();
				image.minHeight = in.readInt();
				image.enabled = in.readBoolean();
				elements.addElement(image);
				break;
			case 3:
				ImageNode text = new ImageNode();
				text.wordText = in.readUTF();
				text.colorText = in.readUTF();
				text.lead = in.readUTF();
				text.topPadText = in.readUTF();
				text.bottomPadText = in.readUTF();
				text.sizeText = in.readUTF();
				text.styleText = in.readUTF();
				text.weightText = in.readUTF();
				readStrings(in, text.words);
				readStrings(in, text.lefts);
				readStrings(in, text.tops);
				elements.addElement(text);
				break;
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
