/*
 * Opens a read-only window with the access counts from Statistic.view; closing it disposes only
 * this window.
 */
import java.awt.Event;
import java.awt.Frame;
import java.awt.TextComponent;

public class showStats extends Frame
{					
	public showStats()
	{											//Statistikfenster
		setTitle("JaBaSE - Access statistics");
		resize(450,300);
		
		// The text is built once, so counts stay frozen while the window is open.
		TextComponent temp = Statistic.view();
		add(temp);
		temp.setEditable(false);
	}
	
	public boolean handleEvent(Event evt)  //Zum schliessen Fenster
	{
		if(evt.id == Event.WINDOW_DESTROY)
			{
				dispose();
				return true;
			}
		else
			{
				return super.handleEvent(evt);
			}
	}
	
	public static void start()
	{
		new showStats().show();
	}
}
