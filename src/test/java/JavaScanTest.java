/*
 * Tests drive the JavaScan window through the AWT event queue. start() runs main, takes the
 * displayable frame and picks its parts out by position. click() posts an action event and waits
 * until it is handled, so each assertion sees the handler's effect on text, enabled and editable
 * state. The report test writes a small source file and removes old reports, then goes through
 * Agree and Open. The close test traps System.exit with a security manager, and each test disposes
 * its frame afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import org.junit.After;
import org.junit.Test;

// Runs the program as its main() joins it; needs a display (xvfb-run -a)
public class JavaScanTest
{
    private Frame frame;
    private TextArea ta;
    private TextField tf;
    private Button btnAgree;
    private Button btnOpen;

    private void start()
    {
        JavaScan.main(new String[0]);
        // Earlier tests' frames are disposed and no longer displayable, so this keeps the frame
        // that main just opened.
        for (Frame f : Frame.getFrames())
            if (f.isDisplayable())
                frame = f;
        // These indexes follow the order in which the parts were added: the agree button, the text
        // area, then a panel holding the field and the open button. Any other order fails these
        // casts.
        Container applet = (Container) frame.getComponent(0);
        btnAgree = (Button) applet.getComponent(0);
        ta = (TextArea) applet.getComponent(1);
        Container p = (Container) applet.getComponent(2);
        tf = (TextField) p.getComponent(0);
        btnOpen = (Button) p.getComponent(1);
    }

    // Through the event queue, as a click's action event goes
    private void post(java.awt.AWTEvent evt) throws Exception
    {
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(evt);
        // The empty task is queued behind the posted event, so this returns only after the event
        // has been dispatched.
        EventQueue.invokeAndWait(() -> {});
    }

    private void click(Button b) throws Exception
    {
        // The button label is the action command, just as a real click would send.
        post(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
    }

    @After
    public void close()
    {
        // Disposing the frame keeps the next start() from finding this one.
        frame.dispose();
    }

    @Test
    public void startShowsDisclaimerAndOnlyAgree()
    {
        start();
        assertTrue(frame.isVisible());
        assertEquals("JavaScan", frame.getTitle());
        assertTrue(ta.getText().startsWith("Warning: This program is protected by copyright law.\n\nDisclaimer:\n"));
        assertTrue(btnAgree.isEnabled());
        assertFalse(btnOpen.isEnabled());
        assertFalse(tf.isEditable());
        assertFalse(ta.isEditable());
    }

    @Test
    public void agreeAsksForTheFileName() throws Exception
    {
        start();
        click(btnAgree);
        assertTrue(ta.getText().startsWith("In the input box below, enter the filename (full path).\n"));
        assertTrue(tf.isEditable());
        assertTrue(ta.isEditable());
        assertTrue(btnOpen.isEnabled());
        assertFalse(btnAgree.isEnabled());
    }

    @Test
    public void openWritesBothReports() throws Exception
    {
        File src = new File("scan-input.java");
        Files.writeString(src.toPath(), "int Year = getDate();\nupdate the page\nlong dayTime;\nList<Date> d = a&b;\n");
        // On systems where backslash is not a separator, these names are plain files in the
        // working directory.
        File output = new File("c:\\output.html");
        File date = new File("c:\\date.html");
        // Removing old reports makes the reads below check only this run's output.
        output.delete();
        date.delete();
        start();
        click(btnAgree);
        tf.setText(src.getPath());
        click(btnOpen);
        // The report puts this link after each date word it finds, so "dayTime" gets two.
        String hs = "<A HREF=file://c:\\date.html>??</A>";
        assertTrue(Files.readString(output.toPath()).contains("int Year " + hs + "= getDate(" + hs
            + ");\n<BR>update the page\n<BR>long dayTime;" + hs + hs + "\n<BR>"
            + "List&lt;Date&gt; " + hs + "d = a&amp;b;\n<BR>"));
        String page = Files.readString(date.toPath());
        // "update" and "page" are excluded and not counted; "dayTime" holds two date words
        assertTrue(page.contains("Year -- [year]<BR>\ngetDate -- [date]<BR>\n"
            + "dayTime -- [day]<BR>\ndayTime -- [time]<BR>\n"
            + "List&lt;Date&gt; -- [date]<BR>\n<HR>"));
        // The five date words match the five lines of the list above.
        assertTrue(page.contains("1. Number of lines of code: 4<BR>\n"
            + "2. Number of words in code: 9<BR>\n3. Number of date-related words: 5<BR>\n"));
        // The text area shows the date page followed by the completion message.
        assertEquals(page + "\n\nHtml Pages created!\n", ta.getText());
    }

    @Test
    public void openWithWrongPathOrEmptyFieldAsksAgain() throws Exception
    {
        start();
        click(btnAgree);
        // A missing directory and an empty field both echo the name, so an empty one leaves "path
        // ." in the text.
        for (String name : new String[] {"no-such-dir/x.java", ""})
        {
            tf.setText(name);
            click(btnOpen);
            assertTrue(ta.getText().startsWith("Possibly incorrect path " + name + ".\nRe-enter the file name."));
        }
    }

    @Test
    public void closingEndsTheProgramOnceTheWindowHasAListener() throws Exception
    {
        start();
        // As the input method does when a field takes the focus
        frame.addWindowListener(new WindowAdapter() {});
        int[] status = {-1};
        SecurityManager saved = System.getSecurityManager();
        // checkPermission allows everything, so the saved manager can be put back later. checkExit
        // records the status and throws, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager()
        {
            public void checkPermission(Permission p) {}
            public void checkExit(int s)
            {
                status[0] = s;
                throw new SecurityException("exit trapped");
            }
        });
        try
        {
            post(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        }
        finally
        {
            System.setSecurityManager(saved);
        }
        assertEquals(0, status[0]);
        // The window handler must also have disposed the frame.
        assertFalse(frame.isDisplayable());
    }
}
