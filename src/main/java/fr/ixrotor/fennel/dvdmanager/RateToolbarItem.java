package fr.ixrotor.fennel.dvdmanager;

import com.apple.cocoa.application.NSToolbarItem;

/**
 * Toolbar item that is enabled only while rows are selected in the outline view
 */
class RateToolbarItem extends NSToolbarItem {

    protected RateToolbarItem(String identifier) {
        super(identifier);
    }

    public void validate() {
        // Enabled only while at least one row of the main outline view is selected.
        setEnabled(ToolbarController.mainController.getOutlineView().numberOfSelectedRows() != 0);
    }
}
