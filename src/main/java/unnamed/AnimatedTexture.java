/*
 * Loads a palette-indexed animation from a stream and plays it back. parse reads a base image and
 * then full or row-delta frames; isActive moves the frame index forward against the wall clock;
 * drawObject converts the current frame's palette indexes to RGB one row at a time. Frame 0 is the
 * base image held by the superclass, and frame k comes from frames[k-1]. The clock only starts on
 * the first isActive call. scaled builds a resized copy, and resize adopts that copy's frames.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class AnimatedTexture extends Texture implements StateListener
{
	private TextureFrame[] frames;
	/**
	 * 0 shows the base pixels; a value k from 1 to frames.length shows frames[k-1].
	 */
	private int currentFrame;
	/**
	 * Stays 0 until the first isActive call sets it and is not moved afterwards, so elapsed time
	 * counts from that call.
	 */
	private long lastTime;
	private int frameDuration;
	private boolean looping;

	private AnimatedTexture(int width, int height, int[] palette, byte[] pixels)
	{
		super(width, height, palette, pixels);
	}

	public static AnimatedTexture parse(DataInputStream in) throws IOException
	{
		// Stream layout: unsigned palette count, palette ints, width, height, unsigned frame count
		// including the base image, cycle length, loop flag and base pixels, then one record for
		// each further frame.
		int size = in.readByte() & 0xFF;
		int[] palette = new int[size];
		int p = 0;
		while (p < palette.length)
		{
			palette[p++] = in.readInt();
		}

		short width = in.readShort();
		short height = in.readShort();
		int numFrames = in.readByte() & 0xFF;
		// Clamped to at least 1 so the modulo in isActive never divides by zero.
		int frameDuration = Math.max(1, in.readInt());
		boolean looping = in.readBoolean();

		byte[] pixels = new byte[width * height];
		in.readFully(pixels);

		AnimatedTexture tex = new AnimatedTexture(width, height, palette, pixels);
		tex.frames = new TextureFrame[numFrames-1];
		tex.frameDuration = frameDuration;
		tex.looping = looping;
		byte[] previousFrame = pixels;

		int time = 0;

		Vector positions = new Vector();
		Vector pixelSets = new Vector();

		for (int m = 1; m < numFrames; m++)
		{
			int deltaTime = in.readInt();
			// Frame times add up: deltas of 100 and 250 give frames at 100 and 350.
			time += deltaTime;

			boolean fullFrame = in.readBoolean();
			if (fullFrame)
			{
				byte[] frame = new byte[width * height];
				in.readFully(frame);

				tex.frames[m-1] = new TextureFrame(time, frame);
				previousFrame = frame;

				// A full frame becomes the base for later partial frames, so row changes gathered
				// before it are dropped.
				positions.removeAllElements();
				pixelSets.removeAllElements();
			}
			else
			{
				// partial frame: changed rows follow, each preceded by its index; -1 ends the list
				boolean compressed = in.readBoolean();
				int y = in.readShort();

				while (y != -1)
				{
					byte[] row = new byte[width];
					in.readFully(row);

					Integer keyVal = new Integer(y);
					int pos = positions.indexOf(keyVal);
					// A row index seen again is moved to the end with its newest data, so each row
					// is held only once.
					if (pos >= 0)
					{
						positions.removeElementAt(pos);
						pixelSets.removeElementAt(pos);
					}
					positions.addElement(keyVal);
					pixelSets.addElement(row);

					y = in.readShort();
				}

				// At this point the vectors hold every row changed since the last full frame, not
				// just this frame's rows.
				tex.frames[m-1] = new TextureFrame(time, previousFrame,
					positions, pixelSets, compressed);

			}
		}
		return tex;
	}
	
	public final boolean isActive()
	{
		if (this.lastTime == 0L)
		{
			this.lastTime = System.currentTimeMillis();
			return false;
		}

		long currentTime = System.currentTimeMillis();
		// With looping the time maps into one cycle: 2300 ms with a 1000 ms duration becomes 300.
		int delta = (int) (currentTime - this.lastTime);

		if (this.looping)
		{
			delta %= this.frameDuration;
		}
		else if (delta > this.frameDuration)
		{
			return false;
		}

		// At the last frame, wraps to the base frame when time passes the duration or wraps below
		// the last frame's time. A texture of one frame has no other frame to show.
		if (this.currentFrame == this.frames.length)
		{
			if ((this.frames.length > 0) && ((delta >= this.frameDuration)
					|| (delta < this.frames[this.frames.length - 1].getTime())))
			{
				this.currentFrame = 0;
				return true;
			}
		}
		else if (delta >= this.frames[this.currentFrame].getTime())
		{
			// Moves at most one frame per call: with frame times 300 and 600, delta 450 moves from
			// 0 to 1, and a later delta of 650 moves from 1 to 2.
			this.currentFrame++;
			if (this.currentFrame > this.frames.length + 1)
				this.currentFrame = 0;

			return true;
		}

		return false;
	}
	
	public final void handle(Component graphics)
	{
		drawObject(graphicsFor(graphics), graphics.getTarget(), 0, 0);
	}
	
	protected final void drawObject(AbstractGraphics graphics, Object target, int lx, int ty)
	{
		if (this.currentFrame == 0)
		{
			super.drawObject(graphics, target, lx, ty);
			return;
		}

		int scanline = getTextureWidth();
		if ((scratchBuffer == null) || (scratchBuffer.length < scanline))
		{
			scratchBuffer = new int[scanline];
		}

		int cliptop = graphics.getClipY();
		int clipbottom = cliptop + graphics.getClipHeight();

		int topLine = 0;
		int bottomLine = getTextureHeight();

		// Draws only rows inside the clip: ty 10, a clip from 30 with height 20 and a texture
		// height of 50 draw rows 20 to 39.
		if (cliptop > ty)
		{
			topLine = cliptop - ty;
		}
		if (clipbottom < ty + getTextureHeight())
		{
			bottomLine = clipbottom - ty;
		}

		TextureFrame frame = this.frames[(this.currentFrame - 1)];
		byte[] pixelValues = TextureFrame.getData(frame);

		for (int y = topLine; y < bottomLine; y++)
		{
			// A non-null row replaces that row for this frame; null falls back to the frame's full
			// pixel data.
			byte[] framePixels = TextureFrame.getRow(frame, y);
			if (framePixels != null)
			{
				for (int x = 0; x < scanline; x++)
				{
					int pix = framePixels[x] & 0xFF;
					scratchBuffer[x] = this.palette[pix];
				}
			}
			else
			{
				int rowBase = y * scanline;
				for (int x = 0; x < scanline; x++)
				{
					int pix = pixelValues[(rowBase + x)] & 0xFF;
					scratchBuffer[x] = this.palette[pix];
				}
			}

			graphics.drawRGB(scratchBuffer, 0, lx, ty + y, scanline, 1, true);
		}
	}
	
	public final void resize(int width, int height)
	{
		// The copy is made before super.resize, so it reads the size and pixels in place before
		// the resize.
		AnimatedTexture scaled = (AnimatedTexture) scaled(width, height);

		super.resize(width, height);
		this.frames = scaled.frames;
	}
	
	public final Frame scaled(int width, int height)
	{
		int texWidth = getTextureWidth();
		int texHeight = getTextureHeight();

		if ((texWidth == width) && (texHeight == height))
			return this;

		byte[] lastPixels = this.pixels;
		byte[] lastScaledPixels = null;
		AnimatedTexture scaled = new AnimatedTexture(width, height, this.palette,
				scaleBytes(lastPixels, width, height));

		scaled.looping = this.looping;
		scaled.frameDuration = this.frameDuration;
		scaled.lastTime = this.lastTime;
		scaled.currentFrame = this.currentFrame;
		scaled.frames = new TextureFrame[this.frames.length];
		lastScaledPixels = scaled.pixels;

		// 16.16 fixed-point steps from the scaled size back to the source size
		int vStep = (texHeight << 16) / height;
		int uStep = (texWidth << 16) / width;

		for (int m = 0; m < this.frames.length; m++)
		{
			byte[] pixels = TextureFrame.getData(this.frames[m]);
			// Frames that share their data array with the previous frame, or with the base image,
			// reuse its scaled copy instead of scaling again.
			if (pixels != lastPixels)
			{
				lastPixels = pixels;
				lastScaledPixels = scaleBytes(pixels, width, height);
			}

			scaled.frames[m] = new TextureFrame(this.frames[m].getTime(),
					lastScaledPixels, this.frames[m], uStep, vStep, width, height);
		}

		return scaled;
	}
	
	public final boolean isAnimated()
	{
		return true;
	}
	
	final Bitmap currentBitmap()
	{
		// The base frame has no bitmap. Frame m is held in frames[m-1]; an index equal to the frame
		// count maps back to slot 0.
		int frame = this.currentFrame - 1;
		if (frame < 0)
			return null;

		if (frame == this.frames.length)
		{
			frame = 0;
		}

		return new Bitmap(0, this.frames[frame].firstRow, 
				new Rectangle(getTextureWidth(), 
						this.frames[frame].endRow - this.frames[frame].firstRow));
	}
}
