/*
 * Fetches a stock report for the division, companies and date range passed in the launching
 * intent, shows it in a vertical list, and lets the user download the same report as a file from
 * the options menu. onCreate registers the download-complete receiver and sends the report
 * request; callBack parses the reply with Gson and either fills the list or shows a warning that
 * closes the screen. Menu item0 sends a file request; fileCallBack stores the returned URL and
 * enqueues a DownloadManager download. fileDownloadId ties that download to onComplete, which
 * attaches the finished file to an ACTION_SEND intent through a FileProvider URI.
 */
package com.fenvidor.mahaveersales.activity;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.adapter.StockReportAdapter;
import com.fenvidor.mahaveersales.model.StockModel;
import com.fenvidor.mahaveersales.model.StockReportFile;
import com.fenvidor.mahaveersales.request.StockReportFileRequest;
import com.fenvidor.mahaveersales.request.StockReportRequest;
import com.fenvidor.mahaveersales.util.BaseCallBack;

import java.io.File;

import org.json.JSONObject;

public class StockReportViewActivity extends AppCompatActivity {
    /**
     * Read once from the launching intent and passed unchanged to both the list request and the
     * file request, so the list and the file cover the same filters.
     */
    String divisionCode, companyCodes, fromDate, toDate;
    TextView txtLastSalesResport;
    RecyclerView rv;
    /**
     * Set only by fileCallBack, just before downloadStockReport reads it.
     */
    Uri salesReportFileUri;
    DownloadManager downloadManager;
    /**
     * Id of the most recent enqueue only; it stays 0 until a download has been started.
     */
    long fileDownloadId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_report_view);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Stock Report");
        // Registered before any download can start so no completion is missed; onDestroy
        // unregisters it, and the two calls must stay paired.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        Intent intent = getIntent();
        divisionCode = intent.getStringExtra("division_code");
        companyCodes = intent.getStringExtra("company_codes");
        fromDate = intent.getStringExtra("from_date");
        toDate = intent.getStringExtra("to_date");
        txtLastSalesResport = findViewById(R.id.txt_last_sales_update);
        rv = findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        // The progress dialog is started on the same callback object that will receive the
        // response.
        callBack.startProgressDialog("Please Wait", "Loading...");
        new StockReportRequest().stockReport(divisionCode, companyCodes, fromDate, toDate, callBack);
    }

    /**
     * A status of "1" fills the label and the list. Any other status shows the server's response
     * text in a warning that outside touches cannot dismiss, and confirming it finishes the
     * activity because there is nothing to display.
     */
    private final BaseCallBack<JSONObject> callBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject response) {
            System.out.println("sales report response : " + response);
            StockModel stockModel = new Gson().fromJson(response.toString(), StockModel.class);
            if (stockModel.getStatus().equals("1")) {
                txtLastSalesResport.setText(String.format("LAST STOCK REPORT : %s", stockModel.getLast_os_report_time()));
                StockReportAdapter adapter = new StockReportAdapter(stockModel.getStock_report_details());
                rv.setAdapter(adapter);

            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(StockReportViewActivity.this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setCanceledOnTouchOutside(false);
                sweetAlertDialog.setCanceledOnTouchOutside(false);
                sweetAlertDialog.setContentText(stockModel.getResponse()).
                        setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                StockReportViewActivity.this.finish();
                            }
                        })
                        .show();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(onComplete);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_sales_report, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // The options shown come from menu_sales_report. item0 requests the report file with
            // the same four filters used for the list.
            case R.id.item0:
                fileCallBack.startProgressDialog("Please Wait", "Loading");
                new StockReportFileRequest().stockReportFile(divisionCode, companyCodes, fromDate, toDate, fileCallBack);
                return true;
            // item1 consumes the selection and does nothing else.
            case R.id.item1:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * The download starts only when status is "1"; other statuses get no handling in this method.
     */
    private BaseCallBack<JSONObject> fileCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject response) {
            System.out.println("sales report excel file res : " + response);
            StockReportFile fileResponse = new Gson().fromJson(response.toString(), StockReportFile.class);
            if (fileResponse.getStatus().equals("1")) {
                salesReportFileUri = Uri.parse(fileResponse.getOs_report_url());
                downloadStockReport();
            }
        }
    };


    /**
     * The saved file name is the URL's last path segment, so a URL ending in /files/stock_12.xlsx
     * is saved as Downloads/stock_12.xlsx. The URL must have at least one path segment, or
     * get(size - 1) is called with -1.
     */
    private void downloadStockReport() {
        DownloadManager.Request request = new DownloadManager.Request(salesReportFileUri);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, salesReportFileUri.getPathSegments()
                .get(salesReportFileUri.getPathSegments().size() - 1));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Kept in a field because onComplete queries the same manager for the file's local
        // location.
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        fileDownloadId = downloadManager.enqueue(request);
    }

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // -1 is returned when the extra is absent and never equals an id from enqueue.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Only the latest enqueued download matches, so an earlier download finishing after a
            // second enqueue is ignored.
            if (downloadId == fileDownloadId) {
                Toast.makeText(ctxt, "Download Complete", Toast.LENGTH_SHORT).show();
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor cur = downloadManager.query(query);
                if (cur.moveToFirst()) {
                    // COLUMN_LOCAL_URI holds a file: URI string; parsing it and taking getPath
                    // gives the plain filesystem path that File needs.
                    String filePath = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    System.out.println("The file has been downloaded to: " + filePath);
                    try {
                        File file = new File(Uri.parse(filePath).getPath());
                        getApplicationContext().grantUriPermission("com.fenvidor.mahaveersales",
                                Uri.fromFile(file), Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        sharingIntent.setType("vnd.android.cursor.dir/email");
                        sharingIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"reports@mail.example"});
                        // FileProvider turns the file into a content: URI under this authority.
                        // getUriForFile throws IllegalArgumentException when the file is outside
                        // the provider's configured paths, and that exception is not caught here.
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(StockReportViewActivity.this, "com.fenvidor.mahaveersales.provider", file));
                        startActivity(sharingIntent);

                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ctxt, "excel not installed...", Toast.LENGTH_SHORT).show();
                    }
                }
                // Closed whether or not the query returned a row.
                cur.close();
            }
        }
    };

}
