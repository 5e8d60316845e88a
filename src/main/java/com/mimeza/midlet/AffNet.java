/*
 * Runs the MIDlet. On first start it reads the device size, resources and saved flags, then shows
 * a splash screen whose mode depends on whether the registration SMS was already sent. StartupTask
 * then loads configuration and opens the registration or menu screen. Incoming SMS on port 7679
 * are handed to a MessageReceiver thread through notifyIncomingMessage and stored as tips of the
 * day. A one-second CountdownTask bounds a short startup window, and a message arriving inside it
 * sets motdDeferred so the tip screen replaces the menu. The static accessors let the helper
 * classes read and change this shared private state.
 */
package com.mimeza.midlet;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

import unnamed.ActivityLogger;
import unnamed.Alerts;
import unnamed.AppFrame;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BaseScreen;
import unnamed.BorderLayout;
import unnamed.ConfigCallback;
import unnamed.ContentSyncTask;
import unnamed.Device;
import unnamed.KeyHandlerBase;
import unnamed.LayoutSpec;
import unnamed.ListWidget;
import unnamed.MenuCommand;
import unnamed.MotdItem;
import unnamed.Platform;
import unnamed.RecordStoreUtil;
import unnamed.ResourceFile;
import unnamed.ScreenActionHandler;
import unnamed.TextItem;
import unnamed.TextLabel;

/**
 * Java MIDlet class for App
 */
public class AffNet extends MIDlet implements MessageListener
{
	/**
	 * Set to this in startApp and handed to the screens that helper classes build.
	 */
	private AffNet midlet;
	private MessageConnection smsConnection;
	private ContentSyncTask updater;
	/**
	 * Seconds left in the startup window; CountdownTask decrements it each second and stopTimers
	 * forces it to -1.
	 */
	private int countdown = 3;
	private RecordStoreUtil store;
	private MessageReceiver messageReceiver;
	private Timer timer;
	private CountdownTask timerTask;
	private boolean messagePending;
	/**
	 * True from first start until the first incoming SMS or the end of the countdown; while set,
	 * an incoming SMS marks the tip of the day as deferred.
	 */
	private boolean initialSync;
	/**
	 * When set, StartupTask skips the main menu and MessageReceiver opens the tip screen directly
	 * instead of asking.
	 */
	private boolean motdDeferred;
	/**
	 * Guards startApp, which the platform calls again on each resume, so setup runs only once.
	 */
	private boolean splashShown;
	/**
	 * Set by ViewTipCommand when View is chosen on the new-tip alert.
	 */
	private boolean viewRequested;
	/**
	 * Keyed by screen name; startApp seeds the root menu, mapping it to itself and to position 0.
	 */
	public Hashtable screenMap, navMap;
	public ConfigCallback progressbar;

	/**
	 * The application startup method
	 */
	public void startApp()
	{
		if (!splashShown)
		{
			String lastActionName;
			midlet = this;
			store = new RecordStoreUtil();
			messageReceiver = new MessageReceiver(this);
			// The receiver thread starts now and blocks until notifyIncomingMessage wakes it.
			new Thread(messageReceiver).start();
			initialSync = true;
			screenMap = new Hashtable();
			navMap = new Hashtable();
			screenMap.put("index.menu", "index.menu");
			navMap.put("index.menu", Integer.toString(0));

			AppUtils.detectDevicePlatform();
			AppState.muted = RecordStoreUtil.isOrderValid();

			Alerts.setRegion("South");
			// LogEnded holds 0 while a session runs and 1 after a confirmed exit, so 0 here means
			// the previous run did not end through ExitConfirmCommand; that end is logged before
			// the new start.
			if (RecordStoreUtil.recordStoreExists("LogEnded"))
			{
				lastActionName = new String(RecordStoreUtil.readBytes("LogEnded"));
				if (lastActionName.equals("0"))
				{
					ActivityLogger.startSession(1, 4);
				}
			}
			ActivityLogger.startSession(0, 4);
			RecordStoreUtil.writeBytes("LogEnded", "0".getBytes());

			Platform.register(this);
			Platform deviceInfo = Platform.get();
			AppState.screenWidth = deviceInfo.getWidth();
			AppState.screenHeight = deviceInfo.getHeight();
			AppState.version = getAppProperty("MIDlet-Version");

			// Loading the application resource file
			try
			{
				// Load the resource file from the application environment
				ResourceFile resourceFile = ResourceFile.open("/BeBeautiful.res");
				// Only the first entry of the resource file is used; an IOException leaves
				// resources and language unset and startup continues.
				String resourceName = resourceFile.listEntries()[0];
				byte[] resources = resourceFile.readEntry(resourceName);

				// Set the resource strings for use by the application
				AppFrame.instance().setResources(resources);
				AppFrame.instance().setLanguage(resourceFile.getBundle("Affnet_en", "en"));
			}
			catch (IOException ex)
			{
			}
			AppFrame.instance().getNavigator().setReverseSoftButtons(true);
			AppFrame.instance().getNavigator().setOwner(new DownloadListener(this));
			AppFrame.instance().getNavigator().setModal(false);
			if (RecordStoreUtil.recordStoreExists("Update"))
			{
				store.migrate(RecordStoreUtil.readValue("Update"));
			}
			// RegSMSSent equal to 1 means registration is done; any other value shows the splash
			// in registration mode.
			if (!store.readString("RegSMSSent").equals("1"))
			{
				showSplashScreen(true);
			}
			else
			{
				showSplashScreen(false);
			}
		}
	}

	/**
	 * Builds and shows the splash panel with logo, welcome text, progress bar and loading label,
	 * then starts StartupTask. With sendRegSMS false it also opens the SMS listener and the
	 * countdown; in registration mode neither is started here.
	 */
	public void showSplashScreen(boolean sendRegSMS)
	{
		BaseScreen panel = null;
		panel = new SplashScreen(this);
		panel.setLayout(new BorderLayout());
		progressbar = new ConfigCallback();
		splashShown = true;
		TextItem loading = ListWidget.createHeader("Loading...", 1, 320, false, false, true);
		loading = ListWidget.setAlignment(loading, 1);
		loading = ListWidget.setAlignment(loading, Device.ALIGNMENT);
		TextItem welcome =  null;
		if (sendRegSMS)
		{
			welcome =  ListWidget.createHeader("Welcome to Be Beautiful and we will help you become beautiful as you always wanted to be. Register now and enjoy the free expert tips and updates.", 1, 320, false, false, true);
		}
		else
		{
			welcome =  ListWidget.createHeader("Welcome to Be Beautiful and we will help you become beautiful as you always wanted to be. Please allow network access when it prompts to get new beauty tips, celeb secrets and more.", 1, 320, false, false, true);
		}
		welcome = ListWidget.setAlignment(welcome, 1);
		welcome = ListWidget.setAlignment(welcome, Device.ALIGNMENT);
		String splashLogo = null;
		// Logo chosen by width: 128 gets the smallest image, 176 or 208 the middle one, and any
		// other width the 240x320 one.
		if (AppState.screenWidth == 128)
		{
			splashLogo = "/splash_128x160.jpg";
		}
		else if (AppState.screenWidth == 176 || AppState.screenWidth == 208)
		{
			splashLogo = "/splash_176x208.jpg";
		}
		else
		{
			splashLogo = "/splash_240x320.jpg";
		}
		TextLabel logo = null;
		logo = ListWidget.createFromResource(splashLogo);
		logo.setAlignment(4);
		KeyHandlerBase centerPanel = new KeyHandlerBase(new LayoutSpec(2));
		centerPanel.add(logo);
		centerPanel.add(welcome);
		centerPanel.add(progressbar);
		centerPanel.add(loading);
		panel.add("Center", centerPanel);
		panel.show();
		if (!sendRegSMS)
		{
			// Opened once; a failure is ignored and leaves smsConnection null.
			if (smsConnection == null)
			{
				try
				{
					smsConnection = (MessageConnection) Connector.open("sms://:7679");
					smsConnection.setMessageListener(this);
					messagePending = false;
				}
				catch (IOException ioe)
				{}
				catch (Exception ex)
				{}
			}
			if (timer == null)
			{
				timer = new Timer();
				timerTask = new CountdownTask(this);
				// First tick at once, then every second; starting from 3 the countdown reaches -1
				// on the fourth tick, about three seconds in, which ends the window.
				timer.schedule(timerTask, 0, 1000);
			}
		}
		new StartupTask(this, sendRegSMS).execute();
	}

	/**
	 * Asks the platform to dial number through a tel: URL; any failure is ignored.
	 */
	public void callNow(String number)
	{
		try
		{
			String URL = "tel:" + number;
			platformRequest(URL);
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * A message waiting notification hook
	 */
	public void notifyIncomingMessage(MessageConnection conn)
	{
		// Only messages on the connection opened by showSplashScreen are handled.
		if (conn == smsConnection)
		{
			// The first message inside the startup window defers the tip so it is shown in place
			// of the main menu.
			if (initialSync)
			{
				motdDeferred = true;
				initialSync = false;
			}
			handleMessage();
		}
	}

	/**
	 * Counts one more pending message for MessageReceiver and wakes it; the receive itself happens
	 * on that thread.
	 */
	public void handleMessage()
	{
		messageReceiver.wakeUp();
		messagePending = false;
	}

	/**
	 * Stores the body of a received message as a tip of the day.
	 */
	public void receiveMessage(String body, String address)
	{
		String from = null;
		if (address.indexOf("sms://") >= 0)
		{
			from = address.substring(6);
			int colon = from.indexOf(":");

			if (colon >= 0)
			{
				from = from.substring(0, colon);
			}
		}
		else
		{
			int colon = address.indexOf(":");
			if (colon >= 0)
			{
				from = address.substring(0, colon);
			}
		}

		// A null body stores nothing.
		if (body != null)
		{
			String id = "";
			Random random = new Random();
			// The id is 15 random decimal digits, one nextInt(10) call per digit.
			for (int i = 0; i < 15; i++)
			{
				id += String.valueOf(random.nextInt(10));
			}
			// The timestamp is the receive time and the type is plain text; the item goes to the
			// MOTDs store as a one-element vector, and a write failure drops the tip.
			MotdItem item = new MotdItem(id, "", 0, System.currentTimeMillis(), 0, 0, "text/plain", body, "",
					"");
			Vector tip = new Vector();
			try
			{
				tip.addElement(item.toRecord());
				RecordStoreUtil.writeAll("MOTDs", tip);
			}
			catch (IOException ex)
			{

			}

		}
	}

	/**
	 * The application pause method
	 */
	public void pauseApp()
	{
	}

	/**
	 * The application destroy method
	 */
	public void destroyApp(boolean cond)
	{

	}

	/**
	 * Asks the user to confirm closing the application.
	 */
	public void exitApp()
	{
		// While a sync runs, Yes carries no action of its own and No goes to ExitCancelCommand,
		// which clears the sync flag and asks again with the plain close prompt.
		if (AppState.syncing)
		{
			MenuCommand ok = new MenuCommand("Yes");
			MenuCommand cancel = new ExitCancelCommand(this, "No");

			MenuCommand[] options = { cancel, ok };
			Alerts.show("Confirmation", ListWidget.createTitleScreen("Content download is in progress. If you exit the application content downloading will fail. Do you want to complete it?"), ok, options, 2, null, 0, null);
		}
		else
		{
			MenuCommand yes = new ExitConfirmCommand(this, "Yes");
			MenuCommand no = new MenuCommand("No");
			MenuCommand[] options = { no, yes };
			Alerts.show("Confirmation", ListWidget.createTitleScreen("Do you want to close Be Beautiful?"), yes, options, 2, null, 0, null);
		}
	}

	public void minimizeApp()
	{
		Platform.get().minimize();
	}

	/**
	 * Uses the saved ConfigHashtable store when it exists, otherwise parses the bundled
	 * /Affnet.cfg and reports progress to cb; errors on either path are swallowed. It then derives
	 * maxCacheSize: shifting by 10 multiplies by 1024, so a setting of 10 gives 10240 - 2048 =
	 * 8192.
	 */
	static void loadConfig(AffNet thizz, boolean interactive, ConfigCallback cb)
	{
		InputStream config = null;
		if (RecordStoreUtil.recordStoreExists("ConfigHashtable"))
		{
			try
			{
				AppState.fileTable = thizz.store.readTable("ConfigHashtable");
			}
			catch (Exception ex)
			{
			}
		}
		else
		{
			try
			{
				config = thizz.getClass().getResourceAsStream("/Affnet.cfg");
				ScreenActionHandler.loadConfig(config, true, cb);
			}
			catch (Exception ex)
			{
			}
		}
		AppState.maxCacheSize = (AppUtils
				.getIntSetting("KIntMaxActivityLogSize") << 10) - 2048;
	}

	/**
	 * Package-private static accessors through which the helper classes reach this MIDlet's
	 * private fields.
	 */
	static RecordStoreUtil getStore(AffNet thizz)
	{
		return thizz.store;
	}

	static AffNet getMidlet(AffNet thizz)
	{
		return thizz.midlet;
	}

	static boolean isMotdDeferred(AffNet thizz)
	{
		return thizz.motdDeferred;
	}

	static boolean clearMotdDeferred(AffNet thizz, boolean initialSync)
	{
		return thizz.motdDeferred = false;
	}

	/**
	 * Needs AppState.fileTable loaded by loadConfig. Reads the cache and MOTD update URLs from it
	 * and runs the sync task on its own thread, keeping it for later requestSync calls.
	 */
	static void startUpdater(AffNet thizz)
	{
		thizz.updater = new ContentSyncTask(thizz, (String) AppState.fileTable.get("KMimezaServerCacheUpdateUrl"),
				(String) AppState.fileTable.get("KMimezaServerMotdUpdateUrl"));
		new Thread(thizz.updater).start();
	}

	static MessageConnection getSmsConnection(AffNet thizz)
	{
		return thizz.smsConnection;
	}

	static ContentSyncTask getUpdater(AffNet thizz)
	{
		return thizz.updater;
	}

	static boolean setViewRequested(AffNet thizz,boolean viewRequested)
	{	
		return thizz.viewRequested = viewRequested;
	}

	static boolean isViewRequested(AffNet thizz)
	{	
		return thizz.viewRequested;
	}

	/**
	 * Returns the value before decrementing.
	 */
	static int tickCountdown(AffNet thizz)
	{
		return thizz.countdown--;
	}

	static int getCountdown(AffNet thizz)
	{
		return thizz.countdown;
	}

	/**
	 * Cancels the countdown timer once and closes the startup window: countdown becomes -1, and
	 * initialSync and motdDeferred are cleared so later messages go through the View prompt.
	 */
	static void stopTimers(AffNet thizz)
	{
		if (thizz.timer != null)
		{
			thizz.timer.cancel();
			thizz.timer = null;
			thizz.timerTask.cancel();
			thizz.timerTask = null;
		}
		thizz.countdown = -1;
		thizz.initialSync = false;
		thizz.motdDeferred = false;
	}
}
