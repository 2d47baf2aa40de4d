/*
 * Registers Robolectric shadows that replace the defaults for TabHost, TabSpec, ActivityGroup,
 * TabActivity and LocalActivityManager. The four empty shadow classes implement no methods, so the
 * framework's own code runs for those classes. ChildActivities stands in for the local activity
 * manager: when a tab is shown, startActivity builds that tab's Activity once under its id and
 * caches it, and the getters read the same map and current id.
 */
package com.fentavel.viziscan;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost and TabActivity shadows add no tab and create no child Activity. These
 * displace them so that the real TabHost runs, with each tab's Activity built when it is shown.
 */
public class TabShadows {
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(LocalActivityManager.class)
	public static class ChildActivities {
		private final Map<String, Activity> activities = new HashMap<String, Activity>();
		private String currentId;

		@Implementation
		@SuppressWarnings("unchecked")
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			Activity activity = activities.get(id);
			if (activity == null) {
				// The class comes from the intent's component, so a tab intent without an explicit
				// component fails here with a NullPointerException.
				Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
				activity = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume().get();
				activities.put(id, activity);
			}
			currentId = id;
			// The TabHost shows this window's decor view as the tab's content.
			return activity.getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			return activities.get(id);
		}

		@Implementation
		protected Activity getCurrentActivity() {
			// Null until the first startActivity, since currentId is still null.
			return activities.get(currentId);
		}

		@Implementation
		protected String getCurrentId() {
			return currentId;
		}
	}
}
