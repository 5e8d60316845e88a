package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mimeza.midlet.AffNet;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Vector;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.cldc.sms.Connection;

/**
 * Job 5: the Tip of the Day screen; job 7: tips by SMS on port 7679, with the "New Tip of the Day
 * received" dialog (a Cancel after a View opens nothing; one receiver thread serves every SMS).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TipsJobTest
{
	@Test
	public void a_tipsAreListedNewestFirstAndOneOpens() throws Exception
	{
		Phone.start(true);
		Phone.waitFor("Tip of the Day");
		// a tip that starts later is not listed yet
		Vector later = new Vector();
		later.addElement(new MotdItem("later", "", System.currentTimeMillis() + 60000, Long.MAX_VALUE, 0, 0, "text/plain", "Later tip", "", "").toRecord());
		RecordStoreUtil.writeAll("MOTDs", later);
		Phone.choose("Tip of the Day");
		BaseScreen tips = Phone.waitFor("tip2.png");
		assertTrue(tips instanceof TipOfDayScreen);
		assertTrue(Phone.text(tips).contains("\nApply sunscreen 20 minutes before you go out, even on cloudy days.\ntip2.png\n"));
		assertFalse(Phone.text(tips).contains("Later tip"));
		Phone.press(-5);
		assertTrue(Phone.waitFor("even on cloudy days") instanceof AdListScreen);
		Phone.soft("Back");
		assertTrue(Phone.waitFor("tip2.png") instanceof TipOfDayScreen);
		Phone.soft("Back");
	}

	@Test(timeout = 20000)
	public void b_smsIsStoredAsATipAndViewOpensTheTips() throws Exception
	{
		// an SMS in the first seconds (the push start) opens the tips without asking
		Field countdown = AffNet.class.getDeclaredField("countdown");
		countdown.setAccessible(true);
		while (countdown.getInt(MIDletBridge.getCurrentMIDlet()) >= 0)
		{
			Thread.sleep(50);
		}
		Phone.waitFor("Skin care");
		Connection.deliver("+15550001", "Honey softens the skin");
		Phone.soft("View");
		assertTrue(Phone.waitFor("Honey softens the skin") instanceof TipOfDayScreen);
		assertEquals(4, RecordStoreUtil.readEntries("MOTDs", true).size());
		Phone.soft("Back");
	}

	@Test(timeout = 20000)
	public void c_cancelOpensNothingAndOneThreadServesEverySms() throws Exception
	{
		Phone.waitFor("Skin care");
		for (int i = 0; i < 2; i++)
		{
			Connection.deliver("+15550001", "tip " + i);
			Phone.soft("Cancel");
		}
		Vector receivers = new Vector();
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
		{
			StackTraceElement[] stack = thread.getValue();
			if (stack.length > 1 && stack[stack.length - 2].getClassName().endsWith("MessageReceiver"))
			{
				receivers.addElement(thread.getKey());
			}
		}
		assertEquals(1, receivers.size());
		// once the receiver waits for the next SMS, whatever the answer opens is on its way
		while (((Thread) receivers.elementAt(0)).getState() != Thread.State.WAITING)
		{
			Thread.sleep(10);
		}
		Phone.idle();
		assertTrue(Phone.top() instanceof MenuScreen);
		assertEquals(6, RecordStoreUtil.readEntries("MOTDs", true).size());
	}
}
