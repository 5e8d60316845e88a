/*
 * Holds three string settings and three flag settings behind getters, and package-level static
 * setters store and return one value in a given instance. getInstance hands out the single
 * instance built at class load. isReady is true only when loggedIn and enabled are both set.
 * defaults() returns MessageBuilder.newBuilder().
 */
package unnamed;

/**
 * GeneratedMessage subclass. One default instance is built when the class loads, with empty strings and
 * all flags false.
 */
public final class Preferences extends GeneratedMessage {
   /**
    * Every getInstance call returns this same object, and the static setters can change it like
    * any other instance, so all callers see the same state.
    */
   private static final Preferences defaultInstance = new Preferences((byte) 0);
   private boolean soundOn;
   private String playerName;
   private boolean loggedIn;
   private String serverUrl;
   private boolean enabled;
   private String token;

   private Preferences(byte marker) {
      this.playerName = "";
      this.serverUrl = "";
      this.token = "";
   }

   public static Preferences getInstance() {
      return defaultInstance;
   }

   /**
    * Reads the soundOn flag; getStyleName likewise reads playerName.
    */
   public final boolean hasStyleName() {
      return this.soundOn;
   }

   public final String getStyleName() {
      return this.playerName;
   }

   /**
    * Reads loggedIn; getImageName reads serverUrl.
    */
   public final boolean hasImageName() {
      return this.loggedIn;
   }

   public final String getImageName() {
      return this.serverUrl;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }

   public final String getToken() {
      return this.token;
   }

   /**
    * Example: loggedIn true with enabled false gives false; soundOn plays no part.
    */
   public final boolean isReady() {
      if (this.loggedIn) {
         if (this.enabled) {
            return true;
         }
      }

      return false;
   }

   public static MessageBuilder defaults() {
      return MessageBuilder.newBuilder();
   }

   /**
    * Package-level constructor that delegates to the private one, so strings start empty and flags
    * false.
    */
   Preferences() {
      this((byte) 0);
   }

   static String setPlayerName(Preferences preferences, String playerName) {
      preferences.playerName = playerName;
      return playerName;
   }

   static boolean setSoundOn(Preferences preferences, boolean soundOn) {
      preferences.soundOn = soundOn;
      return soundOn;
   }

   static String setServerUrl(Preferences preferences, String serverUrl) {
      preferences.serverUrl = serverUrl;
      return serverUrl;
   }

   static boolean setLoggedIn(Preferences preferences, boolean loggedIn) {
      preferences.loggedIn = loggedIn;
      return loggedIn;
   }

   static String setToken(Preferences preferences, String token) {
      preferences.token = token;
      return token;
   }

   static boolean setEnabled(Preferences preferences, boolean enabled) {
      preferences.enabled = enabled;
      return enabled;
   }
}
