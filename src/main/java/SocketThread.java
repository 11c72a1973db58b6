/*
 * Serves one client connection on its own thread. It logs the peer to Server.Ausgabe, resets its
 * private copy of the settings, lets ParseHTTP handle the request over the socket streams, then
 * closes everything. I/O failures go to the main window or the error window, depending on
 * mergeWindows, and to the error log.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;

public class SocketThread extends Thread
{
	public Socket socket;
	public Variablen var;
	
	public SocketThread(Socket socket,Variablen var)
	{
		this.socket = socket;
		// Each connection gets its own shallow copy, so per-request changes made here do not touch
		// Server.Var.
		this.var = var.copy();
	}
	public void run()
	{
		Server.Ausgabe.appendText(Datum.run() + " Client  : " + socket.toString());
		try
			{                                                  //Stream initial vom Client holen
			 	DataInputStream in = new DataInputStream(socket.getInputStream());
	 			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
				PrintStream printOut=new PrintStream(out);
				ParseHTTP http = new ParseHTTP();
				
		
				var.restoreNormalValues();
				var.REMOTE_ADDR = socket.toString();
				
				http.start(in,out,printOut,var);
				
				in.close();
				printOut.close();
				out.close();
				socket.close();
				
				Server.Ausgabe.appendText("...over\n");
			}
			    
		catch(IOException e)
			{
				if(var.mergeWindows == true)
              				Server.Ausgabe.appendText("\n ERROR Client initialisation : " + e + "\n");
				else
				{
					Server.Errors.show();
					Server.Fehler.appendText("Client initialisation : " + e + "\n");
				}
					new saveErrors().write("Client initialisation : "+e);
				
			}
			
		  
	}
}
