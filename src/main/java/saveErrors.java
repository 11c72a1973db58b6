/**
 * Appends a timestamped line to the error log when saveErrors is enabled.
 */
public class saveErrors
{	
	public void write(String arg)
	{
		if(Server.Var.saveErrors == true)
			{
				Server.Ausgang.println(Datum.run() + " ==> " + arg);
			}
	}
}
