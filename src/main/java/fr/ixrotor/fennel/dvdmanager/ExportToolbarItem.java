package fr.ixrotor.fennel.dvdmanager;

import com.apple.cocoa.application.NSToolbarItem;

/**
 * Export is enabled only while the archive holds at least one entry.
 */
class ExportToolbarItem extends NSToolbarItem {

	// ===========================================================================
	// Method:      ExportToolbarItem
	// Description: Constructor.
	// ===========================================================================
	protected ExportToolbarItem(String toolbarItemIdentifier_) {
		super(toolbarItemIdentifier_);
	}

	// ===========================================================================
	// Method:      validate
	// Description: Inherits from: NSToolbarItem
	//              Enabled only when the archive is not empty.
	// ===========================================================================
	public void validate() {
		// The toolbar calls this on every validation pass, so the enabled state follows the
		// archive count.
		setEnabled(DVDLibrary.getArchive().count() != 0);
	}

}
