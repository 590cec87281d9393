/*
 * Runs the sales and stock report flows end to end against the stub server. Each test opens the
 * search screen from the cart screen's report menu, then chooses a division, companies and, for
 * sales, a date range, in that order, and submits. It then checks the rows on the report screen
 * and the file that Export downloads. The helpers chain in that same order, and each one idles the
 * main looper so the next finds its dialog or rows. The stored login and one external storage
 * folder are shared by every test.
 */
package com.fenvidor.mahaveersales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fenvidor.mahaveersales.activity.AddToCartActivity;
import com.fenvidor.mahaveersales.activity.SalesReportSearchActivity;
import com.fenvidor.mahaveersales.activity.SalesReportView;
import com.fenvidor.mahaveersales.activity.StockReportViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class ReportJobsTest extends ServerTest {

    /**
     * The application context, used by export to reach DownloadManager and to send the completion
     * broadcast.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Stores the server's login reply for 9876543210 the way LoginActivity does. */
    @Before
    public void logIn() throws IOException {
        // Runs before every test, so the login reply is in preferences before any activity is
        // built.
        storeLogin();
        // as on a phone, the public Download folder lies in external storage (one folder for the
        // whole run, because FileProvider keeps the roots it first finds)
        Path sdcard = Paths.get("target", "sdcard").toAbsolutePath();
        // The root and the public directory both point at one absolute folder under target,
        // resolved from the working directory of the run.
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard);
    }

    @Test
    public void salesReportListsRowsAndExportsFile() throws IOException {
        // Row 1 of the report menu's list dialog is the sales report.
        SalesReportSearchActivity search = openSearch(1);
        pickDivision(search, "Home Care");
        pickCompanies(search, 0);
        // Months are zero-based, so 10 and 11 give 1 November to 31 December 2024.
        pickDates(search, 2024, 10, 1, 2024, 11, 31);
        Activity view = submit(search, SalesReportView.class);

        RecyclerView rv = view.findViewById(R.id.rv);
        // The adapter is set only once the report reply has been handled, so this waits for the
        // server.
        idleUntil(() -> rv.getAdapter() != null);
        assertTrue(text(view, R.id.txt_last_sales_update).startsWith("LAST SALES REPORT : "));
        // Brightway Cleaners in Nov-Dec 2024: INV-1001 (washing powder) and INV-1002 (two lines)
        assertEquals(3, rv.getAdapter().getItemCount());
        // Lets the pending layout run so getChildAt returns bound row views instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        View first = rv.getChildAt(0);
        assertEquals("Washing Powder 1kg", text(first, R.id.lbl_product_name));
        // The invoice value is shown with two decimals.
        assertEquals("2242.00", text(first, R.id.lbl_invoice_value));

        String csv = export(view);
        // The CSV holds only the chosen company's rows: Brightway codes such as INV-1001 and
        // BW-LD5 appear, but the Sparkle Home product SH-TC5 does not.
        assertTrue(csv.contains("INV-1001") && csv.contains("BW-LD5") && !csv.contains("SH-TC5"));
    }

    @Test
    public void stockReportListsRowsAndExportsFile() throws IOException {
        SalesReportSearchActivity search = openSearch(2);
        // The stock search hides the date range, so this test never calls pickDates.
        assertEquals(View.GONE, search.findViewById(R.id.ll_date_range).getVisibility());
        pickDivision(search, "Home Care");
        // Row 1 of the company dialog is Sparkle Home.
        pickCompanies(search, 1);
        Activity view = submit(search, StockReportViewActivity.class);

        RecyclerView rv = view.findViewById(R.id.rv);
        idleUntil(() -> rv.getAdapter() != null);
        assertTrue(text(view, R.id.txt_last_sales_update).startsWith("LAST STOCK REPORT : "));
        assertEquals(1, rv.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        // Sparkle Home's toilet cleaner: 180 opening, 12 + 24 + 2 sold, 142 left at 80
        View row = rv.getChildAt(0);
        // Sales are 12 + 24 + 2 = 38, closing stock is 180 - 38 = 142, and its value is 142 × 80 =
        // 11360.00.
        assertEquals("38", text(row, R.id.lbl_sales));
        assertEquals("142", text(row, R.id.lbl_closing));
        assertEquals("11360.00", text(row, R.id.lbl_closing_value));

        String csv = export(view);
        // The CSV row reads code, name, opening 180, a zero column, then sales 38.
        assertTrue(csv.contains("SH-TC5,Toilet Cleaner 500ml,180,0,38"));
    }

    @Test
    public void searchWarnsUntilDivisionCompanyAndDatesAreChosen() {
        SalesReportSearchActivity search = openSearch(1);
        // With no division chosen, tapping the company field shows a toast instead of the dialog.
        search.findViewById(R.id.companyText).performClick();
        assertEquals("Companies Not Found", ShadowToast.getTextOfLatestToast());
        // Each submit shows the first missing field, so the warnings come in order: division, then
        // company, then from date.
        assertEquals("Select Division", warningAfterSubmit(search));
        pickDivision(search, "Home Care");
        assertEquals("Select Company", warningAfterSubmit(search));
        pickCompanies(search, 0);
        assertEquals("Select From Date", warningAfterSubmit(search));
        // None of the failed submits started the report screen.
        assertEquals(null, shadowOf(search).getNextStartedActivity());
        // another division drops the companies chosen for the first one
        pickDivision(search, "Food Products");
        assertEquals("Select Company", warningAfterSubmit(search));
        pickCompanies(search, 0);
        pickDates(search, 2024, 10, 1, 2024, 11, 31);
        // The second division's code travels to the report screen as the division_code extra.
        assertEquals("FP", submit(search, SalesReportView.class).getIntent().getStringExtra("division_code"));
    }

    @Test
    public void reportWithoutRowsShowsServerMessageAndCloses() {
        SalesReportSearchActivity search = openSearch(1);
        pickDivision(search, "Home Care");
        // Two companies are ticked, and January 2023 (month 0) has no sales for them.
        pickCompanies(search, 0, 1);
        pickDates(search, 2023, 0, 1, 2023, 0, 31);
        Activity view = submit(search, SalesReportView.class);

        // The empty reply arrives asynchronously, so this waits until the alert is the latest
        // dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No sales found for the selected companies and dates", alert.getContentText());
        alert.findViewById(R.id.confirm_button).performClick();
        // Confirming the alert finishes the report screen.
        assertTrue(view.isFinishing());
    }

    @Test
    public void offlineSearchOffersDivisionsOfTheLastLoad() {
        network(false);
        // before any online load there is nothing to offer, and the screen still opens
        SalesReportSearchActivity none = Robolectric.buildActivity(SalesReportSearchActivity.class,
                new Intent().putExtra("type", "stock")).setup().get();
        // With nothing stored yet, the division field gets no adapter at all.
        assertEquals(null, ((AutoCompleteTextView) none.findViewById(R.id.catSpinner)).getAdapter());
        // One online load is needed before the offline screen has divisions to show.
        network(true);
        openSearch(2);
        network(false);
        AutoCompleteTextView cat = openSearch(2).findViewById(R.id.catSpinner);
        // Both divisions from the online load are offered, with Home Care first.
        assertEquals(2, cat.getAdapter().getCount());
        assertEquals("Home Care", cat.getAdapter().getItem(0));
    }

    /** Opens the search screen from the main screen's report menu: 1 = sales, 2 = stock. */
    private SalesReportSearchActivity openSearch(int which) {
        // A fresh cart screen is built for every search. Clearing drops any activity it started
        // during setup, so the next started activity is the one the menu choice opens.
        AddToCartActivity cart = Robolectric.buildActivity(AddToCartActivity.class).setup().get();
        shadowOf(cart).clearNextStartedActivities();
        shadowOf(cart).clickMenuItem(R.id.item1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        Intent next = shadowOf(cart).getNextStartedActivity();
        SalesReportSearchActivity search = Robolectric.buildActivity(SalesReportSearchActivity.class, next).setup().get();
        AutoCompleteTextView cat = search.findViewById(R.id.catSpinner);
        // Waits for the division list from the server, or from storage when offline.
        idleUntil(() -> cat.getAdapter() != null);
        return search;
    }

    /** Types the division's first letters, as a user does, and picks the one suggestion left. */
    private static void pickDivision(SalesReportSearchActivity search, String name) {
        AutoCompleteTextView cat = search.findViewById(R.id.catSpinner);
        // Two letters, such as "Ho" for Home Care, narrow the suggestions. Filtering is
        // asynchronous, so the next line polls until one suggestion is left.
        cat.setText(name.substring(0, 2));
        idleUntil(() -> cat.getAdapter().getCount() == 1);
        assertEquals(name, cat.getAdapter().getItem(0));
        // The drop-down must be shown and laid out before its popup can take the item click.
        cat.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
    }

    /** Ticks the companies at these rows of the company dialog and confirms them. */
    private static void pickCompanies(SalesReportSearchActivity search, int... rows) {
        search.findViewById(R.id.companyText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Lets the dialog's RecyclerView lay out its rows before getChildAt is used.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.findViewById(R.id.companyRecyclerView);
        for (int row : rows) {
            // Rows are counted among laid-out children, so only rows on screen can be ticked.
            list.getChildAt(row).findViewById(R.id.checkbox).performClick();
        }
        dialog.findViewById(R.id.submit).performClick();
    }

    /** Sets the range picker's from and to dates (months zero-based) and presses OK. */
    private static void pickDates(SalesReportSearchActivity search, int y1, int m1, int d1, int y2, int m2, int d2) {
        search.findViewById(R.id.dateText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The range dialog is a framework AlertDialog, not the appcompat one used for the report
        // menu.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        List<DatePicker> pickers = new ArrayList<>();
        // Pickers are gathered depth-first, so the first is the from date and the second is the to
        // date.
        collect(dialog.getWindow().getDecorView(), pickers);
        pickers.get(0).updateDate(y1, m1, d1);
        pickers.get(1).updateDate(y2, m2, d2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the OK handler's updates to the screen run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the view tree depth-first and appends every DatePicker in tree order, without
     * searching inside a picker.
     */
    private static void collect(View view, List<DatePicker> pickers) {
        if (view instanceof DatePicker) {
            pickers.add((DatePicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), pickers);
            }
        }
    }

    /**
     * Fails unless the started intent targets the expected class, then builds that activity from
     * the same intent and its extras.
     */
    private static Activity submit(SalesReportSearchActivity search, Class<? extends Activity> expected) {
        search.findViewById(R.id.submit).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Presses submit and returns the warning text; this expects the latest dialog to be a
     * SweetAlertDialog.
     */
    private static String warningAfterSubmit(SalesReportSearchActivity search) {
        search.findViewById(R.id.submit).performClick();
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
    }

    /** Presses Export, checks the download it enqueues and its completion; returns the served file. */
    private String export(Activity view) throws IOException {
        // Menu item0 is Export on both report screens.
        shadowOf(view).clickMenuItem(R.id.item0);
        DownloadManager downloads = context.getSystemService(DownloadManager.class);
        // Waits until exactly one download request has been enqueued.
        idleUntil(() -> shadowOf(downloads).getRequestCount() == 1);
        Cursor cursor = downloads.query(new DownloadManager.Query());
        cursor.moveToFirst();
        // Reads the id of the first row of an unfiltered query, which is the single request
        // checked above.
        long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        String url = shadowOf(request).getUri().toString();
        // The file is served under the server's /files/ path, and it is saved under the same name
        // as the URL's last segment.
        assertTrue(url.startsWith(server.baseUrl() + "/files/"));
        assertEquals(shadowOf(request).getUri().getLastPathSegment(),
                shadowOf(request).getDestination().getLastPathSegment());
        // the screen answers the finished download
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Download Complete", ShadowToast.getTextOfLatestToast());
        // After completion the screen starts a send intent that carries the file as a stream.
        Intent send = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Downloads the same file straight from the server so the caller can check its contents.
        return fetch(url);
    }
}
