package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;
import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Jobs 9, 12, 13: the actions of the "Skin care" menu; job 10: recommend a friend; job 11: the
 * feedback form.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ActionsJobTest
{
	/** Edits the focused field as the user does in its TextBox, then presses OK. */
	private static void type(String text) throws Exception
	{
		TextItem field = (TextItem) Phone.top().getFocusedCell();
		Phone.press(-5);
		field.commandAction(new Command("OK", Command.OK, 1), new TextBox("", text, 50, 0));
		Phone.idle();
	}

	@Test
	public void a_smsActionSendsOnYesOnly() throws Exception
	{
		Phone.start(true);
		// the start-up task shows the menu from its own thread: let the menu take the focus first
		Phone.waitFor("Skin care");
		Phone.choose("Skin care");
		Phone.choose("Get skin tips by SMS");
		Phone.waitFor("Send an SMS to get skin tips?");
		Phone.soft("No");
		Phone.choose("Get skin tips by SMS");
		Phone.soft("Yes");
		assertTrue(Phone.waitFor("Ask an expert") instanceof MenuScreen);
		assertEquals("+15550123\tSKIN TIPS\n", Phone.sent());
	}

	@Test
	public void b_interactiveSmsActionComposesAndSends() throws Exception
	{
		Phone.choose("Ask an expert");
		assertTrue(Phone.waitFor("To: +15550124") instanceof SmsScreen);
		type("My question: dry skin");
		Phone.soft("Send");
		assertTrue(Phone.waitFor("Call a beautician") instanceof MenuScreen);
		assertTrue(Phone.sent().endsWith("+15550124\tMy question: dry skin\n"));
	}

	@Test
	public void c_browserActionOpensTheUrlWithTheMsisdn() throws Exception
	{
		Phone.choose("Visit our web site");
		Phone.soft("Yes");
		Phone.waitFor("Call a beautician");
		assertEquals("[http://localhost:8080/site?msisdn=9876543210]", Phone.requests.toString());
	}

	@Test
	public void d_callNowDialsTheNumber() throws Exception
	{
		Phone.choose("Call a beautician");
		Phone.soft("Yes");
		Phone.waitFor("Call a beautician");
		assertEquals("tel:+15550125", Phone.requests.lastElement());
	}

	@Test
	public void e_recommendSendsToTheNumberTypedAndReturns() throws Exception
	{
		Phone.soft("Back");
		Phone.choose("Recommend a friend");
		Phone.waitFor("Friend's mobile number:");
		// no number: the phone refuses the address, so the failure shows and nothing is sent
		String before = Phone.sent();
		Phone.soft("Send");
		Phone.waitFor("The message could not be sent.");
		Phone.soft("Ok");
		assertTrue(Phone.waitFor("Friend's mobile number:") instanceof RecommendScreen);
		assertEquals(before, Phone.sent());
		type("5551234");
		Phone.soft("Send");
		assertTrue(Phone.text(Phone.waitFor("Skin care").getFocusedCell()).contains("Recommend a friend"));
		assertTrue(Phone.sent().endsWith("5551234\tHi! I get free beauty tips and updates on my phone with Be Beautiful. Try it too!\n"));
	}

	@Test
	public void f_feedbackAnswersGoToTheActivityLog() throws Exception
	{
		Phone.choose("Feedback");
		Phone.waitFor("What should we add?");
		type("masks");
		Phone.press(-2);
		type("hair");
		Phone.soft("Submit");
		Phone.waitFor("Skin care");
		// the last record: type 10, the words, then the screen
		RecordStore log = RecordStore.openRecordStore("ActivityLog", false);
		byte[] record = log.getRecord(log.getNextRecordID() - 1);
		assertEquals(10, record[18]);
		assertEquals("\2\0\5\0masks\4\0hair\10\0feedback", new String(record, 20, record.length - 20, "UTF-8"));
	}
}
