public class saveErrors
{	
	public void write(String arg)
	{
		if(Server.Var.saveErrors == true)
			{
				String s1 = Datum.run();
				Server.Ausgang.println(s1 + " ==> " + arg);
			}
	}
}
