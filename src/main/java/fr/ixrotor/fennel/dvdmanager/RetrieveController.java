/*
 * Drives the Retrieve sheet: the user picks a source and types a title, search hands the query to
 * the parser for that source, results fill the table, and retrieving appends the chosen entries to
 * retrievals. The outline view, parsers, results and retrievals are static, so each new controller
 * replaces them for every user of the class. prepareSheet must run before each showing, since it
 * resets the results and creates the retrievals array the retrieve actions append to. The Return
 * key moves between Search and Retrieve depending on whether a result row is selected.
 */
package fr.ixrotor.fennel.dvdmanager;

import com.apple.cocoa.application.NSButton;
import com.apple.cocoa.application.NSOutlineView;
import com.apple.cocoa.application.NSPopUpButton;
import com.apple.cocoa.application.NSProgressIndicator;
import com.apple.cocoa.application.NSTableColumn;
import com.apple.cocoa.application.NSTableView;
import com.apple.cocoa.application.NSTextField;
import com.apple.cocoa.application.NSWindow;
import com.apple.cocoa.foundation.NSArray;
import com.apple.cocoa.foundation.NSDictionary;
import com.apple.cocoa.foundation.NSMutableArray;
import com.apple.cocoa.foundation.NSNotification;
import com.apple.cocoa.foundation.NSSelector;

/**
 * Controller class of the Retrieve panel.
 */
class RetrieveController {

    /**
     * Holds the pop-up item's tag; awakeFromNib treats 0 as nothing saved.
     */
    private static final String LAST_SOURCE = "lastSource";

    /**
     * Key equivalent that makes a button answer the Return key.
     */
    private static final String RETURN_KEY = "\r";

    protected static NSOutlineView outlineView;

    /**
     * One dictionary per row, keyed by column identifier; null shows an empty table.
     */
    protected static NSMutableArray results;

    /**
     * Collects entries across retrieveAndContinue and retrieve; replaced by a new array in
     * prepareSheet.
     */
    protected static NSMutableArray retrievals;

    private static NSArray webSiteParsersArray;

    /**
     * Set by search and used by both retrieve actions, so a search must run first. The assignment
     * happens in the loop test, so when no parser matches it is left at the last one tried.
     */
    private static WebSiteParser currentWebSiteParser;

    //	 Connected to our UI via the InterfaceBuilder
    protected NSWindow sheet;

    protected NSPopUpButton sourcePopUpButton;

    protected NSTextField titleTextField;

    protected NSButton searchButton;

    protected NSProgressIndicator progressIndicator;

    protected NSTableView resultsTableView;

    protected NSButton retrieveAndContinueButton;

    protected NSButton retrieveButton;

    //	 =======================================================================
    //	 Instance
    //	 =======================================================================

    protected RetrieveController(NSOutlineView ov) {
        super();
        outlineView = ov;
        // Search order: the first parser whose isForSite accepts the source title handles it.
        webSiteParsersArray = new NSArray(new WebSiteParser[] { new IMDbUSParser(), new IMDbUKParser(),
                new AmazonLinker(), new DVDFrParser() });
    }

    protected NSWindow getSheet() {
        return sheet;
    }

    protected static NSArray getRetrievals() {
        return retrievals;
    }

    //	 -----------------------------------------------------------------------
    protected void prepareSheet() {
        titleTextField.setStringValue(""); //$NON-NLS-1$
        titleTextField.selectText(null);
        // Stays disabled until controlTextDidChange sees text.
        searchButton.setEnabled(false);
        results = null;
        resultsTableView.reloadData();
        retrievals = new NSMutableArray();
    }

    protected static int numberOfRetrievals() {
        return retrievals.count();
    }

    //	 -----------------------------------------------------------------------

    private void saveSource(Object sender) {
        // The tag is stored, not the index, and awakeFromNib looks the item up by tag.
        Constants.standardUserDefaults.setIntegerForKey(sourcePopUpButton.selectedItem().tag(), LAST_SOURCE);
        titleTextField.selectText(null);
    }

    private void search(Object sender) {
        // Hand the search to the first parser handling the selected source
        String selectedSourceName = sourcePopUpButton.titleOfSelectedItem();
        int i = 0, count = webSiteParsersArray.count();
        for (; i < count; i++)
            if ((currentWebSiteParser = (WebSiteParser) webSiteParsersArray.objectAtIndex(i))
                    .isForSite(selectedSourceName)) {
                currentWebSiteParser.lookForEntries(this, sender);
                break;
            }
    }

    /**
     * Keeps the sheet open: appends the entries, clears the results and puts focus back on the
     * title for another search.
     */
    private void retrieveAndContinue(Object sender) {
        retrievals.addObjectsFromArray(currentWebSiteParser.retrieveEntries(this, sender));
        titleTextField.selectText(null);
        results = null;
        resultsTableView.reloadData();
    }

    private void retrieve(Object sender) {
        // Also the table's double action; a double-click outside any row (clickedRow -1) does
        // nothing, while a button press always retrieves and closes.
        if ((sender instanceof NSButton) || (resultsTableView.clickedRow() != -1)) {
            retrievals.addObjectsFromArray(currentWebSiteParser.retrieveEntries(this, sender));
            Constants.sharedApplication.endSheet(sheet);
        }
    }

    private void cancel(Object sender) {
        Constants.sharedApplication.endSheet(sheet);
    }

    private int numberOfRowsInTableView(NSTableView tableView) {
        return results != null ? results.count() : 0;
    }

    private Object tableViewObjectValueForLocation(NSTableView tableView, NSTableColumn tableColumn, int row) {
        return ((NSDictionary) results.objectAtIndex(row)).objectForKey(tableColumn.identifier());
    }

    /**
     * Typing gives Return back to Search and enables it only while the field has text.
     */
    private void controlTextDidChange(NSNotification notification) {
        searchButton.setKeyEquivalent(RETURN_KEY);
        retrieveButton.setKeyEquivalent(""); //$NON-NLS-1$
        NSTextField titleTextField = (NSTextField) notification.object();
        searchButton.setEnabled(titleTextField.stringValue().length() != 0);
    }

    /**
     * With a row selected both retrieve buttons are enabled and Return triggers Retrieve; without
     * one Return goes back to Search.
     */
    private void tableViewSelectionDidChange(NSNotification notification) {
        if (resultsTableView.numberOfSelectedRows() != 0) {
            retrieveAndContinueButton.setEnabled(true);
            retrieveButton.setEnabled(true);
            searchButton.setKeyEquivalent(""); //$NON-NLS-1$
            retrieveButton.setKeyEquivalent(RETURN_KEY);
        } else {
            retrieveAndContinueButton.setEnabled(false);
            retrieveButton.setEnabled(false);
            searchButton.setKeyEquivalent(RETURN_KEY);
            retrieveButton.setKeyEquivalent(""); //$NON-NLS-1$
        }
    }

    private void awakeFromNib() {
        // Icons for the pop-up button
        sourcePopUpButton.itemAtIndex(0).setImage(Constants.AMAZON_IMG);
        sourcePopUpButton.itemAtIndex(1).setImage(Constants.AMAZON_IMG);
        sourcePopUpButton.itemAtIndex(2).setImage(Constants.AMAZON_IMG);
        sourcePopUpButton.itemAtIndex(3).setImage(Constants.AMAZON_IMG);
        sourcePopUpButton.itemAtIndex(4).setImage(Constants.AMAZON_IMG);
        sourcePopUpButton.itemAtIndex(5).setImage(Constants.DVDFR_IMG);
        sourcePopUpButton.itemAtIndex(6).setImage(Constants.IMDB_IMG);
        sourcePopUpButton.itemAtIndex(7).setImage(Constants.IMDB_IMG);
        // Default value the last one used.
        int lastSource = Constants.standardUserDefaults.integerForKey(LAST_SOURCE);
        // An unknown saved tag gives -1 and leaves the nib's selection.
        if (lastSource != 0) {
            int indexOfItem = sourcePopUpButton.indexOfItemWithTag(lastSource);
            if (indexOfItem != -1)
                sourcePopUpButton.selectItemAtIndex(indexOfItem);
        }
        // Double-clicking a result sends retrieve with the table as sender.
        resultsTableView.setDoubleAction(new NSSelector("retrieve", new Class[] { Object.class })); //$NON-NLS-1$
    }

}
