/*
 * Finds ActivityListener subclasses named in the app's manifest meta-data and relays activity
 * callbacks to them. The constructor reads the meta-data bundle and keeps string values under keys
 * starting with LISTENER_PREFIX. It then loads each named class by reflection and instantiates
 * those that extend ActivityListener. The list is built once and never changes afterwards, so both
 * relay methods call the same listeners in that list's order.
 */
package unity.pfplugins.com.activitybridge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/*
 * Forwards activity callbacks to the listeners declared in the manifest meta-data.
 * 
 * onCreate : For instantiate and bridge
 * onActivityResult : For response
 * 
 */
public class ListenerManager 
{
	/**
	 * Keys only need to begin with this text, so LISTENER_PREFIX + "1" and LISTENER_PREFIX + "2"
	 * can declare two listeners.
	 */
	public final static String LISTENER_PREFIX = "unity.pfplugins.com.customActivity";
	
	private Context _context;
	private List<ActivityListener> _listeners;
	
	public ListenerManager(Context context)
	{
		_context = context;
		_listeners = FindActivityListeners(_context);
	}
	
	// Life Cycle
	public void onCreate(Bundle savedInstanceState)
	{
		for (final ActivityListener listener : _listeners) 
		{
			listener.onCreate(savedInstanceState);
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		for (final ActivityListener listener : _listeners) 
		{
			listener.onActivityResult(requestCode, resultCode, intent);
		}
	}

	// Find available classes
	private List<ActivityListener> FindActivityListeners(Context context)
	{
		List<ActivityListener> listeners = new ArrayList<ActivityListener>();
		try 
		{
			// If the package lookup fails, the empty list made above is returned, so the manager
			// then forwards to nobody.
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), 
					PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			List<String> activityListenerClassesName = GetListenersByClassName(metaData);
			listeners = getListenerClassesFrom(activityListenerClassesName);
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			e.printStackTrace();
		}				
		return listeners;
	}
	
	private List<String> GetListenersByClassName(Bundle metaData)
	{
		List<String> filteredActivityListeners = new ArrayList<String>();
		// An application without meta-data has no bundle, and so no listeners.
		if (metaData == null)
			return filteredActivityListeners;
		
		for (String key : metaData.keySet()) 
		{
		  Object value = metaData.get(key);
		  // Both checks must hold: a prefixed key with an integer value, or a string under an
		  // unrelated key, is skipped.
		  if (IsString(value) && IsListenerPrefix(key))
			  filteredActivityListeners.add((String)value);
		}
		return filteredActivityListeners;
	}
	
	@SuppressWarnings("rawtypes")
	private List<ActivityListener> getListenerClassesFrom(List<String> classNames)
	{
		List<ActivityListener> ActivityListeners = new ArrayList<ActivityListener>();
		
		for (String className : classNames) 
		{
			try
			{
				Class listenerClass = Class.forName(className);
				// A class that is found but does not extend ActivityListener is skipped silently;
				// newInstance needs an accessible no-argument constructor.
				if (IsActivityListenerClass(listenerClass))
					ActivityListeners.add((ActivityListener)listenerClass.newInstance());
			}
			catch (ClassNotFoundException e)
			{
				// Only a missing class is logged under a tag; access and instantiation failures
				// just print a stack trace, and the loop continues with the next name.
				Log.e("Unity_ListenerManager", className + " was not found.");
			} 
			catch (IllegalAccessException e) 
			{
				e.printStackTrace();
			} 
			catch (InstantiationException e) 
			{
				e.printStackTrace();
			}
		}
		return ActivityListeners;
	}

	// Type Check For Reflection

	private boolean IsString(Object object)
	{
		return object instanceof String;
	}
	
	private boolean IsListenerPrefix(String key)
	{
		return key.startsWith(LISTENER_PREFIX);
	}

	@SuppressWarnings("rawtypes")
	private boolean IsActivityListenerClass(Class targetClass)
	{
		return ActivityListener.class.isAssignableFrom(targetClass);
	}
}
