package unnamed;

import java.util.Vector;

/**
 * One frame of an AnimatedTexture: base pixels plus replacement rows.
 */
final class TextureFrame
{
	private final int time;
	private final byte[] data;
	private int[] rowIndex = new int[0];
	private byte[][] rows = new byte[0][];
	/** First and last+1 replaced rows; a full frame spans every row. */
	int firstRow;
	int endRow = Integer.MAX_VALUE;

	/**
	 * A full frame shown from time (cumulative milliseconds).
	 */
	TextureFrame(int time, byte[] full)
	{
		this.time = time;
		this.data = full;
	}

	/**
	 * The rows replace those of base at the row indexes (Integers); both vectors are copied.
	 */
	TextureFrame(int time, byte[] base, Vector rowIndex, Vector rows, boolean compressed)
	{
		this(time, base);
		this.setRows(rowIndex, rows);
	}

	/**
	 * The source frame scaled to width x height; scaledBase is its already scaled base and the
	 * 16.16 steps map scaled coordinates back to the source.
	 */
	TextureFrame(int time, byte[] scaledBase, TextureFrame source, int uStep, int vStep, int width, int height)
	{
		this(time, scaledBase);
		Vector index = new Vector();
		Vector scaled = new Vector();
		for (int y = 0; y < height; y++)
		{
			byte[] row = getRow(source, y * vStep >> 16);
			if (row != null)
			{
				byte[] out = new byte[width];
				for (int x = 0; x < width; x++)
				{
					out[x] = row[x * uStep >> 16];
				}
				index.addElement(new Integer(y));
				scaled.addElement(out);
			}
		}
		if (source.rows.length > 0)
		{
			this.setRows(index, scaled);
		}
	}

	private void setRows(Vector index, Vector rows)
	{
		this.rowIndex = new int[index.size()];
		this.rows = new byte[rows.size()][];
		rows.copyInto(this.rows);
		this.firstRow = Integer.MAX_VALUE;
		this.endRow = 0;
		for (int i = 0; i < this.rowIndex.length; i++)
		{
			this.rowIndex[i] = ((Integer) index.elementAt(i)).intValue();
			this.firstRow = Math.min(this.firstRow, this.rowIndex[i]);
			this.endRow = Math.max(this.endRow, this.rowIndex[i] + 1);
		}
		this.firstRow = Math.min(this.firstRow, this.endRow);
	}

	final int getTime()
	{
		return this.time;
	}

	static byte[] getData(TextureFrame frame)
	{
		return frame.data;
	}

	/**
	 * The replacement for row y, or null.
	 */
	static byte[] getRow(TextureFrame frame, int y)
	{
		for (int i = 0; i < frame.rowIndex.length; i++)
		{
			if (frame.rowIndex[i] == y)
			{
				return frame.rows[i];
			}
		}
		return null;
	}
}
