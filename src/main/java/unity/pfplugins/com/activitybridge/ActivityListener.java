/*
 * Empty callback hooks that subclasses override to receive activity creation and result events.
 */
package unity.pfplugins.com.activitybridge;

import android.content.Intent;
import android.os.Bundle;

public class ActivityListener 
{
	public void onCreate(Bundle savedInstanceState)
	{
		
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		
	}
}
