package unnamed;

import java.io.IOException;

public interface GenericBuilder
{
	/**
	 * Reads fields until tag 0 (end of input or of the enclosing sub-message) or an end-group tag.
	 */
	GenericBuilder mergeFrom(CodedInput input, Registry registry) throws IOException;

	Product build();
}
