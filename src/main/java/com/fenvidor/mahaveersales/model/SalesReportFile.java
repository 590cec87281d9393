package com.fenvidor.mahaveersales.model;

/**
 * Reply of the sales report export: Status and the address of the file to download.
 */
public class SalesReportFile {
    private String Status;
    private String sale_report_url;

    public String getStatus() {
        return Status;
    }

    public String getSale_report_url() {
        return sale_report_url;
    }
}
