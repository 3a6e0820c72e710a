// Stand-in for the kankan wheel library: told which row a LoopView settled on.
package kankan.wheel.loopview;

import android.view.View;

public interface OnItemSelectedListener {

    /**
     * @param index the selected row's index in the wheel's items
     * @param view  the wheel that settled
     */
    void onItemSelected(int index, View view);
}
