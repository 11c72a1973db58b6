/*
 * Counts accesses per file name in the shared Server.FileAccess list, keeps the total in
 * Server.Var, and renders the counts as text.
 */
import java.awt.TextArea;
import java.io.File;

public class Statistic 
{
	public void start(File arg)
	{
		// Locked on the shared list so that concurrent callers neither lose increments nor add the
		// same name twice.
		synchronized(Server.FileAccess)				//Alle Verbindungen zaehlen in dieselbe Liste
		{
			Server.Var.totalHits++;
		
			int found = 0;
			// Only the bare name is compared, so files with the same name in different directories
			// share one counter.
			String name = arg.getName();
			file lfile = Server.FileAccess.Head;
		
			while(lfile != null)
			{
				if(lfile.Name.equals(name) == true)
					{
						lfile.Accessed++;
						found = 1;
						break;
					}
				lfile = Server.FileAccess.returnNext(lfile);
			}
		
			if(found == 0)
				{
					lfile = new file();
					lfile.Name = name;
					lfile.Accessed++;
				
					Server.FileAccess.addTail(lfile);
								
					if(name.length() > Server.Var.maxLength)
						Server.Var.maxLength = name.length();
				}	
		}
	}
	
	public static TextArea view()
	{
		TextArea temp = new TextArea(); 
		file lfile = Server.FileAccess.Head;
		
		while(lfile != null)
		{
			int temp1 = Server.Var.maxLength - lfile.Name.length();
			String tab = "";
			
			// Names shorter than the longest get an extra tab. For example, with maxLength 12,
			// "a.htm" gets two tabs and a 12-character name gets one.
			if(temp1 > 0)
				tab = "\t";
			
			temp.appendText(lfile.Name + "\t" + tab + lfile.Accessed + " times\n");
			lfile = Server.FileAccess.returnNext(lfile);
		}
		temp.appendText("\n\ntotal Hits : " + Server.Var.totalHits + "\n");
		
		return temp;
	}
}
