/*
 * Drives the registration form of a phone started unregistered, in three tests that run in name
 * order and share one phone: a_ opens the confirmation text and comes back, b_ fills only the name
 * and sends, expecting a warning and no SMS, and c_ fills the rest and sends. The name set in b_
 * stays on the form, so c_ expects it in the SMS.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Job 2: the registration form of an unregistered phone: More, a missing mandatory field, then
 * the filled form sent by SMS.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RegistrationJobTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		// Started once for the class, so each test begins on the screen the previous one left.
		Phone.start(false);
	}

	private static void set(String field, String text) throws Exception
	{
		// The field is looked up on RegistrationScreen and read from Phone.top(), so the top
		// screen must be that form here, or the reflective get throws IllegalArgumentException.
		Field f = RegistrationScreen.class.getDeclaredField(field);
		f.setAccessible(true);
		((TextItem) f.get(Phone.top())).setText(text);
	}

	/** Opens the combo box that offers this value and picks it with DOWN and FIRE. */
	private static void pick(String value, int downs) throws Exception
	{
		Phone.choose(value);
		// downs counts entries below the one first shown; in c_, two DOWN presses give the age
		// value 2 in the SMS and one gives gender F.
		for (int i = 0; i < downs; i++)
		{
			Phone.press(-2);
		}
		Phone.press(-5);
	}

	@Test
	public void a_moreShowsTheConfirmationTextAndReturns() throws Exception
	{
		Phone.soft("More");
		assertTrue(Phone.waitFor("Please share your personal details") instanceof ConfirmationScreen);
		Phone.soft("Back");
		assertTrue(Phone.waitFor("Mobile number*:") instanceof RegistrationScreen);
	}

	@Test
	public void b_missingMandatoryFieldWarnsAndSendsNothing() throws Exception
	{
		set("nameField", "Anna");
		Phone.soft("Send");
		Phone.waitFor("Please enter a value in the mandatory (*) fields");
		Phone.soft("Ok");
		assertTrue(Phone.waitFor("Mobile number*:") instanceof RegistrationScreen);
		// An empty string from Phone.sent() is the proof that the warning path sent nothing.
		assertEquals("", Phone.sent());
	}

	@Test
	public void c_filledFormSendsTheRegistrationSmsThenShowsTheMenu() throws Exception
	{
		set("mobileField", "1234567890");
		set("emailField", "anna@example.com");
		pick("In my 20s", 2);
		pick("Female", 1);
		Phone.soft("Send");
		Phone.waitFor("Loading...");
		assertTrue(Phone.waitFor("Skin care") instanceof MenuScreen);
		// Destination, a tab, then the fields joined by '|', with the name entered in b_.
		assertEquals("+15550100\t#!rghul v1|1234567890|2|F|Anna|anna@example.com\n", Phone.sent());
	}
}
