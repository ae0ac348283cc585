package unity.pfplugins.com.activitybridge;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's launcher activity. It hands its onCreate and every activity result to the listeners
 * that ListenerManager finds in the manifest.
 */
public class BridgeActivity extends UnityPlayerActivity
{
	private ListenerManager _listenerManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		_listenerManager = new ListenerManager(this);
		_listenerManager.onCreate(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		_listenerManager.onActivityResult(requestCode, resultCode, intent);
	}
}
