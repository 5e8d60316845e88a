package unnamed;

import java.util.Vector;

/**
 * Holds a title plus ordered lists of pages, attachments and notes. The constructor is private, so
 * instances come only from OptionsBuilder.
 */
public final class Catalog extends Message2 {
	
	private String title = "";
	
	private Vector pages = new Vector();
	private Vector attachments = new Vector();
	private Vector notes = new Vector();

	static {
		new Catalog();
	}

	private Catalog() {}

	public final String getTitle() {
		return title;
	}
	
	public final int getPageCount() {
		return pages.size();
	}

	public final Preferences getPage(int pageIndex) {
		return (Preferences)pages.elementAt(pageIndex);
	}
	
	public final int getAttachmentCount() {
		return attachments.size();
	}

	public final Attachment getAttachment(int attachmentIndex) {
		return (Attachment)attachments.elementAt(attachmentIndex);
	}

	public final int getNoteCount() {
		return notes.size();
	}
	
	public final ActionListMessage getNote(int noteIndex) {
		return (ActionListMessage)notes.elementAt(noteIndex);
	}
	
	public final boolean isReady() {
		return true;
	}
	
	public static Catalog.OptionsBuilder getFactory() {
		return Catalog.OptionsBuilder.create();
	}

	/**
	 * Options builder for Catalog
	 */

	public static class OptionsBuilder extends OptionsBuilderRoot {
		
		/**
		 * Every mutator below except setTitle checks for null, so after release they quietly do
		 * nothing. setTitle must therefore be called before release.
		 */
		private Catalog enclosedMessage = new Catalog();
		
		public final void release() {
			enclosedMessage = null;
			releaseOfRoot();
		}
		
		public final static Catalog.OptionsBuilder create() {
			Catalog.OptionsBuilder factory = new Catalog.OptionsBuilder();
			factory.afterCreate();
			
			return factory;
		}
		
		public final Catalog.OptionsBuilder setTitle(String title) {
			enclosedMessage.title = title;
			return this;
		}
		
		/**
		 * Keywords go to the most recently added attachment, so addAttachment must come first.
		 * With no attachment the call is ignored.
		 */
		public final Catalog.OptionsBuilder addAttachmentSpecificKeyword(String obsKey, String value) {

			if (enclosedMessage != null) {
				Attachment last;
				int obsCount = enclosedMessage.getAttachmentCount();
				if (obsCount > 0) {
					last = enclosedMessage.getAttachment(obsCount-1);
				} else {
					return this;
				}
				last.addAttachmentSpecificKeyword(obsKey, value);
			}
			return this;
		}

		public final Catalog.OptionsBuilder addAttachmentSpecificKeyword(String obiKey, boolean include) {

			if (enclosedMessage != null) {
				Attachment last;
				int obiCount = enclosedMessage.getAttachmentCount();
				if (obiCount > 0) {
					last = enclosedMessage.getAttachment(obiCount-1);
				} else {
					return this;
				}
				last.addAttachmentSpecificKeyword(obiKey, include);
			}
			return this;
		}

		/**
		 * Same rule as above: the block keyword goes to the last attachment and is dropped if none
		 * exists.
		 */
		public final Catalog.OptionsBuilder addBlockSpecificKeyword(String obbKey, String onBlockIndex, String animHint, boolean include) {
			if (enclosedMessage != null) {
				Attachment last;
				int obbCount = enclosedMessage.getAttachmentCount();
				if (obbCount > 0) {
					last = enclosedMessage.getAttachment(obbCount-1);
				} else {
					return this;
				}
				last.addBlockSpecificKeyword(obbKey, onBlockIndex, animHint, include);
			}
			return this;
		}

		/**
		 * This updates the last page rather than adding one. A page is created only when the list
		 * is empty.
		 */
		public final Catalog.OptionsBuilder includePage(String at) {

			if (enclosedMessage != null) {
				Preferences last;

				if (enclosedMessage.pages != null) {
					int poiCount = enclosedMessage.getPageCount();
					if (poiCount > 0) {
						last = enclosedMessage.getPage(poiCount-1);
					} else {
						Preferences preferences = new Preferences();
						preferences.setAttachment(at);
						enclosedMessage.pages.addElement(preferences);
						last = (Preferences) enclosedMessage.pages.lastElement();
					}
				} else {
					return this;
				}

				try {
					
					last.setAttachment(at);
				} catch (Exception e) {}
			}
			return this;
		}

		/**
		 * Unlike includePage and addPoiOption, both overloads always append a new page.
		 */
		public final Catalog.OptionsBuilder overwriteHints(String aAnimHint) {

			if (enclosedMessage != null) {
				Preferences preferences = new Preferences();
				preferences.setAnimationHint(aAnimHint);

				enclosedMessage.pages.addElement(preferences);
			}
			return this;
		}
		
		public final Catalog.OptionsBuilder overwriteHints(String aAttachmentId, String aAnimHint) {

			if (enclosedMessage != null) {
				Preferences preferences = new Preferences();
				preferences.setAttachment(aAttachmentId);
				preferences.setAnimationHint(aAnimHint);

				enclosedMessage.pages.addElement(preferences);
			}
			return this;
		}

		public final Catalog.OptionsBuilder addAttachment(String brochureHeadID, int aPartCount) {
			if (enclosedMessage != null) {
				Attachment attachment = new Attachment();
				attachment.setHeadAttachmentID(brochureHeadID);
				attachment.setContainerPartCount(aPartCount);
				enclosedMessage.attachments.addElement(attachment);
			}

			return this;
		}
		
		public final Catalog.OptionsBuilder addAttachment(String aId, String ssStr, int poiOffset, String poiDefaultMimeIs, String aLanguage, String aBlockPieceCount, String aMD5sumId) {
			if (enclosedMessage != null) {
				Attachment attachment = new Attachment();
				attachment.setAttachmentID(aId);
				attachment.setSize(ssStr);
				attachment.setContainerPartOffset(poiOffset);
				attachment.setMimeType(poiDefaultMimeIs);
				attachment.setContainerLanguage(aLanguage);
				attachment.setPartCount(aBlockPieceCount);
				attachment.setMD5Checksum(aMD5sumId);
				enclosedMessage.attachments.addElement(attachment);
			}

			return this;
		}

		public final Catalog.OptionsBuilder addAction(String verbIs, String textIs, String triggerDef) {

			// Links go to the last note. The first call creates that note.
			if (enclosedMessage != null) {
				ActionListMessage last;

				if (enclosedMessage.notes != null) {
					int lpoaCount = enclosedMessage.getNoteCount();
					if (lpoaCount > 0) {
						last = enclosedMessage.getNote(lpoaCount-1);
					} else {
						last = ActionListMessage.getFactory().create();
						enclosedMessage.notes.addElement(last);
					}
				} else {
					return this;
				}

				last.addLink(verbIs, textIs, triggerDef);
			}
			return this;
		}

		public final Catalog.OptionsBuilder addParameter(String paramValue) {

			if (enclosedMessage != null) {
				ActionListMessage last;

				// Parameters need an existing note and are ignored before the first addAction.
				if (enclosedMessage.notes != null) {
					int lpoaCount = enclosedMessage.getNoteCount();
					if (lpoaCount > 0) {
						last = enclosedMessage.getNote(lpoaCount-1);
					} else {
						return this;
					}
				} else {
					return this;
				}

				last.addUserProvidedValue(paramValue);
			}
			return this;
		}
		
		public final Catalog.OptionsBuilder setAction(String actionName, String userID, boolean allowUserSelect, boolean alertStackTop) {

			if (enclosedMessage != null) {
				ActionListMessage last;

				// With at least one note present, the settings go to the most recent note.
				if (enclosedMessage.notes != null) {
					int lpoaCount = enclosedMessage.getNoteCount();
					if (lpoaCount > 0) {
						last = enclosedMessage.getNote(lpoaCount-1);
					} else {
						last = ActionListMessage.getFactory().create();
					}
				} else {
					return this;
				}

				last.setTitle(actionName);
				last.setDestination(userID);
				last.setSelectOrSend(allowUserSelect);
				last.setAlert(alertStackTop);
			}
			return this;
		}

		
		public final Catalog.OptionsBuilder addPoiOption(String at, String attachmentId, String startAtTx, boolean autoTx) {

			// The last page is updated, or a first page is created. Exceptions from the setters
			// are swallowed, so later fields may stay unset.
			if (enclosedMessage != null) {
				Preferences last;

				if (enclosedMessage.pages != null) {
					int poiCount = enclosedMessage.getPageCount();
					if (poiCount > 0) {
						last = enclosedMessage.getPage(poiCount-1);
					} else {
						last = new Preferences();
						enclosedMessage.pages.addElement(last);
					}
				} else {
					return this;
				}

				try {
					last.setAttachment(at);
					last.setInitAttachmentID(attachmentId);
					last.setInitOffset(startAtTx);
					last.setAutoStart(autoTx);
				} catch (Exception e) {}
			}
			
			return this;
		}

	
		public final Catalog.OptionsBuilder setNonInteractiveOptionFlag(boolean non) {
			return this;
		}
		
		public final Catalog.OptionsBuilder setMyOptionFlag(boolean mob) {
			return this;
		}
		
		public final Catalog.OptionsBuilder setOptionFlag(boolean option) {
			return this;
		}
		
		public final Catalog.OptionsBuilder setOptionType(byte woType) {
			return this;
		}
		
		public final Catalog.OptionsBuilder setNumberOfElement(int size) {
			return this;
		}
		
		public final Catalog.OptionsBuilder setLanguageCode(String lang) {
			return this;
		}
		
		public final Catalog.OptionsBuilder addValue(String aValue) {
			return this;
		}
		
		public final Catalog.OptionsBuilder setUserSelectValue(String key) {
			return this;
		}
		
		public final Catalog.OptionsBuilder addUserPreference(String key, String value, String displayName, String valueDisplayName) {
			return this;
		}
		
		public final Catalog.OptionsBuilder getEnclosedMessage() {
			return this;
		}
		
		/**
		 * This returns the live instance, so later builder calls still change it. After release it
		 * returns null.
		 */
		public final Catalog getSmsMessage() {
			return enclosedMessage;
		}

	}
}
