package unnamed;

import java.util.Vector;

/**
 * Shows a page laid out by ListWidget. The page's elements are read from the record store named
 * by the page, after ArchiveLoader has loaded them anew from the url at each opening. Loading runs
 * on its own thread, since network loads wait until the menu has been left.
 */
public final class PageView extends Widget implements Runnable
{
	private final String page;
	private final String url;
	private final int pageX, pageY, pageWidth, pageHeight;
	private ListWidget list;

	public PageView(String page, String url, int x, int y, int width, int height)
	{
		this.page = page;
		this.url = url;
		pageX = x;
		pageY = y;
		pageWidth = width;
		pageHeight = height;
		new Thread(this).start();
	}

	/**
	 * A url whose file came with the menu archive is parsed from its record store, which the parse
	 * uses up until a sync stores the file again; otherwise a url ending in .zip is an archive
	 * holding index.savage and its images, and any other is a layout file. A load that fails keeps
	 * the page stored before.
	 */
	public final void run()
	{
		ArchiveLoader loader = new ArchiveLoader(new Vector());
		String stored = url.toLowerCase() + "_ts";
		if (RecordStoreUtil.recordStoreExists(stored))
			loader.loadFromStorage(page, stored);
		else if (url.toLowerCase().endsWith(".zip"))
			loader.loadArchive(page, url);
		else
			loader.loadFile(page, url);
		Vector elements = new Vector();
		try
		{
			elements = CommandEvent.decode(RecordStoreUtil.readBytes(page));
		}
		catch (Exception e)
		{
			// a page that could not be loaded shows empty
		}
		list = new ListWidget(elements, pageX, pageY, pageWidth, pageHeight, page, true);
		repaint();
	}

	/**
	 * -1 scrolls up and -2 down.
	 */
	public boolean handleKey(int key)
	{
		if (list == null || key != -1 && key != -2)
			return false;
		list.scroll(key);
		return true;
	}

	public void draw(AbstractGraphics g)
	{
		if (list == null)
			return;
		Component target = g.component();
		target.translate(getX(), getY());
		list.paint(target);
	}
}
