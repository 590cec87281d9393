/*
 * Drives the customer screens end to end under Robolectric: the main list and its search, the add
 * and edit forms with their field checks, and the local queue that keeps adds and edits made
 * without network until a refresh or a later online add sends them. storeLogin runs before every
 * test, and screens are then opened either by building an activity or by clicking and building the
 * activity that click started. Checks compare view text with the customer records read back
 * through fetch from the zone HC list. The private helpers bind list rows straight from the
 * adapter, pick spinner entries by label and return the alert text a submit brings up, so every
 * assertion compares plain strings.
 */
package com.fenvidor.mahaveersales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fenvidor.mahaveersales.activity.AddCustomerActivity;
import com.fenvidor.mahaveersales.activity.EditCustomerActivity;
import com.fenvidor.mahaveersales.activity.MainActivity;
import com.fenvidor.mahaveersales.model.CustomerModel;
import com.fenvidor.mahaveersales.util.DBCustomerHandler;
import com.fenvidor.mahaveersales.util.DBHandler;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Customer jobs: list and search, add, edit, offline queue and upload. */
public class CustomerJobsTest extends ServerTest {

    /**
     * Set again before every test and handed to the local table classes, so they open the same
     * database the screens write.
     */
    private Application app;

    /**
     * Runs before each test, so every screen below is built only after storeLogin.
     */
    @Before
    public void logIn() throws IOException {
        app = RuntimeEnvironment.getApplication();
        storeLogin();
    }

    @Test
    public void listShowsDivisionCustomersAndSearchFilters() {
        MainActivity main = openList();
        List<String> names = names(main);
        assertTrue(names.contains("Sri Ganesh Stores (Retail)"));
        assertTrue(names.contains("Lakshmi Wholesale Mart (Wholesale)"));
        // A retail customer of the other division must be left out; the order tests find it only
        // after typing that division.
        assertFalse(names.contains("Annapoorna Provisions (Retail)"));
        DBCustomerHandler table = new DBCustomerHandler(app);
        // The list also writes each customer into the local customer table. Waiting until the
        // table holds as many rows as the list shows confirms the whole list was saved, and the
        // offline tests rely on that copy.
        idleUntil(() -> table.getAllCustomers().size() == names.size());

        SearchView search = main.findViewById(R.id.company_search);
        // The upper-case query still finds the mixed-case title, so the search ignores case.
        // Passing false only sets the text without submitting it.
        search.setQuery("GANESH", false);
        assertEquals(List.of("Sri Ganesh Stores (Retail)"), names(main));
        // A query that matches nothing leaves zero rows and also shows a toast, which the next
        // assertion reads.
        search.setQuery("no such shop", false);
        assertEquals(0, names(main).size());
        assertEquals("No Customer Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addCustomerSendsFormAndListShowsIt() throws IOException {
        ActivityController<MainActivity> list = Robolectric.buildActivity(MainActivity.class).setup();
        // The floating button starts the add screen; openNext builds the activity that click
        // started.
        list.get().findViewById(R.id.fab).performClick();
        AddCustomerActivity add = openNext(list.get(), AddCustomerActivity.class);
        fillForm(add, "Hill View Traders", "9400011122");
        pick(add, R.id.agentSpinner, "Anil Agencies");
        assertEquals("Customer Added Successfully", submit(add));
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(add.isFinishing());

        // The record is read back from the server, so these values are what the form sent. The
        // area comes from the area spinner that fillForm sets.
        JsonObject stored = serverCustomer("Hill View Traders");
        assertEquals("9400011122", stored.get("mobile").getAsString());
        assertEquals("MG Road", stored.get("AreaName").getAsString());
        assertEquals("Anil Agencies", stored.get("agentName").getAsString());
        // Pausing and resuming makes the list load again. The new title joins the company name
        // with the picked customer type in brackets, Wholesale here.
        list.pause().resume();
        idleUntil(() -> names(list.get()).contains("Hill View Traders (Wholesale)"));
    }

    @Test
    public void editOpensFilledAndSendsChange() throws IOException {
        ActivityController<MainActivity> list = Robolectric.buildActivity(MainActivity.class).setup();
        // The row must be listed before openRow can find it.
        idleUntil(() -> names(list.get()).contains("Lakshmi Wholesale Mart (Wholesale)"));
        EditCustomerActivity edit = openRow(list.get(), "Lakshmi Wholesale Mart (Wholesale)");
        assertEquals("Lakshmi Menon", text(edit, R.id.contactName));
        assertEquals("682017", text(edit, R.id.pincode));
        // The second radio button is checked, so the stored yes/no field is carried into the form.
        assertTrue(((RadioButton) edit.findViewById(R.id.radioNo)).isChecked());
        // The spinners get their lists after the screen opens, so the test waits until each one
        // shows the customer's stored value before changing anything.
        idleUntil(() -> "Station Road".equals(selected(edit, R.id.areaSpinner))
                && "Anil Agencies".equals(selected(edit, R.id.agentSpinner))
                && "Kerala".equals(selected(edit, R.id.stateSpinner))
                && "Wholesale".equals(selected(edit, R.id.custSpinner))
                && "Home Care".equals(selected(edit, R.id.divSpinner)));
        shadowOf(Looper.getMainLooper()).idle(); // the selections reach the spinners' listeners

        // Only the city changes; every other field keeps the values the screen loaded.
        type(edit, R.id.city, "Aluva");
        assertEquals("Customer Updated Successfully", submit(edit));
        assertEquals("Aluva", serverCustomer("Lakshmi Wholesale Mart").get("city").getAsString());
        // The untouched area spinner still sends its loaded value, so an edit that changes one
        // field does not reset the spinners.
        assertEquals("Station Road", serverCustomer("Lakshmi Wholesale Mart").get("AreaName").getAsString());
        list.pause().resume();
        // After the reload the location line joins address, city and state with commas, so the new
        // city shows between the other two.
        idleUntil(() -> location(list.get(), "Lakshmi Wholesale Mart (Wholesale)").equals("3 Station Road,Aluva,Kerala"));
    }

    @Test
    public void offlineAddAndEditAreQueuedAndRefreshUploadsThem() throws IOException {
        MainActivity online = openList();
        // Opening the add screen once while online fills the master tables that the offline edit
        // and add screens read.
        fillLocalTables(online);
        // Waits until the local customer table holds the whole list, because the offline list
        // below is built from that table only.
        idleUntil(() -> new DBCustomerHandler(app).getAllCustomers().size() == names(online).size());

        network(false);
        // A fresh list built offline can only show what the local table holds.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(names(main).contains("Sri Ganesh Stores (Retail)"));
        ((SearchView) main.findViewById(R.id.company_search)).setQuery("ganesh", false);
        assertEquals(List.of("Sri Ganesh Stores (Retail)"), names(main));
        EditCustomerActivity edit = openRow(main, "Sri Ganesh Stores (Retail)");
        // The area and agent spinners are filled from the local master tables, since nothing can
        // be fetched.
        assertEquals("Market Road", selected(edit, R.id.areaSpinner));
        assertEquals("Suresh Traders", selected(edit, R.id.agentSpinner));
        type(edit, R.id.contactName, "Ganesh P");
        // Offline the edit is queued, and the alert reports it as pending instead of failing.
        assertEquals("Customer Update is Pending", submit(edit));

        main.findViewById(R.id.fab).performClick();
        AddCustomerActivity add = openNext(main, AddCustomerActivity.class);
        fillForm(add, "River Side Mart", "9400033344");
        pick(add, R.id.agentSpinner, "Lakshmi Distributors");
        // Clicked directly instead of through submit, because offline the add reports by a toast
        // and no new alert appears for submit to wait for.
        add.findViewById(R.id.submit).performClick();
        assertEquals("No Network", ShadowToast.getTextOfLatestToast());
        DBHandler queue = new DBHandler(app);
        // The queue now holds both the pending edit and the pending add, so two entries.
        assertEquals(2, queue.getAllCustomers().size());

        network(true);
        // With the network back, the refresh button sends the queued entries; an empty queue means
        // each one was uploaded.
        main.findViewById(R.id.imageRefresh).performClick();
        idleUntil(() -> queue.getAllCustomers().isEmpty());
        assertEquals("Ganesh P", serverCustomer("Sri Ganesh Stores").get("contact_name").getAsString());
        // Both the queued edit and the queued add reached the server with the values typed
        // offline.
        assertEquals("Lakshmi Distributors", serverCustomer("River Side Mart").get("agentName").getAsString());
        idleUntil(() -> names(main).contains("River Side Mart (Wholesale)"));
    }

    /** An online add sends the queued adds along, so the queue is cleared and nothing goes twice. */
    @Test
    public void onlineAddSendsQueuedAddsAlongOnce() throws IOException {
        MainActivity main = openList();
        // Fills the master tables first, so the offline add screen has lists to pick from.
        fillLocalTables(main);
        network(false);
        main.findViewById(R.id.fab).performClick();
        AddCustomerActivity offline = openNext(main, AddCustomerActivity.class);
        fillForm(offline, "Queued Mart", "9400077788");
        pick(offline, R.id.agentSpinner, "Suresh Traders");
        // Offline this add only goes into the queue.
        offline.findViewById(R.id.submit).performClick();

        network(true);
        main.findViewById(R.id.fab).performClick();
        AddCustomerActivity add = openNext(main, AddCustomerActivity.class);
        fillForm(add, "Second Mart", "9400077799");
        pick(add, R.id.agentSpinner, "Suresh Traders");
        // The online add succeeds and also sends the queued add along with it.
        assertEquals("Customer Added Successfully", submit(add));
        // Exactly one server record for the queued company proves it was sent once and not
        // repeated by a later upload.
        assertEquals(1, serverCustomers("Queued Mart").size());
        assertTrue(new DBHandler(app).getAllCustomers().isEmpty());
    }

    @Test
    public void addWarnsForEachFieldInTurnAndShowsServerRefusal() {
        MainActivity main = openList();
        main.findViewById(R.id.fab).performClick();
        AddCustomerActivity add = openNext(main, AddCustomerActivity.class);
        // Checks stop at the first bad field in a fixed order, so each step fixes one field and
        // the next message names the following one: company, contact, customer type, state,
        // pincode, division, area, mobile, then agent.
        assertEquals("Enter Valid Company Name", submit(add));
        type(add, R.id.compName, "Lake Shore Stores");
        assertEquals("Enter Valid Contact Name", submit(add));
        type(add, R.id.contactName, "Mary");
        assertEquals("Select Customer Type", submit(add));
        pick(add, R.id.custSpinner, "Retail");
        assertEquals("Select Valid State", submit(add));
        pick(add, R.id.stateSpinner, "Kerala");
        // Five digits are refused; the six-digit pincode on the next step passes.
        type(add, R.id.pincode, "68201");
        assertEquals("Enter Valid Pincode", submit(add));
        type(add, R.id.pincode, "682012");
        assertEquals("Select Valid Division", submit(add));
        pick(add, R.id.divSpinner, "Home Care");
        assertEquals("Select Valid Area", submit(add));
        pick(add, R.id.areaSpinner, "Beach Road");
        assertEquals("Enter Valid Mobile Number", submit(add));
        type(add, R.id.mobileNumber, "9400055566");
        // Email is optional: with no email typed the agent message comes next. A typed email with
        // no dotted domain is checked before the agent, and a full one lets the agent message
        // return.
        assertEquals("Select Valid Agent", submit(add));
        type(add, R.id.emailId, "mary@mail");
        assertEquals("Enter Valid Email", submit(add));
        type(add, R.id.emailId, "mary@mail.example");
        assertEquals("Select Valid Agent", submit(add));

        pick(add, R.id.agentSpinner, "Suresh Traders");
        type(add, R.id.custCode, "CU001");
        // With every field valid the form reaches the server, whose refusal of an existing
        // customer code becomes the alert text.
        assertEquals("Customer code CU001 already exists", submit(add));
        // A refused add leaves the screen open so the user can correct it.
        assertFalse(add.isFinishing());
    }

    @Test
    public void editWarnsOnBadFieldsAndShowsServerRefusal() {
        EditCustomerActivity edit = openRow(openList(), "Sri Ganesh Stores (Retail)");
        // Waits for the spinners to load the customer's values, so the only faults are the ones
        // typed below.
        idleUntil(() -> selected(edit, R.id.agentSpinner).equals("Suresh Traders"));
        // A single space counts as no company name, so the name is trimmed before the check.
        type(edit, R.id.compName, " ");
        assertEquals("Enter Valid Company Name", submit(edit));
        type(edit, R.id.compName, "Sri Ganesh Stores");
        // Seven digits are refused as well as five, so the pincode must have exactly six.
        type(edit, R.id.pincode, "6820351");
        assertEquals("Enter Valid Pincode", submit(edit));
        type(edit, R.id.pincode, "682035");
        type(edit, R.id.mobileNumber, "");
        assertEquals("Enter Valid Mobile Number", submit(edit));
        type(edit, R.id.mobileNumber, "9446012345");
        type(edit, R.id.emailId, "ganesh.mail.example");
        assertEquals("Enter Valid Email", submit(edit));
        // Clearing the email passes, because an empty email is allowed; only the duplicate code is
        // left to refuse.
        type(edit, R.id.emailId, "");
        type(edit, R.id.custCode, "CU002");
        // CU002 belongs to another customer, so the server refuses the changed code.
        assertEquals("Customer code CU002 already exists", submit(edit));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void editOpensCustomerWithTypeIdButNoTypeName() throws IOException {
        // Turns the server record into the model object that the edit screen takes as its customer
        // extra.
        CustomerModel.Customer customer = new Gson().fromJson(serverCustomer("Sri Ganesh Stores"), CustomerModel.Customer.class);
        // Only the type name is cleared, so the record still has its type id but no name to match
        // against the spinner.
        customer.setCustomerType(null);
        EditCustomerActivity edit = Robolectric.buildActivity(EditCustomerActivity.class,
                new Intent().putExtra("customer", customer)).setup().get();
        Spinner types = edit.findViewById(R.id.custSpinner);
        idleUntil(() -> types.getAdapter() != null);
        // With no name to match, the type spinner stays on its first entry, and the screen still
        // fills its other fields.
        assertEquals(0, types.getSelectedItemPosition());
        assertEquals("Sri Ganesh Stores", text(edit, R.id.compName));
    }

    // ------------------------------------------------------------------ helpers

    private static MainActivity openList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns only after at least one row is bound, so callers never see a list that is still
        // loading.
        idleUntil(() -> names(main).size() > 0);
        return main;
    }

    /** The titles the list's adapter binds, row by row. */
    private static List<String> names(MainActivity main) {
        RecyclerView rv = main.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter adapter = rv.getAdapter();
        // Reads every adapter item rather than laid-out children, so rows off screen count too.
        // With no adapter yet it returns an empty list, which lets idleUntil keep waiting.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            names.add(text(row(rv, i), R.id.name));
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        // Binds the position into a fresh holder of view type 0 instead of looking up a laid-out
        // child, so no layout pass is needed; every row is built as view type 0.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Taps the edit area of the row with this title and builds the screen it starts. */
    private static EditCustomerActivity openRow(MainActivity main, String title) {
        // Only the row's edit area starts the edit screen, so the click goes to that child view.
        row(main, title).findViewById(R.id.editLayout).performClick();
        return openNext(main, EditCustomerActivity.class);
    }

    private static String location(MainActivity main, String title) {
        return text(row(main, title), R.id.location);
    }

    private static View row(MainActivity main, String title) {
        RecyclerView rv = main.findViewById(R.id.recyclerView);
        // Scans the rows in adapter order and returns the first one whose title matches exactly,
        // including the bracketed type.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            if (title.equals(text(row, R.id.name))) {
                return row;
            }
        }
        throw new AssertionError(title + " is not listed");
    }

    private static Object selected(AppCompatActivity a, int id) {
        return ((Spinner) a.findViewById(id)).getSelectedItem();
    }

    /** Picks the spinner row with this label once the spinner has its list. */
    private static void pick(AppCompatActivity a, int id, String label) {
        Spinner spinner = a.findViewById(id);
        // The spinner's adapter is set only after its list loads, so the loop below waits for it.
        idleUntil(() -> spinner.getAdapter() != null);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Labels are compared with equals, so the adapter items must be strings equal to the
            // label.
            if (label.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                // Idling lets the spinner's selection listener run before the caller goes on,
                // since the forms read values that listener sets.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(label + " is not offered");
    }

    /** A complete form but for the agent. */
    private static void fillForm(AppCompatActivity a, String company, String mobile) {
        // Fills every required field but the agent, which each test picks itself so the server
        // records can be told apart.
        type(a, R.id.compName, company);
        type(a, R.id.contactName, "Joseph");
        type(a, R.id.address, "5 Hill Road");
        type(a, R.id.city, "Kochi");
        type(a, R.id.pincode, "682020");
        type(a, R.id.mobileNumber, mobile);
        type(a, R.id.emailId, "hillview@mail.example");
        pick(a, R.id.custSpinner, "Wholesale");
        pick(a, R.id.stateSpinner, "Kerala");
        pick(a, R.id.divSpinner, "Home Care");
        pick(a, R.id.areaSpinner, "MG Road");
    }

    /** Clicks Submit and returns the text of the alert it brings up (at once or on the reply). */
    private static String submit(AppCompatActivity a) {
        // Keeps the dialog shown before the click, so the wait below stops only when a new alert
        // appears. That alert may come at once from a local check or later from the server's
        // reply.
        Object before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.submit).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
    }

    /** Opens the add screen online once, which fills the master tables it reads offline. */
    private static void fillLocalTables(MainActivity main) {
        main.findViewById(R.id.fab).performClick();
        // The agent spinner receiving its adapter is the sign that the add screen has finished
        // loading its master lists.
        Spinner agents = openNext(main, AddCustomerActivity.class).findViewById(R.id.agentSpinner);
        idleUntil(() -> agents.getAdapter() != null);
    }

    /** The customers of zone HC with this company name, as the replacement lists them. */
    private static List<JsonObject> serverCustomers(String company) throws IOException {
        JsonObject reply = JsonParser.parseString(fetch("/customerList?zone=HC")).getAsJsonObject();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement c : reply.getAsJsonArray("CustomerDetails")) {
            // Matches the bare company name, without the bracketed type the list shows.
            if (c.getAsJsonObject().get("CompanyName").getAsString().equals(company)) {
                found.add(c.getAsJsonObject());
            }
        }
        return found;
    }

    private static JsonObject serverCustomer(String company) throws IOException {
        // Takes the first match; with no match, get(0) throws and the test fails.
        return serverCustomers(company).get(0);
    }
}
