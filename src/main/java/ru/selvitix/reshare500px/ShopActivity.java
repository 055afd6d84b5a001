/*
 * Sells the unlimited-sharing product through OpenIAB and mirrors ownership into Options.
 * checkUnlimitedStatus is a self-contained check: it sets up its own helper, queries the
 * inventory, disposes the helper and reports one State to the listener. The activity instead keeps
 * one helper for its whole lifetime and enables the buy button only once setup succeeds. After a
 * successful purchase it sets the unlimited flag and redraws the status, and onDestroy disposes
 * the helper.
 */
package ru.selvitix.reshare500px;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import org.onepf.oms.OpenIabHelper;
import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;

import ru.selvitix.reshare500px.util.billing.model.TestSkus;

/**
 * Sells unlimited sharing, and checks with the store whether it was bought.
 */
public class ShopActivity extends ActionBarActivity {
    /**
     * The product id looked for in the inventory, and the one bought outside testing.
     */
    static final String SKU_UNLIMITED = "unlimited";
    /**
     * Request code under which the purchase flow is launched.
     */
    private static final int PURCHASE_REQUEST = 10001;

    /**
     * Gets exactly one State per checkUnlimitedStatus call: ERROR when setup or the query fails,
     * otherwise UNLIMITED or LIMITED.
     */
    public interface ShopStatusListener {
        enum State { UNLIMITED, LIMITED, ERROR }

        void onStatusChanged(State state);
    }

    private Options options;
    private OpenIabHelper helper;
    TextView statusText;
    Button buyButton;

    /**
     * Asks the store whether unlimited sharing is owned and stores the answer. Where the store
     * can't answer, the stored flag stays as it was.
     */
    public static void checkUnlimitedStatus(Context context, final ShopStatusListener listener) {
        final Options options = new Options(context);
        // A fresh helper is made for each call and is disposed on every path before the listener
        // hears the result.
        final OpenIabHelper helper = new OpenIabHelper(context, new HashMap<String, String>());
        helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    helper.dispose();
                    listener.onStatusChanged(ShopStatusListener.State.ERROR);
                    return;
                }
                helper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                    @Override
                    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                        helper.dispose();
                        if (!result.isSuccess()) {
                            listener.onStatusChanged(ShopStatusListener.State.ERROR);
                            return;
                        }
                        // Only SKU_UNLIMITED is looked for, so owning a test product alone reports
                        // LIMITED and stores false.
                        boolean owned = inventory.hasPurchase(SKU_UNLIMITED);
                        options.setUnlimited(owned);
                        listener.onStatusChanged(owned ? ShopStatusListener.State.UNLIMITED
                                : ShopStatusListener.State.LIMITED);
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        options = new Options(this);
        statusText = (TextView) findViewById(R.id.shop_status);
        buyButton = (Button) findViewById(R.id.buy_button);
        // Stays disabled until setup reports success, so buy() never runs on a helper whose setup
        // failed or has not finished.
        buyButton.setEnabled(false);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
        // Drawn from the stored flag at once, before the store has answered.
        showStatus();

        helper = new OpenIabHelper(this, new HashMap<String, String>());
        helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (result.isSuccess()) {
                    buyButton.setEnabled(true);
                } else {
                    Toast.makeText(ShopActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * When sharing is unlimited the buy button is hidden; otherwise the remaining count goes into
     * the shop_remaining string. Nothing here shows the button again once it is hidden.
     */
    private void showStatus() {
        if (options.isUnlimited()) {
            statusText.setText(R.string.shop_unlimited);
            buyButton.setVisibility(View.GONE);
        } else {
            statusText.setText(getString(R.string.shop_remaining, options.getRemainingShares()));
        }
    }

    /**
     * While testing is enabled, the product named by the testing purchase option is bought instead.
     */
    private String productToBuy() {
        // Outside testing the real product is always bought. An unknown testing value also falls
        // back to it: testing on with buy "none" gives "unlimited".
        if (!options.isTestingEnabled()) return SKU_UNLIMITED;
        String buy = options.getTestingBuy();
        if ("purchased".equals(buy)) return TestSkus.purchasedSku.getSku();
        if ("canceled".equals(buy)) return TestSkus.canceledSku.getSku();
        if ("refunded".equals(buy)) return TestSkus.refundedSku.getSku();
        if ("unavailable".equals(buy)) return TestSkus.unavailableSku.getSku();
        return SKU_UNLIMITED;
    }

    private void buy() {
        helper.launchPurchaseFlow(this, productToBuy(), PURCHASE_REQUEST, new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                // The purchase object is not inspected; any successful result unlocks sharing.
                if (result.isSuccess()) {
                    options.setUnlimited(true);
                    showStatus();
                } else {
                    Toast.makeText(ShopActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Frees the helper this activity set up in onCreate.
        helper.dispose();
        super.onDestroy();
    }
}
