// Stand-in for the JSR-120 Wireless Messaging API (javax.wireless.messaging), which no
// repository serves: only the members the MIDlet and its SMS connection use.
package javax.wireless.messaging;

public interface TextMessage extends Message {

	String getPayloadText();

	void setPayloadText(String text);
}
