// Stand-in for the maker's billing page builder (its library is not served here): a plain
// stand-in. The setters style a simple page: a back icon, a title, the product list and a buy
// button; the options the page has no part for (offer banner, reward button, icons, description
// and purchased-text colours) are taken and not used.
package premium;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class PremiumViewBuilder {

    private final Context context;
    private final PremiumView.PremiumListener listener;

    private String skuId = "";
    private Integer foregroundColor;
    private String backIconName;
    private int backIconWidth = 24, backIconHeight = 24;
    private int backIconMarginLeft, backIconMarginTop, backIconMarginRight, backIconMarginBottom;
    private int cardElevation;
    private int skuListTitleColor = Color.BLACK;
    private int skuListTitleSize = 16;
    private Integer actionLayoutColor;
    private Integer actionDividerColor;
    private Integer detailsBackgroundColor;
    private int titleTextColor = Color.BLACK;
    private Integer buttonBackgroundColor;
    private Integer buyButtonTextColor;
    private String backgroundImageName;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private String purchasedText = "";
    private int purchasedTextSize = 20;

    private PremiumViewBuilder(Context context, PremiumView.PremiumListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static PremiumViewBuilder with(Context context, PremiumView.PremiumListener listener) {
        return new PremiumViewBuilder(context, listener);
    }

    /**
     * The product the buy button asks about.
     */
    public PremiumViewBuilder setSkuId(String skuId) {
        this.skuId = skuId;
        return this;
    }

    /**
     * Tints the back icon.
     */
    public PremiumViewBuilder setForegroundColor(int color) {
        foregroundColor = color;
        return this;
    }

    /**
     * A drawable's name, such as "ic_back".
     */
    public PremiumViewBuilder setBackIconName(String name) {
        backIconName = name;
        return this;
    }

    /**
     * In dp.
     */
    public PremiumViewBuilder setBackIconSize(int width, int height) {
        backIconWidth = width;
        backIconHeight = height;
        return this;
    }

    /**
     * In dp.
     */
    public PremiumViewBuilder setBackIconMargins(int left, int top, int right, int bottom) {
        backIconMarginLeft = left;
        backIconMarginTop = top;
        backIconMarginRight = right;
        backIconMarginBottom = bottom;
        return this;
    }

    /**
     * The buy button's elevation, in dp.
     */
    public PremiumViewBuilder setCardElevation(int elevation) {
        cardElevation = elevation;
        return this;
    }

    public PremiumViewBuilder setSkuListTitleColor(int color) {
        skuListTitleColor = color;
        return this;
    }

    /**
     * In sp.
     */
    public PremiumViewBuilder setSkuListTitleSize(int size) {
        skuListTitleSize = size;
        return this;
    }

    public PremiumViewBuilder setSkuListDescriptionColor(int color) {
        return this;
    }

    /**
     * The bar holding the buy button.
     */
    public PremiumViewBuilder setActionLayoutColor(int color) {
        actionLayoutColor = color;
        return this;
    }

    /**
     * The line above that bar.
     */
    public PremiumViewBuilder setActionDividerColor(int color) {
        actionDividerColor = color;
        return this;
    }

    /**
     * The page's background when it has no background image.
     */
    public PremiumViewBuilder setDetailsBackgroundColor(int color) {
        detailsBackgroundColor = color;
        return this;
    }

    public PremiumViewBuilder setOfferBackgroundColor(int color) {
        return this;
    }

    public PremiumViewBuilder setOfferBannerName(String name) {
        return this;
    }

    public PremiumViewBuilder setIconBackgroundColor(int color) {
        return this;
    }

    public PremiumViewBuilder setIconTextColor(int color) {
        return this;
    }

    public PremiumViewBuilder setOfferIconTextColor(int color) {
        return this;
    }

    public PremiumViewBuilder setDescriptionTextColor(int color) {
        return this;
    }

    public PremiumViewBuilder setTitleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public PremiumViewBuilder setButtonBackgroundColor(int color) {
        buttonBackgroundColor = color;
        return this;
    }

    public PremiumViewBuilder setBuyButtonTextColor(int color) {
        buyButtonTextColor = color;
        return this;
    }

    /**
     * A drawable's name, such as "premium_bg": the page's background when the app has it.
     */
    public PremiumViewBuilder setBackgroundImageName(String name) {
        backgroundImageName = name;
        return this;
    }

    /**
     * The page's padding, in dp.
     */
    public PremiumViewBuilder setPaddingLeft(int padding) {
        paddingLeft = padding;
        return this;
    }

    public PremiumViewBuilder setPaddingTop(int padding) {
        paddingTop = padding;
        return this;
    }

    public PremiumViewBuilder setPaddingRight(int padding) {
        paddingRight = padding;
        return this;
    }

    public PremiumViewBuilder setPaddingBottom(int padding) {
        paddingBottom = padding;
        return this;
    }

    public PremiumViewBuilder setBottomIconPadding(int padding) {
        return this;
    }

    /**
     * The page's title: what buying gives, such as "No Ads".
     */
    public PremiumViewBuilder setPurchasedText(String text) {
        purchasedText = text;
        return this;
    }

    /**
     * The title's size, in sp.
     */
    public PremiumViewBuilder setPurchasedTextSize(int size) {
        purchasedTextSize = size;
        return this;
    }

    public PremiumViewBuilder setPurchasedTextColor(int color) {
        return this;
    }

    public PremiumViewBuilder setShowPurchaseIcon(boolean show) {
        return this;
    }

    public PremiumViewBuilder setRewardButtonBackgroundColor(int color) {
        return this;
    }

    public PremiumViewBuilder setRewardButtonTextColor(int color) {
        return this;
    }

    public PremiumViewBuilder setRewardButtonBorderColor(int color) {
        return this;
    }

    public PremiumView build() {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        page.setPadding(dp(paddingLeft), dp(paddingTop), dp(paddingRight), dp(paddingBottom));
        int backgroundId = drawableId(backgroundImageName);
        if (backgroundId != 0) {
            page.setBackgroundResource(backgroundId);
        } else if (detailsBackgroundColor != null) {
            page.setBackgroundColor(detailsBackgroundColor);
        }

        ImageView backIcon = new ImageView(context);
        int backIconId = drawableId(backIconName);
        if (backIconId != 0) {
            backIcon.setImageResource(backIconId);
        }
        if (foregroundColor != null) {
            backIcon.setColorFilter(foregroundColor);
        }
        backIcon.setContentDescription("Back");
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClosed();
            }
        });
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(backIconWidth), dp(backIconHeight));
        iconParams.setMargins(dp(backIconMarginLeft), dp(backIconMarginTop), dp(backIconMarginRight), dp(backIconMarginBottom));
        page.addView(backIcon, iconParams);

        TextView title = new TextView(context);
        title.setText(purchasedText);
        title.setTextSize(purchasedTextSize);
        title.setTextColor(titleTextColor);
        title.setGravity(Gravity.CENTER);
        page.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout skuList = new LinearLayout(context);
        skuList.setOrientation(LinearLayout.VERTICAL);
        page.addView(skuList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        if (actionDividerColor != null) {
            View divider = new View(context);
            divider.setBackgroundColor(actionDividerColor);
            page.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1)));
        }

        LinearLayout actionLayout = new LinearLayout(context);
        actionLayout.setGravity(Gravity.CENTER);
        if (actionLayoutColor != null) {
            actionLayout.setBackgroundColor(actionLayoutColor);
        }
        Button buyButton = new Button(context);
        buyButton.setText("Buy");
        if (buttonBackgroundColor != null) {
            buyButton.setBackgroundColor(buttonBackgroundColor);
        }
        if (buyButtonTextColor != null) {
            buyButton.setTextColor(buyButtonTextColor);
        }
        buyButton.setElevation(dp(cardElevation));
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Billing.isPurchased(context, skuId)) {
                    listener.onPurchased();
                } else {
                    Toast.makeText(context, "Not purchased", Toast.LENGTH_SHORT).show();
                }
            }
        });
        actionLayout.addView(buyButton);
        page.addView(actionLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new PremiumView(page, skuList, skuListTitleColor, skuListTitleSize);
    }

    private int drawableId(String name) {
        if (name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()));
    }
}
