import java.awt.Event;
import java.awt.Frame;
import java.awt.event.WindowEvent;

class JavaScanFrame extends Frame 
{
    public JavaScanFrame ( String sTitle ) 
    {
        super(sTitle);
    }
    public boolean handleEvent ( Event evt ) 
    {
        switch ( evt.id ) 
        {
            // Closing the window ends the whole program, not just this frame.
            case Event.WINDOW_DESTROY :
                dispose();
                System.exit(0);
                return true;
            default :
                return super.handleEvent(evt);
        }
    }
    // Once a listener is added (the input method adds one when a field
    // takes the focus), WINDOW_CLOSING no longer reaches handleEvent
    protected void processWindowEvent ( WindowEvent evt ) 
    {
        super.processWindowEvent(evt);
        if ( evt.getID() == WindowEvent.WINDOW_CLOSING ) 
        {
            // Passes the close into handleEvent, so both event models share one exit path.
            handleEvent(new Event(this, Event.WINDOW_DESTROY, null));
        }
    }
}
