/*
 * Walks the ordering flow under Robolectric: logging in, choosing a division and customer on the
 * cart screen, choosing companies and quantities, placing the order online or storing it offline,
 * listing, searching and uploading orders in the two tabs, and opening order details. Helpers
 * build each screen with the extras the screen before it would pass, reach into widgets such as
 * the AutoCompleteTextView's popup and the Snackbar text, and force a RecyclerView layout so rows
 * can be read. storeOffline keeps one order for CU001 with two lines totalling 507, which later
 * tests list, search, upload or open. Server results are read back through the order list for user
 * E101.
 */
package com.fenvidor.mahaveersales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fenvidor.mahaveersales.activity.AddToCartActivity;
import com.fenvidor.mahaveersales.activity.CustomerInvoiceActivity;
import com.fenvidor.mahaveersales.activity.LoginActivity;
import com.fenvidor.mahaveersales.activity.OrderDetailActivity;
import com.fenvidor.mahaveersales.activity.OrderListActivity;
import com.fenvidor.mahaveersales.activity.PlaceOrderActivity;
import com.fenvidor.mahaveersales.fragment.OfflineFragment;
import com.fenvidor.mahaveersales.fragment.OnlineFragment;
import com.fenvidor.mahaveersales.model.AddProductModel;
import com.fenvidor.mahaveersales.util.DBCartCustomerHandler;
import com.fenvidor.mahaveersales.util.DBCartHandler;
import com.fenvidor.mahaveersales.util.DBCategoryHandler;
import com.fenvidor.mahaveersales.util.DBProductHandler;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderJobsTest extends ServerTest {

    /** Logs in as a seed user through the login screen; returns its intent for the cart screen. */
    private static Intent login() {
        // The default salesman used by every test; only ordersListedSearchedAndUploaded logs in a
        // second one.
        return login("9876543210", "ravi@123");
    }

    private static Intent login(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.mobile, mobile);
        type(login, R.id.password, password);
        login.findViewById(R.id.button).performClick();
        // Peeking does not use up the started intent, so the wait cannot lose it;
        // getNextStartedActivity then hands it back.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Taps an entry of an AutoCompleteTextView's drop-down list. */
    private static void pick(AutoCompleteTextView view, int position) {
        view.showDropDown();
        try {
            // The drop-down's ListView is reachable only through the private mPopup field, so
            // reflection reads it; any reflection failure is rethrown as an assertion failure.
            Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListView list = ((ListPopupWindow) popup.get(view)).getListView();
            // performItemClick goes through the same item-click listener a real tap would, so the
            // text view's selection code runs.
            list.performItemClick(list, position, position);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Lets the work posted by the selection finish before the caller reads the screen.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SweetAlertDialog sweet() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void confirm(SweetAlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The message of the latest plain alert (the "Check Internet Connection" box). */
    private static String alert() {
        // Reads the platform message view, which a plain alert has and a SweetAlertDialog is not
        // used for here.
        return text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
    }

    private static String snack(Activity activity) {
        // Idles first so a Snackbar that was just shown is attached; it is taken to be the last
        // child added to the content frame.
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        return text(content.getChildAt(content.getChildCount() - 1)
                .findViewById(com.google.android.material.R.id.snackbar_text));
    }

    private static View row(RecyclerView rv, int position) {
        // Measures and lays out at a fixed 1000 by 4000 so the layout manager creates views for
        // the rows; a row below that height would not be created and would come back null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 4000);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    private static int rows(View parent) {
        // Counts adapter items, not laid-out rows, so a filtered list's size is read without a
        // layout.
        return ((RecyclerView) parent.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Opens the cart screen logged in, with the divisions loaded and Home Care picked. */
    private static AddToCartActivity cartWithDivision() {
        AddToCartActivity cart = Robolectric.buildActivity(AddToCartActivity.class, login()).setup().get();
        AutoCompleteTextView division = cart.findViewById(R.id.catSpinner);
        idleUntil(() -> division.getAdapter() != null);
        // The first division must be the one with id HC, the same id the order extras in
        // placeOrder use.
        assertEquals("Home Care", division.getAdapter().getItem(0));
        pick(division, 0);
        return cart;
    }

    private static AddProductModel line(String model, String name, String qty, String mrp, String subTotal) {
        AddProductModel line = new AddProductModel();
        line.setProId(model);
        // The name is joined to the model code with a hyphen, the form the cart screen shows for a
        // product.
        line.setProName(name + "-" + model);
        line.setCustid("CU001");
        line.setQuantity(qty);
        line.setMrp(mrp);
        line.setTax("18");
        // The subtotal is supplied as given, not computed here, so the order screen's total is the
        // sum of these strings.
        line.setSubTotal(subTotal);
        return line;
    }

    /** Opens the order screen logged in, with the extras the cart screen gives it. */
    private static PlaceOrderActivity placeOrder(String orderType, String custId) {
        return placeOrder(orderType, custId, "Sri Ganesh Stores");
    }

    private static PlaceOrderActivity placeOrder(String orderType, String custId, String custName) {
        ArrayList<AddProductModel> cart = new ArrayList<>();
        cart.add(line("BW-WP1", "Washing Powder 1kg", "2", "95", "224"));
        // 224 plus 283, so every order built here totals 507.
        cart.add(line("SH-TC5", "Toilet Cleaner 500ml", "3", "80", "283"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceOrderActivity.class)
                .putExtra("divisionPosition", "0").putExtra("divisionId", "HC")
                .putExtra("divisionName", "Home Care").putExtra("custId", custId)
                .putExtra("custName", custName).putExtra("orderType", orderType)
                .putExtra("products", cart);
        // Called only so a login is stored; its intent is thrown away and the order screen gets
        // the intent built above.
        login();
        return Robolectric.buildActivity(PlaceOrderActivity.class, intent).setup().get();
    }

    private static void remarks(PlaceOrderActivity place, String remarks) {
        // Tapping the order area brings up the remarks dialog, whose submit places or stores the
        // order.
        place.findViewById(R.id.orderLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.remarks)).setText(remarks);
        dialog.findViewById(R.id.submit).performClick();
        idle();
    }

    /** Places the order offline; returns the intent the order screen opens the order list with. */
    private static Intent storeOffline() {
        PlaceOrderActivity place = placeOrder("offline", "CU001");
        remarks(place, "Evening delivery");
        assertEquals("Order is pending!!!", sweet().getContentText());
        confirm(sweet());
        // Confirming the pending alert starts the order list, and that intent is returned so
        // callers can build the list.
        return shadowOf(place).getNextStartedActivity();
    }

    private static View tab(OrderListActivity list, Class<? extends Fragment> type) {
        // Finds the tab by fragment class, not by pager position, and returns its view.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Uploads the local orders with the refresh item; returns the screen it reopens. */
    private static OrderListActivity upload(OrderListActivity list) {
        shadowOf(list).clickMenuItem(R.id.item1);
        // The upload ends by finishing the list and starting a new one, so the test waits for
        // finishing and then builds the started screen.
        idleUntil(list::isFinishing);
        assertEquals("Order Placed Successfully", ShadowToast.getTextOfLatestToast());
        return openNext(list, OrderListActivity.class);
    }

    @Test
    public void buildAnOrder() {
        AddToCartActivity cart = cartWithDivision();
        AutoCompleteTextView customer = cart.findViewById(R.id.customerSpinner);
        // Customers are offered as code and name joined by a spaced hyphen.
        assertEquals("CU001 - Sri Ganesh Stores", customer.getAdapter().getItem(0));
        pick(customer, 0);
        SweetAlertDialog info = sweet();
        // Picking a customer shows its address and outstanding balance before the choice is
        // accepted.
        assertEquals("14 Market Road\n \nOutstanding Balance : 3681.60", info.getContentText());

        // The neutral button opens the invoice screen for the picked customer while the alert
        // stays up to be confirmed.
        info.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        CustomerInvoiceActivity invoice = openNext(cart, CustomerInvoiceActivity.class);
        assertEquals("3681.60", text(invoice, R.id.txt_outstanding_amount));
        assertEquals("INV-1003", text(row(invoice.findViewById(R.id.rv), 0), R.id.lbl_invoice_no));
        confirm(info);
        assertFalse(info.isShowing());

        cart.findViewById(R.id.companyText).performClick();
        Dialog companies = ShadowDialog.getLatestDialog();
        ((CheckBox) companies.findViewById(R.id.chkAll)).setChecked(true);
        companies.findViewById(R.id.submit).performClick();
        // The chosen companies are each followed by a comma and space, the last one too.
        assertEquals("Brightway Cleaners, Sparkle Home, ", text(cart, R.id.companyText));

        cart.findViewById(R.id.productText).performClick();
        Dialog products = ShadowDialog.getLatestDialog();
        RecyclerView list = products.findViewById(R.id.recyclerView);
        ((EditText) row(list, 0).findViewById(R.id.qty)).setText("2");
        ((EditText) row(list, 1).findViewById(R.id.qty)).setText("1");
        ((EditText) row(list, 3).findViewById(R.id.qty)).setText("3");
        // a row bound again, as when scrolled away and back, keeps one quantity watcher
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        int watchers = shadowOf((EditText) holder.itemView.findViewById(R.id.qty)).getWatchers().size();
        list.getAdapter().bindViewHolder(holder, 2);
        list.getAdapter().bindViewHolder(holder, 0);
        assertEquals(watchers, shadowOf((EditText) holder.itemView.findViewById(R.id.qty)).getWatchers().size());
        products.findViewById(R.id.submit).performClick();
        RecyclerView lines = cart.findViewById(R.id.recyclerView);
        // Only rows with a quantity become cart lines, in list order, so the second line is the
        // row-1 product.
        assertEquals("Liquid Detergent 500ml-BW-LD5", text(row(lines, 1), R.id.product));

        row(lines, 1).findViewById(R.id.close).performClick();
        confirm(sweet());
        // The close button asks first; after confirming, three lines become two.
        assertEquals(2, lines.getAdapter().getItemCount());

        cart.findViewById(R.id.radioButton1).performClick();
        cart.findViewById(R.id.submitLayout).performClick();
        PlaceOrderActivity place = openNext(cart, PlaceOrderActivity.class);
        assertEquals("Sri Ganesh Stores", text(place, R.id.shopText));
        // 2 x 95 and 3 x 80, each with 18% tax, the fractions dropped: 224 + 283
        assertEquals("\u20B9 507", text(place, R.id.amountText));
    }

    @Test
    public void divisionTypedInAndPriceWithPaise() {
        AddToCartActivity cart = Robolectric.buildActivity(AddToCartActivity.class, login()).setup().get();
        AutoCompleteTextView division = cart.findViewById(R.id.catSpinner);
        idleUntil(() -> division.getAdapter() != null);
        // Typing a prefix filters the divisions; waiting for a single entry makes sure position 0
        // is the typed division and not the first one overall.
        division.setText("Fo");
        idleUntil(() -> division.getAdapter().getCount() == 1);
        pick(division, 0);
        AutoCompleteTextView customer = cart.findViewById(R.id.customerSpinner);
        // The customer list is now that division's, so its first entry differs from the Home Care
        // one.
        assertEquals("CU003 - Annapoorna Provisions", customer.getAdapter().getItem(0));
        pick(customer, 0);
        confirm(sweet());
        cart.findViewById(R.id.companyText).performClick();
        Dialog companies = ShadowDialog.getLatestDialog();
        ((CheckBox) companies.findViewById(R.id.chkAll)).setChecked(true);
        companies.findViewById(R.id.submit).performClick();
        cart.findViewById(R.id.productText).performClick();
        Dialog products = ShadowDialog.getLatestDialog();
        View garamMasala = row(products.findViewById(R.id.recyclerView), 3);
        // The price keeps its paise, showing that prices are not whole rupees.
        assertEquals("MRP: 74.50", text(garamMasala, R.id.mrp));
        ((EditText) garamMasala.findViewById(R.id.qty)).setText("2");
        products.findViewById(R.id.submit).performClick();
        cart.findViewById(R.id.radioButton1).performClick();
        cart.findViewById(R.id.submitLayout).performClick();
        // 2 x 74.50 = 149 and 5% tax 7.45, the fraction dropped
        assertEquals("\u20B9 156", text(openNext(cart, PlaceOrderActivity.class), R.id.amountText));
    }

    @Test
    public void placeOnline() throws Exception {
        // An offline order is stored first, so the later check can show it is not sent along with
        // the online order.
        storeOffline();
        PlaceOrderActivity place = placeOrder("online", "CU001");
        remarks(place, "Deliver on Monday");
        // The result alert appears only after the server replies, so the test waits for it.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Order Placed Successfully!!!", sweet().getContentText());
        confirm(sweet());
        OrderListActivity list = openNext(place, OrderListActivity.class);
        // After an online placement the list opens on the second tab; placeOffline shows that an
        // offline one opens on the first.
        assertEquals(1, ((ViewPager) list.findViewById(R.id.pager)).getCurrentItem());

        JsonObject order = JsonParser.parseString(fetch("/orderList?userId=E101")).getAsJsonObject().getAsJsonArray("OrderDetails").get(0).getAsJsonObject();
        assertEquals("CU001", order.get("customer_code").getAsString());
        assertEquals("Deliver on Monday", order.get("remarks").getAsString());
        // The total sent is the same 507 the two cart lines add up to.
        assertEquals("507", order.get("total_amount").getAsString());
        // the lines of the order still waiting offline stay with it
        assertEquals(2, new DBCartHandler(list).getAllCart().size());
    }

    @Test
    public void placeOffline() {
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, storeOffline()).setup().get();
        // A stored order opens the list on its first, offline tab.
        assertEquals(0, ((ViewPager) list.findViewById(R.id.pager)).getCurrentItem());
        View row = row(tab(list, OfflineFragment.class).findViewById(R.id.recyclerView), 0);
        assertEquals("Sri Ganesh Stores", text(row, R.id.orderFrom));
        assertEquals("\u20B9 507", text(row, R.id.total));
    }

    @Test
    public void ordersListedSearchedAndUploaded() throws Exception {
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, storeOffline()).setup().get();
        View offline = tab(list, OfflineFragment.class);
        ((SearchView) offline.findViewById(R.id.company_search)).setQuery("GANESH", false);
        // Company search ignores case, as with the customer list.
        assertEquals(1, rows(offline));
        ((SearchView) offline.findViewById(R.id.company_search)).setQuery("coastal", false);
        assertEquals(0, rows(offline));
        ((SearchView) offline.findViewById(R.id.order_no_search)).setQuery("CU001", false);
        assertEquals(1, rows(offline));

        OrderListActivity reopened = upload(list);
        // After the upload the offline tab is empty and shows its empty layout.
        assertEquals(View.VISIBLE, tab(reopened, OfflineFragment.class).findViewById(R.id.noLayout).getVisibility());
        // The stored remarks reached the server with the uploaded order.
        assertEquals("Evening delivery", JsonParser.parseString(fetch("/orderList?userId=E101")).getAsJsonObject().getAsJsonArray("OrderDetails")
                .get(0).getAsJsonObject().get("remarks").getAsString());

        View online = tab(reopened, OnlineFragment.class);
        RecyclerView rv = online.findViewById(R.id.recyclerView);
        idleUntil(() -> rv.getAdapter() != null);
        int all = rv.getAdapter().getItemCount();
        String orderNo = text(row(rv, 0), R.id.orderNo);
        assertEquals("Sri Ganesh Stores", text(row(rv, 0), R.id.orderFrom));
        SearchView search = online.findViewById(R.id.order_no_search);
        // Searching the exact order number narrows the list to that row, and an empty query brings
        // back the full count.
        search.setQuery(orderNo, false);
        assertEquals(1, rows(online));
        assertEquals(orderNo, text(row(rv, 0), R.id.orderNo));
        search.setQuery("", false);
        assertEquals(all, rows(online));

        // another salesman on the same phone finds none of these orders
        login("9123456780", "meena@123");
        View other = tab(Robolectric.buildActivity(OrderListActivity.class, new Intent()
                .putExtra("order_type", "online")).setup().get(), OnlineFragment.class);
        // The other user's tab may load an adapter or show the empty layout, so the wait accepts
        // either.
        idleUntil(() -> ((RecyclerView) other.findViewById(R.id.recyclerView)).getAdapter() != null
                || other.findViewById(R.id.noLayout).getVisibility() == View.VISIBLE);
        ((SearchView) other.findViewById(R.id.order_no_search)).setQuery(orderNo, false);
        assertEquals(0, rows(other));
        ((SearchView) other.findViewById(R.id.order_no_search)).setQuery("ganesh", false);
        assertEquals(0, rows(other));
    }

    @Test
    public void orderDetails() {
        // The first stored order, for CU001, makes the narrowed list's row differ from the first
        // row of the table.
        storeOffline();
        PlaceOrderActivity place = placeOrder("offline", "CU003", "Annapoorna Provisions");
        remarks(place, "Morning delivery");
        confirm(sweet());
        // Builds the list from the second placement's intent, so both stored orders are listed.
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, shadowOf(place).getNextStartedActivity()).setup().get();
        View offline = tab(list, OfflineFragment.class);
        // a tapped row of a narrowed list opens its own order, not the one first in the table
        ((SearchView) offline.findViewById(R.id.company_search)).setQuery("annapoorna", false);
        row(offline.findViewById(R.id.recyclerView), 0).performClick();
        OrderDetailActivity local = openNext(list, OrderDetailActivity.class);
        assertEquals("Order To: Annapoorna Provisions", text(local, R.id.order_to));
        // The detail total is the 507 from the two cart lines, and the line list below holds those
        // two lines.
        assertEquals("Total : 507", text(local, R.id.order_total));
        assertEquals(2, rows(local.findViewById(android.R.id.content)));

        // Uploading moves both orders to the server, so the details come from the online tab.
        RecyclerView rv = tab(upload(list), OnlineFragment.class).findViewById(R.id.recyclerView);
        idleUntil(() -> rv.getAdapter() != null);
        row(rv, 0).performClick();
        OrderDetailActivity online = openNext(list, OrderDetailActivity.class);
        // Online details load after a server reply, so the test waits for the total before reading
        // the lines.
        idleUntil(() -> text(online, R.id.order_total).equals("Total : 507"));
        RecyclerView lines = online.findViewById(R.id.recyclerView);
        // Each line keeps the subtotal it was placed with.
        assertEquals("224", text(row(lines, 0), R.id.subTotal));
        assertEquals("283", text(row(lines, 1), R.id.subTotal));
    }

    @Test
    public void cartChecksCustomerCartAndProducts() {
        AddToCartActivity cart = cartWithDivision();
        View next = cart.findViewById(R.id.submitLayout);
        // Order type is checked before the customer, so the snack messages come in that order.
        next.performClick();
        assertEquals("Choose order type.", snack(cart));
        // The second radio button is the offline type, as the started intent's orderType shows at
        // the end.
        cart.findViewById(R.id.radioButton2).performClick();
        next.performClick();
        assertEquals("Choose customer.", snack(cart));

        // CU002 has an invoice past its credit period: confirm is refused, cancel frees the picker
        AutoCompleteTextView customer = cart.findViewById(R.id.customerSpinner);
        pick(customer, 1);
        SweetAlertDialog info = sweet();
        confirm(info);
        // The refusal comes as a new alert while the customer alert stays open.
        assertEquals("Credit days is more than the invoice date", sweet().getContentText());
        assertTrue(info.isShowing());
        info.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancelling enables the customer picker again, so another customer can be chosen.
        assertTrue(customer.isEnabled());
        pick(customer, 0);
        confirm(sweet());
        next.performClick();
        assertEquals("Add Products...!!!", snack(cart));

        cart.findViewById(R.id.companyText).performClick();
        Dialog companies = ShadowDialog.getLatestDialog();
        ((SearchView) companies.findViewById(R.id.company_search)).setQuery("spark", false);
        ((CheckBox) companies.findViewById(R.id.chkAll)).setChecked(true);
        companies.findViewById(R.id.submit).performClick();
        assertEquals("Sparkle Home, ", text(cart, R.id.companyText));

        cart.findViewById(R.id.productText).performClick();
        Dialog products = ShadowDialog.getLatestDialog();
        // Submitting with no quantity entered is refused with an alert.
        products.findViewById(R.id.submit).performClick();
        assertEquals("Enter Valid Quantity", sweet().getContentText());
        ((EditText) row(products.findViewById(R.id.recyclerView), 0).findViewById(R.id.qty)).setText("2");
        products.findViewById(R.id.submit).performClick();
        // The same product is chosen again with a new quantity; it is refused by name and the
        // first line is kept.
        cart.findViewById(R.id.productText).performClick();
        products = ShadowDialog.getLatestDialog();
        ((EditText) row(products.findViewById(R.id.recyclerView), 0).findViewById(R.id.qty)).setText("5");
        products.findViewById(R.id.submit).performClick();
        assertEquals("Toilet Cleaner 500ml-SH-TC5 Already Added !!!", ShadowToast.getTextOfLatestToast());

        next.performClick();
        Intent intent = shadowOf(cart).getNextStartedActivity();
        assertEquals("offline", intent.getStringExtra("orderType"));
        ArrayList<?> lines = (ArrayList<?>) intent.getSerializableExtra("products");
        // One line only, and its subtotal is 188 for the first quantity; the refused 5 would have
        // given 472. The fraction is dropped, not rounded: 188.8 becomes 188.
        assertEquals(1, lines.size());
        // 2 x 80 = 160 plus 18% tax, the fraction dropped
        assertEquals("188", ((AddProductModel) lines.get(0)).getSubTotal());
    }

    @Test
    public void placeOrderNeedsRemarksAndShowsRefusal() {
        PlaceOrderActivity place = placeOrder("online", "CU999");
        // Remarks of only spaces are refused, so the text is trimmed before the check.
        remarks(place, "   ");
        assertEquals("Enter Valid Remarks.", sweet().getContentText());
        remarks(place, "Call first");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        // CU999 is unknown to the server, and its refusal text becomes the alert.
        assertEquals("Unknown customer CU999", sweet().getContentText());
    }

    @Test
    public void orderTypeDialogSyncsMissingMasters() {
        // An empty order type makes the order screen ask for one in a dialog first.
        PlaceOrderActivity place = placeOrder("", "CU001");
        Dialog type = ShadowDialog.getLatestDialog();
        type.findViewById(R.id.submit).performClick();
        assertEquals("Select Order Type.", sweet().getContentText());

        type.findViewById(R.id.radioButton2).performClick();
        // With no offline masters stored, choosing offline keeps the dialog open and asks to sync.
        assertTrue(type.isShowing());
        type.findViewById(R.id.submit).performClick();
        assertEquals("Offline masters not found. Do you want to sync masters?", sweet().getContentText());
        confirm(sweet());
        DBCategoryHandler categories = new DBCategoryHandler(place);
        // Confirming the sync stores the categories and products; the wait ends once both
        // categories are stored.
        idleUntil(() -> categories.getAllCategory().size() == 2);
        assertEquals("Home Care", categories.getAllCategory().get(0).getCategory_name());
        assertEquals(2, new DBProductHandler(place).getAllProducts("HC", "S1", "B1").size());

        // with the masters stored, offline is taken without asking
        place = placeOrder("", "CU001");
        type = ShadowDialog.getLatestDialog();
        type.findViewById(R.id.radioButton2).performClick();
        type.findViewById(R.id.submit).performClick();
        // The dialog now closes at once, and the order goes on as an offline one.
        assertFalse(type.isShowing());
        remarks(place, "Evening delivery");
        assertEquals("Order is pending!!!", sweet().getContentText());
    }

    @Test
    public void emptyAndOfflineBranches() {
        network(false);
        // before any online load there is no catalogue to offer, and the cart screen still opens
        AddToCartActivity first = Robolectric.buildActivity(AddToCartActivity.class).setup().get();
        assertEquals(null, ((AutoCompleteTextView) first.findViewById(R.id.catSpinner)).getAdapter());
        network(true);
        login();
        OrderListActivity empty = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("order_type", "offline")).setup().get();
        // The refresh item on an empty offline list reports that there is nothing to upload.
        shadowOf(empty).clickMenuItem(R.id.item1);
        assertEquals("Orders Not Found...!", ShadowToast.getTextOfLatestToast());

        // An online cart load stores the divisions that the offline cart screen reads below.
        cartWithDivision();
        Intent orders = storeOffline();
        // The online order screen is built while the network is on, then the network is turned off
        // before its remarks are sent.
        PlaceOrderActivity place = placeOrder("online", "CU001");
        network(false);
        // the cart screen offers the divisions of the last online load
        AddToCartActivity cart = Robolectric.buildActivity(AddToCartActivity.class).setup().get();
        assertEquals("Food Products", ((AutoCompleteTextView) cart.findViewById(R.id.catSpinner)).getAdapter().getItem(1));

        remarks(place, "Call first");
        // Placing an online order without network brings up the plain alert, not a
        // SweetAlertDialog.
        assertEquals("Check Internet Connection", alert());
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, orders).setup().get();
        shadowOf(list).clickMenuItem(R.id.item1);
        assertEquals("Check Internet Connection", alert());
        // The failed upload leaves the stored order in place: one entry.
        assertEquals(1, new DBCartCustomerHandler(list).getAllCartCust().size());
    }
}
