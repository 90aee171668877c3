package com.talnorel.appcorn.stubs;

// Host setting, not app code: Robolectric's own shadows of TabHost (tabs kept in a list of its own,
// the TabWidget that Showactivity styles left empty) and of ViewAnimator (a displayed child of its
// own, out of step with ImageSwitcher's) change what these widgets do. These empty shadows, named in
// robolectric.properties, take their place, so that the widgets run as on a device.

import android.widget.TabHost;
import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

public class RealWidgets {
	@Implements(TabHost.class)
	public static class Tabs extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(ViewAnimator.class)
	public static class Animator extends ShadowViewGroup {
	}
}
