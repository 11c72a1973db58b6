/**
 * Doubly linked list of string nodes, appended only at Tail; reInitialise drops both ends without
 * unlinking the nodes.
 */
public class StringL 
	{
		public string Head, Tail;
		
		public StringL()
			{
				Tail = null;
				Head= null;
			}
		public void addTail(string arg)
			{
				if(Head == null)
					{
						Tail = arg;
						Head = arg;
						arg.Succ = null;
						arg.Pred = null;
					}
				else
					{
						Tail.Succ=arg;
						arg.Pred=Tail;
						arg.Succ = null;
						Tail = arg;
					}	
			}
		public string returnNext(string arg)
			{
				return arg.Succ;
			}
		public void reInitialise()
			{
				Tail=Head=null;
			}
	}
