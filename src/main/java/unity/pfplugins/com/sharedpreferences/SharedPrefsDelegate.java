/*
 * Saves and loads text files on the device's shared external storage through static methods for
 * Unity callers. Save writes a string into a named folder, creating the folder if needed. Read
 * returns a file's lines joined with newlines, or an empty string when the file does not exist.
 */
package unity.pfplugins.com.sharedpreferences;

import android.os.Environment;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class SharedPrefsDelegate extends UnityPlayerActivity
{
    static public void Save(String _folderName, String _filename, String _data)
    {
        // mkdirs also creates missing parent folders, and its result is ignored, so a failure only
        // shows up later as an IOException.
        File root = new File(Environment.getExternalStorageDirectory(), _folderName);
        root.mkdirs();

        Log.i("PF", "Directory");
        Log.i("PF", root.getAbsolutePath());

        File myFile = new File(root, _filename);
        try
        {
            myFile.createNewFile();
            // Opening the stream truncates an existing file, so each save replaces the previous
            // content.
            FileOutputStream fOut = new FileOutputStream(myFile);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
            try (myOutWriter)
            {
                myOutWriter.write(_data);
            }
            fOut.close();

            Log.i("PF", "WRITE TO FILE DONE");
            Log.i("PF", myFile.getAbsolutePath());
        }
        catch (IOException e)
        {
            // Failures are only logged, so the caller gets no sign that the save failed.
            e.printStackTrace();
            Log.i("PF", "WRITE TO FILE FAILED");
        }
    }

    static public String Read(String _filename) throws FileNotFoundException
    {
        String ret = "";
        // There is no folder argument, so a file saved with folder "f" and name "n" is read back
        // by passing "f/n".
        File myFile = new File(Environment.getExternalStorageDirectory(), _filename);
        Log.i("PF", "Read file from");
        Log.i("PF", myFile.getAbsolutePath());
        if( myFile.exists() )
        {
            FileInputStream is = new FileInputStream(myFile);

            StringBuffer sbuffer = new StringBuffer();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));

            if (is != null)
            {
                String data = "";

                try (reader)
                {
                    while ((data = reader.readLine()) != null)
                    {
                        // readLine strips line terminators and each line gets "\n" back, so
                        // "a\r\nb" becomes "a\nb\n".
                        sbuffer.append(data + "\n");
                    }
                }
                catch (IOException e)
                {
                    // Lines read before the error stay in sbuffer and are still returned.
                    e.printStackTrace();
                }
            }
            else
            {
                Log.i("PF", "Input stream is null, return empty string");
            }

            ret = sbuffer.toString();
        }

        return ret;
    }
}
