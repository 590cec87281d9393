/*
 * Shows a sales report for the filters passed in as extras, and lets the user download it as a
 * file and send it. onCreate registers a download-complete receiver, which onDestroy unregisters,
 * then reads the extras and requests the report; its callback fills the list or shows the server's
 * message and closes the screen. Menu item0 asks for a file URL with the same filters, and the
 * file callback queues the download with DownloadManager and keeps its id. The receiver matches
 * that id, looks up the local file and starts a send intent carrying a FileProvider content URI.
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
import com.fenvidor.mahaveersales.adapter.SalesReportRVAdapter;
import com.fenvidor.mahaveersales.model.SalesReport;
import com.fenvidor.mahaveersales.model.SalesReportFile;
import com.fenvidor.mahaveersales.request.SalesReportFileRequest;
import com.fenvidor.mahaveersales.request.SalesReportRequest;
import com.fenvidor.mahaveersales.util.BaseCallBack;

import java.io.File;

import org.json.JSONObject;

public class SalesReportView extends AppCompatActivity {
    TextView txtLastSalesResport;
    RecyclerView rv;
    String divisionCode;
    String companyCodes;
    String fromDate;
    String toDate;

    /**
     * Id returned by enqueue; the receiver uses it to ignore completion broadcasts for other
     * downloads.
     */
    long fileDownloadId;
    Uri salesReportFileUri;
    DownloadManager downloadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_report_view);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Sales Report");
        // The registration lasts for the activity's lifetime and is paired with unregisterReceiver
        // in onDestroy.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Intent intent = getIntent();
        divisionCode = intent.getStringExtra("division_code");
        companyCodes = intent.getStringExtra("company_codes");
        fromDate = intent.getStringExtra("from_date");
        toDate = intent.getStringExtra("to_date");


        txtLastSalesResport = findViewById(R.id.txt_last_sales_update);
        rv = findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);

        // The progress dialog starts on the callback so it can be closed when the response
        // arrives.
        callBack.startProgressDialog("Please Wait","Loading...");
        new SalesReportRequest().salesReport(divisionCode, companyCodes, fromDate, toDate, callBack);
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        unregisterReceiver(onComplete);
    }

    private final BaseCallBack<JSONObject> callBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject response) {
            System.out.println("sales report response : " + response);
            SalesReport salesReport = new Gson().fromJson(response.toString(), SalesReport.class);
            // Status "1" means success; any other status shows the server's response text, and
            // confirming it closes this screen and returns to the search form.
            if (salesReport.getStatus().equals("1")) {
                txtLastSalesResport.setText(String.format("LAST SALES REPORT : %s", salesReport.getLast_sales_report_time()));
                SalesReportRVAdapter adapter = new SalesReportRVAdapter(salesReport.getSales_report_details());
                rv.setAdapter(adapter);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(SalesReportView.this, SweetAlertDialog.WARNING_TYPE);
                // The alert cannot be dismissed by tapping outside it, so the confirm button is
                // the only way out.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentText(salesReport.getResponse())
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                finish();
                            }
                        }).show();
            }
        }
    };


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sales_report, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;

            // Requests a file version of the report using the same filters as the list.
            case R.id.item0:
                fileCallBack.startProgressDialog("Please Wait","Loading");
                new SalesReportFileRequest().salesReportFile(divisionCode, companyCodes, fromDate, toDate, fileCallBack);
                return true;
            // Consumed with no action.
            case R.id.item1:
                return true;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);
        }
    }


    private BaseCallBack<JSONObject> fileCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject response) {
            System.out.println("sales report excel file res : " + response);
            SalesReportFile salesReportFile = new Gson().fromJson(response.toString(), SalesReportFile.class);
            if (salesReportFile.getStatus().equals("1")) {
                // The URL's last path segment becomes the saved file name in downloadSalesReport.
                salesReportFileUri = Uri.parse(salesReportFile.getSale_report_url());
                downloadSalesReport();
            }
        }
    };


    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // The id defaults to -1 when the extra is missing, so such broadcasts never match a
            // download that has been queued.
            if (id == fileDownloadId) {
                Toast.makeText(ctxt, "Download Complete", Toast.LENGTH_SHORT).show();
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(id);
                Cursor c = downloadManager.query(query);
                // Only the first row is read; the filter by id leaves at most that download's row.
                if (c.moveToFirst()) {
                    int fileUriIdx = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                    String fileUri = c.getString(fileUriIdx);
                    System.out.println("The file has been downloaded to: " + fileUri);

                    try {
                        File sampleFile = new File(Uri.parse(fileUri).getPath());
                        // Grants the package read and write access to the file URI before the file
                        // is shared.
                        getApplicationContext().grantUriPermission("com.fenvidor.mahaveersales", Uri.fromFile(sampleFile), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        sendIntent.setType("vnd.android.cursor.dir/email");
                        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"reports@mail.example"});
                        // Shares the file through a content URI from the app's FileProvider
                        // authority; the read-grant flag on the intent lets the receiving app open
                        // it.
                        sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                                SalesReportView.this,
                                "com.fenvidor.mahaveersales.provider", sampleFile));
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ctxt, "excel not installed...", Toast.LENGTH_SHORT).show();
                    }
                }
                // The cursor is closed whether or not a row was found.
                c.close();
            }
        }
    };

    private void downloadSalesReport() {
        DownloadManager.Request request = new DownloadManager.Request(salesReportFileUri);
        // Saves to the public Downloads folder under the URL's last path segment, so
        // ".../files/report.xls" becomes Downloads/report.xls.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, salesReportFileUri.getPathSegments().get(salesReportFileUri.getPathSegments().size() - 1));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // The id is stored for the receiver; the system notification remains visible after
        // completion.
        fileDownloadId = downloadManager.enqueue(request);
    }

}
