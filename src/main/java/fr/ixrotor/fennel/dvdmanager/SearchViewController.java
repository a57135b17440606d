package fr.ixrotor.fennel.dvdmanager;

import com.apple.cocoa.application.NSCell;
import com.apple.cocoa.application.NSMenu;
import com.apple.cocoa.application.NSMenuItem;
import com.apple.cocoa.application.NSSearchField;
import com.apple.cocoa.application.NSSearchFieldCell;
import com.apple.cocoa.application.NSTextFieldCell;
import com.apple.cocoa.foundation.NSBundle;

/**
 * Class handling the system search group
 */
class SearchViewController {

    // Class who needs to know when the search changes
    private ToolbarController toolbarController;

    private NSMenu searchMenu;

    private NSSearchField searchField;

    /**
     * On the first menu change to another item, item 0 is unchecked once, since it starts checked
     * from the nib while searchMenuTagChecked starts at 0.
     */
    private static boolean init = true;

    private static int searchMenuTagChecked = 0;

    // =========================================================================
    // Actions
    // =========================================================================

    private void searchMenuChanged(Object sender) {
        if (init && sender != searchMenu.itemWithTag(0)) {
            searchMenu.itemWithTag(0).setState(NSCell.OffState);
            init = false;
        }
        if (sender != null) {
            NSMenuItem menuItemClicked = (NSMenuItem) sender;
            NSMenuItem menuItemChecked = menuItemClicked.menu().itemWithTag(searchMenuTagChecked);
            // Choosing the item already checked does nothing, so the search is not rerun.
            if (menuItemClicked != menuItemChecked) {
                menuItemClicked.setState(NSCell.OnState);
                searchMenuTagChecked = menuItemClicked.tag();
                toolbarController.setSearchContext(searchMenuTagChecked);
                setPlaceholder(searchMenuTagChecked);
                // The old item is unchecked after the new one is checked and the context updated,
                // so exactly one scope stays checked.
                menuItemChecked.setState(NSCell.OffState);
                // Check the current request for the new search scope
                if (menuItemClicked != menuItemChecked)
                    toolbarController.search(searchField);
            }
        }
    }

    // =========================================================================
    // Utils
    // =========================================================================

    private void setPlaceholder(int tag) {
        String placeholder = ""; //$NON-NLS-1$
        // Tags 0 and 1 share the global placeholder; tag 2 and any unlisted tag fall back to an
        // empty placeholder.
        switch (tag) {
        case 0:
        case 1:
            placeholder = NSBundle.localizedString("Global", "Search Placeholder"); //$NON-NLS-1$ //$NON-NLS-2$
            break;
        case 3:
            placeholder = NSBundle.localizedString("By Title", "Search Placeholder"); //$NON-NLS-1$ //$NON-NLS-2$
            break;
        case 4:
            placeholder = NSBundle.localizedString("By Author", "Search Placeholder"); //$NON-NLS-1$ //$NON-NLS-2$
            break;
        case 5:
            placeholder = NSBundle.localizedString("By Contact", "Search Placeholder"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        ((NSTextFieldCell) searchField.cell()).setPlaceholderString(placeholder);
    }

    // ========================================================================
    // [NIB]
    // ========================================================================

    private void awakeFromNib() {
        // Set the search menu template
        ((NSSearchFieldCell) searchField.cell()).setSearchMenuTemplate(searchMenu);
    }
}
