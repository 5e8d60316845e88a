// Stand-in for the phone's SMS network: MicroEmulator's Connector.open("sms://...") instantiates
// org.microemu.cldc.sms.Connection and calls openConnection.
// - "sms://:PORT" is a server connection. Inbound messages come from the loopback TCP port named by
//   the system property affnet.sms.port (default 17679), one per line "SENDER TEXT", or from
//   deliver(sender, text) in the same JVM. Each is queued for receive() and announced to the
//   MessageListener on a new thread.
// - "sms://NUMBER[:PORT]" is a client connection. NUMBER is an optional + and digits; any other
//   address is refused with IllegalArgumentException, as on a phone. send() prints
//   "SMS sent: NUMBER<TAB>TEXT" and appends "NUMBER<TAB>TEXT" to the file named by
//   affnet.sms.outbox (default sms-outbox.txt).
package org.microemu.cldc.sms;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {

	/** The server connection opened last; inbound messages go to it. */
	private static Connection server;
	/** Messages that arrived while no server connection was open. */
	private static final BlockingQueue<Message> pending = new LinkedBlockingQueue<Message>();
	/** One TCP port per JVM, kept when the MIDlet closes or reopens its connection. */
	private static ServerSocket port;

	private final BlockingQueue<Message> inbox = new LinkedBlockingQueue<Message>();
	private MessageListener listener;
	/** "sms://NUMBER[:PORT]" of a client connection, null for a server connection. */
	private String address;

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
		if (name.startsWith("sms://:")) {
			listen();
			synchronized (Connection.class) {
				server = this;
				pending.drainTo(inbox);
			}
		} else if (!name.matches("sms://\\+?[0-9]+(:[0-9]+)?")) {
			throw new IllegalArgumentException("no phone number: " + name);
		} else {
			address = name;
		}
		return this;
	}

	/** Hands an inbound SMS to the open server connection, as a line on the TCP port does. */
	public static synchronized void deliver(String sender, String text) {
		Message msg = new Text(sender.startsWith("sms://") ? sender : "sms://" + sender, text);
		if (server == null) {
			pending.add(msg);
		} else {
			server.inbox.add(msg);
			server.announce();
		}
	}

	/** Listener calls happen on their own thread, as on a phone. Caller holds the class lock. */
	private void announce() {
		final MessageListener to = listener;
		if (to != null) {
			new Thread("sms-notify") {
				public void run() {
					to.notifyIncomingMessage(Connection.this);
				}
			}.start();
		}
	}

	/** Messages already queued are announced once each to the new listener. */
	public void setMessageListener(MessageListener l) {
		synchronized (Connection.class) {
			listener = l;
			for (int i = inbox.size(); i > 0; i--) {
				announce();
			}
		}
	}

	public Message receive() throws IOException {
		try {
			return inbox.take();
		} catch (InterruptedException e) {
			throw new InterruptedIOException();
		}
	}

	public Message newMessage(String type) {
		return newMessage(type, address);
	}

	public Message newMessage(String type, String to) {
		if (!TEXT_MESSAGE.equals(type)) {
			throw new IllegalArgumentException("only text messages: " + type);
		}
		return new Text(to, null);
	}

	public void send(Message msg) throws IOException {
		String number = msg.getAddress().substring("sms://".length());
		if (number.indexOf(':') >= 0) {
			number = number.substring(0, number.indexOf(':'));
		}
		String line = number + "\t" + ((TextMessage) msg).getPayloadText();
		System.out.println("SMS sent: " + line);
		synchronized (Connection.class) {
			Writer out = new OutputStreamWriter(new FileOutputStream(
					System.getProperty("affnet.sms.outbox", "sms-outbox.txt"), true), "UTF-8");
			try {
				out.write(line + "\n");
			} finally {
				out.close();
			}
		}
	}

	public void close() {
		synchronized (Connection.class) {
			if (server == this) {
				server = null;
			}
		}
	}

	/** Opens the inbound TCP port once; if it is taken, deliver() still works. */
	private static synchronized void listen() {
		if (port != null) {
			return;
		}
		int number = Integer.getInteger("affnet.sms.port", 17679).intValue();
		try {
			port = new ServerSocket(number, 50, InetAddress.getByName("127.0.0.1"));
		} catch (IOException e) {
			System.err.println("SMS stand-in: no inbound port " + number + ": " + e);
			return;
		}
		Thread accept = new Thread("sms-inbound") {
			public void run() {
				try {
					while (true) {
						readLines(port.accept());
					}
				} catch (IOException e) {
					System.err.println("SMS stand-in: inbound port closed: " + e);
				}
			}
		};
		accept.setDaemon(true);
		accept.start();
	}

	/** Reads "SENDER TEXT" lines from one client on its own thread. */
	private static void readLines(final Socket client) {
		Thread reader = new Thread("sms-client") {
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
					for (String line; (line = in.readLine()) != null; ) {
						int space = line.indexOf(' ');
						if (line.length() > 0) {
							deliver(space < 0 ? line : line.substring(0, space), space < 0 ? "" : line.substring(space + 1));
						}
					}
					client.close();
				} catch (IOException e) {
					System.err.println("SMS stand-in: " + e);
				}
			}
		};
		reader.setDaemon(true);
		reader.start();
	}

	/** A text SMS: the peer's address and the text. */
	static final class Text implements TextMessage {
		private final String address;
		private String text;

		Text(String address, String text) {
			this.address = address;
			this.text = text;
		}

		public String getAddress() {
			return address;
		}

		public String getPayloadText() {
			return text;
		}

		public void setPayloadText(String text) {
			this.text = text;
		}
	}
}
