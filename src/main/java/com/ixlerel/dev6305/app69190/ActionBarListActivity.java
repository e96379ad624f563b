/*
 * Abstract activity base; subclasses must implement AdapterView item-click handling.
 */
package com.ixlerel.dev6305.app69190;

import android.widget.AdapterView;

public abstract class ActionBarListActivity extends AndromoActivity
        implements AdapterView.OnItemClickListener {

}
