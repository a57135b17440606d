package fr.ixrotor.fennel.dvdmanager;

import com.apple.cocoa.application.NSEvent;
import com.apple.cocoa.application.NSOutlineView;

/**
 * The main window's outline view, whose Delete key removes the selected DVDs.
 */
class MainOutlineView extends NSOutlineView {

    // Connected in the nib.
    private OutlineViewController outlineViewController;

    public void keyDown(NSEvent event) {
        if (event.characters().equals("\u007f"))
            outlineViewController.remove();
        else
            super.keyDown(event);
    }
}
