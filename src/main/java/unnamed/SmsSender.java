package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends a text SMS to a number. True only when the message was sent.
 */
public final class SmsSender {

	public final boolean sendSms(String number, String text) {
		MessageConnection connection = null;
		try {
			connection = (MessageConnection) Connector.open("sms://" + number);
			TextMessage message = (TextMessage) connection
					.newMessage(MessageConnection.TEXT_MESSAGE);
			message.setPayloadText(text);
			connection.send(message);
			return true;
		} catch (Throwable t) {
			// Any Throwable from opening, building or sending yields false.
			return false;
		} finally {
			// Closing runs on both paths, and a failing close is ignored without changing the
			// result.
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
