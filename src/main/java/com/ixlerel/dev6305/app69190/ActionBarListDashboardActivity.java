/*
 * Abstract DashboardActivity base whose subclasses must implement AdapterView item-click handling.
 */
package com.ixlerel.dev6305.app69190;

import android.widget.AdapterView;

public abstract class ActionBarListDashboardActivity
        extends DashboardActivity implements AdapterView.OnItemClickListener {

}
