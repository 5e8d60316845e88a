// Stand-in for the JSR-120 Wireless Messaging API (javax.wireless.messaging), which no
// repository serves: only the members the MIDlet and its SMS connection use.
package javax.wireless.messaging;

import java.io.IOException;

/** Opened with Connector.open: "sms://:PORT" receives, "sms://NUMBER[:PORT]" sends. */
public interface MessageConnection extends javax.microedition.io.Connection {

	String TEXT_MESSAGE = "text";

	String BINARY_MESSAGE = "binary";

	/** A new message addressed to this connection's peer. */
	Message newMessage(String type);

	Message newMessage(String type, String address);

	void send(Message msg) throws IOException;

	/** Blocks until a message arrives. */
	Message receive() throws IOException;

	void setMessageListener(MessageListener listener) throws IOException;
}
