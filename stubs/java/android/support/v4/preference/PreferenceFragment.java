/*
 * Stand-in for the support library's PreferenceFragment under the name FrmMore imports
 * (android.support.v4.preference), which no registry serves under that name. The served
 * com.github.machinarius:preferencefragment does the work.
 */
package android.support.v4.preference;

public class PreferenceFragment extends com.github.machinarius.preferencefragment.PreferenceFragment {
}
