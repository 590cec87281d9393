package com.fenvidor.mahaveersales.model;

/**
 * Reply of the stock report export: Status and the address of the file to download.
 */
public class StockReportFile {
    private String Status;
    private String os_report_url;

    public String getStatus() {
        return Status;
    }

    public String getOs_report_url() {
        return os_report_url;
    }
}
