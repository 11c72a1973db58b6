/**
 * Text node of a doubly linked list, chained through Pred and Succ.
 */
public class string 
	{	
		public string Pred, Succ;
		public String Inhalt = "";
		
		public	string()
			{
				Pred = Succ = null;
			}
	}
