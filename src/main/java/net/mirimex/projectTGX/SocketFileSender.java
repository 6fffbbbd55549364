/*
 * Uploads one file over a new TCP connection to the configured host and port, then deletes the
 * local copy. The stream holds a 4-byte big-endian name length, the name, a 4-byte big-endian
 * kind, and then the file bytes.
 */
package net.mirimex.projectTGX;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketFileSender {
	private String host;
	private int port;

	public SocketFileSender(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public void sendFile(File file,int kind) {
		try (Socket socket = new Socket(this.host, this.port);
				BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file))) {
			byte[] fileBytes = new byte[(int) file.length()];
			bis.read(fileBytes);
			bis.close();
			
			OutputStream os = socket.getOutputStream();
			// The length counts chars, and each char is sent as its low byte, so the name log.txt
			// sends 0,0,0,7 and then seven bytes.
			int fileNameSize = file.getName().length();
			for (int i = 24; i >= 0; i -= 8) {
	            os.write((byte) ((fileNameSize >> i) % 256)); //file name size
	        }			
			for (int i = 0; i < fileNameSize; i++) {
	            os.write((byte) (file.getName().charAt(i))); //file name
	        }	
			for (int i = 24; i >= 0; i -= 8) {
	            os.write((byte) ((kind >> i) % 256)); //file kind
	        }
			os.write(fileBytes); //file
			os.flush();			
			socket.close();
			// Reached only when every write succeeds; if an exception is thrown, the file is kept.
			file.delete();

		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
