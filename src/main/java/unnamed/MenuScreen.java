/*
 * Builds a menu screen from the template named by screenName and the shared AppState style index,
 * then handles its Select, Exit and Back commands. The constructor adds children in a fixed order:
 * header image, header text, menuPanel with one focusable cell per template child, footer text and
 * footer image, each styled from the style named by its template element. Notes from every child
 * are gathered into pages. Select saves the focused cell's index in affNet.navMap and then uses it
 * as an index into pages. Back rebuilds the parent menu named in affNet.screenMap and restores the
 * index navMap holds for it.
 */
package unnamed;

import com.mimeza.midlet.AffNet;

import java.util.Hashtable;
import java.util.Vector;

public final class MenuScreen extends BaseScreen implements ChangeListener {
    public AffNet affNet;
    /**
     * Command types 1, 2 and 3 given to these commands in the constructor are the cases onChange
     * switches on.
     */
    private MenuCommand selectCommand;
    private MenuCommand exitCommand;
    private MenuCommand backCommand;
    private RecordStoreUtil resourceStore;
    /**
     * Notes from every template child, appended in child order; Select indexes it by the focused
     * cell's position in menuPanel.
     */
    public Vector pages;
    /**
     * Handler created anew on each Select.
     */
    public ScreenActionHandler currentScreen;
    public String screenName;
    public String baseUrl;
    /**
     * Long-name lookup table, read from the record store on first need and kept for this screen.
     */
    private Hashtable translations;
    /**
     * Number of template children, set by buildPages; the Select command is added only when it is
     * above zero.
     */
    private int segmentCount;
    /**
     * Holds one page cell per template child, even when that child's catalog is null, so cell
     * indices match child indices.
     */
    public KeyHandlerBase menuPanel;

    public MenuScreen(AffNet affNet, String screenName, String baseUrl, boolean restoreSelection) {
        this.affNet = affNet;
        this.screenName = screenName;
        this.baseUrl = baseUrl;
        this.menuPanel = new KeyHandlerBase(new LayoutSpec(2));
        this.resourceStore = new RecordStoreUtil();
        this.pages = new Vector();
        this.setLayout(new LayoutSpec(2));
        TemplateLoader template = new TemplateLoader(screenName);
        // The style index is created once and then shared by all menu screens through AppState.
        if (AppState.styleIndex == null) {
            AppState.styleIndex = new StyleIndex();
        }

        StyleIndex styles;
        // The screen's own style is looked up by the template's name.
        SizeCalculator screenStyle = (styles = AppState.styleIndex).getStyle(template.getName());
        int color = screenStyle.getBackgroundColor();
        int borderColor = screenStyle.getBorderColor();
        int left = screenStyle.getLeft();
        int top = screenStyle.getTop();
        int right = screenStyle.getRight();
        int bottom = screenStyle.getBottom();
        int marginLeft = screenStyle.getMarginLeft();
        int marginTop = screenStyle.getMarginTop();
        int marginRight = screenStyle.getMarginRight();
        int marginBottom = screenStyle.getMarginBottom();
        // setPadding takes top, bottom, left, right while setMargin takes left, top, right,
        // bottom; keep these orders when editing.
        this.getComponent().setBackgroundColor(color);
        this.getComponent().setBorder(ColorUtil.component(0, borderColor));
        this.getComponent().setPadding(top, bottom, left, right);
        this.getComponent().setMargin(marginLeft, marginTop, marginRight, marginBottom);
        Preferences root;
        if ((root = template.getHeaderImage()) != null) {
            SizeCalculator rootStyle = styles.getStyle(root.getStyleName());
            // Image names are lowercased before translateKey, so the table lookup and the "_ts"
            // suffix apply to the lowercase form.
            Frame rootImage = this.resourceStore.readGraphic(this.translateKey(root.getImageName().toLowerCase()));
            int rootColor = rootStyle.getBackgroundColor();
            int rootAnchor = ListWidget.toAnchor(rootStyle.getAlignment());
            int rootLeft = rootStyle.getLeft();
            int rootTop = rootStyle.getTop();
            int rootRight = rootStyle.getRight();
            int rootBottom = rootStyle.getBottom();
            // A missing image adds no label, though its style was still read.
            if (rootImage != null) {
                TextLabel rootLabel = ListWidget.createFromStream(rootImage);
                rootLabel = ListWidget.setMargin(ListWidget.setBackground(rootLabel, rootColor), rootLeft, rootTop, rootRight, rootBottom);
                rootLabel.setAlignment(rootAnchor);
                this.addChild(rootLabel);
            }
        }

        // These calls fix the child order after the header image: header text, the page panel,
        // then footer text.
        this.buildHeader(template, styles);
        // buildPages must run before the segmentCount test below, since it sets that count.
        this.buildPages(template, styles);
        this.buildFooter(template, styles);
        Preferences textures;
        if ((textures = template.getFooterImage()) != null) {
            SizeCalculator texturesStyle = styles.getStyle(textures.getStyleName());
            Frame texturesImage = this.resourceStore.readGraphic(this.translateKey(textures.getImageName().toLowerCase()));
            int texturesColor = texturesStyle.getBackgroundColor();
            int texturesAnchor = ListWidget.toAnchor(texturesStyle.getAlignment());
            int texturesLeft = texturesStyle.getLeft();
            int texturesTop = texturesStyle.getTop();
            int texturesRight = texturesStyle.getRight();
            int texturesBottom = texturesStyle.getBottom();
            if (texturesImage != null) {
                TextLabel texturesLabel = ListWidget.createFromStream(texturesImage);
                // The footer image gets 11 more units of top margin than its style gives.
                texturesLabel = ListWidget.setMargin(ListWidget.setBackground(texturesLabel, texturesColor), texturesLeft, texturesTop + 11, texturesRight, texturesBottom);
                texturesLabel.setAlignment(texturesAnchor);
                this.addChild(texturesLabel);
            }
        }

        this.setSoftKeysVisible(false);
        this.selectCommand = new MenuCommand("Select", 1);
        this.exitCommand = new MenuCommand("Exit", 2);
        this.backCommand = new MenuCommand("Back", 3);
        // Only the menu named "index.menu" offers Exit; every other screen offers Back instead.
        if (screenName.equals("index.menu")) {
            this.addCommand(this.exitCommand);
        } else {
            this.addCommand(this.backCommand);
        }

        // A template with no children gets no Select command, so the Select case is not offered on
        // an empty panel.
        if (this.segmentCount > 0) {
            this.addCommand(this.selectCommand);
        }

        this.setChangeListener(this);
        if (restoreSelection) {
            // The navMap entry for this screen must exist and hold a decimal index, as Select
            // stores it; parseInt throws otherwise.
            int selected = Integer.parseInt((String) affNet.navMap.get(screenName));
            // Selection and focus both move to the restored cell.
            this.setSelection(this.menuPanel.cellAt(selected));
            this.setFocus(this.menuPanel.cellAt(selected));
        }

    }

    public final void onChange(CommandEvent event) {
        // Dispatches on the type given to each MenuCommand: 1 Select, 2 Exit, 3 Back.
        switch (event.getCommand().getType()) {
        case 1: {
            // The focused index is saved first so that a later Back to this screen can restore it;
            // e.g. focus on the third cell stores "2".
            int selected = this.menuPanel.indexOfCell(this.getFocusedCell());
            this.affNet.navMap.put(this.screenName, Integer.toString(selected));
            // The cell index is used directly in pages, so it names the chosen cell's note only
            // when every earlier child added exactly one note.
            ActionCommand action = (ActionCommand) this.pages.elementAt(selected);
            this.currentScreen = new ScreenActionHandler(this.affNet, this.screenName, false);
            this.currentScreen.handleAction(action);
            return;
        }
        case 2:
            this.affNet.exitApp();
            return;
        case 3: {
            // The parent name comes from screenMap. Then e.g. "news.menu" gives indexOf 4 and the
            // parent is rebuilt with its selection restored, while a name without ".menu" after
            // its first character leaves the screen as it is.
            String parentName = (String) this.affNet.screenMap.get(this.screenName);
            if (this.screenName.indexOf(".menu") > 0) {
                MenuScreen parent;
                (parent = new MenuScreen(this.affNet, parentName, this.baseUrl, true)).show();
            }
            break;
        }
        default:
            break;
        }

    }

    private void buildPages(TemplateLoader template, StyleIndex styles) {
        int childCount = template.getChildCount();
        this.segmentCount = childCount;

        // Each template child yields one page cell, even when its catalog is null and the cell
        // stays empty and unstyled.
        for (int index = 0; index < childCount; ++index) {
            KeyHandler page;
            (page = new KeyHandler(this)).setLayout(new LayoutSpec(2));
            KeyHandlerBase attachmentPanel = new KeyHandlerBase(new LayoutSpec(2));
            Catalog catalog = template.getChild(index);

            // The loop's null test lets a null catalog add no notes.
            for (int noteIndex = 0; catalog != null && noteIndex < catalog.getNoteCount(); ++noteIndex) {
                this.pages.addElement(catalog.getNote(noteIndex));
            }

            if (catalog != null) {
                SizeCalculator catalogStyle = styles.getStyle(catalog.getTitle());
                int color = catalogStyle.getBackgroundColor();
                int focusColor = catalogStyle.getFocusBackgroundColor();
                int borderColor = catalogStyle.getBorderColor();
                int left = catalogStyle.getLeft();
                int bottom = catalogStyle.getBottom();
                int top = catalogStyle.getTop();
                int right = catalogStyle.getRight();
                KeyHandlerBase layoutPanel;
                (layoutPanel = new KeyHandlerBase(new BorderLayout())).setLayout(new BorderLayout());
                int attachmentCount = catalog.getAttachmentCount();

                for (int attachmentIndex = 0; attachmentIndex < attachmentCount; ++attachmentIndex) {
                    KeyHandlerBase cellList = null;
                    Attachment attachment;
                    // A null attachment still adds a null entry to attachmentPanel.
                    if ((attachment = catalog.getAttachment(attachmentIndex)) != null) {
                        SizeCalculator attachmentStyle = styles.getStyle(attachment.getName());
                        int listColor = attachmentStyle.getBackgroundColor();
                        int listLeft = attachmentStyle.getLeft();
                        int listBottom = attachmentStyle.getBottom();
                        int listTop = attachmentStyle.getTop();
                        int listRight = attachmentStyle.getRight();
                        int size = attachment.getSize();
                        KeyHandlerBase items = new KeyHandlerBase(new LayoutSpec(1));

                        // Builds each item the same way as buildItem, so changes to item styling
                        // belong in both places.
                        for (int cellIndex = 0; cellIndex < size; ++cellIndex) {
                            TextItem item = null;
                            Cell cell;
                            if ((cell = attachment.getCell(cellIndex)) != null) {
                                SizeCalculator cellStyle = styles.getStyle(cell.getStyleName());
                                Font font = cellStyle.getFont();
                                int textColor = cellStyle.getTextColor();
                                int textCase = cellStyle.getCase();
                                int textAlignment = cellStyle.getTextAlignment();
                                String text = ListWidget.applyCase(cell.getValue().toString(), textCase);
                                item = ListWidget.makeTransparent(ListWidget.setForeground(ListWidget.setFont(ListWidget.setAlignment(ListWidget.createHeader(text, 1, 320, false, false, true), textAlignment), font), textColor), 0);
                            }

                            // A null cell adds a null entry to the list.
                            items.addChild(item);
                        }

                        // The list gets its background, transparency 0 and margins from the
                        // attachment's own style.
                        cellList = ListWidget.setScreenMargin(ListWidget.makeScreenTransparent(ListWidget.setScreenBackground(items, listColor), 0), listLeft, listTop, listRight, listBottom);
                    }

                    attachmentPanel.addChild(cellList);
                }

                boolean hasCenter = false;
                int pageCount = catalog.getPageCount();

                for (int pageIndex = 0; pageIndex < pageCount; ++pageIndex) {
                    TextLabel label = null;
                    Preferences pageInfo;
                    if ((pageInfo = catalog.getPage(pageIndex)) != null) {
                        SizeCalculator pageStyle = styles.getStyle(pageInfo.getStyleName());
                        Frame image = this.resourceStore.readGraphic(this.translateKey(pageInfo.getImageName().toLowerCase()));
                        int labelColor = pageStyle.getBackgroundColor();
                        int alignment = pageStyle.getAlignment();
                        int labelLeft = pageStyle.getLeft();
                        int labelBottom = pageStyle.getBottom();
                        int labelTop = pageStyle.getTop();
                        int labelRight = pageStyle.getRight();
                        label = ListWidget.setBackground(ListWidget.setMargin(ListWidget.createFromStream(image), labelLeft, labelTop, labelRight, labelBottom), labelColor);
                        label.getComponent().setOpacity(0);
                        label.setAlignment(ListWidget.toAnchor(alignment));
                    }

                    // A missing page adds nothing. Alignment 1 goes West, 3 goes East, and any
                    // other value fills Center.
                    if (label == null) {
                        continue;
                    }
                    if (label.getAlignment() == 1) {
                        layoutPanel.add("West", label);
                    } else if (label.getAlignment() == 3) {
                        layoutPanel.add("East", label);
                    } else {
                        layoutPanel.add("Center", label);
                        hasCenter = true;
                    }
                }

                // Text attachments fill Center only when no image took it; otherwise
                // attachmentPanel is never added.
                if (!hasCenter) {
                    layoutPanel.add("Center", attachmentPanel);
                }

                page.addChild(layoutPanel);
                page.setFocusable(true);
                page.getComponent().setBackgroundColor(color);
                // The page background is opaque in both styles.
                page.getComponent().setOpacity(255);
                // Normal and focus styles share border and padding and differ only in background
                // color, so focus shows as a color change.
                page.getComponent().setBorder(ColorUtil.component(1, borderColor));
                page.getComponent().setPadding(top, bottom, left, right);
                page.getFocusStyle().setBackgroundColor(focusColor);
                page.getFocusStyle().setOpacity(255);
                page.getFocusStyle().setBorder(ColorUtil.component(1, borderColor));
                page.getFocusStyle().setPadding(top, bottom, left, right);
            }

            // Null catalogs still add their page here, keeping menuPanel indices equal to template
            // child indices.
            this.menuPanel.addChild(page);
        }

        // The whole panel becomes one child of the screen, between the header text and footer
        // text.
        this.addChild(this.menuPanel);
    }

    /**
     * Header list built from the template's header text. Nothing is added when that
     * attachment is absent.
     */
    private void buildHeader(TemplateLoader template, StyleIndex styles) {
        Attachment attachment;
        if ((attachment = template.getHeaderText()) != null) {
            SizeCalculator style;
            int color = (style = styles.getStyle(attachment.getName())).getBackgroundColor();
            int left = style.getLeft();
            int bottom = style.getBottom();
            int top = style.getTop();
            int right = style.getRight();
            int size = attachment.getSize();
            KeyHandlerBase items = new KeyHandlerBase(new LayoutSpec(1));

            for (int index = 0; index < size; ++index) {
                // buildItem returns null for a missing cell, and that null is added in its place.
                items.addChild(buildItem(attachment, styles, index));
            }

            KeyHandlerBase header = ListWidget.setScreenBackground(items, color);
            // Transparency 0 and margins apply to the whole list, after its background, using
            // left, top, right, bottom order.
            header = ListWidget.setScreenMargin(ListWidget.makeScreenTransparent(header, 0), left, top, right, bottom);
            this.addChild(header);
        }
    }

    /**
     * Footer list built from the template's footer text, laid out like the header.
     */
    private void buildFooter(TemplateLoader template, StyleIndex styles) {
        Attachment attachment;
        if ((attachment = template.getFooterText()) != null) {
            SizeCalculator style;
            int color = (style = styles.getStyle(attachment.getName())).getBackgroundColor();
            int left = style.getLeft();
            int bottom = style.getBottom();
            int top = style.getTop();
            int right = style.getRight();
            int size = attachment.getSize();
            KeyHandlerBase items = new KeyHandlerBase(new LayoutSpec(1));

            for (int index = 0; index < size; ++index) {
                items.addChild(buildItem(attachment, styles, index));
            }

            KeyHandlerBase footer = ListWidget.setScreenBackground(items, color);
            // Margins come from the footer attachment's own style, in left, top, right, bottom
            // order.
            footer = ListWidget.setScreenMargin(ListWidget.makeScreenTransparent(footer, 0), left, top, right, bottom);
            this.addChild(footer);
        }
    }

    /**
     * Builds one styled text item for the cell at index, or returns null when that cell is absent;
     * case is applied to the text first, then alignment, font, color and transparency 0.
     */
    private static TextItem buildItem(Attachment attachment, StyleIndex styles, int index) {
        TextItem item = null;
        Cell cell;
        if ((cell = attachment.getCell(index)) != null) {
            SizeCalculator style = styles.getStyle(cell.getStyleName());
            Font font = style.getFont();
            int textColor = style.getTextColor();
            int textCase = style.getCase();
            int textAlignment = style.getTextAlignment();
            String text = ListWidget.applyCase(cell.getValue().toString(), textCase);
            item = ListWidget.makeTransparent(ListWidget.setForeground(ListWidget.setFont(ListWidget.setAlignment(ListWidget.createHeader(text, 1, 320, false, false, true), textAlignment), font), textColor), 0);
        }

        return item;
    }

    // Long resource names are looked up in the name table; otherwise the "_ts" suffix is appended.
    private String translateKey(String name) {
        // E.g. "logo" (4 chars) becomes "logo_ts", while "mainbackground" (14) is looked up first
        // and gets "_ts" only if it is absent from the table.
        if (name.length() > 12) {
            // The table is read once per screen instance, on the first long name.
            if (this.translations == null) {
                this.translations = this.resourceStore.readTable("HashtableName");
            }

            String translated;
            if ((translated = (String) this.translations.get(name)) != null) {
                // A translated name is returned as is, with no suffix added.
                return translated;
            }
        }

        return name + "_ts";
    }

    public final void onHide() {
        // Hiding clears AppState.ready and starts the shared timer; onShow reverses both.
        AppState.ready = false;
        AppUtils.startTimer();
    }

    public final void onShow() {
        // Showing sets loading and ready, resets tickCount to zero and stops the timer.
        AppState.loading = true;
        AppState.ready = true;
        AppState.tickCount = 0;
        AppUtils.stopTimer();
    }
}
