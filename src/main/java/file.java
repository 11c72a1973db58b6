/**
 * List node holding a file name and its access count.
 */
public class file 
{
	public file Pred, Succ;
	public String Name = "";
	public int Accessed;
	
	public file()
	{
		Pred = Succ = null;
	}
}
