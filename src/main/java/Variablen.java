/*
 * Holds the server settings, the HTTP values of the current request and the access statistics in
 * public fields. Server keeps one shared instance, and copy gives each connection a shallow clone
 * whose request fields can change independently. The fields ending in 2 hold values that
 * restoreNormalValues copies back before each request.
 */
import java.util.Date;

public class Variablen implements Cloneable
	{						//		SERVER VARIABLEN 
		public String WWWHomeDir = "";
		public int WWWPort = 4000;
		public String StandardSendFile = "index.htm";
		
		public boolean mergeWindows = false,
		               saveStat = true,
					   saveErrors = true;
		
		public String Description = "JaBaSE Version 1.6.6 final release by \"Kai\" <kai@mail.example>";
		public String Version = "JaBaSE Version 1.6.6 final release";
		
		//			HTTP VARIABLEN
		public boolean sendHeader = true;
		public String 
			HTTP_USER_AGENT = "", //Derzeitiger User-Agent
			REMOTE_HOST = "",
			REFERER = "",
			REMOTE_ADDR = "";       //Derzeitiger Clienthost
		
		public int CONTENT_LENGTH;
		public boolean KEEP_ALIVE = false, 
		                PRAGMA_NOCACHE = false;
		public boolean is_changed = false;
		public Date Last_Modified;
		public int LM_length;
		
		//Fuer die Wiederherstellung der ServerVariablen
		public String 
			Description2 = "",
			WWWHomeDir2 = "";
		public int WWWPort2;
		public String StandardSendFile2 = "";
		
		public int totalHits, maxLength;
		
		public void restoreNormalValues()
			{
				this.Description = this.Description2;
				this.WWWHomeDir = this.WWWHomeDir2;
				this.WWWPort = this.WWWPort2;
				this.StandardSendFile = this.StandardSendFile2;
				this.sendHeader = true;
				this.Last_Modified = null;
				this.PRAGMA_NOCACHE = false;
			}
		
		public Variablen copy()				//Eigene Variablen fuer jede Verbindung
			{
				try { return (Variablen) clone(); }
				catch (CloneNotSupportedException e) { throw new InternalError(e); }
			}
	}
