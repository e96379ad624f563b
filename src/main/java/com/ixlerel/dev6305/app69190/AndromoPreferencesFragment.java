/*
 * Empty PreferenceFragmentCompat subclass adding no behaviour of its own.
 */
package com.ixlerel.dev6305.app69190;

import android.support.v7.preference.PreferenceFragmentCompat;

public class AndromoPreferencesFragment extends PreferenceFragmentCompat {
}
