/*
 * Each apply overload passes straight through to the shared tabs UI and keeps no result of its
 * own, so every answer reflects that UI's state at the moment of the call.
 */
package tabs;

import android.view.ViewGroup;
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi;
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory;

/**
 * Serves both the tab-height and tab-count callbacks from one tabbed card UI.
 */
public final class TabsHeightHelper implements HeightCalculatorFactory.MeasureTabHeightFn, HeightCalculatorFactory.GetTabCountFn {
    public final BaseDivTabbedCardUi tabsUi;

    public TabsHeightHelper(BaseDivTabbedCardUi baseDivTabbedCardUi) {
        this.tabsUi = baseDivTabbedCardUi;
    }

    @Override
    public int apply(ViewGroup channelGroup, int width, int heightMeasureSpec, int tab) {
        // The four arguments go on unchanged and in the same order.
        return tabsUi.measureTabHeight(channelGroup, width, heightMeasureSpec, tab);
    }

    @Override
    public int apply() {
        return tabsUi.getTabCount();
    }
}
