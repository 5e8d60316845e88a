// Stand-in for the JSR-120 Wireless Messaging API (javax.wireless.messaging), which no
// repository serves: only the members the MIDlet and its SMS connection use.
package javax.wireless.messaging;

public interface MessageListener {

	/** Called on a thread of the connection when a message has arrived; receive() fetches it. */
	void notifyIncomingMessage(MessageConnection conn);
}
