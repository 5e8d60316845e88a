// Stand-in for the JSR-120 Wireless Messaging API (javax.wireless.messaging), which no
// repository serves: only the members the MIDlet and its SMS connection use.
package javax.wireless.messaging;

public interface Message {

	/** The peer's address, "sms://NUMBER[:port]": the sender of a received message, the recipient of one to send. */
	String getAddress();
}
