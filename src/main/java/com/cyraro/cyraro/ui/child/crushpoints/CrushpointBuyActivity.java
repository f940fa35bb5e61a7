/*
 * Lists product ids for the selected tab, with each row priced by the billing helper. A paid
 * purchase is reported to PaymentService, and the managers are credited only after the server
 * replies. In onCreate the extras are read and the adapter is built. showTab then draws the
 * balance and an empty list, and loadProducts starts. When the product response arrives it is
 * stored and showTab redraws the current tab. The state shared across these calls is products,
 * tab, offerPackage and offerId. The sequence buy, then billing.purchase, then
 * completeTransaction, then the server reply, ends with showTab refreshing the balance.
 */
package com.cyraro.cyraro.ui.child.crushpoints;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.vending.billing.InAppBilling;
import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.PaymentService;
import com.cyraro.cyraro.data.manager.CrushpointsManager;
import com.cyraro.cyraro.data.manager.DiamondManager;
import com.cyraro.cyraro.data.request.CMRequest;
import com.cyraro.cyraro.data.response.ProductsResponse;
import com.cyraro.cyraro.data.response.PurchaseResponse;
import com.cyraro.cyraro.ui.custom.CMActivity;
import com.cyraro.cyraro.util.CMLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The store: crushpoint products on tab 0, diamond products on tab 1 (extra "tab"). With the extras
 * "package" and "offerId" (a special offer) that package is bought at once. Only a purchase the
 * billing service reports as paid is sent to the server, and only a confirmed one adds to the
 * balances.
 */
public class CrushpointBuyActivity extends CMActivity {

    @Inject PaymentService paymentService;
    @Inject CrushpointsManager crushpointsManager;
    @Inject DiamondManager diamondManager;

    @BindView(R.id.buyCrushpointsTab) Button crushpointsTab;
    @BindView(R.id.buyDiamondsTab) Button diamondsTab;
    @BindView(R.id.buyBalance) TextView balance;
    @BindView(R.id.buyProductList) ListView productList;

    /**
     * Created with the activity; getView asks it for prices and buy asks it to run purchases.
     */
    private final InAppBilling billing = new InAppBilling();
    private ArrayAdapter<String> adapter;
    /**
     * Stays null until getProducts answers, and stays null if that call fails; showTab then leaves
     * the list empty.
     */
    private ProductsResponse products;
    /**
     * 0 means crushpoints and 1 means diamonds; any other value from the extra selects neither
     * button but still lists the crushpoint products.
     */
    private int tab;
    private String offerPackage;
    private String offerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When injection fails, super.onCreate still runs, with null so that no saved state is
        // restored, and the activity finishes before any view is set.
        if (!CMApp.get(this).inject(this)) {
            super.onCreate(null);
            CMLog.w("T", "CrushpointsBuy recycled, restarting from SPLASH");
            finish();
            return;
        } else super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crushpoint_buy);

        setAnalyticsPageName("CrushpointsBuy");

        ButterKnife.bind(this);

        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        tab = getIntent().getIntExtra("tab", 0);
        offerPackage = getIntent().getStringExtra("package");
        offerId = getIntent().getStringExtra("offerId");

        // Each row shows the product id and the price the billing service knows for it.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                String price = billing.getPrice(getItem(position));
                ((TextView) view.findViewById(android.R.id.text2)).setText(price == null ? "" : price);
                return view;
            }
        };
        productList.setAdapter(adapter);
        productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                buy(adapter.getItem(position));
            }
        });

        // Shows the selection and balance at once; the list fills in later when loadProducts
        // answers.
        showTab(tab);
        loadProducts();

        // The offer purchase starts before the products load, because buy needs only the id and
        // the billing helper.
        if (offerPackage != null) {
            buy(offerPackage);
        }
    }

    public void onTabClicked(View v) {
        // Any view other than the diamonds tab selects tab 0.
        showTab(v.getId() == R.id.buyDiamondsTab ? 1 : 0);
    }

    private void showTab(int selected) {
        tab = selected;
        crushpointsTab.setSelected(tab == 0);
        diamondsTab.setSelected(tab == 1);
        // The balance text shows both counts whichever tab is selected.
        balance.setText(String.format(getString(R.string.buy_balance), crushpointsManager.getCrushpoints(), diamondManager.getDiamonds()));

        // The list is cleared first, so switching tabs replaces rows instead of adding to them; a
        // null response or a null list leaves it empty.
        adapter.clear();
        if (products != null) {
            List<String> list = tab == 1 ? products.diamondProducts : products.products;
            if (list != null) adapter.addAll(list);
        }
    }

    private void loadProducts() {
        paymentService.getProducts(new CMRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ProductsResponse>() {
                    @Override
                    public void call(ProductsResponse response) {
                        products = response;
                        // Redraws whichever tab is current now, which may differ from the tab
                        // shown when the request started.
                        showTab(tab);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A load failure is only logged: the user sees no message and the list
                        // stays empty.
                        CMLog.e("T", "Products Error: " + throwable);
                    }
                });
    }

    private void buy(final String productId) {
        billing.purchase(productId, new InAppBilling.PurchaseListener() {
            @Override
            public void onPurchaseFinished(InAppBilling.Purchase purchase) {
                // A null purchase means it did not complete; only a toast is shown and nothing is
                // sent to the server.
                if (purchase == null) {
                    Toast.makeText(CrushpointBuyActivity.this, getString(R.string.buy_purchase_not_completed), Toast.LENGTH_SHORT).show();
                } else {
                    completeTransaction(purchase);
                }
            }
        });
    }

    private void completeTransaction(InAppBilling.Purchase purchase) {
        Map<String, String> request = new HashMap<>();
        request.put("productId", purchase.productId);
        request.put("orderId", purchase.orderId);
        request.put("purchaseToken", purchase.purchaseToken);
        // purchaseTime is sent as its decimal string.
        request.put("purchaseTime", String.valueOf(purchase.purchaseTime));
        // offerId is attached only when the purchased id equals the offer package. For example,
        // with offer "pkgA", buying "pkgB" from the list sends no offerId.
        if (offerId != null && purchase.productId.equals(offerPackage)) {
            request.put("offerId", offerId);
        }

        paymentService.completeTransaction(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PurchaseResponse>() {
                    @Override
                    public void call(PurchaseResponse response) {
                        // If success is false, a failure toast is shown and the balances stay
                        // unchanged.
                        if (response.success) {
                            // cpt and diamonds are the amounts bought; the one not bought is 0.
                            crushpointsManager.addCrushpoints(response.cpt);
                            diamondManager.addDiamonds(response.diamonds);
                            // Redraws the balance text with the new counts; it also rebuilds the
                            // list for the current tab.
                            showTab(tab);
                            Toast.makeText(CrushpointBuyActivity.this, getString(R.string.buy_purchase_done), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(CrushpointBuyActivity.this, getString(R.string.buy_purchase_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Purchase Error: " + throwable);
                        // A network or server error gets the same failure toast as an unsuccessful
                        // response; nothing is credited.
                        Toast.makeText(CrushpointBuyActivity.this, getString(R.string.buy_purchase_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow in the action bar closes the store.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
