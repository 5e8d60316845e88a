package unnamed;

/**
 * Action type 5: a DeviceInfo read as 1 confirmation text, 3 phone number. StringListBuilder
 * builds it.
 */
public final class CallAction extends DeviceInfo
{
	public final boolean isConfirmRequired()
	{
		return isFlagA();
	}

	public final boolean hasNumber()
	{
		return isFlagC();
	}

	public final String getNumber()
	{
		return getTextC();
	}
}
