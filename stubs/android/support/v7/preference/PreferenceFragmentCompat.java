// Stand-in for the support library's preference-v7 (not served by any registry): a thin class over
// the framework's own preference fragment.
package android.support.v7.preference;

import android.preference.PreferenceFragment;

/**
 * Framework fragment; the real class extends the support Fragment.
 */
public class PreferenceFragmentCompat extends PreferenceFragment {
}
