/*
 * Feeds small markup pages through LayoutParser, paints the elements with a ListWidget on an
 * offscreen 125-pixel-wide image, and checks the positions written into them: word lefts and tops,
 * image x and y, box sizes and bounds. parse deletes the page's record store after parsing so that
 * draw starts with nothing stored; draw paints twice so the second pass reads positions back from
 * the record the first pass saved. One test reads that record back and compares it with the
 * elements.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Parses reader pages and lays them out with ListWidget, headless in MicroEmulator.
 */
public class PageLayoutTest
{
	/**
	 * Long enough to wrap into several lines in a narrow box.
	 */
	private static final String TEXT = "Gentle words for a page that is far too long for one line of a narrow box, "
			+ "so it wraps into many lines that must all stay inside the margins of the box.";

	@BeforeClass
	public static void startEmulator()
	{
		org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", ToolkitTest.Midlet.class.getName() });
	}

	private static Vector layOut(String markup, String page, int height) throws Exception
	{
		Vector elements = parse(markup, page);
		draw(elements, page, height);
		return elements;
	}

	private static Vector parse(String markup, String page) throws Exception
	{
		LayoutParser parser = new LayoutParser(new Vector());
		parser.parse(new ByteArrayInputStream(markup.getBytes("UTF-8")), page, false);
		RecordStoreUtil.deleteStore(page);
		return parser.getElements();
	}

	/** Draws the page twice, the second time from the stored positions, and returns its list. */
	private static ListWidget draw(Vector elements, String page, int height)
	{
		ListWidget list = new ListWidget(elements, 0, 0, 125, height, page, true);
		Component target = new Component(Image.createImage(125, height).getGraphics());
		list.paint(target);
		list.paint(target);
		return list;
	}

	private static void storePicture() throws Exception
	{
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new java.awt.image.BufferedImage(30, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
		// A 30x20 PNG stored as "pic.png"; the first test's markup refers to it as "Pic.png".
		RecordStoreUtil.writeBytes("pic.png", png.toByteArray());
	}

	@Test
	public void textWrapsInItsBoxAndTheImageIsPlacedBelowIt() throws Exception
	{
		storePicture();
		Vector page = layOut("<box margin=\"4 4 4 4\" border=\"#3366CC\">\n<text color=\"#990033\" weight=\"bold\">" + TEXT
				+ "</text>\n<img src=\"Pic.png\"/>\n</box>", "testpage", 400);
		ImageNode text = (ImageNode) page.elementAt(1);
		SettingsRecord image = (SettingsRecord) page.elementAt(2);
		assertTrue(text.words.size() > 2);
		assertEquals(4, Integer.parseInt((String) text.lefts.elementAt(1)));
		// The 30-pixel image is centred after the 4-pixel margin: 4 + (112 - 30) / 2 = 45.
		assertEquals(4 + (112 - 30) / 2, image.x);
		assertTrue(image.y > Integer.parseInt((String) text.tops.lastElement()));
		// the page is saved once, as the record it is read back from
		RecordStore store = RecordStore.openRecordStore("testpage", false);
		assertEquals(1, store.getNumRecords());
		store.closeRecordStore();
		// Decoding the stored record and encoding again must give the same bytes as encoding the
		// laid-out elements.
		assertArrayEquals(CommandEvent.encode(page), CommandEvent.encode(CommandEvent.decode(RecordStoreUtil.readBytes("testpage"))));
	}

	@Test
	public void aBoxWithUnequalMarginsStopsItsLinesAtTheRightMargin() throws Exception
	{
		// Margins read as top, right, bottom, left: every word must start at 10 and end by 120 -
		// 30 = 90.
		ImageNode text = (ImageNode) layOut("<box margin=\"0 30 0 10\">" + TEXT + "</box>", "testmargins", 60).elementAt(1);
		Font font = new SpecFactory().createSpec(0, true, true);
		assertTrue(text.words.size() > 5);
		for (int i = 0; i < text.words.size(); i++)
		{
			int left = Integer.parseInt((String) text.lefts.elementAt(i));
			assertEquals(10, left);
			assertTrue(left + font.stringWidth((String) text.words.elementAt(i)) <= 120 - 30);
		}
	}

	@Test
	public void specsWithMoreValuesThanReadAreLaidOutWithTheValuesRead() throws Exception
	{
		// The fifth margin value and the third corner value go beyond what is read; Hello still
		// starts at 4,4, and the second align value, 50, becomes World's top.
		Vector page = layOut("<box margin=\"4 4 4 4 4\" border=\"#3366CC\" corner=\"2 1 0\">Hello</box>\n"
				+ "<box align=\"0 50 120 90 0\">World</box>", "testspecs", 160);
		ImageNode hello = (ImageNode) page.elementAt(1);
		ImageNode world = (ImageNode) page.elementAt(4);
		assertEquals("4", hello.lefts.elementAt(0));
		assertEquals("4", hello.tops.elementAt(0));
		assertEquals("50", world.tops.elementAt(0));
	}

	@Test
	public void textAfterATopBoxStartsBelowTheBottomPaddingOfItsLastText() throws Exception
	{
		// the top box is left open, so the next box takes the area below it
		Vector page = layOut("<box align=\"top\"><text pad=\"0 20\">Title</text><box>Body</box>", "testpadding", 160);
		ResourceInfo top = (ResourceInfo) page.elementAt(0);
		ImageNode body = (ImageNode) page.elementAt(3);
		// The top box is one line's ascent plus the 20-pixel bottom pad tall, and Body's first
		// line starts at exactly that height.
		assertEquals(new SpecFactory().createSpec(0, true, true).getAscent() + 20, top.height);
		assertEquals(String.valueOf(top.height), body.tops.elementAt(0));
	}

	@Test
	public void aLeftBoxBesideAnotherMovesTheFreeLeftEdgePastItsOwnRightEdge() throws Exception
	{
		storePicture();
		// the boxes are left open, so each narrows the free area for the next
		Vector page = parse("<box align=\"left\"><img src=\"pic.png\" place=\"left\"/><box align=\"left\">Side text", "testleft");
		ListWidget list = draw(page, "testleft", 160);
		ResourceInfo side = (ResourceInfo) page.elementAt(2);
		assertTrue(side.x > 0);
		// getBound(0) is the free left edge left by the boxes, which must equal the side box's
		// right edge.
		assertEquals(side.x + side.width, list.getBound(0));
	}
}
