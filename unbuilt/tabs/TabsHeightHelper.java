package tabs;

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
}
