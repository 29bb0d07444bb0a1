/*
 * Scans one source file for words that look date-related and writes two HTML reports to fixed
 * paths. Pressing Agree unlocks the path field and the Open button, and Open then calls loadFile
 * with the typed path. loadFile reads the file byte by byte and builds an escaped listing. It
 * splits the listing into words at delimiter bytes and tests each word against a list of date
 * substrings, unless the word contains an excluded substring. The text area is shared state: it
 * shows instructions and status, and it is also the buffer in which each report is built before
 * its text is written to disk.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Runnable lets start() launch a worker thread; its run() scans only when execFlag is set.
 */
public class JavaScan extends Applet implements Runnable
{
    /**
     * Holds the worker thread started by start(), or null when there is none; start() and stop()
     * use this to tell whether a worker exists.
     */
    private Thread m_JavaScan = null;
    private boolean     m_fAllLoaded  = false;
    /**
     * Set by main before init() when the applet runs in its own frame instead of a browser.
     */
    private boolean     m_fStandAlone = false;
    private TextArea    ta;
    private TextField   tf;
    private Button      btnOpen;
    private Button      btnAgree;
    private String      currFileName;
    /**
     * Characters of the word loadFile is collecting; it is a field, and it is reset to empty after
     * each delimiter.
     */
    private String      wordFormed="";
    private boolean     dirty=true;
    /**
     * Set by the Open handler to request a scan; run() clears it after its attempt.
     */
    private boolean     execFlag;

    // Stand-alone Main
    public static void main(String args[]) 
    {
        // Without a browser the applet needs a host window; this frame ends the process when it is
        // closed.
        JavaScanFrame frame = new JavaScanFrame("JavaScan");
        // Showing the frame creates its native peer, so the getInsets() calls below report real
        // border sizes; the 400 by 300 client area is padded by them.
        frame.show();
        frame.setVisible(false);
        frame.setSize(frame.getInsets().left + frame.getInsets().right  + 400,
                      frame.getInsets().top  + frame.getInsets().bottom + 300);
        // A browser would call init() and start(); when stand-alone, main calls them itself after
        // placing the applet in the frame's center.
        JavaScan applet_JavaScan = new JavaScan();
        frame.add("Center", applet_JavaScan);
        applet_JavaScan.m_fStandAlone = true;
        applet_JavaScan.init();
        applet_JavaScan.start();
        frame.show();
    }

    public String getAppletInfo() 
    {
        return "Name: JavaScan\r\n" + "Author: Alex Sample\r\n";
    }

    /**
     * Builds the layout and shows a disclaimer; the path field, the text area and the Open button
     * start locked, so nothing can be scanned before Agree is pressed.
     */
    public void init()
    {
        // Initialize
        ta = new TextArea();
        btnOpen = new Button("Open");
        btnAgree = new Button("Agree");
        tf = new TextField();
        // This panel puts the path field in the center and the Open button to its right in the
        // bottom strip, with 5-pixel gaps.
        Container p = new Panel();
        p.setLayout(new BorderLayout(5,5));
        p.add("Center",tf);
        p.add("East",btnOpen);
        this.setLayout(new BorderLayout(5,5));
        this.add("North",btnAgree);
        this.add("Center",ta);
        this.add("South",p);
        ta.append("Warning: This program is protected by "); 
        ta.append("copyright law.\n\n"); 
        ta.append("Disclaimer:\n"); 
        ta.append("The author of this software assumes no "); 
        ta.append("liability arising from usage \nor failure "); 
        ta.append("to use this product. Any decisions on "); 
        ta.append("code change made \nafter using or non-usage "); 
        ta.append("of this software shall be deemed to\n"); 
        ta.append("be the users sole decision to make to the "); 
        ta.append("source code and the \nsoftware and "); 
        ta.append("reports or outputs thereof will have no "); 
        ta.append("bearing \non the decision taken and "); 
        ta.append("consequences thereof. This software \nis a "); 
        ta.append("mere tool that can help user in "); 
        ta.append("decision-making \nand in no way can be a "); 
        ta.append("Year 2000 bug remedial solution.\n");
        resize(410,200);
        tf.setEditable(false);
        ta.setEditable(false);
        btnOpen.setEnabled(false);
        execFlag=false;
    }

    public void destroy()
    {
    }

    /**
     * Creates a worker only when none exists, so repeated start() calls do not create duplicates.
     */
    public void start()
    {
        // Start thread
        if (m_JavaScan == null)
        {
            m_JavaScan = new Thread(this);
            m_JavaScan.start();
        }
    }
    public void stop()
    {
        // Stop thread
        if (m_JavaScan != null)
        {
            // Clears the reference after halting the thread, so a later start() creates a fresh
            // one.
            m_JavaScan.stop();
            m_JavaScan = null;
        }
    }

    /**
     * Runs once per thread: if execFlag requests a scan, it loads the path in the text field and
     * replaces the text area with a success or failure note; otherwise it returns at once.
     */
    public void run()
    {
        if(execFlag)
        {
            if(loadFile(tf.getText()))
            {
                ta.setText("");
                ta.append("Operation complete, ");
                ta.append("click on the hotspot ");
                ta.append("below to view results.");
            }
            else
            {
                ta.setText("");
                ta.append("Something seems to be wrong.");
            }
            execFlag=false;
        }
    }
    /**
     * Old-style AWT hook: returning true marks a button event as handled, and false passes any
     * other event on.
     */
    public boolean action(Event evt, Object arg)
    {
        if (evt.target == btnAgree)
        {
            ta.setText("");
            ta.append("In the input box below, enter ");
            ta.append("the filename (full path).\n");
            ta.append("(example: c:\\datelib\\datecalc.cpp)\n");
            ta.append("that needs ");
            ta.append("to be scanned for date-related areas.\n");
            ta.append("\nNote ~ In certain systems, files ");
            ta.append("larger than 32kilobytes in size\n");
            ta.append("    may yield unwanted results.\n\n");
            ta.append("In the event of the browser disallowing ");
            ta.append("external files to be loaded,\n");
            ta.append("copy the target source code to clipboard ");
            ta.append(" and paste it back\non the text area.\n");
            // Agree works one way: it unlocks input, including typing in the text area, and then
            // disables itself.
            tf.setEditable(true);
            ta.setEditable(true);
            btnOpen.setEnabled(true);
            btnAgree.setEnabled(false);
            tf.requestFocus();
            return true;
        }
        else if(evt.target == btnOpen)
        {
            // Records the request for run(), then shows a wait message that loadFile overwrites
            // with report text or an error.
            execFlag=true;
            ta.setText("");
            ta.append("Please wait. The file is being loaded.");
            // The scan runs directly on the event thread, and the boolean result is ignored here.
            loadFile(tf.getText());
            return true;
        }
        return false;
    }
    // Source text shown as text in the html pages
    private static String toHtml(String text)
    {
        // Ampersands are replaced first so that the ampersands added by the later replacements are
        // not escaped again; for example "a<b&c" becomes "a&lt;b&amp;c".
        return text.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
    }
    /**
     * Returns true once both reports are written, and false if any step throws; it counts lines by
     * line feeds, words by tokens that are not excluded, and date hits by matching list entries.
     */
    private boolean loadFile(String currFileName)
    {
        //Variables to determine counts
        int lineCount=0, wordCount=0;
        int dateWordCount=0;
        // Determine all date related words
        String ddw[] = {"age","ccyy","current",
                        "date","day","dd-mmm","ddmmyy",
                        "dmy","dt","dte","dy","expir",
                        "greg","hour","jul","leap", 
                        "mdy","min","mmm-dd","mmdd",
                        "now","period","pm","sec", 
                        "time","tm","tomorrow","year", 
                        "ymd","yr","yy-mm","yymm","dd/mm",
                        "mm/dd","sort","interval","pop",
                        "push","qr","qtr","variant","month",
                        "mos","week","%d/%d/%d","%d-%d-%d",
                        "%4d/%2d/%2d","%2d/%2d/%2d",
                        "4d-%2d-%2d","%2d-%2d-%2d",
                        "%2d/%2d/%4d","%2d-%2d-%2d","format"
                       };

        // Known false matches, excluded from the scan
        String kme[] = {"width","breadth","message","massage","validate","minor","page",
                        "bitmap","femin","image","secur","termin","study","tmp",
                        "update","know","itemindex","department","html","fileapp",
                        "development","hourglass","topmost","body","idyes",
                        "already","agent","copyright","language","naming",
                        "minim","accommodate","percentage","manage","flagerror",
                        "section", "centimeter"
                       };
        // Becomes 1 when the current word contains an excluded substring; it is reset at each
        // delimiter.
        int flag=0;
        // Initialize file references
        try
        {
            // Opening a missing or unreadable path throws, which leads to the catch below and its
            // re-enter message.
            File srcFile = new File(currFileName);
            // The reports always go to these two fixed paths and overwrite earlier output; the
            // listing links to the second one.
            File oFile = new File("c:\\output.html");
            File oDFile= new File("c:\\date.html");
            // The read loop is bounded by this length rather than by end of stream.
            long fileLen = srcFile.length();
            FileInputStream s = new FileInputStream(srcFile); // Read by Stream
            FileOutputStream wrt_out = new FileOutputStream(oFile);
            FileOutputStream dt_out = new FileOutputStream(oDFile);
            // Word by word read and parse
            StringBuffer data=new StringBuffer(32000);
            // Collects one HTML line per date match: the escaped word, its matched entry in
            // brackets, and a break tag.
            String dateRef="";
            // End Initialization
            for(long i=0; i<fileLen; i++)
            {
                // Each byte is cast straight to char, so a multi-byte character appears as several
                // characters.
                int d=s.read();
                //Gather data
                data.append(toHtml(String.valueOf((char)d)));
                // The cases are ASCII codes of delimiters: NUL, space, line feed, carriage return,
                // quotes, parentheses, brackets, braces, comma, hyphen, period, equals, semicolon,
                // plus and colon; any other byte, such as a digit or underscore, extends the word.
                switch (d)
                {
                    case 0  :
                    case 32 :
                    case 10 :
                    case 13 :
                    case 39 :
                    case 40 :
                    case 44 :
                    case 45 :
                    case 41 :
                    case 34 :
                    case 46 :
                    case 61 :
                    case 59 :
                    case 43 :
                    case 58 :
                    case 91 :
                    case 93 :
                    case 123:
                    case 125:
                        // Parsing code starts here
                        if (wordFormed!="")
                        {
                            // must check no excluded words
                            for ( int kI = 0; kI<kme.length; kI++)
                            {
                                // This is a substring test on the lowercased word, so "updateTime"
                                // contains "update" and is skipped entirely: it is neither counted
                                // nor reported.
                                if (wordFormed.toLowerCase().indexOf(kme[kI])!=-1)
                                {
                                    flag=1;
                                }
                            }
                            // Skip excluded words
                            if(flag==0)
                            {
                                // Must flag if any date words
                                for ( int w = 0; w<ddw.length; w++)
                                {
                                    // Each entry is tested separately, so one word can match
                                    // several; "currentDay" becomes "currentday", matches
                                    // "current" and "day", and adds two report lines, two hotspots
                                    // and 2 to dateWordCount.
                                    if (wordFormed.toLowerCase().indexOf(ddw[w])!=-1)
                                    {
                                        dateRef+= toHtml(wordFormed)+" -- ["+ddw[w]+"]<BR>"+'\n';
                                        // The delimiter was already appended to data, so the
                                        // hotspot follows the word's terminating character in the
                                        // listing.
                                        data.append("<A HREF=file://c:\\date.html>??</A>");
                                        dateWordCount++;
                                    }
                                }
                                // Increase word count
                                wordCount++;
                            }
                        }
                        // Check for new line
                        if(d==10)
                        {
                            // Only line feeds add a break and count as lines, so a final line with
                            // no line feed is not counted.
                            data.append("<BR>");
                            lineCount++;
                        }
                        // A word is evaluated only when a delimiter arrives; clearing it here
                        // starts the next word empty.
                        wordFormed="";
                        flag=0;
                        break;
                    default :
                        wordFormed+=(char)d;
                }
            }
            s.close();
            // Output the data
            ta.setText("");
            // From here the text area serves as a buffer: the first report is built in it, and
            // then its whole text is written to output.html.
            ta.append("<!-- --------------------------------");
            ta.append("----------------- -->\n");
            ta.append("<!-- Project Name: Date Impact Analysis");
            ta.append("                -->\n");
            ta.append("<!-- Copyright:(c)1998 Alex Sample");
            ta.append("               -->\n");
            ta.append("<!-- ---------------------------------");
            ta.append("---------------- -->\n");
            ta.append("<!-- File: c:\\output.html -->");
            ta.append("<html>\n<head>\n<title>JavaScan</title>\n");
            ta.append("</head>\n<body BGCOLOR=#FFFFFF>\n");
            ta.append("<CENTER><H2><STRONG>Date Impact Analysis");
            ta.append("</STRONG></H2></CENTER><BR>\n");
            ta.append("<HR>\n");
            ta.append("<H3><STRONG>Disclaimer:</STRONG></H3><BR>\n");
            ta.append("<FONT FACE=\"Verdana, Arial, Helvetica\" ");
            ta.append("COLOR=\"#000000\" SIZE=\"2\"> ");
            ta.append("Year 2000 or the millenium bug is a man-made ");
            ta.append("problem and there are no<BR>\n");
            ta.append("Silver-Bullets that can truly identify and ");
            ta.append("eliminate the bug. This report<BR>\n");
            ta.append("and the software are mere tools that can ");
            ta.append("help identify <STRONG>date related ");
            ta.append("areas</STRONG>.<BR><BR>\n");
            ta.append("Neither the author nor Dr. Dobb's Journal, ");
            ta.append("nor any persons associated with them<BR>\n");
            ta.append("assume any liability from usage or failure ");
            ta.append("to use this document or the software.<BR>\n");
            ta.append("You as a user is responsible for planned ");
            ta.append("changes or changes made to the ");
            ta.append("source code.<BR>\n");
            ta.append("If changes or plans for change were made ");
            ta.append("after this software was run, ");
            ta.append("the decision<BR>\n");
            ta.append("to do so would be assumed to yours and ");
            ta.append("not a consequence of this report or ");
            ta.append("the software.<BR>\n");
            ta.append("If you do not agree to any of the ");
            ta.append("above, we request you to discard ");
            ta.append("this piece of<BR>\n");
            ta.append("information as a bad dream.<BR><P>\n");
            ta.append("<HR>\n");
            ta.append("</FONT>");
            ta.append("<H3><STRONG>Documentation Standards:");
            ta.append("</STRONG></H3><BR>\n");
            ta.append("<FONT FACE=\"Verdana, Arial, Helvetica\" ");
            ta.append("COLOR=\"#000000\" SIZE=\"2\"> ");
            ta.append("The report is composed of two sections. ");
            ta.append("The source code is printed with possible ");
            ta.append("date related<BR>\n");
            ta.append("areas having a help hot spot next to it ");
            ta.append("marked as '??'. User can click the ");
            ta.append("hotspot to view <BR>\n");
            ta.append("help page. The second section summarizes ");
            ta.append("the date related words and line where ");
            ta.append("they occur.<BR>\n");
            ta.append("This tool is limited to reading one file ");
            ta.append("at a time.<BR>\n");
            ta.append("</FONT>");
            ta.append("<HR>\n");
            ta.append("<H3><STRONG>Source Code:</STRONG></H3><BR>\n");
            ta.append("<FONT FACE=\"Verdana, Arial, Helvetica\" ");
            ta.append("COLOR=\"#000000\" SIZE=\"2\"> ");
            // The escaped listing, with its hotspot links, forms the body of the first report.
            ta.append(data.toString());
            ta.append("<BR>\n");
            ta.append("</FONT>");
            ta.append("\n<body>\n</html>\n");
            // getBytes encodes with the platform default charset.
            wrt_out.write(ta.getText().getBytes());
            // Now write date.html
            ta.setText("");
            ta.append("<!-- --------------------------------");
            ta.append("----------------- -->\n");
            ta.append("<!-- Project Name: Date Impact Analysis");
            ta.append("                -->\n");
            ta.append("<!-- Copyright:(c)1998 Alex Sample");
            ta.append("               -->\n");
            ta.append("<!-- ---------------------------------");
            ta.append("---------------- -->\n");
            ta.append("<!-- File: c:\\date.html -->");
            ta.append("<html>\n<head>\n<title>JavaScan Date</title>\n");
            ta.append("</head>\n<body BGCOLOR=#FFFFFF>\n");
            ta.append("<CENTER><H2><STRONG>Date Impact Analysis");
            ta.append("</STRONG></H2></CENTER><BR>\n");
            ta.append("<HR>\n");
            ta.append("\n<P><H3><STRONG>Words Impacted:");
            ta.append("</STRONG></H3><BR>\n");
            ta.append("<FONT FACE=\"Verdana, Arial, Helvetica\" ");
            ta.append("COLOR=\"#000000\" SIZE=\"2\"> ");
            // Holds the match lines gathered during the scan; the three counters follow below.
            ta.append(dateRef);
            ta.append("<HR>\n");
            ta.append("<BR>\n");
            ta.append("</FONT>");
            // Summary of Statistics
            ta.append("\n<P><H3><STRONG>Scan Statistics:");
            ta.append("</STRONG></H3><BR>\n");
            ta.append("<FONT FACE=\"Verdana, Arial, Helvetica\" ");
            ta.append("COLOR=\"#000000\" SIZE=\"2\"> ");
            ta.append("1. Number of lines of code: "+lineCount+"<BR>\n");
            ta.append("2. Number of words in code: "+wordCount+"<BR>\n");
            ta.append("3. Number of date-related words: "+dateWordCount+"<BR>\n");
            ta.append("<HR>\n");
            ta.append("</FONT>");
            ta.append("\n<body>\n</html>\n");
            // After this write the text area still holds the second report, and the success note
            // is appended after it.
            dt_out.write(ta.getText().getBytes());
            wrt_out.close();
            dt_out.close();
            ta.append("\n\n");
            ta.append("Html Pages created!\n");
            // Reset Dirty State
            this.currFileName=currFileName;
            // The parameter shadows the field of the same name, so this. is needed to record the
            // scanned path.
            dirty = false;
            return true;
        }
        catch(Exception e)
        {
            // Any exception from opening, reading or writing arrives here; the text area is
            // replaced by the path message followed by the exception text.
            ta.setText("");
            ta.append("Possibly incorrect path "+currFileName+".\n");
            ta.append("Re-enter the file name.");
            ta.append(e.getMessage());
            return false;
        }
    }
}
