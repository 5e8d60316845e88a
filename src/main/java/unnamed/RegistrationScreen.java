/*
 * Builds a registration form with name, mobile number, age, gender and an optional email,
 * prefilled from the record named RegistrationInfo when one exists. The screen is its own change
 * listener. The Send command validates the fields, writes them back to that record, and sends them
 * as a pipe-separated text message to the number loaded from the app file table, showing the
 * splash screen once the send succeeds. The More command opens a confirmation screen that is built
 * once and reused.
 */
package unnamed;

import com.mimeza.midlet.AffNet;

import java.util.Vector;

public final class RegistrationScreen
        extends BaseScreen
        implements ChangeListener {

    /**
     * Shown only as a fixed label to the left of the mobile field; it is not added to the stored
     * or sent number.
     */
    private String countryCode = "+91";
    private ChoiceItem ageChoice;
    /**
     * Entry 0 is blank, so an unanswered choice has index 0, which the Send check rejects; the
     * chosen index itself, 1 to 6, is what gets stored and sent.
     */
    private String[] ageLabels = {"", "A teenager", "In my 20s", "In my 30s", "In my 40s", "In my 50s", "50+"};
    private TextItem emailField;
    private ChoiceItem genderChoice;
    /**
     * The blank first entry works as in ageLabels; the first letter of the chosen label, F or M,
     * is what gets stored and sent.
     */
    private String[] genderLabels = {"", "Female", "Male"};
    private TextItem nameField;
    private TextItem mobileField;
    private String registeredPhone = "";
    private MenuCommand moreButton;
    private MenuCommand okButton;
    private MenuCommand sendButton;
    private int fieldColor = 0xF0E1E8;
    private int fieldBorderColor = 0xF09BC3;
    private int buttonColor = 0x8E174D;
    private int whiteColor = 0xFFFFFF;
    private RecordStoreUtil store;
    private AffNet midlet;
    private ScrollBarVertical buttonBox;
    private ConfirmationScreen confirmScreen = null;

    public RegistrationScreen(AffNet midlet, String title) {
        this.midlet = midlet;
        this.store = new RecordStoreUtil();
        // Read once at construction, so later changes to the file table do not reach this screen.
        this.registeredPhone = (String) AppState.fileTable.get("KRegistrationPhoneNum");
        setTitle(title);
        addCommandSpacer(new LayoutSpec(2));
        setScrollable(false);
        TextLabel nameLabel = ListWidget.createLabel("Name*:", 1);
        TextLabel mobileLabel = ListWidget.createLabel("Mobile number*:", 1);
        TextLabel countryCodeLabel = ListWidget.createLabel(this.countryCode, 1);
        TextLabel ageLabel = ListWidget.createLabel("Age*:", 1);
        TextLabel genderLabel = ListWidget.createLabel("Gender*:", 1);
        TextLabel emailLabel = ListWidget.createLabel("Email:", 1);
        // Each ListWidget setter's result is assigned back, so the next styling call works on the
        // returned object.
        nameLabel = ListWidget.setFont(nameLabel, Device.labelStyle);
        mobileLabel = ListWidget.setFont(mobileLabel, Device.labelStyle);
        countryCodeLabel = ListWidget.setFont(countryCodeLabel, Device.labelStyle);
        ageLabel = ListWidget.setFont(ageLabel, Device.labelStyle);
        genderLabel = ListWidget.setFont(genderLabel, Device.labelStyle);
        emailLabel = ListWidget.setFont(emailLabel, Device.labelStyle);
        this.nameField = ListWidget.createHeader("", 1, 320, true, true, true);
        this.nameField = ListWidget.setFont(this.nameField, Device.labelStyle);
        this.nameField = ListWidget.setFocusedFont(this.nameField, Device.labelStyle);
        this.nameField = ListWidget.setBackground(this.nameField, this.fieldColor);
        this.nameField = ListWidget.setFocusedBackground(this.nameField, this.fieldBorderColor);
        this.nameField = ListWidget.setBorder(this.nameField, this.fieldColor);
        this.nameField = ListWidget.setFocusedBorder(this.nameField, this.fieldBorderColor);
        this.mobileField = ListWidget.createHeader("", 1, 320, true, true, true);
        this.mobileField = ListWidget.setFont(this.mobileField, Device.labelStyle);
        this.mobileField = ListWidget.setFocusedFont(this.mobileField, Device.labelStyle);
        this.mobileField = ListWidget.setBackground(this.mobileField, this.fieldColor);
        this.mobileField = ListWidget.setFocusedBackground(this.mobileField, this.fieldBorderColor);
        this.mobileField = ListWidget.setBorder(this.mobileField, this.fieldColor);
        this.mobileField = ListWidget.setFocusedBorder(this.mobileField, this.fieldBorderColor);
        this.emailField = ListWidget.createHeader("", 1, 320, true, true, true);
        this.emailField = ListWidget.setFont(this.emailField, Device.labelStyle);
        this.emailField = ListWidget.setFocusedFont(this.emailField, Device.labelStyle);
        this.emailField = ListWidget.setBackground(this.emailField, this.fieldColor);
        this.emailField = ListWidget.setFocusedBackground(this.emailField, this.fieldBorderColor);
        this.emailField = ListWidget.setBorder(this.emailField, this.fieldColor);
        this.emailField = ListWidget.setFocusedBorder(this.emailField, this.fieldBorderColor);
        TextItem welcomeItem = ListWidget.setFont(ListWidget.createHeader("Welcome to Glow Guide. Please share your details so that we can give you content that is best for you. These details will be sent to us over an SMS or network. Please allow access when it's prompted.", 1, 320, false, false, true), Device.labelStyle);
        TextItem mandatoryItem = ListWidget.setFont(ListWidget.createHeader("* mandatory fields", 1, 320, false, false, true), Device.labelStyle);
        mandatoryItem.getNormalStyle().setMargin(5, 11, 0, 0);
        this.mobileField.setAlignment(2);
        // Caps input at 11 characters, which also bounds the upper length check in onChange.
        this.mobileField.setMaxLength(11);
        this.emailField.setAlignment(1);
        this.ageChoice = new ChoiceItem(this.ageLabels);
        this.ageChoice.setEditable(false);
        ListRenderer ageRenderer = (ListRenderer) this.ageChoice.getRenderer();
        ageRenderer.getNormalRenderer().setStyle(Device.labelStyle);
        ageRenderer.getSelectedRenderer().setStyle(Device.valueStyle);
        this.genderChoice = new ChoiceItem(this.genderLabels);
        this.genderChoice.setEditable(false);
        ListRenderer genderRenderer = (ListRenderer) this.genderChoice.getRenderer();
        genderRenderer.getNormalRenderer().setStyle(Device.labelStyle);
        genderRenderer.getSelectedRenderer().setStyle(Device.valueStyle);
        // A non-empty record must hold at least five strings in the order onChange writes them:
        // name, mobile, email, age index, gender letter. The sixth stored entry, the message, is
        // not read here.
        Vector registrationInfo = RecordStoreUtil.readStrings("RegistrationInfo");
        if (registrationInfo.size() > 0) {
            this.nameField.setText((String) registrationInfo.elementAt(0));
            this.mobileField.setText((String) registrationInfo.elementAt(1));
            this.emailField.setText((String) registrationInfo.elementAt(2));
            // The stored age must parse as an integer, or Integer.parseInt throws
            // NumberFormatException; a stored 2, for example, selects In my 20s.
            int ageIndex = Integer.parseInt((String) registrationInfo.elementAt(3));
            this.ageChoice.setSelectedIndex(ageIndex);
            String genderValue = (String) registrationInfo.elementAt(4);
            // Any gender value other than F or M leaves the blank entry selected.
            if (genderValue.equals("F")) {
                this.genderChoice.setSelectedIndex(1);
            } else if (genderValue.equals("M")) {
                this.genderChoice.setSelectedIndex(2);
            }
        }
        KeyHandlerBase mobileRow = new KeyHandlerBase(new BorderLayout());
        mobileRow.add("West", countryCodeLabel);
        mobileRow.add("Center", this.mobileField);
        // The types 4 and 6 given here are the values onChange switches on.
        this.sendButton = new MenuCommand("Send", 4);
        this.moreButton = new MenuCommand("More", 6);
        this.okButton = new MenuCommand("Ok");
        addCommand(this.moreButton);
        addCommand(this.sendButton);
        setChangeListener(this);
        this.buttonBox = ListWidget.createBorderedBox(this.sendButton);
        this.buttonBox = ListWidget.setBoxColors(this.buttonBox, this.buttonColor, this.whiteColor);
        this.buttonBox = ListWidget.setBoxBorder(this.buttonBox, 1, this.buttonColor);
        this.buttonBox = ListWidget.setFocusedBoxBorder(this.buttonBox, 2, this.fieldBorderColor);
        this.buttonBox = ListWidget.setUniformPadding(this.buttonBox, 5, 5, 30);
        KeyHandlerBase buttonRow = new KeyHandlerBase(new GridLayout(4));
        buttonRow.add(this.buttonBox);
        addItem(welcomeItem);
        addItem(nameLabel);
        addItem(this.nameField);
        addItem(mobileLabel);
        addItem(mobileRow);
        addItem(ageLabel);
        addItem(this.ageChoice);
        addItem(genderLabel);
        addItem(this.genderChoice);
        addItem(emailLabel);
        addItem(this.emailField);
        addItem(buttonRow);
        addItem(mandatoryItem);
    }

    public final void onChange(CommandEvent eventType) {
        MenuCommand command = eventType.getCommand();
        // Any other command type is ignored.
        switch (command.getType()) {
            case 4:
                // Name and mobile must be non-empty and both choices must be past the blank entry;
                // email may be empty.
                if (this.nameField.getText().equals("") || this.ageChoice.getSelectedIndex() <= 0 || this.genderChoice.getSelectedIndex() <= 0 || this.mobileField.getText().equals("")) {
                    Alerts.show("Information", ListWidget.createTitleScreen("Please enter a value in the mandatory (*) fields and try again."), this.okButton, new MenuCommand[]{this.okButton}, 5, null, 0L, null);
                    return;
                }
                // Accepts only 10 or 11 characters, for example 0123456789.
                if (this.mobileField.getText().length() < 10 || this.mobileField.getText().length() > 11) {
                    Alerts.show("Information", ListWidget.createTitleScreen("Please enter a valid mobile number and try again."), this.okButton, new MenuCommand[]{this.okButton}, 5, null, 0L, null);
                    return;
                }
                if (!this.emailField.getText().equals("")) {
                    String email = this.emailField.getText();
                    int length = email.length();
                    int dot = email.indexOf('.');
                    int lastDot = email.lastIndexOf('.');
                    int at = email.indexOf('@');
                    int lastAt = email.lastIndexOf('@');
                    if (at <= 0 || dot <= 0 || at != lastAt || lastDot >= length - 1 || lastAt >= lastDot || lastAt == lastDot - 1 || lastAt == dot - 1) {
                        Alerts.show("Information", ListWidget.createTitleScreen("Please enter a valid e-mail address."), this.okButton, new MenuCommand[]{this.okButton}, 5, null, 0L, null);
                        return;
                    }
                }
                // Pipes become spaces because the pipe separates fields in the payload; the email
                // is also lower-cased.
                String nameValue = this.nameField.getText().trim().replace('|', ' ');
                String mobileValue = this.mobileField.getText().trim().replace('|', ' ');
                String emailValue = this.emailField.getText().trim().replace('|', ' ').toLowerCase();
                String ageValue = Integer.toString(this.ageChoice.getSelectedIndex());
                // Only the first letter of the chosen label is kept, F or M, matching what the
                // constructor reads back.
                String genderValue = this.genderChoice.getSelectedValue().toString().substring(0, 1);
                // Field order is mobile, age index, gender, name, email. For mobile 0123456789,
                // age index 2, Female, name Test and an empty email, this gives
                // 0123456789|2|F|Test|.
                String payload = new StringBuffer().append(mobileValue).append("|").append(ageValue).append("|").append(genderValue).append("|").append(nameValue).append("|").append(emailValue).toString();
                // The stored copy of the message carries %20 where the SMS text below has a plain
                // space after the same prefix.
                String message = new StringBuffer().append("#!rghul%20v1|").append(payload).toString();
                Vector registrationInfo = new Vector();
                // Only the name goes through AppUtils.encodeUtf; the rest use the platform default
                // encoding of getBytes. The order here must match the indexes the constructor
                // reads back.
                registrationInfo.addElement(AppUtils.encodeUtf(nameValue));
                registrationInfo.addElement(mobileValue.getBytes());
                registrationInfo.addElement(emailValue.getBytes());
                registrationInfo.addElement(ageValue.getBytes());
                registrationInfo.addElement(genderValue.getBytes());
                registrationInfo.addElement(message.getBytes());
                // The record is written before the send, so the details are saved even when the
                // send fails.
                RecordStoreUtil.writeRecords("RegistrationInfo", registrationInfo);
                AppState.loading = true;
                SmsSender sender = new SmsSender();
                String sms = new StringBuffer().append("#!rghul v1|").append(payload).toString();
                // On failure the method returns with nothing more done: the RegSMSSent flag is not
                // written and no splash screen is shown.
                boolean sent = sender.sendSms(this.registeredPhone, sms);
                if (sent) {
                    RecordStoreUtil.writeBytes("RegSMSSent", "1".getBytes());
                    this.midlet.showSplashScreen(false);
                    return;
                } else {
                    return;
                }
            case 6:
                // Built on first use and reused, so its content is created once per registration
                // screen.
                if (this.confirmScreen == null) {
                    this.confirmScreen = new ConfirmationScreen(this, "Confirmation", "Welcome to Glow Guide, a place created by the most trusted names in beauty: Aurelle, Brisa, Cendra, Dunmoor and Elvane. Please share your personal details & get expert beauty tips, special offers, prizes & much more!");
                }
                this.confirmScreen.show();
                return;
        }
    }
}
