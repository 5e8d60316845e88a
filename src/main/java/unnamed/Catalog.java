/*
 * A data object holding a title and three ordered Vectors of pages, attachments and notes, exposed
 * through count and index accessors. Package-private static setters and getters that return the
 * Vectors themselves let the builder returned by getFactory fill an instance in place. A static
 * initializer creates one instance when the class loads.
 */
package unnamed;

import java.util.Vector;

/**
 * Holds a title plus ordered lists of pages, attachments and notes. OptionsBuilder builds it.
 */
public final class Catalog extends GeneratedMessage {
	
	private String title = "";
	
	private Vector pages = new Vector();
	private Vector attachments = new Vector();
	private Vector notes = new Vector();

	static {
		// Constructs a throwaway instance while the class loads and keeps no reference to it.
		new Catalog();
	}

	Catalog() {}

	public final String getTitle() {
		return title;
	}
	
	public final int getPageCount() {
		return pages.size();
	}

	public final Preferences getPage(int pageIndex) {
		// An index outside 0 to getPageCount()-1 makes elementAt throw
		// ArrayIndexOutOfBoundsException. A stored element of another type makes the cast throw
		// ClassCastException. The same applies to getAttachment and getNote.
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
	
	public final ActionCommand getNote(int noteIndex) {
		return (ActionCommand)notes.elementAt(noteIndex);
	}
	
	public final boolean isReady() {
		// Always true, with no check on the title or on any list.
		return true;
	}
	
	public static OptionsBuilder getFactory() {
		return OptionsBuilder.create();
	}

	static String setTitle(Catalog catalog, String title) {
		// Assigns the title and returns the same value.
		return catalog.title = title;
	}

	/**
	 * The live vectors, which OptionsBuilder appends to.
	 */
	static Vector getPages(Catalog catalog) {
		return catalog.pages;
	}

	static Vector getAttachments(Catalog catalog) {
		return catalog.attachments;
	}

	static Vector getNotes(Catalog catalog) {
		return catalog.notes;
	}
}
