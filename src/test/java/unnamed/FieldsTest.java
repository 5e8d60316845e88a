/*
 * Checks two input widgets headless: FIRE on a numeric text field opens a platform TextBox
 * carrying the field's constraint and length limit, and FIRE on a choice item opens a popup where
 * DOWN and FIRE set the selection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Text-field editing and combo-box picking, headless in MicroEmulator with raw key codes.
 */
public class FieldsTest
{
	@BeforeClass
	public static void startEmulator()
	{
		org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", ToolkitTest.Midlet.class.getName() });
	}

	private static void press(int keyCode)
	{
		// Only KEY_PRESSED is queued here, unlike Phone.press, which also queues the release.
		Platform.get().queue(Platform.KEY_PRESSED, keyCode, 0);
		Phone.idle();
	}

	private static void show(Widget widget)
	{
		BaseScreen screen = new BaseScreen();
		screen.addComponent(widget);
		screen.show();
		Phone.idle();
	}

	@Test
	public void fireOnFieldEditsInTextBoxWithConstraintAndMaxLength() throws Exception
	{
		TextItem field = ListWidget.createHeader("", 1, 320, true, true, true);
		field.setAlignment(TextField.NUMERIC);
		field.setMaxLength(11);
		show(field);
		press(-5);
		Displayable current = null;
		// The TextBox appears asynchronously, so this polls the display every 20 ms, at most 100
		// times (about 2 s).
		for (int i = 0; i < 100 && !(current instanceof TextBox); i++)
		{
			Thread.sleep(20);
			current = Platform.get().getDisplay().getCurrent();
		}
		TextBox box = (TextBox) current;
		assertEquals(TextField.NUMERIC, box.getConstraints());
		assertEquals(11, box.getMaxSize());
		box.setString("1234567890");
		field.commandAction(new Command("OK", Command.OK, 1), box);
		Phone.idle();
		assertEquals("1234567890", field.getText());
	}

	@Test
	public void fireOpensPopupWhosePickBecomesTheSelection()
	{
		ChoiceItem gender = new ChoiceItem(new String[] { "", "Female", "Male" });
		show(gender);
		press(-5);
		// Two DOWN presses from the first entry reach index 2, "Male", which the second FIRE
		// picks.
		press(-2);
		press(-2);
		press(-5);
		assertEquals(2, gender.getSelectedIndex());
		assertEquals("Male", gender.getSelectedValue());
	}
}
