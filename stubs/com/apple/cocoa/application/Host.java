// Stand-in for the Cocoa host itself (no Cocoa-Java class of this name): the nib loader, the event loop that
// plays the user's input lines (README: "The start and the input") and the sending of actions and delegate messages.
package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSBundle;
import com.apple.cocoa.foundation.NSDictionary;
import com.apple.cocoa.foundation.NSNotification;
import com.apple.cocoa.foundation.NSNotificationCenter;
import com.apple.cocoa.foundation.NSSelector;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Host {
    // The objects the input names: NIB.name and toolbar.IDENTIFIER.
    static final HashMap<String, Object> objects = new HashMap<>();
    static BufferedReader input;
    static boolean terminated;

    private static final Object NONE = new Object();
    private static final Class[] NOTIFICATION = { NSNotification.class };

    private Host() {
    }

    static void register(String name, Object object) {
        objects.put(name, object);
    }

    // Sends a delegate message when the receiver implements it; null otherwise.
    static Object tell(Object receiver, String name, Class[] types, Object... args) {
        NSSelector selector = new NSSelector(name, types);
        return receiver != null && selector.implementedByObject(receiver) ? selector.invoke(receiver, args) : null;
    }

    // The target, or for none the first of the main window, its delegate, the application's delegate and the
    // application that implements the action.
    static Object target(NSSelector action, Object target) {
        if (target != null)
            return target;
        NSApplication application = NSApplication.sharedApplication();
        NSWindow window = application.mainWindow();
        for (Object receiver : new Object[] { window, window == null ? null : window.delegate(), application.delegate(), application })
            if (receiver != null && action.implementedByObject(receiver))
                return receiver;
        return null;
    }

    static void send(NSSelector action, Object target, Object sender) {
        Object receiver = action == null ? null : target(action, target);
        if (receiver != null)
            action.invoke(receiver, new Object[] { sender });
    }

    // A menu item is enabled when its action has a receiver whose validateMenuItem (if any) agrees.
    static boolean validate(NSMenuItem item) {
        if (item.action() == null)
            return true;
        Object receiver = target(item.action(), item.target());
        return receiver != null && !Boolean.FALSE.equals(tell(receiver, "validateMenuItem", new Class[] { NSMenuItem.class }, item));
    }

    private static void menuNeedsUpdate(NSMenu menu) {
        if (menu != null)
            tell(menu.delegate(), "menuNeedsUpdate", new Class[] { NSMenu.class }, menu);
    }

    // The next input line, for an alert or a panel; end of input gives the empty answer.
    static String answer() {
        String line = readLine();
        return line == null ? "" : line.trim();
    }

    private static String readLine() {
        try {
            return input == null ? null : input.readLine();
        } catch (IOException e) {
            return null;
        }
    }

    // ===== The nib loader (format: README "The nib files") =====

    static boolean loadNib(String nibName, Object owner) {
        String path = NSBundle.mainBundle().pathForResource(nibName, "nib");
        List<String> lines;
        try {
            lines = path == null ? null : Files.readAllLines(Path.of(path));
        } catch (IOException e) {
            lines = null;
        }
        if (lines == null)
            return false;
        Map<String, Object> nib = new LinkedHashMap<>();
        nib.put("owner", owner);
        ArrayList<String[]> statements = new ArrayList<>();
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            int equals = line.indexOf('=');
            if (equals < 0) {
                System.err.println(nibName + ".nib: " + line + ": no =");
                continue;
            }
            String[] statement = { line.substring(0, equals).trim(), line.substring(equals + 1).trim(), line };
            statements.add(statement);
            if (!statement[0].contains("."))
                try {
                    nib.put(statement[0], instantiate(tokens(statement[1]).get(0)));
                } catch (ReflectiveOperationException | RuntimeException e) {
                    System.err.println(nibName + ".nib: " + line + ": " + e);
                }
        }
        for (String[] statement : statements)
            try {
                int dot = statement[0].indexOf('.');
                if (dot >= 0) {
                    set(nib.get(statement[0].substring(0, dot)), statement[0].substring(dot + 1), value(statement[1], nib));
                    continue;
                }
                Object object = nib.get(statement[0]);
                List<String> tokens = tokens(statement[1]);
                int first = 1;
                if (tokens.size() > 2 && tokens.get(1).equals("in")) {
                    addTo(value("@" + tokens.get(2), nib), object);
                    first = 3;
                }
                for (String pair : tokens.subList(first, tokens.size()))
                    set(object, pair.substring(0, pair.indexOf('=')), value(pair.substring(pair.indexOf('=') + 1), nib));
            } catch (RuntimeException e) {
                System.err.println(nibName + ".nib: " + statement[2] + ": " + e);
            }
        nib.forEach((name, object) -> register(nibName + "." + name, object));
        ArrayList<Object> awaking = new ArrayList<>(nib.values());
        awaking.remove(owner);
        awaking.add(owner);
        for (Object object : awaking)
            tell(object, "awakeFromNib", new Class[0]);
        return true;
    }

    private static Object instantiate(String className) throws ReflectiveOperationException {
        Class type = null;
        for (String prefix : new String[] { "com.apple.cocoa.application.", "com.apple.cocoa.foundation.", "fr.ixrotor.fennel.dvdmanager.", "" })
            try {
                type = Class.forName(prefix + className);
                break;
            } catch (ClassNotFoundException e) {
                if (prefix.isEmpty())
                    throw e;
            }
        Constructor constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    // Splits on blanks outside quotes.
    private static List<String> tokens(String text) {
        ArrayList<String> tokens = new ArrayList<>();
        StringBuilder token = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (quoted && c == '\\' && i + 1 < text.length())
                token.append(c).append(text.charAt(++i));
            else if (!quoted && Character.isWhitespace(c)) {
                if (token.length() > 0)
                    tokens.add(token.toString());
                token.setLength(0);
            } else {
                quoted ^= c == '"';
                token.append(c);
            }
        }
        if (token.length() > 0)
            tokens.add(token.toString());
        return tokens;
    }

    private static Object value(String text, Map<String, Object> nib) {
        if (text.startsWith("@")) {
            if (!nib.containsKey(text.substring(1)))
                throw new IllegalArgumentException("no object " + text);
            return nib.get(text.substring(1));
        }
        if (text.startsWith("\"") && text.endsWith("\"") && text.length() > 1)
            return text.substring(1, text.length() - 1).replace("\\\\", "\u0000").replace("\\\"", "\"").replace("\\n", "\n").replace('\u0000', '\\');
        if (text.equals("true") || text.equals("false"))
            return Boolean.valueOf(text);
        if (text.matches("\\w+:"))
            return new NSSelector(text.substring(0, text.length() - 1), new Class[] { Object.class });
        if (text.matches("-?\\d+"))
            return Integer.valueOf(text);
        if (text.matches("-?\\d*\\.\\d+"))
            return Double.valueOf(text);
        throw new IllegalArgumentException("bad value " + text);
    }

    private static void addTo(Object parent, Object child) {
        if (parent instanceof NSMenu menu)
            menu.addItem((NSMenuItem) child);
        else if (parent instanceof NSPopUpButton popUp)
            popUp.menu().addItem((NSMenuItem) child);
        else if (parent instanceof NSTableView table && child instanceof NSTableColumn column)
            table.addTableColumn(column);
        else if (parent instanceof NSView view)
            view.addSubview((NSView) child);
        else if (parent instanceof NSWindow window)
            window.contentView().addSubview((NSView) child);
        else
            throw new IllegalArgumentException("cannot hold " + child);
    }

    // setKey(value), else key(value), else the field key, private or static, in the class or a superclass.
    private static void set(Object object, String key, Object value) {
        for (String name : new String[] { "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1), key })
            for (Class type = object.getClass(); type != null; type = type.getSuperclass())
                for (Method method : type.getDeclaredMethods()) {
                    Object argument = method.getName().equals(name) && method.getParameterCount() == 1 ? convert(value, method.getParameterTypes()[0]) : NONE;
                    if (argument != NONE)
                        try {
                            method.setAccessible(true);
                            method.invoke(object, argument);
                            return;
                        } catch (InvocationTargetException e) {
                            throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                }
        for (Class type = object.getClass(); type != null; type = type.getSuperclass())
            for (Field field : type.getDeclaredFields()) {
                Object argument = field.getName().equals(key) ? convert(value, field.getType()) : NONE;
                if (argument != NONE)
                    try {
                        field.setAccessible(true);
                        field.set(Modifier.isStatic(field.getModifiers()) ? null : object, argument);
                        return;
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
            }
        throw new IllegalArgumentException("no " + key + " taking " + value + " in " + object.getClass().getSimpleName());
    }

    // The value as the given type, or NONE when it does not fit.
    private static Object convert(Object value, Class type) {
        if (type == int.class || type == Integer.class)
            return value instanceof Integer ? value : NONE;
        if (type == float.class || type == Float.class)
            return value instanceof Number number ? (Object) number.floatValue() : NONE;
        if (type == double.class || type == Double.class)
            return value instanceof Number number ? (Object) number.doubleValue() : NONE;
        if (type == boolean.class || type == Boolean.class)
            return value instanceof Boolean ? value : NONE;
        return !type.isPrimitive() && (value == null || type.isInstance(value)) ? value : NONE;
    }

    // ===== The event loop =====

    static void run(BufferedReader in) {
        input = in;
        terminated = false;
        while (!terminated) {
            String line = readLine();
            try {
                if (line == null) {
                    NSApplication.sharedApplication().terminate(null);
                    return;
                }
                handle(line.trim());
            } catch (RuntimeException | LinkageError e) {
                e.printStackTrace();
            }
        }
    }

    private static void handle(String line) {
        if (line.isEmpty() || line.startsWith("#"))
            return;
        for (NSWindow window : NSWindow.windows)
            if (window.isVisible() && window.toolbar() != null)
                try {
                    window.toolbar().validateVisibleItems();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
        String[] words = line.split(" ", 3);
        String verb = words[0];
        if (verb.equals("quit")) {
            NSApplication.sharedApplication().terminate(null);
            return;
        }
        if (verb.equals("customize") && words.length > 1) {
            for (NSWindow window : NSWindow.windows)
                if (window.toolbar() != null && words[1].startsWith(window.toolbar().identifier() + ".")
                        && window.toolbar().customize(words[1].substring(window.toolbar().identifier().length() + 1)))
                    return;
            System.out.println("cannot customize " + words[1]);
            return;
        }
        if (!List.of("click", "type", "choose", "select", "expand", "header", "resize", "key", "double", "show", "close").contains(verb)) {
            System.out.println("unknown " + verb);
            return;
        }
        String name = words.length > 1 ? words[1] : "";
        String rest = words.length > 2 ? words[2] : "";
        Object object = objects.get(name);
        if (object == null)
            System.out.println("unknown " + name);
        else if (!perform(verb, object, name, rest))
            System.out.println("cannot " + verb + " " + name);
    }

    // Plays one line on the object; false when the line does not apply to it.
    private static boolean perform(String verb, Object object, String name, String rest) {
        if (verb.equals("show"))
            show(object, name);
        else if (verb.equals("click") && object instanceof NSMenuItem item) {
            menuNeedsUpdate(item.menu());
            if (validate(item))
                send(item.action(), item.target(), item);
            else
                System.out.println("disabled " + name);
        } else if (verb.equals("click") && object instanceof NSToolbarItem item) {
            item.validate();
            if (item.isEnabled())
                send(item.action(), item.target(), item);
            else
                System.out.println("disabled " + name);
        } else if (verb.equals("choose") && (object instanceof NSMenu || object instanceof NSPopUpButton)) {
            NSPopUpButton popUp = object instanceof NSPopUpButton button ? button : null;
            NSMenu menu = popUp != null ? popUp.menu() : (NSMenu) object;
            menuNeedsUpdate(menu);
            NSMenuItem item = menu.itemWithTitle(rest);
            if (item == null)
                System.out.println("unknown " + rest);
            else if (popUp != null && !isUsable(popUp))
                System.out.println("disabled " + name);
            else if (popUp != null && item.action() == null) {
                popUp.selectItemAtIndex(menu.indexOfItem(item));
                send(popUp.action(), popUp.target(), popUp);
            } else if (!validate(item))
                System.out.println("disabled " + name);
            else {
                if (popUp != null)
                    popUp.selectItemAtIndex(menu.indexOfItem(item));
                send(item.action(), item.target(), item);
            }
        } else if (verb.equals("click") && object instanceof NSControl control && !(object instanceof NSPopUpButton)) {
            if (isUsable(control))
                control.performClick(null);
            else
                System.out.println("disabled " + name);
        } else if (verb.equals("type") && object instanceof NSTableView table)
            typeInTable(table, name, rest);
        else if (verb.equals("type") && object instanceof NSTextField field) {
            if (!isUsable(field) || !field.isEditable()) {
                System.out.println("disabled " + name);
                return true;
            }
            field.setStringValue(rest);
            NSNotification notification = new NSNotification("NSControlTextDidChangeNotification", field);
            NSNotificationCenter.defaultCenter().postNotification(notification);
            tell(field.delegate(), "controlTextDidChange", NOTIFICATION, notification);
            if (field instanceof NSSearchField)
                send(field.action(), field.target(), field);
        } else if (verb.equals("type") && object instanceof NSText text) {
            if (!text.isEditable()) {
                System.out.println("disabled " + name);
                return true;
            }
            text.setString(rest);
            tell(text.delegate(), "textDidChange", NOTIFICATION, new NSNotification("NSTextDidChangeNotification", text));
        } else if (verb.equals("select") && object instanceof NSTableView table)
            table.click(rest.isBlank() ? new int[0] : Arrays.stream(rest.split(",")).mapToInt(row -> Integer.parseInt(row.trim())).toArray());
        else if (verb.equals("double") && object instanceof NSTableView table)
            table.doubleClick(Integer.parseInt(rest.trim()));
        else if (verb.equals("expand") && object instanceof NSOutlineView outline)
            outline.expandItem(outline.itemAtRow(Integer.parseInt(rest.trim())));
        else if ((verb.equals("header") || verb.equals("resize")) && object instanceof NSTableView table) {
            String[] words = rest.trim().split(" ");
            NSTableColumn column = table.tableColumnWithIdentifier(words[0]);
            String prefix = table.delegatePrefix();
            if (column == null)
                System.out.println("unknown " + words[0]);
            else if (verb.equals("header"))
                tell(table.delegate(), prefix + "ShouldSelectTableColumn", new Class[] { NSTableView.class, NSTableColumn.class }, table, column);
            else if (!column.isResizable())
                System.out.println("disabled " + name);
            else {
                column.setWidth(Math.max(Float.parseFloat(words[1]), column.minWidth()));
                String notification = "NS" + Character.toUpperCase(prefix.charAt(0)) + prefix.substring(1) + "ColumnDidResizeNotification";
                tell(table.delegate(), prefix + "ColumnDidResize", NOTIFICATION, new NSNotification(notification, table, new NSDictionary(column, "NSTableColumn")));
            }
        } else if (verb.equals("key") && object instanceof NSView view && rest.trim().equals("delete"))
            view.keyDown(new NSEvent(0, "\u007f"));
        else if (verb.equals("close") && object instanceof NSWindow window)
            window.close();
        else
            return false;
        return true;
    }

    private static boolean isUsable(NSControl control) {
        return control.isEnabled() && !control.isHidden();
    }

    // Typing in a table sets the text of the cell being edited, else edits the selected row's first column.
    private static void typeInTable(NSTableView table, String name, String text) {
        if (table.editedRow() == -1) {
            int row = table.selectedRow();
            NSTableColumn column = table.columns.isEmpty() ? null : table.columns.get(0);
            if (row == -1 || column == null || !column.isEditable()
                    || Boolean.FALSE.equals(tell(table.delegate(), "tableViewShouldEditLocation", new Class[] { NSTableView.class, NSTableColumn.class, int.class }, table, column, row))) {
                System.out.println("disabled " + name);
                return;
            }
            table.editLocation(0, row, null, true);
        }
        table.currentEditor().setString(text);
        table.endEditing(text);
    }

    // ===== What the user sees =====

    static void show(Object object, String name) {
        String shown;
        if (object instanceof NSTableView table) {
            for (int row = 0; row < table.numberOfRows(); row++) {
                StringBuilder line = new StringBuilder("row " + row + " level " + table.level(row) + ":");
                String separator = " ";
                for (NSTableColumn column : table.columns) {
                    line.append(separator).append(column.identifier()).append('=').append(flat(table.value(row, column)));
                    separator = " | ";
                }
                System.out.println(line);
            }
            return;
        } else if (object instanceof NSPopUpButton popUp)
            shown = "tag=" + popUp.selectedTag() + " enabled=" + popUp.isEnabled() + " title=" + popUp.titleOfSelectedItem();
        else if (object instanceof NSButton button)
            shown = "state=" + button.state() + " enabled=" + button.isEnabled() + " title=" + button.title();
        else if (object instanceof NSTextField field)
            shown = "enabled=" + field.isEnabled() + " color=" + field.textColor() + " text=" + field.stringValue();
        else if (object instanceof NSImageView imageView)
            shown = "image=" + flat(imageView.image());
        else if (object instanceof NSText text)
            shown = "text=" + text.string();
        else if (object instanceof NSMenuItem item) {
            menuNeedsUpdate(item.menu());
            shown = "state=" + item.state() + " enabled=" + validate(item) + " title=" + item.title();
        } else if (object instanceof NSToolbarItem item)
            shown = "enabled=" + item.isEnabled() + " image=" + flat(item.image()) + " label=" + item.label();
        else if (object instanceof NSWindow window)
            shown = window.isVisible() ? "visible" : "hidden";
        else if (object instanceof NSDrawer drawer)
            shown = drawer.state() == NSDrawer.OpenState || drawer.state() == NSDrawer.OpeningState ? "open" : "closed";
        else
            shown = object.getClass().getSimpleName();
        System.out.println(name + ": " + flat(shown));
    }

    // One line: null is empty, line breaks are written \n.
    private static String flat(Object value) {
        return value == null ? "" : value.toString().replace("\n", "\\n");
    }
}
