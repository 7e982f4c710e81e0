// Stand-in for the appcompat-v7 internal AdapterViewCompat, which no registry reachable here
// serves: only the selection listener type that activities implement.
package android.support.v7.internal.widget;

import android.view.View;
import android.widget.Adapter;

/**
 * Not a view, unlike appcompat's, which is an adapter-backed ViewGroup.
 */
public abstract class AdapterViewCompat<T extends Adapter> {

	public interface OnItemSelectedListener {
		void onItemSelected(AdapterViewCompat<?> parent, View view, int position, long id);

		void onNothingSelected(AdapterViewCompat<?> parent);
	}
}
