/*
 * Builds protobuf wire-format bytes by hand and checks that the app's parsers map them onto their
 * model objects: a menu into ScreenConfig with nested items and actions, a style list into
 * StyleIndex and ItemList, and a tip list into EntryList. f encodes one field, m concatenates
 * fields into a message, and nesting comes from passing an m result to f as a length-delimited
 * value. Two further tests check that timestamp parsing does not depend on the default zone and
 * that MotdItem survives a record round trip.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.TimeZone;

import org.junit.Test;

public class MessageParseTest
{
	/** One field: Integer as varint (type 0), Float as fixed32 (type 5), String or byte[] length-delimited (type 2). */
	private static byte[] f(int field, Object value)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (value instanceof Integer)
		{
			// Tag is the field number shifted left 3 with wire type 0 in the low bits; field 3
			// gives tag 0x18.
			varint(out, field << 3);
			varint(out, (Integer) value);
		}
		else if (value instanceof Float)
		{
			varint(out, field << 3 | 5);
			int bits = Float.floatToIntBits((Float) value);
			// Little-endian, low byte first; write keeps only the low 8 bits of each shifted
			// value.
			for (int i = 0; i < 32; i += 8)
				out.write(bits >> i);
		}
		else
		{
			// Any other value must be a String or byte[]; a String becomes UTF-8 bytes, so the
			// length prefix counts bytes, not chars.
			byte[] b = value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8) : (byte[]) value;
			varint(out, field << 3 | 2);
			varint(out, b.length);
			out.write(b, 0, b.length);
		}
		return out.toByteArray();
	}

	/** A message: its fields concatenated. */
	private static byte[] m(byte[]... fields)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] b : fields)
			out.write(b, 0, b.length);
		return out.toByteArray();
	}

	private static void varint(ByteArrayOutputStream out, long v)
	{
		// Base-128 varint: 7 bits per byte, low group first, high bit set on every byte but the
		// last; 300 becomes 0xAC 0x02.
		for (; (v & ~0x7FL) != 0; v >>>= 7)
			out.write((int) (v & 0x7F) | 0x80);
		out.write((int) v);
	}

	private static byte[] text(String style, String line)
	{
		// A text block: field 1 is the block's style, field 3 a nested entry holding the style
		// "t-" + style and the line.
		return m(f(1, style), f(3, m(f(1, "t-" + style), f(2, line))));
	}

	@Test
	public void menuParsesIntoScreenConfig() throws Exception
	{
		// Type 0 action whose field 3 names the target file, later read back through getUrlAction
		// as "news.menu".
		byte[] submenu = m(f(1, "news"), f(2, 0), f(3, m(f(1, "news.menu"))));
		// Type 1 action: field 4 holds a page (name, url, style "b") with one item "More" whose
		// action is the submenu above.
		byte[] reader = m(f(1, "page"), f(2, 1), f(4, m(f(1, m(f(1, "Page1"), f(2, "page1.savage"), f(3, "b"),
				f(4, m(f(1, "More"), f(2, submenu))))))));
		// Type 5 call action: field 8 carries the confirm message in field 1 and the number in
		// field 3.
		byte[] call = m(f(1, "call"), f(2, 5), f(8, m(f(1, "Call us?"), f(3, "12345"))));
		// Fields 2 and 5 are the header and footer images, 3 and 6 the header and footer text, and
		// each field 4 is one child item; the second child has no image.
		byte[] menu = m(f(1, "main"), f(2, m(f(1, "hdr"), f(2, "logo.png"), f(3, "x"))), f(3, text("head", "Welcome")),
				f(4, m(f(1, "item"), f(2, m(f(1, "icon"), f(2, "a.png"), f(3, "x"))), f(3, text("txt", "News")), f(4, reader))),
				f(4, m(f(1, "item2"), f(3, text("txt", "Call")), f(4, call))),
				f(5, m(f(1, "bot"), f(2, "bottom.png"), f(3, "x"))), f(6, text("foot", "(c)")));

		ScreenConfig screen = ScreenConfig.parse(new ByteArrayInputStream(menu));
		assertEquals("main", screen.getName());
		assertEquals("hdr logo.png", screen.getHeaderImage().getStyleName() + " " + screen.getHeaderImage().getImageName());
		assertEquals("bot bottom.png", screen.getFooterImage().getStyleName() + " " + screen.getFooterImage().getImageName());
		Attachment header = screen.getHeaderText();
		assertEquals("head 1 t-head Welcome", header.getName() + " " + header.getSize() + " " + header.getCell(0).getStyleName() + " " + header.getCell(0).getValue());
		assertEquals("(c)", screen.getFooterText().getEntry(0).getText());

		assertEquals(2, screen.childCount());
		Catalog first = screen.getChild(0);
		assertEquals("item icon a.png News", first.getTitle() + " " + first.getPage(0).getStyleName() + " "
				+ first.getPage(0).getImageName() + " " + first.getAttachment(0).getCell(0).getValue());
		ActionCommand action = first.getNote(0);
		assertEquals("page 1", action.getScreenName() + " " + action.getActionType());
		assertTrue(action.getMenuItem().isValid());
		AdSettings page = action.getMenuItem().getMenuItem();
		assertEquals("Page1 page1.savage More", page.getName() + " " + page.getUrl() + " " + page.getItem(0).getTitle());
		UrlAction target = page.getItem(0).getItem(0).getUrlAction();
		assertTrue(target.isValid());
		assertEquals("news.menu", target.getTarget());

		ActionCommand second = screen.getChild(1).getNote(0);
		assertEquals(5, second.getActionType());
		CallAction c = second.getCallAction();
		assertTrue(c.isConfirmRequired() && c.hasNumber());
		assertEquals("Call us? 12345", c.getConfirmMessage() + " " + c.getNumber());
		// A call action still answers getUrlAction and getMenuItem, with both reporting invalid.
		assertTrue(!second.getUrlAction().isValid() && !second.getMenuItem().isValid());
	}

	@Test
	public void stylesParseIntoStyleIndex() throws Exception
	{
		// No bottom padding is sent; the assertion below expects getBottom to report the top
		// value, 3. The four floats of field 401 come back as top, right, bottom, left margins.
		byte[] styles = m(
				f(1, m(f(1, "main"), f(101, "alias"), f(103, 0x336699), f(102, 0xFFFFFF), f(251, 0xFF0000), f(351, 0x101010),
						f(301, 2), f(302, 3), f(303, 4), f(201, 1), f(202, 2),
						f(401, m(f(1, 1f), f(2, 2f), f(3, 3f), f(4, 4f))), f(404, 16), f(405, 1))),
				f(1, m(f(1, "small"), f(103, 0x112233), f(401, m(f(4, 5f))), f(404, 10), f(405, 2))));

		StyleIndex index = new StyleIndex(styles);
		SizeCalculator s = index.getStyle("alias");
		assertEquals(0x336699, s.getBackgroundColor());
		assertEquals(0xFFFFFF, s.getTextColor());
		assertEquals(0xFF0000, s.getFocusBackgroundColor());
		assertEquals(0x101010, s.getBorderColor());
		assertEquals("2 3 4 3", s.getLeft() + " " + s.getTop() + " " + s.getRight() + " " + s.getBottom());
		assertEquals("1 2 3 4", s.getMarginTop() + " " + s.getMarginRight() + " " + s.getMarginBottom() + " " + s.getMarginLeft());
		assertEquals("1 1 2", s.getAlignment() + " " + s.getTextAlignment() + " " + s.getCase());
		// "small" sets only the fourth float, so only its left margin is 5.
		assertEquals(5, index.getStyle("small").getMarginLeft());
		assertEquals(0x112233, index.getStyle("small").getBackgroundColor());
		// Unknown names and null both yield a style whose values are 0.
		assertEquals(0, index.getStyle("none").getBackgroundColor());
		assertEquals(0, index.getStyle(null).getTextColor());

		// ItemList reads the same bytes and keeps fields 404 and 405 of each style as fontSize and
		// fontStyle, in list order.
		ItemList list = ItemList.parse(new ByteArrayInputStream(styles));
		assertEquals("16 1 10 2", list.get(0).fontSize + " " + list.get(0).fontStyle + " " + list.get(1).fontSize + " " + list.get(1).fontStyle);
	}

	@Test
	public void motdParsesIntoEntryList() throws Exception
	{
		// Each field 1 is one tip; the second sets only title, type and content.
		byte[] motd = m(
				f(1, m(f(1, "tip1"), f(2, "acme"), f(3, "2012-10-11T15:27:34.000Z"), f(4, 86400000), f(5, "2012-10-12"),
						f(6, 3600000), f(7, "text/plain"), f(8, "Hello"), f(9, "ctl"), f(10, "u1,u2"))),
				f(1, m(f(1, "tip2"), f(7, "image/png"), f(8, "tip2.png"))));

		EntryList list = EntryList.parseFrom(new ByteArrayInputStream(motd));
		assertEquals(2, list.getItemCount());
		Metadata a = list.getItem(0);
		assertEquals("tip1 acme 2012-10-11T15:27:34.000Z 86400000 2012-10-12 3600000 text/plain Hello ctl u1,u2",
				a.getTitle() + " " + a.getSubtitle() + " " + a.getAuthor() + " " + a.getVersion() + " " + a.getUrl() + " "
						+ a.getSize() + " " + a.getSummary() + " " + a.getCategory() + " " + a.getSource() + " " + a.getExtra());
		Metadata b = list.getItem(1);
		// Its missing field 4 reads as version 0.
		assertEquals("tip2 image/png tip2.png 0", b.getTitle() + " " + b.getSummary() + " " + b.getCategory() + " " + b.getVersion());
	}

	@Test
	public void motdTimestampsKeepTheirZone()
	{
		TimeZone local = TimeZone.getDefault();
		// A half-hour offset: any use of the default zone would shift the results by 5.5 hours.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
		try
		{
			// All three forms name the same instant, so "17:27:34+02:00" must give the same millis
			// as 15:27:34 UTC.
			assertEquals(1349969254000L, AppUtils.parseTimestamp("2012-10-11T15:27:34.000Z"));
			assertEquals(1349969254000L, AppUtils.parseTimestamp("2012-10-11T15:27:34Z"));
			assertEquals(1349969254000L, AppUtils.parseTimestamp("2012-10-11T17:27:34+02:00"));
		}
		finally
		{
			// Restores the zone so later tests in this JVM see the usual default.
			TimeZone.setDefault(local);
		}
	}

	@Test
	public void motdRecordRoundTrips() throws Exception
	{
		// The last expected value, sortKey 2, comes back from the record though no constructor
		// argument supplies it.
		MotdItem item = MotdItem.fromBytes(new MotdItem("id1", "sp", 1L, 2L, 3L, 4L, "text/plain", "Hi", "c", "u").getRecord());
		assertEquals("id1 sp 1 2 3 4 text/plain Hi c u 2", item.id + " " + item.sponsor + " " + item.startTime + " " + item.endTime + " "
				+ item.activeStart + " " + item.activeEnd + " " + item.mimeType + " " + item.content + " " + item.control + " "
				+ item.userIds + " " + item.sortKey);
	}
}
