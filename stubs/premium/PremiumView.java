// Stand-in for the maker's billing page (its library is not served here): a plain stand-in. The
// page itself is built by PremiumViewBuilder.
package premium;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class PremiumView {

    public interface PremiumListener {
        void onClosed();

        void onPurchased();
    }

    private View view;
    private final LinearLayout skuListLayout;
    private final int skuTitleColor;
    private final int skuTitleSize;

    PremiumView(View view, LinearLayout skuListLayout, int skuTitleColor, int skuTitleSize) {
        this.view = view;
        this.skuListLayout = skuListLayout;
        this.skuTitleColor = skuTitleColor;
        this.skuTitleSize = skuTitleSize;
    }

    /**
     * Lists the products by id on the page, one line each.
     */
    public void setSkuList(ArrayList<String> skuList) {
        skuListLayout.removeAllViews();
        for (String sku : skuList) {
            TextView line = new TextView(skuListLayout.getContext());
            line.setText(sku);
            line.setTextColor(skuTitleColor);
            line.setTextSize(skuTitleSize);
            skuListLayout.addView(line);
        }
    }

    public View getView() {
        return view;
    }

    /**
     * Takes the page out of the screen it was added to.
     */
    public void onDestroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
