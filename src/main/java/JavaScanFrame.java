import java.awt.Event;
import java.awt.Frame;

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
            case Event.WINDOW_DESTROY :
                dispose();
                System.exit(0);
                return true;
            default :
                return super.handleEvent(evt);
        }
    }
}
