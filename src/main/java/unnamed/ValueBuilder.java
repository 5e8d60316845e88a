/*
 * Builds a Cell from wire-encoded input: create() allocates it, mergeFrom reads field 1 as the
 * style name and field 2 as the value, and build() releases it once.
 */
package unnamed;

import java.io.IOException;

public final class ValueBuilder extends AbstractBuilder {
	private Cell result;

	private ValueBuilder() {
	}

	protected final AbstractMessage peekResult() {
		return this.result;
	}

	public final Product build() {
		// After one build() the result is null, so the builder cannot be reused.
		if (this.result == null) {
			throw new IllegalStateException("build() has already been called on this Builder.");
		}
		Cell built = this.result;
		this.result = null;
		return built;
	}

	public final GenericBuilder mergeFrom(CodedInput input, Registry registry) throws IOException {
		int tag;
		while (true) {
			switch (tag = input.readTag()) {
			case 0:
				return this;
			case 10:
				Cell.setStyleName(this.result, input.readString());
				break;
			case 18:
				// Reading field 2 also marks the cell as ready.
				Cell.setValue(this.result, input.readString());
				Cell.setReady(this.result, true);
				break;
			default:
				if (!this.parseUnknownField(input, tag)) {
					return this;
				}
				break;
			}
		}
	}

	static ValueBuilder create() {
		ValueBuilder builder = new ValueBuilder();
		builder.result = new Cell();
		return builder;
	}
}
