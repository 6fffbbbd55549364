package com.ixtefen.android.gpns.storage;

import android.os.Environment;

import com.ixtefen.android.gpns.utility.AppLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyStorage {

    private static String sdFolder = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "pushservice";
    
    // folder check and create
    private static boolean checkFolder( String folderPath ) {
        // create folder if needed
        File folder = new File( folderPath );
        // A folder that already exists returns true at once, without checking for .nomedia.
        if ( folder.isDirectory() && folder.exists() ) {
            return true;
        }
        else {
            if ( !folder.mkdirs() ) {
                AppLogger.d("create folder error" + folderPath );
                return false;
            }
        }

        // add .nomedia in folder root
        try {
            // After a new folder is made, the result is true only if .nomedia is created here; an
            // existing .nomedia gives false, so the caller skips the read or write.
            File nomedia = new File( folder.getPath() + File.separator + ".nomedia" );
            if ( !nomedia.exists() ) return nomedia.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
    
    // utilities
    public static String convertStreamToString( InputStream is ) throws IOException {
    	// Every line, the last one included, gets a trailing "\n". The stream is closed when the
    	// reader closes.
    	try (BufferedReader reader = new BufferedReader( new InputStreamReader( is, "UTF-8" ) )) {
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ( ( line = reader.readLine() ) != null ) {
                sb.append( line ).append( "\n" );
            }
            return sb.toString();
        }
    }

    /**
     * Returns "" when the key is absent, the file can't be read, or the value can't be read as a
     * string.
     */
    public static String getProperty( String key ) {
    	JSONObject jsonobj = readFile();
        if (jsonobj != null && jsonobj.has(key)) {
        	try {
				return jsonobj.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        return "";
    }

    /**
     * Returns null on an I/O error or unparseable content. Returns an empty object when the folder
     * check fails or the file is empty.
     */
    private static JSONObject readFile() {
        String readString = "";
        try {
        	if (checkFolder( sdFolder )) {
        	    File file = new File( sdFolder, "pushservice.config" );
	            if ( !file.exists() ) file.createNewFile();
	            readString = convertStreamToString( new FileInputStream( file ) );
        	}
        } 
        catch (Exception e) {
        	e.printStackTrace();
        	return null;
        }

        if (readString.length() > 0) {
        	try {
        		return new JSONObject(readString);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
        }

        return new JSONObject();
    }
    
    private static void saveFile(JSONObject JSONfile) {
        try {
        	if (checkFolder( sdFolder )) {
        	    File file = new File( sdFolder, "pushservice.config" );
                if ( !file.exists() ) file.createNewFile();
                try (FileOutputStream output = new FileOutputStream( file )) {
	                // Replaces the whole file with the UTF-8 JSON text.
	                output.write( JSONfile.toString().getBytes("UTF-8"));
                }
        	}
        }
        catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    public static void setProperty( String key, String val ) {
        JSONObject jsonobj = readFile();
        // A null result means the file could not be read or parsed, so nothing is saved and the
        // existing content is not overwritten.
        if (jsonobj == null) return;
        try {
			jsonobj.put(key, val);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        saveFile(jsonobj);
    }
}
