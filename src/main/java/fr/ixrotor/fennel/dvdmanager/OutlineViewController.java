/*
 * Builds the main window's outline view columns, acts as its data source and delegate, and keeps
 * the sort and column-width state in the user defaults. Columns are created into a static
 * dictionary keyed by identifier and added in the order the caller gives, with "title" becoming
 * the outline column. A header click sorts the model through DVDLibrary instead of selecting the
 * column, reloads, restores the previous selection by item and moves the sort indicator. The sort
 * direction and last sorted column are static, so every instance shares them, and awakeFromNib
 * loads the saved direction.
 */
package fr.ixrotor.fennel.dvdmanager;

import com.apple.cocoa.application.NSCell;
import com.apple.cocoa.application.NSFont;
import com.apple.cocoa.application.NSImage;
import com.apple.cocoa.application.NSImageCell;
import com.apple.cocoa.application.NSOutlineView;
import com.apple.cocoa.application.NSTableColumn;
import com.apple.cocoa.application.NSTextFieldCell;
import com.apple.cocoa.foundation.NSArray;
import com.apple.cocoa.foundation.NSDictionary;
import com.apple.cocoa.foundation.NSIndexSet;
import com.apple.cocoa.foundation.NSMutableArray;
import com.apple.cocoa.foundation.NSMutableDictionary;
import com.apple.cocoa.foundation.NSNotification;

import java.util.Enumeration;

/**
 * Class to handle the OutlineView content in the MainWindow
 */
class OutlineViewController {

    /**
     * Defaults key for isAscending, where 1 means ascending and 0 descending.
     */
    private static final String SORT_ORDER_KEY = "sortOrder";
    
    /**
     * Indexed by isAscending: 0 gives the descending indicator and 1 the ascending one.
     */
    private static final NSImage[] indicatorImages = new NSImage[] { NSImage.imageNamed("NSDescendingSortIndicator"),
                                                           NSImage.imageNamed("NSAscendingSortIndicator") }; 

    private MainController mainController;

    /**
     * Null until populateOutlineViewWithColumns runs, so getTableViewColumns returns null before
     * then.
     */
    private static NSMutableDictionary tableViewColumns;

    /**
     * Header last clicked for sorting; refreshHeaderAppearance compares it by identity,
     * outlineViewShouldSelectTableColumn by identifier.
     */
    private static NSTableColumn lastSortedColumn;
    
    /**
     * Toggled with ++ then % 2, so after one toggle it alternates 1 -> 0 -> 1.
     */
    private static int isAscending = 1;
    
    protected static NSMutableDictionary getTableViewColumns() {
        return tableViewColumns;
    }
    
    /**
     * Each key in array must be one of the eight identifiers from tableViewColumns. Every call
     * builds fresh column objects and replaces the static dictionary.
     */
    protected void populateOutlineViewWithColumns(NSArray array) {
        tableViewColumns = tableViewColumns();
        Enumeration enumeration = array.objectEnumerator();
        NSOutlineView outlineView = mainController.getOutlineView();
        while (enumeration.hasMoreElements()) {
            Object key = enumeration.nextElement();
            outlineView.addTableColumn((NSTableColumn) tableViewColumns.objectForKey(key));
            // The outline column carries the disclosure triangles, so a box set's content indents
            // under the title.
            if (key.equals("title"))
                outlineView.setOutlineTableColumn((NSTableColumn) tableViewColumns.objectForKey(key));
        }
    }

    /**
     * Each key equals its column's identifier, which outlineViewObjectValueForItem also uses as
     * the field name in a DVD dictionary.
     */
    private static NSMutableDictionary tableViewColumns() {
        NSMutableDictionary tableViewColumns = new NSMutableDictionary();
        tableViewColumns.setObjectForKey(tableColumn("status"), "status");
        tableViewColumns.setObjectForKey(tableColumn("title"), "title");
        tableViewColumns.setObjectForKey(tableColumn("author"), "author");
        tableViewColumns.setObjectForKey(tableColumn("genre"), "genre");
        tableViewColumns.setObjectForKey(tableColumn("year"), "year");
        tableViewColumns.setObjectForKey(tableColumn("runTime"), "runTime");
        tableViewColumns.setObjectForKey(tableColumn("rating"), "rating");
        tableViewColumns.setObjectForKey(tableColumn("contact"), "contact");
        return tableViewColumns;
    }

    /**
     * Status and rating get fixed widths and image cells; year and runTime get fixed widths and
     * small text cells; title, author, genre and contact take their width from the "columnsSize"
     * defaults, so that dictionary needs a Number for each of them or the cast and floatValue call
     * fail.
     */
    private static Object tableColumn(String identifier) {
        NSTableColumn tableColumn = new NSTableColumn();
        NSCell headerCell = tableColumn.headerCell();
        NSCell dataCell;
        tableColumn.setIdentifier(identifier);
        if (identifier.equals("status")) {
            tableColumn.setWidth(16f);
            tableColumn.setResizable(false);
            tableColumn.setDataCell(new NSImageCell());
            headerCell.setImage(NSImage.imageNamed("statusHeader"));
        } else if (identifier.equals("rating")) {
            tableColumn.setWidth(69f);
            tableColumn.setResizable(false);
            tableColumn.setDataCell(new NSImageCell());
            ((NSImageCell) tableColumn.dataCell()).setImageAlignment(4);
            headerCell.setStringValue(Constants.L_RATING);
        } else {
            tableColumn.setEditable(false);
            dataCell = tableColumn.dataCell();
            dataCell.setFont(NSFont.systemFontOfSize(11f));
            ((NSTextFieldCell) dataCell).setDrawsBackground(false);
            if (identifier.equals("year")) {
                tableColumn.setWidth(37f);
                tableColumn.setResizable(false);
                headerCell.setStringValue(Constants.L_YEAR);
                headerCell.setAlignment(1);
                dataCell.setAlignment(1);
            } else if (identifier.equals("runTime")) {
                tableColumn.setWidth(55f);
                tableColumn.setResizable(false);
                headerCell.setStringValue(Constants.L_RUN_TIME);
                dataCell.setAlignment(1);
            } else {
                // Widths saved by outlineViewColumnDidResize are read back here, so resized
                // columns keep their size on the next build.
                float columnWidth = ((Number) Constants.standardUserDefaults.dictionaryForKey("columnsSize")
                        .objectForKey(identifier)).floatValue();
                tableColumn.setWidth(columnWidth);
                if (identifier.equals("title")) {
                    tableColumn.setMinWidth(29f);
                    headerCell.setStringValue(Constants.L_TITLE);
                } else if (identifier.equals("author")) {
                    tableColumn.setMinWidth(41f);
                    headerCell.setStringValue(Constants.L_AUTHOR);
                } else if (identifier.equals("genre")) {
                    tableColumn.setMinWidth(36f);
                    headerCell.setStringValue(Constants.L_GENRE);
                } else if (identifier.equals("contact")) {
                    tableColumn.setMinWidth(46f);
                    headerCell.setStringValue(Constants.L_CONTACT);
                }
            }
        }
        return tableColumn;
    }

    protected void remove() {
        mainController.remove(null);
    }

    /**
     * Runs after a sort. The same column again flips the direction (1 -> 0, 0 -> 1) and saves it;
     * a new column keeps the current direction, loses nothing but the old column's indicator, and
     * is saved as "sortedColumn" and highlighted.
     */
    private void refreshHeaderAppearance(NSTableColumn tableColumn, String tableColumnIdentifier) {
        NSOutlineView outlineView = mainController.getOutlineView();
        if (tableColumn == lastSortedColumn) {
            isAscending = ++isAscending % 2;
            Constants.standardUserDefaults.setIntegerForKey(isAscending, SORT_ORDER_KEY);
        } else {
            // Skips clearing when the old column object has the same identifier, as when
            // populateOutlineViewWithColumns has built new column objects.
            if (lastSortedColumn != null && !lastSortedColumn.identifier().equals(tableColumnIdentifier))
                outlineView.setIndicatorImage(null, lastSortedColumn);
            lastSortedColumn = tableColumn;
            Constants.standardUserDefaults.setObjectForKey(tableColumnIdentifier, "sortedColumn");
            outlineView.setHighlightedTableColumn(tableColumn);
        }
        // The status column never shows a sort indicator.
        if (!tableColumnIdentifier.equals("status"))
            outlineView.setIndicatorImage(indicatorImages[isAscending], tableColumn);
    }

    /**
     * Always returns false, so a header click never selects the column and only sorts. With an
     * empty model nothing changes. Repeating the last sorted identifier inverts the sort; any
     * other column sorts in the current direction.
     */
    protected boolean outlineViewShouldSelectTableColumn(NSOutlineView tableView, NSTableColumn tableColumn) {
        // Taken before the reload because sorting changes row numbers; the items themselves are
        // restored afterwards.
        NSArray oldSelection = getSelection();
        String tableColumnIdentifier = (String) tableColumn.identifier();
        if (DVDLibrary.getModel().count() > 0) {
            if (lastSortedColumn != null && lastSortedColumn.identifier().equals(tableColumnIdentifier))
                DVDLibrary.invertSort();
            else
                DVDLibrary.sortByIdentifier(tableColumnIdentifier, (isAscending == 1));
            tableView.reloadData();
            select(oldSelection);
            refreshHeaderAppearance(tableColumn, tableColumnIdentifier);
        }
        return false;
    }

    /**
     * Returns the selected items, not row numbers, so the result stays valid after reordering. The
     * loop walks the index set until Integer.MAX_VALUE, its end marker; no selection gives an
     * empty array.
     */
    protected NSArray getSelection() {
        NSOutlineView outlineView = mainController.getOutlineView();
        NSMutableArray selection = new NSMutableArray();
        NSIndexSet selectedIndexes = outlineView.selectedRowIndexes();
        for (int index = selectedIndexes.firstIndex(); index != Integer.MAX_VALUE; index = selectedIndexes
                .indexGreaterThanIndex(index))
            selection.addObject(outlineView.itemAtRow(index));
        return selection;
    }

    /**
     * Clears the selection, then adds each item at its current row and scrolls to the first item.
     */
    protected void select(NSArray newSelection) {
        NSOutlineView outlineView = mainController.getOutlineView();
        outlineView.deselectAll(null);
        Enumeration enumeration = newSelection.objectEnumerator();
        while (enumeration.hasMoreElements()) {
            NSDictionary item = (NSDictionary) enumeration.nextElement();
            // True extends the selection, so rows selected in earlier passes stay selected.
            outlineView.selectRowIndexes(new NSIndexSet(outlineView.rowForItem(item)), true);
        }
        if (newSelection.count() != 0)
            outlineView.scrollRowToVisible(outlineView.rowForItem(newSelection.objectAtIndex(0)));
    }

    /**
     * Saves a resized column's width, truncated to an int, into "columnsSize" only when it differs
     * from the stored one; for example 120.6 is stored as 120.
     */
    private void outlineViewColumnDidResize(NSNotification notification) {
        NSTableColumn tableColumn = (NSTableColumn) notification.userInfo().objectForKey("NSTableColumn");
        float newColumnSize = tableColumn.width();
        NSDictionary currentColumnsSize = Constants.standardUserDefaults.dictionaryForKey("columnsSize");
        if (newColumnSize != ((Number) currentColumnsSize.objectForKey(tableColumn.identifier())).floatValue()) {
            // The stored dictionary is read as immutable, so a mutable copy is changed and written
            // back whole.
            NSMutableDictionary newColumnsSize = new NSMutableDictionary(currentColumnsSize);
            newColumnsSize.setObjectForKey(new Integer((int) newColumnSize), tableColumn.identifier());
            Constants.standardUserDefaults.setObjectForKey(newColumnsSize, "columnsSize");
        }
        mainController.getOutlineView().noteNumberOfRowsChanged();
    }

    // Outline view data source: the model's DVDs at the top level, a box set's content below it.

    private int outlineViewNumberOfChildrenOfItem(NSOutlineView outlineView, Object item) {
        // Null is the root: the model's top-level DVDs; otherwise the item's "content" array.
        return item == null ? DVDLibrary.getModel().count() : ((NSArray) ((NSDictionary) item).objectForKey("content")).count();
    }

    private Object outlineViewChildOfItem(NSOutlineView outlineView, int index, Object item) {
        return item == null ? DVDLibrary.getModel().objectAtIndex(index) : ((NSArray) ((NSDictionary) item).objectForKey("content")).objectAtIndex(index);
    }

    /**
     * Compares against the string "1", so a single DVD must store its count as that string to have
     * no triangle.
     */
    private boolean outlineViewIsItemExpandable(NSOutlineView outlineView, Object item) {
        return !((NSDictionary) item).objectForKey("count").equals("1");
    }

    /**
     * Status and rating show their images (no image for a mixed status or no rating), genre its
     * name and run time its digits without the stored leading zeros; the others show as stored.
     */
    private Object outlineViewObjectValueForItem(NSOutlineView outlineView, NSTableColumn tableColumn, Object item) {
        Object identifier = tableColumn.identifier();
        // Every field is cast to String, so the model must store each column's value as a string.
        String value = (String) ((NSDictionary) item).objectForKey(identifier);
        // "1", "2", "4" and WISHED_STATUS have images; any other code, such as a mixed box-set
        // status, shows none.
        if (identifier.equals("status"))
            return value.equals("1") ? Constants.MINE_IMG : value.equals("2") ? Constants.BORROWED_IMG
                    : value.equals("4") ? Constants.LENT_IMG : value.equals(Constants.WISHED_STATUS) ? Constants.WISHED_IMG : null;
        // The rating string indexes 0 to 5, with 0 showing no stars; a value outside that range or
        // not a number throws.
        if (identifier.equals("rating"))
            return new NSImage[] { null, Constants.ONE_STAR_IMG, Constants.TWO_STARS_IMG, Constants.THREE_STARS_IMG,
                    Constants.FOUR_STARS_IMG, Constants.FIVE_STARS_IMG }[Integer.parseInt(value)];
        if (identifier.equals("genre"))
            return Constants.GENRES[Integer.parseInt(value)];
        // Strips leading zeros but keeps the last character, so "095" shows as "95" and "000" as
        // "0".
        if (identifier.equals("runTime"))
            while (value.length() > 1 && value.charAt(0) == '0')
                value = value.substring(1);
        return value;
    }

    private void outlineViewSelectionDidChange(NSNotification notification) {
        mainController.outlineViewSelectionDidChange();
    }

    private void awakeFromNib() {
        // Registering 1 makes a fresh install sort ascending; without it integerForKey would
        // return 0.
        Constants.standardUserDefaults.registerDefaults(new NSDictionary(new Integer(1), SORT_ORDER_KEY));
        isAscending = Constants.standardUserDefaults.integerForKey(SORT_ORDER_KEY);
    }
}
