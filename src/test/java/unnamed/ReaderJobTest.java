package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Job 4: the reader page "Beauty secrets" scrolls with the keys, its command "Offers" opens the
 * offers, and Back returns to the menu; opened again after a sync, it shows the new text. Job 6:
 * the menu entry "Offers" opens the information list.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReaderJobTest
{
	/** The screen's pixels as the user sees them. */
	private static int[] shot() throws Exception
	{
		final BaseScreen screen = Phone.top();
		final Image image = Image.createImage(screen.getWidth(), screen.getHeight());
		Platform.get().postNow(new Runnable()
		{
			public void run()
			{
				screen.paintScreen(AbstractGraphics.bind(image.getGraphics()));
			}
		});
		int[] rgb = new int[image.getWidth() * image.getHeight()];
		image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		return rgb;
	}

	@Test
	public void a_readerPageScrollsRunsItsCommandAndGoesBack() throws Exception
	{
		Phone.start(true);
		Phone.choose("Beauty secrets");
		assertTrue(Phone.waitFor("Menu") instanceof ReaderScreen);
		for (int i = 0; i < 100 && !RecordStoreUtil.recordStoreExists("secrets"); i++)
		{
			Thread.sleep(50);
		}
		Thread.sleep(200);
		int[] top = shot();
		Phone.press(-2);
		assertFalse(Arrays.equals(top, shot()));
		Phone.press(-1);
		assertArrayEquals(top, shot());

		// held DOWN: the press and the repeats scroll more than one step, until the key is released
		Platform.get().queue(Platform.KEY_PRESSED, -2, 0);
		Platform.get().queue(Platform.KEY_REPEATED, -2, 0);
		Thread.sleep(300);
		Platform.get().queue(Platform.KEY_RELEASED, -2, 0);
		Phone.idle();
		int[] held = shot();
		Thread.sleep(300);
		assertArrayEquals(held, shot());
		Phone.press(-1);
		assertFalse(Arrays.equals(top, shot()));

		Phone.soft("Menu");
		Phone.choose("Offers");
		assertTrue(Phone.waitFor("Free facial") instanceof AdListScreen);
		Phone.soft("Back");
		assertTrue(Phone.waitFor("Menu") instanceof ReaderScreen);
		Phone.soft("Back");
		assertTrue(Phone.waitFor("Skin care") instanceof MenuScreen);
		assertTrue(Phone.text(Phone.top().getFocusedCell()).contains("Beauty secrets"));
	}

	@Test
	public void b_offersEntryOpensTheInformationList() throws Exception
	{
		Phone.choose("Offers");
		BaseScreen list = Phone.waitFor("Get 20% off");
		assertTrue(list instanceof AdListScreen && Phone.text(list).contains("Information"));
		Phone.soft("Back");
		assertTrue(Phone.text(Phone.waitFor("Skin care").getFocusedCell()).contains("Offers"));
	}

	@Test
	public void c_pageOpenedAgainShowsTheTextASyncStored() throws Exception
	{
		// a sync stores the new secrets.sav of the menu archive under its cache key, as fetchMenu does
		RecordStoreUtil.writeBytes("secrets.sav_ts", "<text>VERSION THREE: drink water</text>".getBytes());
		for (int i = 0; i < 30 && !Phone.text(Phone.top().getFocusedCell()).contains("Beauty secrets"); i++)
		{
			Phone.press(-1);
		}
		Phone.choose("Beauty secrets");
		Phone.waitFor("Menu");
		for (int i = 0; i < 100 && !new String(RecordStoreUtil.readBytes("secrets"), "UTF-8").contains("VERSION THREE"); i++)
		{
			Thread.sleep(50);
		}
		Thread.sleep(200);
		assertTrue(new String(RecordStoreUtil.readBytes("secrets"), "UTF-8").contains("VERSION THREE"));
		assertFalse(RecordStoreUtil.recordStoreExists("secrets.sav_ts"));
	}
}
