/*
 * Unchecked Error whose message is any object turned into a string by concatenation, so null gives
 * "null".
 */
package unnamed;

public final class AppError extends Error {

    public AppError() {
        super();
    }

    public AppError(Object message) {
        super("" + message);
    }
}
