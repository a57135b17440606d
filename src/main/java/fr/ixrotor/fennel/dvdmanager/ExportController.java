/*
 * Writes the DVD library as an HTML table into a folder on the user's Desktop and then ends the
 * export sheet. `export` picks a destination folder and creates it along with its `gfx` subfolder.
 * It copies the badge, status, rating and preview images from the application bundle into `gfx`.
 * It then streams `index.html` through a `BufferedWriter`: a header row built from the checkbox
 * states, then one row per archive entry whose status is not the wished status. The checkbox
 * states are read once, and header cells and row cells are written under the same conditions in
 * the same order, so every column lines up. `cancel` only ends the sheet.
 */
package fr.ixrotor.fennel.dvdmanager;

import com.apple.cocoa.application.NSButton;
import com.apple.cocoa.application.NSCell;
import com.apple.cocoa.application.NSWindow;
import com.apple.cocoa.foundation.NSArray;
import com.apple.cocoa.foundation.NSBundle;
import com.apple.cocoa.foundation.NSDictionary;
import com.apple.cocoa.foundation.NSSystem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Controller for the export sheet: eight checkbox outlets choose the optional columns, and the two
 * private action methods either write the export or close the sheet with
 * `Constants.sharedApplication.endSheet`.
 */
class ExportController {
    /**
     * The sheet window that both `export` and `cancel` pass to `endSheet` when they finish.
     */
    private NSWindow sheet;
    // Fields
    private NSButton statusButton;
    /**
     * These checkboxes, like `statusButton` above, each add one column to the header and to every
     * row when their state is `NSCell.OnState` at the moment `export` reads them.
     */
    private NSButton authorButton;
    private NSButton genreButton;
    private NSButton yearButton;
    private NSButton runTimeButton;
    private NSButton ratingButton;
    private NSButton previewButton;
    private NSButton contactButton;


    /**
     * Exposes the sheet window so other code can present it; the actions here end it through
     * `endSheet`.
     */
    protected NSWindow getSheet() {
        return sheet;
    }


    /**
     * Builds the whole export in one pass: choose the folder, create the directories, write the
     * header, copy the images, write one row per entry, close the table. Directory creation
     * failures return before any file is opened; an `IOException` inside the writing block is
     * logged, and the sheet is then ended.
     */
    private void export(Object sender) {


        // The default destination is the home directory plus `/Desktop/dvdmanager`; numbered
        // alternatives append digits directly, giving `.../dvdmanager2`, `.../dvdmanager3` and so
        // on.
        String defaultFolder = new StringBuffer()
            .append(
                Constants.currentHomeDirectory)
            .append(
                "/Desktop/dvdmanager")
            .toString();
        // `dest` and the three `File` objects below always describe the same candidate folder, and
        // the loop test reads all four of them together.
        File dest = new File(defaultFolder);
        // `File(parent, child)` resolves the leading slash of `/gfx` relative to the parent, so
        // this names a subfolder rather than a root path.
        File destGfx = new File(
            defaultFolder,
            "/gfx");
        File destHTML = new File(
            defaultFolder,
            "/index.html");
        // `wishlist.html` is only consulted by the folder-choice test below; this method writes
        // `index.html` alone.
        File wishlist = new File(
            defaultFolder,
            "/wishlist.html");
        // Holds the folder finally chosen; it stays `defaultFolder` when the loop body never runs.
        String newFolder = defaultFolder;
        // Starts at 2 so the first alternative folder is `dvdmanager2` rather than `dvdmanager1`.
        int i = 2;

        // Moves on to the next numbered folder only while the candidate exists, has entries
        // accepted by `InvisibleFilenameFilter`, and holds none of `gfx`, `index.html` or
        // `wishlist.html`. A previous export folder is therefore reused and overwritten, while an
        // unrelated non-empty folder is skipped. Example: `dvdmanager` holds only unrelated files
        // and `dvdmanager2` does not exist, so the loop runs once and stops on `dvdmanager2`
        // because `exists()` is false.
        while (
            dest.exists() &&
            dest.list(
                new InvisibleFilenameFilter()).length != 0 &&
            !destGfx.exists() &&
            !destHTML.exists() &&
            !wishlist.exists()) {
            // Post-increment means the first pass appends 2 and leaves `i` at 3 for the next
            // attempt.
            newFolder = new StringBuffer()
                .append(
                    defaultFolder)
                .append(
                    i++)
                .toString();
            // All four `File` objects are rebuilt from the new name so the next loop test checks
            // the new candidate consistently.
            dest = new File(
                newFolder);
            destGfx = new File(
                newFolder,
                "/gfx");
            destHTML = new File(
                newFolder,
                "/index.html");
            wishlist = new File(
                newFolder,
                "/wishlist.html");
        }

        // Created only when missing; `mkdir` creates a single level, so the Desktop folder must
        // already exist, and a false result logs and returns before any HTML is written.
        if (!dest.exists()) {
            if (!dest.mkdir()) {
                NSSystem.log(
                    "mkdir() returned 'false'!");
                return;
            }
        }

        // Rebuilt from `newFolder`, the folder the loop settled on, before checking whether the
        // image subfolder exists.
        destGfx = new File(
            newFolder,
            "/gfx");
        // Every `IMG` path in the page is relative (`gfx/...`), so this subfolder must exist
        // before any image is copied or referenced.
        if (!destGfx.exists()) {
            if (!destGfx.mkdir()) {
                NSSystem.log(
                    "mkdir() returned 'false'!");
                return;
            }
        }

        // Try-with-resources guarantees both writers are closed even when a write throws, after
        // which the `IOException` handler logs the failure.
        try (
            FileWriter fw = new FileWriter(destHTML);
            BufferedWriter bw = new BufferedWriter(fw)) {

            // Each literal is written with an explicit character count; that count must match the
            // number of characters meant to be written, because a smaller count silently cuts the
            // text and a larger one makes `write` throw.
            bw.write(
                "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/1999/REC-html401-19991224/loose.dtd\">",
                0, 122);
            // Two line breaks separate the doctype from the `HTML` element; line breaks here only
            // shape the file's layout.
            bw.newLine();  bw.newLine();
            bw.write(
                "<HTML>",
                0, 6);  bw.newLine();
            bw.write(
                "<HEAD>",
                0, 6);  bw.newLine();
            // The title is looked up in the bundle's localized strings first and HTML-encoded
            // afterwards, so a translation containing `&` or `<` still yields valid markup.
            String outBuf =
                new StringBuffer()
                    .append(
                        "\t<TITLE>")
                    .append(
                        Tools.HTMLEncode(
                            NSBundle.localizedString(
                                "My DVD Library",
                                "Title")))
                    .append(
                        "</TITLE>")
                    .toString();
            bw.write(
                outBuf,
                0, outBuf.length());  bw.newLine();
            // The fixed count of 68 must stay in step with this literal if the charset declaration
            // is edited.
            bw.write(
                "\t<META http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">",
                0, 68);  bw.newLine();
            bw.write(
                "</HEAD>",
                0, 7);  bw.newLine();
            bw.newLine();
            bw.write(
                "<BODY text=\"#000000\" link=\"#3300CC\" vlink=\"#FF0000\" alink=\"#669900\">",
                0, 68);  bw.newLine();
            bw.write(
                "<BR>",
                0, 4);  bw.newLine();
            bw.write(
                "<CENTER>",
                0, 8);  bw.newLine();
            // Any badge left by an earlier export into the same folder is deleted before the
            // bundle copy below is requested.
            File badgeFile = new File(
                destGfx,
                "BwfsDM.gif");
            if (badgeFile.exists())
                badgeFile.delete();
            // `pathForResource` returns the full path of the bundled image. Removing the 11
            // characters of `/BwfsDM.gif` leaves its folder, which is the form the `copy`
            // operation needs, with the file name passed separately in the `NSArray`.
            String path = Constants.mainBundle.pathForResource(
                "BwfsDM",
                "gif");
            // Strip "/BwfsDM.gif" to get the folder holding the resource
            Constants.sharedWorkspace.performFileOperation(
                "copy",
                path.substring(
                    0,
                    path.length() - 11),
                destGfx.toString(),
                new NSArray(
                    "BwfsDM.gif"));
            // The badge links to `Constants.DVDMANAGER_URL` and is repeated after the table, both
            // referring to the copy in `gfx`.
            outBuf =
                new StringBuffer()
                    .append(
                        "<A href=\"")
                    .append(
                        Constants.DVDMANAGER_URL)
                    .append(
                        "\"><IMG src=\"gfx/BwfsDM.gif\" alt=\"Built with fennel DVDManager\" border=\"0\"></A><BR><BR>")
                    .toString();
            bw.write(
                outBuf,
                0, outBuf.length());  bw.newLine();
            // Opens the grey table; the 1-pixel cellspacing on the `#D9D9D9` background draws the
            // grid lines between the coloured rows.
            bw.write(
                "<TABLE border=\"0\" bgcolor=\"#D9D9D9\" style=\"font: 12px 'Lucida Grande', Geneva, Verdana, Arial, Helvetica, sans-serif;\" cellspacing=\"1\" cellpadding=\"3\" width=\"97%\">",
                0, 163);  bw.newLine();
            // Header row: each conditional `TH` below must appear in the same order and under the
            // same flag as the matching `TD` in the row loop, or columns would shift.
            bw.write(
                "<TR bgcolor=\"#B2AFCE\">",
                0, 22);  bw.newLine();
            // The checkbox states are captured once so that the header and every row are built
            // from the same column set.
            boolean exportStatus = statusButton.state() == NSCell.OnState;
            boolean exportAuthor = authorButton.state() == NSCell.OnState;
            boolean exportGenre = genreButton.state() == NSCell.OnState;
            boolean exportYear = yearButton.state() == NSCell.OnState;
            boolean exportRunTime = runTimeButton.state() == NSCell.OnState;
            boolean exportRatings = ratingButton.state() == NSCell.OnState;
            boolean exportPreview = previewButton.state() == NSCell.OnState;
            boolean exportContact = contactButton.state() == NSCell.OnState;
            // The status column has an empty heading and a 1% width hint, so it shrinks to the
            // width of its icon.
            if (exportStatus) {
                bw.write(
                    "\t<TH width=\"1%\"></TH>",
                    0, 21);  bw.newLine();
            }
            // The title column has no flag; it is written for every export and carries the link to
            // the entry's source.
            outBuf =
                new StringBuffer()
                    .append(
                        "\t<TH>")
                    .append(
                        Tools.HTMLEncode(Constants.L_TITLE))
                    .append(
                        "</TH>")
                    .toString();
            bw.write(
                outBuf,
                0, outBuf.length());  bw.newLine();
            // Author and contact headings have no width hint, so they take the remaining width
            // along with the title.
            if (exportAuthor) {
                outBuf =
                    new StringBuffer()
                        .append(
                            "\t<TH>")
                        .append(
                            Tools.HTMLEncode(Constants.L_AUTHOR))
                        .append(
                            "</TH>")
                        .toString();
                bw.write(
                    outBuf,
                    0, outBuf.length());  bw.newLine();
            }
            // Genre, year, run time, rating and preview headings use a 1% width so these short
            // columns stay narrow.
            if (exportGenre) {
                outBuf =
                    new StringBuffer()
                        .append(
                            "\t<TH width=\"1%\">")
                        .append(
                            Tools.HTMLEncode(Constants.L_GENRE))
                        .append(
                            "</TH>")
                        .toString();
                bw.write(
                    outBuf,
                    0, outBuf.length());  bw.newLine();
            }
            if (exportYear) {
                outBuf =
                    new StringBuffer()
                        .append(
                            "\t<TH width=\"1%\">")
                        .append(
                            Tools.HTMLEncode(Constants.L_YEAR))
                        .append(
                            "</TH>")
                        .toString();
                bw.write(
                    outBuf,
                    0, outBuf.length());  bw.newLine();
            }
            if (exportRunTime) {
                outBuf =
                    new StringBuffer()
                        .append(
                            "\t<TH width=\"1%\">")
                        .append(
                            Tools.HTMLEncode(Constants.L_RUN_TIME))
                        .append(
                            "</TH>")
                        .toString();
                bw.write(
                    outBuf,
                    0, outBuf.length());  bw.newLine();
            }
            if (exportRatings) {
                outBuf =
                    new StringBuffer()
                        .append(
                            "\t<TH width=\"1%\">")
                        .append(
                            Tools.HTMLEncode(Constants.L_RATING))
                        .append(
                            "</TH>")
                        .toString();
                bw.write(
                    outBuf,
                    0, outBuf.length());  bw.newLine();
            }
            // Computed whether or not the preview column is on, because the row loop reuses it as
            // the `alt` text of each preview image.
            String previewLabel = Tools.HTMLEncode(
                NSBundle.localizedString(
                    "Preview",
                    "Column Header"));
            if (exportPreview) {
                outBuf =
                    new StringBuffer()
                        .append(
                            "\t<TH width=\"1%\">")
                        .append(
                            previewLabel)
                        .append(
                            "</TH>")
                        .toString();
                bw.write(
                    outBuf,
                    0, outBuf.length());  bw.newLine();
            }
            if (exportContact) {
                outBuf =
                    new StringBuffer()
                        .append(
                            "\t<TH>")
                        .append(
                            Tools.HTMLEncode(Constants.L_CONTACT))
                        .append(
                            "</TH>")
                        .toString();
                bw.write(
                    outBuf,
                    0, outBuf.length());  bw.newLine();
            }
            // Ends the header row; the entry rows follow directly, after the image copies below.
            bw.write(
                "</TR>",
                0, 5);  bw.newLine();

            // The four status icons are copied only when the status column is shown. Each
            // `substring` removes the slash and file name to get the folder: `/mine.gif` and
            // `/lent.gif` are 9 characters, `/borrowed.gif` is 13 and `/mixed.gif` is 10.
            if (exportStatus) {
                String resourcePath;



                resourcePath = Constants.mainBundle.pathForResource(
                    "mine",
                    "gif");
                Constants.sharedWorkspace.performFileOperation(
                    "copy",
                    resourcePath.substring(
                        0,
                        resourcePath.length() - 9),
                    destGfx.toString(),
                    new NSArray(
                        "mine.gif"));
                resourcePath = Constants.mainBundle.pathForResource(
                    "borrowed",
                    "gif");
                Constants.sharedWorkspace.performFileOperation(
                    "copy",
                    resourcePath.substring(
                        0,
                        resourcePath.length() - 13),
                    destGfx.toString(),
                    new NSArray(
                        "borrowed.gif"));
                resourcePath = Constants.mainBundle.pathForResource(
                    "lent",
                    "gif");
                Constants.sharedWorkspace.performFileOperation(
                    "copy",
                    resourcePath.substring(
                        0,
                        resourcePath.length() - 9),
                    destGfx.toString(),
                    new NSArray(
                        "lent.gif"));
                resourcePath = Constants.mainBundle.pathForResource(
                    "mixed",
                    "gif");
                Constants.sharedWorkspace.performFileOperation(
                    "copy",
                    resourcePath.substring(
                        0,
                        resourcePath.length() - 10),
                    destGfx.toString(),
                    new NSArray(
                        "mixed.gif"));
            }

            // The five star images are copied only for the rating column. The suffixes removed are
            // `/1Star.gif`, which is 10 characters, and `/2Stars.gif` through `/5Stars.gif`, which
            // are 11 each.
            if (exportRatings) {
                String resourcePath;



                resourcePath = Constants.mainBundle.pathForResource(
                    "1Star",
                    "gif");
                Constants.sharedWorkspace.performFileOperation(
                    "copy",
                    resourcePath.substring(
                        0,
                        resourcePath.length() - 10),
                    destGfx.toString(),
                    new NSArray(
                        "1Star.gif"));
                resourcePath = Constants.mainBundle.pathForResource(
                    "2Stars",
                    "gif");
                Constants.sharedWorkspace.performFileOperation(
                    "copy",
                    resourcePath.substring(
                        0,
                        resourcePath.length() - 11),
                    destGfx.toString(),
                    new NSArray(
                        "2Stars.gif"));
                resourcePath = Constants.mainBundle.pathForResource(
                    "3Stars",
                    "gif");
                Constants.sharedWorkspace.performFileOperation(
                    "copy",
                    resourcePath.substring(
                        0,
                        resourcePath.length() - 11),
                    destGfx.toString(),
                    new NSArray(
                        "3Stars.gif"));
                resourcePath = Constants.mainBundle.pathForResource(
                    "4Stars",
                    "gif");
                Constants.sharedWorkspace.performFileOperation(
                    "copy",
                    resourcePath.substring(
                        0,
                        resourcePath.length() - 11),
                    destGfx.toString(),
                    new NSArray(
                        "4Stars.gif"));
                resourcePath = Constants.mainBundle.pathForResource(
                    "5Stars",
                    "gif");
                Constants.sharedWorkspace.performFileOperation(
                    "copy",
                    resourcePath.substring(
                        0,
                        resourcePath.length() - 11),
                    destGfx.toString(),
                    new NSArray(
                        "5Stars.gif"));
            }

            // Rows are written in archive order; an empty archive leaves a table that holds only
            // the header row.
            NSArray archiveArray = DVDLibrary.getArchive();
            NSDictionary dict;
            // `cell` is reassigned by every column and `bgColor` carries the stripe colour from
            // one written row to the next.
            String cell, bgColor = "#EDF3FE";
            int dvdCount = archiveArray.count();

            // Each element is cast to `NSDictionary` and read by string keys such as `status`,
            // `source`, `id` and `title`.
            for (int row = 0; row < dvdCount; row++) {
                dict = (NSDictionary) archiveArray.objectAtIndex(row);

                // Items with status "8" are left out of the export
                if (!dict.objectForKey("status").equals(Constants.WISHED_STATUS)) {


                // The colour flips before each written row, so the first row is `#FFFFFF`, the
                // second `#EDF3FE`, and so on. Skipped wished entries do not flip it, so the
                // stripes stay regular.
                bgColor = bgColor.equals("#EDF3FE") ?
                    "#FFFFFF" :
                    "#EDF3FE";
                // The fixed count 37 fits both colours because each is 7 characters: `<TR
                // bgcolor="` is 13, the colour 7, the closing quote 1, and ` align="center">` 16.
                bw.write(
                    new StringBuffer()
                        .append("<TR bgcolor=")
                        .append("\"")
                        .append(bgColor)
                        .append("\"")
                        .append(" align=\"center\">")
                        .toString(),
                    0, 37);  bw.newLine();

                // The status is parsed from its string form; a non-numeric value throws
                // `NumberFormatException`, which the `IOException` handler does not catch.
                if (exportStatus) {
                    int status = Integer.parseInt(
                        (String) dict.objectForKey("status"));
                    // Known statuses pick the icon copied earlier. The `alt` text is the localized
                    // status name, HTML-encoded like other bundle strings.
                    switch (status) {
                        case Constants.MINE:
                            cell =
                                new StringBuffer()
                                    .append(
                                        "\t<TD><IMG src=\"gfx/mine.gif\" align=\"middle\" alt=\"")
                                    .append(
                                        Tools.HTMLEncode(
                                            NSBundle.localizedString(
                                                "Mine",
                                                "Status")))
                                    .append(
                                "\"></TD>")
                                    .toString();
                            break;
                        case Constants.LENT:
                            cell =
                                new StringBuffer()
                                    .append(
                                        "\t<TD><IMG src=\"gfx/lent.gif\" align=\"middle\" alt=\"")
                                    .append(
                                        Tools.HTMLEncode(
                                            NSBundle.localizedString(
                                                "Lent",
                                                "Status")))
                                    .append(
                                "\"></TD>")
                                    .toString();
                            break;
                        case Constants.BORROWED:
                            cell =
                                new StringBuffer()
                                    .append(
                                        "\t<TD><IMG src=\"gfx/borrowed.gif\" align=\"middle\" alt=\"")
                                    .append(
                                        Tools.HTMLEncode(
                                            NSBundle.localizedString(
                                                "Borrowed",
                                                "Status")))
                                    .append(
                                "\"></TD>")
                                    .toString();
                            break;
                        // Every status other than `MINE`, `LENT` and `BORROWED` falls here and is
                        // shown with the mixed icon.
                        default:
                            cell =
                                new StringBuffer()
                                    .append(
                                        "\t<TD><IMG src=\"gfx/mixed.gif\" align=\"middle\" alt=\"")
                                    .append(
                                        Tools.HTMLEncode(
                                            NSBundle.localizedString(
                                                "Mixed",
                                                "Status")))
                                    .append(
                                "\"></TD>")
                                    .toString();
                            break;
                    }
                    bw.write(
                        cell,
                        0, cell.length());  bw.newLine();
                }

                // The numeric source selects which site the title, and later the preview image,
                // link to; it is parsed whether or not either column needs a link.
                int source = Integer.parseInt((String) dict.objectForKey("source"));
                // The cell is opened without a line break so the title and the closing `</I></TD>`
                // stay on the same output line.
                bw.write(
                    "\t<TD><I>",
                    0, 8);
                // Sources 1 and 2 link to the US and UK IMDb title pages, the `AmazonLinker`
                // constants link to a regional Amazon product page, and 10 links to dvdfr. In each
                // case the stored `id` is appended to the URL as stored, and the title is
                // HTML-encoded as the link text.
                switch (source) {
                    case 1:
                        cell =
                            new StringBuffer()
                                .append(
                                    "<A href=\"http://us.imdb.com/title/")
                                .append(
                                    dict.objectForKey("id"))
                                .append(
                                    "\">")
                                .append(
                                    Tools.HTMLEncode(
                                        (String) dict.objectForKey("title")))
                                .append(
                                    "</A>")
                                .toString();
                        break;
                    case 2:
                        cell =
                            new StringBuffer()
                                .append(
                                    "<A href=\"http://uk.imdb.com/title/")
                                .append(
                                    dict.objectForKey("id"))
                                .append(
                                    "\">")
                                .append(
                                    Tools.HTMLEncode(
                                        (String) dict.objectForKey("title")))
                                .append(
                                    "</A>")
                                .toString();
                        break;
                    // Amazon links follow the pattern `/exec/obidos/ASIN/<id>/ref%3Dnosim/<tag>`,
                    // where the path segment differs per region.
                    case AmazonLinker.AMAZON_US:
                        cell =
                            new StringBuffer()
                                .append(
                                    "<A href=\"http://www.amazon.com/exec/obidos/ASIN/")
                                .append(
                                    dict.objectForKey("id"))
                                .append(
                                    "/ref%3Dnosim/ASSOCIATE-TAG-US\">")
                                .append(
                                    Tools.HTMLEncode(
                                        (String) dict.objectForKey("title")))
                                .append(
                                    "</A>")
                                .toString();
                        break;
                    case AmazonLinker.AMAZON_UK:
                        cell =
                            new StringBuffer()
                                .append(
                                    "<A href=\"http://www.amazon.co.uk/exec/obidos/ASIN/")
                                .append(
                                    dict.objectForKey("id"))
                                .append(
                                    "/ref%3Dnosim/ASSOCIATE-TAG-UK\">")
                                .append(
                                    Tools.HTMLEncode(
                                        (String) dict.objectForKey("title")))
                                .append(
                                    "</A>")
                                .toString();
                        break;
                    // For Germany a `site-redirect=de` query follows the tag, so the closing quote
                    // and `>` are appended as a separate piece.
                    case AmazonLinker.AMAZON_DE:
                        cell =
                            new StringBuffer()
                                .append(
                                    "<A href=\"http://www.amazon.de/exec/obidos/ASIN/")
                                .append(
                                    dict.objectForKey("id"))
                                .append(
                                    "/ref%3Dnosim/ASSOCIATE-TAG-DE?site-redirect=de")
                                .append(
                                    "\">")
                                .append(
                                    Tools.HTMLEncode(
                                        (String) dict.objectForKey("title")))
                                .append(
                                    "</A>")
                                .toString();
                        break;
                    case AmazonLinker.AMAZON_FR:
                        cell =
                            new StringBuffer()
                                .append(
                                    "<A href=\"http://www.amazon.fr/exec/obidos/ASIN/")
                                .append(
                                    dict.objectForKey("id"))
                                .append(
                                    "/ref%3Dnosim/ASSOCIATE-TAG-FR\">")
                                .append(
                                    Tools.HTMLEncode(
                                        (String) dict.objectForKey("title")))
                                .append(
                                    "</A>")
                                .toString();
                        break;
                    case AmazonLinker.AMAZON_JP:
                        cell =
                            new StringBuffer()
                                .append(
                                    "<A href=\"http://www.amazon.co.jp/exec/obidos/ASIN/")
                                .append(
                                    dict.objectForKey("id"))
                                .append(
                                    "/ref%3Dnosim/ASSOCIATE-TAG-JP\">")
                                .append(
                                    Tools.HTMLEncode(
                                        (String) dict.objectForKey("title")))
                                .append(
                                    "</A>")
                                .toString();
                        break;
                    case AmazonLinker.AMAZON_CA:
                        cell =
                            new StringBuffer()
                                .append(
                                    "<A href=\"http://www.amazon.ca/exec/obidos/ASIN/")
                                .append(
                                    dict.objectForKey("id"))
                                .append(
                                    "/ref%3Dnosim/ASSOCIATE-TAG-CA\">")
                                .append(
                                    Tools.HTMLEncode(
                                        (String) dict.objectForKey("title")))
                                .append(
                                    "</A>")
                                .toString();
                        break;
                    // Austrian entries reuse the `amazon.de` host and tag and differ only in
                    // `site-redirect=at`.
                    case AmazonLinker.AMAZON_AT:
                        cell =
                            new StringBuffer()
                                .append(
                                    "<A href=\"http://www.amazon.de/exec/obidos/ASIN/")
                                .append(
                                    dict.objectForKey("id"))
                                .append(
                                    "/ref%3Dnosim/ASSOCIATE-TAG-DE?site-redirect=at")
                                .append(
                                    "\">")
                                .append(
                                    Tools.HTMLEncode(
                                        (String) dict.objectForKey("title")))
                                .append(
                                    "</A>")
                                .toString();
                        break;
                    case 10:
                        cell =
                            new StringBuffer()
                                .append(
                                    "<A href=\"http://www.dvdfr.com/dvd/dvd.php?id=")
                                .append(
                                    dict.objectForKey("id"))
                                .append(
                                    "\">")
                                .append(
                                    Tools.HTMLEncode(
                                        (String) dict.objectForKey("title")))
                                .append(
                                    "</A>")
                                .toString();
                        break;
                    // Any other source number, including 0, yields the encoded title as plain text
                    // with no link.
                    default:
                        cell =
                            Tools.HTMLEncode(
                                (String) dict.objectForKey("title"));
                        break;
                }
                // The length is taken from `cell` itself, so a variable-length title needs no
                // fixed count.
                bw.write(
                    cell,
                    0, cell.length());
                bw.write(
                    "</I></TD>",
                    0, 9);  bw.newLine();

                // The author text is HTML-encoded like the title, so characters such as `&`
                // display literally.
                if (exportAuthor) {
                    cell =
                        new StringBuffer()
                            .append(
                                "\t<TD>")
                            .append(
                                Tools.HTMLEncode(
                                    (String) dict.objectForKey("author")))
                            .append(
                                "</TD>")
                            .toString();
                    bw.write(
                        cell,
                        0, cell.length());  bw.newLine();
                }

                // The stored genre is an index into `Constants.GENRES`. A non-numeric value throws
                // `NumberFormatException`, and an index outside the array throws
                // `ArrayIndexOutOfBoundsException`; neither is caught here.
                if (exportGenre) {
                    cell =
                        new StringBuffer()
                            .append(
                                "\t<TD>")
                            .append(
                                Tools.HTMLEncode(
                                    Constants.GENRES[Integer.parseInt(
                                        (String) dict.objectForKey("genre"))]))
                            .append(
                                "</TD>")
                            .toString();
                    bw.write(
                        cell,
                        0, cell.length());  bw.newLine();
                }

                // The year is appended exactly as stored, without `HTMLEncode`.
                if (exportYear) {
                    cell =
                        new StringBuffer()
                            .append(
                                "\t<TD>")
                            .append(
                                dict.objectForKey("year"))
                            .append(
                                "</TD>")
                            .toString();
                    bw.write(
                        cell,
                        0, cell.length());  bw.newLine();
                }

                // Leading zeros are stripped for display, so "095" becomes "95"; a value made only
                // of zeros such as "000" becomes an empty cell.
                if (exportRunTime) {
                    String runTime = (String) dict.objectForKey("runTime");
                    while (runTime.startsWith("0"))
                        runTime = runTime.substring(1);
                    cell =
                        new StringBuffer()
                            .append(
                                "\t<TD>")
                            .append(
                                runTime)
                            .append(
                                "</TD>")
                            .toString();
                    bw.write(
                        cell,
                        0, cell.length());  bw.newLine();
                }

                // A rating of "0" shows a dash; ratings 1 to 5 show the matching star image copied
                // earlier into `gfx`.
                if (exportRatings) {
                    String rating = (String) dict.objectForKey("rating");

                    // This is a string comparison, so only the exact text "0" takes the dash
                    // branch.
                    if (rating.equals("0")) {
                        bw.write(
                            "\t<TD>-</TD>",
                            0, 11);  bw.newLine();
                    }
                    else {
                        // Each star cell uses `Constants.L_RATING` as its `alt` text; the number
                        // of stars comes from the image file name alone.
                        switch (Integer.parseInt(rating)) {
                            case 1:
                                cell =
                                    new StringBuffer()
                                        .append(
                                            "\t<TD><IMG src=\"gfx/1Star.gif\" align=\"middle\" alt=\"")
                                        .append(
                                            Constants.L_RATING)
                                        .append(
                                    "\"></TD>")
                                        .toString();
                                break;
                            case 2:
                                cell =
                                    new StringBuffer()
                                        .append(
                                            "\t<TD><IMG src=\"gfx/2Stars.gif\" align=\"middle\" alt=\"")
                                        .append(
                                            Constants.L_RATING)
                                        .append(
                                    "\"></TD>")
                                        .toString();
                                break;
                            case 3:
                                cell =
                                    new StringBuffer()
                                        .append(
                                            "\t<TD><IMG src=\"gfx/3Stars.gif\" align=\"middle\" alt=\"")
                                        .append(
                                            Constants.L_RATING)
                                        .append(
                                    "\"></TD>")
                                        .toString();
                                break;
                            case 4:
                                cell =
                                    new StringBuffer()
                                        .append(
                                            "\t<TD><IMG src=\"gfx/4Stars.gif\" align=\"middle\" alt=\"")
                                        .append(
                                            Constants.L_RATING)
                                        .append(
                                    "\"></TD>")
                                        .toString();
                                break;
                            case 5:
                                cell =
                                    new StringBuffer()
                                        .append(
                                            "\t<TD><IMG src=\"gfx/5Stars.gif\" align=\"middle\" alt=\"")
                                        .append(
                                            Constants.L_RATING)
                                        .append(
                                    "\"></TD>")
                                        .toString();
                                break;
                        }
                        bw.write(
                            cell,
                            0, cell.length());  bw.newLine();
                    }
                }

                // The stored `preview` value is a file name relative to
                // `Constants.DVDPreviewsFolderPath`, and it is reused unchanged as the name under
                // `gfx`.
                if (exportPreview) {
                    String previewPath = (String) dict.objectForKey("preview");

                    // An empty name means there is no preview, so a dash keeps the row's column
                    // count intact.
                    if (previewPath.length() == 0) {
                        bw.write(
                            "\t<TD>-</TD>",
                            0, 11);  bw.newLine();
                    }
                    else {
                        // Checks the destination copy, not the source, so a preview already
                        // present from an earlier export into this folder is not copied again.
                        File previewFile =  new File(
                            destGfx,
                            previewPath);

                        // Short-circuit evaluation means the copy is requested only when the file
                        // is missing; the copy counts as successful when `performFileOperation`
                        // returns zero or more. When neither check passes, the cell shows a dash
                        // instead of a broken image.
                        if (
                            previewFile.exists() ||
                            Constants.sharedWorkspace.performFileOperation(
                                "copy",
                                Constants.DVDPreviewsFolderPath,
                                destGfx.toString(),
                                new NSArray(
                                    previewPath)) >= 0) {
                            // The preview `TD` is opened without a line break so the link, the
                            // image and `</TD>` end up on one line.
                            bw.write(
                                "\t<TD>",
                                0, 5);
                            // Mirrors the title switch case by case, with the same URLs, so
                            // clicking the preview image goes to the same page as clicking the
                            // title.
                            switch (source) {
                                case 1:
                                    cell =
                                        new StringBuffer()
                                            .append(
                                                "<A href=\"http://us.imdb.com/title/")
                                            .append(
                                                dict.objectForKey("id"))
                                            .append(
                                                "\">")
                                            .append(
                                                "<IMG src=\"gfx/")
                                            .append(
                                                previewPath)
                                            .append(
                                                "\"")
                                            .append(
                                                " alt=\"")
                                            .append(
                                                previewLabel)
                                            .append(
                                "\"></A>")
                                            .toString();
                                    break;
                                case 2:
                                    cell =
                                        new StringBuffer()
                                            .append(
                                                "<A href=\"http://uk.imdb.com/title/")
                                            .append(
                                                dict.objectForKey("id"))
                                            .append(
                                                "\">")
                                            .append(
                                                "<IMG src=\"gfx/")
                                            .append(
                                                previewPath)
                                            .append(
                                                "\"")
                                            .append(
                                                " alt=\"")
                                            .append(
                                                previewLabel)
                                            .append(
                                "\"></A>")
                                            .toString();
                                    break;
                                case AmazonLinker.AMAZON_US:
                                    cell =
                                        new StringBuffer()
                                            .append(
                                                "<A href=\"http://www.amazon.com/exec/obidos/ASIN/")
                                            .append(
                                                dict.objectForKey("id"))
                                            .append(
                                                "/ref%3Dnosim/ASSOCIATE-TAG-US\">")
                                            .append(
                                                "<IMG src=\"gfx/")
                                            .append(
                                                previewPath)
                                            .append(
                                                "\"")
                                            .append(
                                                " alt=\"")
                                            .append(
                                                previewLabel)
                                            .append(
                                "\"></A>")
                                            .toString();
                                    break;
                                case AmazonLinker.AMAZON_UK:
                                    cell =
                                        new StringBuffer()
                                            .append(
                                                "<A href=\"http://www.amazon.co.uk/exec/obidos/ASIN/")
                                            .append(
                                                dict.objectForKey("id"))
                                            .append(
                                                "/ref%3Dnosim/ASSOCIATE-TAG-UK\">")
                                            .append(
                                                "<IMG src=\"gfx/")
                                            .append(
                                                previewPath)
                                            .append(
                                                "\"")
                                            .append(
                                                " alt=\"")
                                            .append(
                                                previewLabel)
                                            .append(
                                "\"></A>")
                                            .toString();
                                    break;
                                case AmazonLinker.AMAZON_DE:
                                    cell =
                                        new StringBuffer()
                                            .append(
                                                "<A href=\"http://www.amazon.de/exec/obidos/ASIN/")
                                            .append(
                                                dict.objectForKey("id"))
                                            .append(
                                                "/ref%3Dnosim/ASSOCIATE-TAG-DE?site-redirect=de")
                                            .append(
                                                "\">")
                                            .append(
                                                "<IMG src=\"gfx/")
                                            .append(
                                                previewPath)
                                            .append(
                                                "\"")
                                            .append(
                                                " alt=\"")
                                            .append(
                                                previewLabel)
                                            .append(
                                                "\"></A>")
                                            .toString();
                                    break;
                                case AmazonLinker.AMAZON_FR:
                                    cell =
                                        new StringBuffer()
                                            .append(
                                                "<A href=\"http://www.amazon.fr/exec/obidos/ASIN/")
                                            .append(
                                                dict.objectForKey("id"))
                                            .append(
                                                "/ref%3Dnosim/ASSOCIATE-TAG-FR\">")
                                            .append(
                                                "<IMG src=\"gfx/")
                                            .append(
                                                previewPath)
                                            .append(
                                                "\"")
                                            .append(
                                                " alt=\"")
                                            .append(
                                                previewLabel)
                                            .append(
                                                "\"></A>")
                                            .toString();
                                    break;
                                case AmazonLinker.AMAZON_JP:
                                    cell =
                                        new StringBuffer()
                                            .append(
                                                "<A href=\"http://www.amazon.co.jp/exec/obidos/ASIN/")
                                            .append(
                                                dict.objectForKey("id"))
                                            .append(
                                                "/ref%3Dnosim/ASSOCIATE-TAG-JP\">")
                                            .append(
                                                "<IMG src=\"gfx/")
                                            .append(
                                                previewPath)
                                            .append(
                                                "\"")
                                            .append(
                                                " alt=\"")
                                            .append(
                                                previewLabel)
                                            .append(
                                "\"></A>")
                                            .toString();
                                    break;
                                case AmazonLinker.AMAZON_CA:
                                    cell =
                                        new StringBuffer()
                                            .append(
                                                "<A href=\"http://www.amazon.ca/exec/obidos/ASIN/")
                                            .append(
                                                dict.objectForKey("id"))
                                            .append(
                                                "/ref%3Dnosim/ASSOCIATE-TAG-CA\">")
                                            .append(
                                                "<IMG src=\"gfx/")
                                            .append(
                                                previewPath)
                                            .append(
                                                "\"")
                                            .append(
                                                " alt=\"")
                                            .append(
                                                previewLabel)
                                            .append(
                                "\"></A>")
                                            .toString();
                                    break;
                                case AmazonLinker.AMAZON_AT:
                                    cell =
                                        new StringBuffer()
                                            .append(
                                                "<A href=\"http://www.amazon.de/exec/obidos/ASIN/")
                                            .append(
                                                dict.objectForKey("id"))
                                            .append(
                                                "/ref%3Dnosim/ASSOCIATE-TAG-DE?site-redirect=at")
                                            .append(
                                                "\">")
                                            .append(
                                                "<IMG src=\"gfx/")
                                            .append(
                                                previewPath)
                                            .append(
                                                "\"")
                                            .append(
                                                " alt=\"")
                                            .append(
                                                previewLabel)
                                            .append(
                                                "\"></A>")
                                            .toString();
                                    break;
                                case 10:
                                    cell =
                                        new StringBuffer()
                                            .append(
                                                "<A href=\"http://www.dvdfr.com/dvd/dvd.php?id=")
                                            .append(
                                                dict.objectForKey("id"))
                                            .append(
                                                "\">")
                                            .append(
                                                "<IMG src=\"gfx/")
                                            .append(
                                                previewPath)
                                            .append(
                                                "\"")
                                            .append(
                                                " alt=\"")
                                            .append(
                                                previewLabel)
                                            .append(
                                                "\"></A>")
                                            .toString();
                                    break;
                                // Sources with no known site show the image without a link,
                                // matching the plain-text title.
                                default:
                                    cell =
                                        new StringBuffer()
                                            .append(
                                                "<IMG src=\"gfx/")
                                            .append(
                                                previewPath)
                                            .append(
                                                "\"")
                                            .append(
                                                " alt=\"")
                                            .append(
                                                previewLabel)
                                            .append(
                                                "\">")
                                            .toString();
                                    break;
                            }
                                // Written with its own length, then closed below with the fixed
                                // 5-character `</TD>`.
                                bw.write(
                                    cell,
                                    0, cell.length());
                                bw.write(
                                    "</TD>",
                                    0, 5);  bw.newLine();
                        }
                        else {
                            // This branch is reached when the preview file is neither present in
                            // `gfx` nor copied successfully.
                            bw.write(
                                "\t<TD>-</TD>",
                                0, 11);  bw.newLine();
                        }
                    }
                }

                // Contact text is HTML-encoded, as the title and author are.
                if (exportContact) {
                    cell =
                        new StringBuffer()
                            .append(
                                "\t<TD>")
                            .append(
                                Tools.HTMLEncode((String) dict.objectForKey("contact")))
                            .append(
                                "</TD>")
                            .toString();
                    bw.write(
                        cell,
                        0, cell.length());  bw.newLine();
                }

                // Closes the row. Together with the header this is the only markup that does not
                // depend on the column flags.
                bw.write(
                    "</TR>",
                    0, 5);  bw.newLine();


                }
            }

            // Emitted after the loop, so an archive with no written rows still produces a closed,
            // valid table.
            bw.write(
                "</TABLE>",
                0, 8);  bw.newLine();
            // Same link and image as the badge above the table, so the bottom badge needs no
            // second copy of the image.
            outBuf =
                new StringBuffer()
                    .append(
                        "<BR><A href=\"")
                    .append(
                        Constants.DVDMANAGER_URL)
                    .append(
                        "\"><IMG src=\"gfx/BwfsDM.gif\" alt=\"Built with fennel DVDManager\" border=\"0\"></A><BR>")
                    .toString();
            bw.write(
                outBuf,
                0, outBuf.length());  bw.newLine();
            bw.write(
                "</CENTER>",
                0, 9);  bw.newLine();
            bw.write(
                "<BR>",
                0, 4);  bw.newLine();
            bw.write(
                "</BODY>",
                0, 7);  bw.newLine();
            // The final line is written without a trailing newline.
            bw.write(
                "</HTML>",
                0, 7);

            // Closing the `BufferedWriter` flushes its buffer to the file; the try-with-resources
            // block then closes both writers again on exit.
            bw.close();
            fw.close();
        }
        catch (IOException ioe) {
            // Only `IOException` is handled; the runtime exceptions raised by malformed numeric
            // fields propagate out of the method instead.
            NSSystem.log(
                "An I/O error occurred!");
        }

        // Reached after a completed write or a logged `IOException`, so the sheet is dismissed in
        // both cases.
        Constants.sharedApplication.endSheet(
            sheet);
    }


    /**
     * Dismisses the sheet without writing or copying anything.
     */
    private void cancel(Object sender) {
        Constants.sharedApplication.endSheet(
            sheet);
    }
}
