/*
 * Click listener that hands the clicked view to TabView.e and does nothing else.
 */
package tabs;

import android.view.View;

import com.yandex.div.internal.widget.tabs.TabView;

public final class TabClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        TabView.e(view);
    }
}
