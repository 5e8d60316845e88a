/*
 * Turns action commands into screens, SMS messages, phone calls and browser launches, and loads
 * key=value configuration. handleAction first checks two fixed screen names, then switches on the
 * command's numeric action type. Most branches record defaultMenu under a screen key in
 * affNet.screenMap and log through ActivityLogger. Confirmation alerts are built from small action
 * objects that get this handler, and package-level static methods expose affNet, screenName and
 * confirmed and open the browser for such callers. The static config methods fill
 * AppState.fileTable and persist it to the record store.
 */
package unnamed;

import com.mimeza.midlet.AffNet;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ScreenActionHandler {
    
    /**
     * Shared application object used to show screens, hold screenMap and make platform requests,
     * calls and minimizing.
     */
    private AffNet affNet;
    
    /**
     * Set at the start of every handleAction call, so openBrowser logging and getScreenName see
     * the screen of the most recently handled command.
     */
    private String screenName;
    
    /**
     * Value stored in affNet.screenMap against each screen this handler shows.
     */
    private String defaultMenu;
    
    /**
     * Reset to false before the SMS confirmation alert; elsewhere in this class only setConfirmed
     * writes it.
     */
    private boolean confirmed;
    
    /**
     * Passed on to the ad list, SMS and feedback screens; stays null when either of the other
     * constructors is used.
     */
    private AdSettings screenLoader;
    
    public ScreenActionHandler(AffNet affNet,String indexMenu,AdSettings screenLoader) {
        defaultMenu = "index.menu";
        this.affNet = affNet;
        defaultMenu = indexMenu;
        this.screenLoader = screenLoader;
    }
    
    // The flag is not used; no screen loader is set by this constructor.
    public ScreenActionHandler(AffNet affNet,String indexMenu,boolean flag) {
        defaultMenu = "index.menu";
        this.affNet = affNet;
        defaultMenu = indexMenu;
    }
    
    /**
     * getScreenName() must not return null, since equals is called on it. The names "motd" and
     * "recommend" are handled before the switch, whatever the action type.
     */
    public final void handleAction(ActionCommand actionCommand) {
        screenName = actionCommand.getScreenName();
        if(screenName.equals("motd")) {
            ActivityLogger.logValue("Tip of the Day",1);
            TipOfDayScreen motdScreen = new TipOfDayScreen(affNet,"Tip of the Day",screenName);
            motdScreen.display();
            // The mapping is added only if absent, so an existing entry for this screen is kept.
            if (!affNet.screenMap.containsKey(screenName)) {
                affNet.screenMap.put(screenName, defaultMenu);
            }
            return;
        } else if(screenName.equals("recommend")) {
            RecommendScreen recommendScreen = new RecommendScreen(affNet,"Recommend A Friend");
            recommendScreen.display();
            return;
        }
        // An action type outside 0 to 6 matches no case and does nothing.
        switch (actionCommand.getActionType()) {
            
            case 0: {
                UrlAction urlAction = actionCommand.getUrlAction();
                if (!urlAction.isValid()) {
                }
                else {
                    String str;
                    // The chained assignment stores the target in AppState.startupMenu, which
                    // later logDetails calls pass as their first context field.
                    str = AppState.startupMenu = urlAction.getTarget();
                    ActivityLogger.logValue(str,1);
                    MenuScreen menuScreen = new MenuScreen(affNet, str, str, false);
                    menuScreen.display();
                    // Here the key is the URL target, not the command's screen name.
                    if (!affNet.screenMap.containsKey(str)) {
                        affNet.screenMap.put(str, defaultMenu);
                    }
                }
                break;
            }
            
            case 1 : {
                ReaderAction menuItem = actionCommand.getMenuItem();
                
                if (!menuItem.isValid()) {
                }
                else {
                    String menuName = menuItem.getMenuItem().getName();
                    // The startup menu takes the item's name, while screenMap below is keyed by
                    // screenName.
                    AppState.startupMenu = menuName;
                    
                    ActivityLogger.logValue(menuName,2);
                    ReaderScreen rs = new ReaderScreen(affNet,menuItem.getMenuItem(),screenName);
                    rs.display();
                    if (!affNet.screenMap.containsKey(screenName)) {
                        affNet.screenMap.put(screenName, defaultMenu);
                    }
                }
                break;
            }
            
            case 2 : {
                ItemVector elementVector = actionCommand.getItems();
                AppState.startupMenu = screenName;
                ActivityLogger.logValue(screenName,3);
                AdListScreen adListScreen = new AdListScreen(affNet,screenName,"motd","Information",elementVector,screenLoader);
                adListScreen.display();
                // Unlike most other branches, this put always overwrites an existing entry.
                affNet.screenMap.put(screenName, defaultMenu);
                break;
            }
            
            case 3 : {
                KeyValueMessage messageInfo = actionCommand.getMessageInfo();
                // With a number and a message present, confirmation decides between the two paths;
                // if either is missing, neither branch runs and nothing is sent. For example,
                // confirm required but no number fails both tests.
                if (messageInfo.isConfirmRequired() && messageInfo.hasNumber() && messageInfo.hasMessage()) {
                    String actionName = "SendSMS";
                    ActivityLogger.logDetails(2, AppState.startupMenu,screenName,"Mimeza.Actions.Common", actionName);
                    MenuCommand confirmedAction = new EnableFlagAction(this,"Yes");
                    MenuCommand abortAction = new SendSmsAction(this,"No");
                    // Clearing the flag first keeps a true left by an earlier command from being
                    // read at the check below.
                    confirmed = false;
                    Alerts.show("Confirmation",ListWidget.createTitleScreen(messageInfo.getConfirmMessage()),confirmedAction,
                            new MenuCommand[]{abortAction,confirmedAction},2,null,0,null);
                    if (confirmed) {
                        // An interactive, editable message opens the SMS editor screen; any other
                        // message is sent at once with the stored number and text.
                        if (messageInfo.isInteractive() && messageInfo.isEditable()) {
                            SmsScreen smsScreen = new SmsScreen(affNet,messageInfo.getText(),messageInfo.getNumber(),messageInfo.getTitle(),
                                    messageInfo.isEditable(),screenName,defaultMenu, screenLoader);
                            smsScreen.display();
                            affNet.screenMap.put(screenName, defaultMenu);
                        } else {
                            SmsSender smsSender = new SmsSender();
                            smsSender.sendSms(messageInfo.getNumber(),messageInfo.getText());
                        }
                    }
                } else if(messageInfo.hasNumber() && messageInfo.hasMessage()) {
                    String actionName = "SendSMS";
                    ActivityLogger.logDetails(2,AppState.startupMenu,screenName,"Mimeza.Actions.Common", actionName);
                    if (messageInfo.isInteractive() && messageInfo.isEditable()) {
                        SmsScreen smsScreen = new SmsScreen(affNet,messageInfo.getText(),messageInfo.getNumber(),messageInfo.getTitle(),
                                messageInfo.isEditable(),screenName,defaultMenu,screenLoader);
                        smsScreen.display();
                        affNet.screenMap.put(screenName, defaultMenu);
                    } else {
                        SmsSender smsSender = new SmsSender();
                        smsSender.sendSms(messageInfo.getNumber(),messageInfo.getText());
                    }
                }
                break;
            }
            
            case 4 : {
                DeviceInfo deviceInfo = actionCommand.getDeviceInfo();
                // FlagA with flagC asks for confirmation and hands deviceInfo to the Yes action;
                // flagC alone opens the browser directly; without flagC nothing happens.
                if (deviceInfo.isFlagA() && deviceInfo.isFlagC()) {
                    String actionName = "LaunchBrowser";
                    ActivityLogger.logDetails(2, AppState.startupMenu,screenName,"Mimeza.Actions.Common", actionName);
                    StoreValueAction yesAction = new StoreValueAction(this, "Yes", deviceInfo);
                    LaunchBrowserCancelAction noAction = new LaunchBrowserCancelAction(this, "No");
                    Alerts.show("Confirmation",
                            ListWidget.createTitleScreen(deviceInfo
                            .getConfirmMessage()), yesAction,
                            new MenuCommand[] { noAction, yesAction }, 2, null,
                            0L, null);
                } else {
                    if (deviceInfo.isFlagC()) {
                        String actionName = "LaunchBrowser";
                        ActivityLogger.logDetails(2, AppState.startupMenu,screenName,"Mimeza.Actions.Common", actionName);
                        openBrowser(deviceInfo.getUrl());
                    }
                }
                break;
            }
            case 5 : {
                CallAction callAction = actionCommand.getCallAction();
                // A confirmed call shows an alert whose Yes action receives callAction; the break
                // leaves the switch just as the one below does.
                if (callAction.isConfirmRequired() && callAction.hasNumber()) {
                    String actionName = "CallNow";
                    ActivityLogger.logDetails(2,AppState.startupMenu,screenName,"Mimeza.Actions.Common", actionName);
                    CallNowAction yesAction = new CallNowAction(this, "Yes", callAction);
                    CallNowCancelAction noAction = new CallNowCancelAction(this, "No");
                    Alerts.show("Confirmation",ListWidget.createTitleScreen(callAction.getConfirmMessage()), yesAction, new MenuCommand[] { noAction, yesAction }, 2, null, 0L, null);
                    break;
                }
                else if (callAction.hasNumber()) {
                    String actionName = "CallNow";
                    ActivityLogger.logDetails(2, AppState.startupMenu,screenName,"Mimeza.Actions.Common", actionName);
                    // A direct call writes both the plain entry and one with code 0 before
                    // dialling.
                    ActivityLogger.logDetailsWithCode(2, AppState.startupMenu,screenName,"Mimeza.Actions.Common", actionName,0);
                    affNet.callNow(callAction.getNumber());
                }
                break;
            }
            case 6: {
                MessageInfo feedbackInfo = actionCommand.getFeedbackInfo();
                // A disabled feedback entry shows nothing and leaves screenMap unchanged.
                if(feedbackInfo.isEnabled()){
                    FeedbackForm feedbackForm = new FeedbackForm(affNet,screenName,defaultMenu,feedbackInfo, screenLoader);
                    feedbackForm.display();
                    affNet.screenMap.put(screenName, defaultMenu);
                }
                break;
            }
        }
    }
    
    /**
     * Gives classes in this package access to the private affNet of a given handler.
     */
    static AffNet getAffNet(ScreenActionHandler screenActionHandler) {
        return screenActionHandler.affNet;
    }
    
    /**
     * Routes to the private openBrowser, so the launch is logged and the number is appended.
     */
    static void openUrl(ScreenActionHandler screenActionHandler,String url) {
        screenActionHandler.openBrowser(url);
    }
    
    /**
     * Appends the number read from record 2 of the "RegistrationInfo" store as an msisdn query
     * parameter. For example, "page" becomes "page?msisdn=N" and "page?id=1" becomes
     * "page?id=1&msisdn=N". A '?' at index 0 fails the > 0 test, so "?msisdn" is added.
     */
    private void openBrowser(String browserUrl) {
        String action = "LaunchBrowser";
        ActivityLogger.logDetailsWithCode(2, AppState.startupMenu,screenName,"Mimeza.Actions.Common", action,0);
        // If reading the record or the platform request throws, the exception is caught and
        // neither the alert nor minimizing happens.
        try {
            RecordStoreUtil recordStore = new RecordStoreUtil();
            String storedMsisdn = recordStore.readStringRecord("RegistrationInfo", 2);
            String finalBrowserUrl = (browserUrl.indexOf('?')>0)?
                browserUrl + "&msisdn=" + storedMsisdn:browserUrl + "?msisdn=" + storedMsisdn;
            // platformRequest returns true when the application has to exit before the browser can open
            if(affNet.platformRequest(finalBrowserUrl)) {
                MenuCommand confirmedAction = new LaunchBrowserExitAction(this,"Yes");
                MenuCommand abortAction = new LaunchBrowserCancelAction(this,"No");
                Alerts.show("Confirmation",
                        ListWidget.createTitleScreen("To open the web browser, you must close this application first. Do you want to continue?"),
                        confirmedAction,new MenuCommand[]{abortAction,confirmedAction},
                        2,null,0,null);
            }else{
                // A false result means the browser can open without exiting, so the application is
                // only minimized.
                affNet.minimizeApp();
            }
        }catch(SecurityException secEx){
        }catch(Exception ex){
        }
    }
    
    /**
     * Leaves every field at its default value: null references and false.
     */
    public ScreenActionHandler(){
    }
    
    /**
     * Returns the stored value so a caller can use it in an expression.
     */
    static boolean setConfirmed(ScreenActionHandler screenActionHandler,boolean val) {
        screenActionHandler.confirmed = val;
        return val;
    }
    
    static String getScreenName(ScreenActionHandler screenActionHandler) {
        return screenActionHandler.screenName;
    }
    
    /**
     * Decodes the whole stream as UTF-8 one character at a time, then parses it. Any exception
     * from decoding, reading or parsing ends the load without being rethrown.
     */
    public static void loadConfig(InputStream inputStream,boolean isDownload,
            ConfigCallback configListener){
        StringBuffer config = new StringBuffer();
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            int ch;
            while((ch=inputStreamReader.read()) >= 0){
                config.append((char)ch);
            }
            parseConfig(config);
        } catch (Exception ex){
            
        }
    }
    
    /**
     * Each key runs from the previous line end to the next '='. That includes any preceding lines
     * without '='. Its value runs to the next '\n', and both are trimmed, so a trailing '\r' is
     * dropped. For "a=1\nb=2", the loop stores a=1, finds b's '=' but no newline, and breaks. The
     * tail step then stores b=2.
     */
    public static void parseConfig(StringBuffer config) throws IOException{
        String configString = config.toString();
        String key = "";
        String value = "";
        int prevIndex = 0;
        int currentIndex = 0;
        while((currentIndex = configString.indexOf("=",prevIndex)) != -1){
            key = readSubstring(prevIndex,currentIndex,config);
            prevIndex = currentIndex+1;
            if((currentIndex = configString.indexOf("\n",prevIndex)) == -1){
                break;
            }
            value = readSubstring(prevIndex,currentIndex,config);
            prevIndex = currentIndex+1;
            // A pair with a blank key or value is skipped, and clearing the key keeps the tail
            // step from adding it.
            if(key.trim().equals("") || value.trim().equals("")){
                key = "";
                continue;
            }else{
                AppState.fileTable.put(key.trim(),value.trim());
                key = "";
                value = "";
            }
        }
        // Catches a last key whose value has no trailing newline; value is still empty there
        // because it is reset after each stored pair.
        if(!key.trim().equals("") && value.trim().equals("")){
            value = readSubstring(prevIndex,config.length(),config);
            AppState.fileTable.put(key.trim(),value.trim());
        }
        // The whole AppState.fileTable, not just the newly parsed pairs, is serialized and written
        // on every parse.
        RecordStoreUtil recordStore = new RecordStoreUtil();
        recordStore.writeBytes("ConfigHashtable",LayoutEngine.serialize(AppState.fileTable));
    }
    
    /**
     * Copies the characters from begin up to, but not including, end. A range that cannot be
     * copied, such as end before begin, yields an empty string.
     */
    private static String readSubstring(int begin, int end, StringBuffer sb) {
        char[] nameChar = null;
        String name = null;
        try {
            nameChar = new char[end - begin];
            sb.getChars(begin, end, nameChar, 0);
            name = new String(nameChar);
        } catch (Exception ex) {
            name = "";
        }
        return name;
    }
    
}
