/*
 * Holds a stock report reply: a status, a response message, the last report time as text and a
 * list of StockDetail rows. Each row carries opening, receipt, sales and closing figures with
 * product, model, company and division codes, plus sales and closing values. All of these are
 * strings with paired getters and setters. The class does no parsing or checking, so callers
 * convert the figures themselves.
 */
package com.fenvidor.mahaveersales.model;

import java.util.List;

public class StockModel {
    private String Status;
    private String Response;
    /**
     * Named last_os_report_time, unlike the sales report's last_sales_report_time, so a reader
     * mapping by field name looks for this exact key.
     */
    private String last_os_report_time;
    private List<StockDetail> stock_report_details;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getResponse() {
        return Response;
    }

    public void setResponse(String Response) {
        this.Response = Response;
    }

    public String getLast_os_report_time() {
        return last_os_report_time;
    }

    public void setLast_os_report_time(String last_os_report_time) {
        this.last_os_report_time = last_os_report_time;
    }

    public List<StockDetail> getStock_report_details() {
        return stock_report_details;
    }

    public void setStock_report_details(List<StockDetail> stock_report_details) {
        this.stock_report_details = stock_report_details;
    }

    public static class StockDetail {
        /**
         * Eleven String fields share one declaration; nothing here ties the figures together, so
         * closing is whatever the reply supplied, not a value computed from opening, receipt and
         * sales.
         */
        private String opening,receipt,sales,closing,
        product_name,model_code,company_name,company_code,
        division_code,sales_value,closing_value;

        public String getDivision_code() {
            return division_code;
        }

        public void setDivision_code(String division_code) {
            this.division_code = division_code;
        }

        public String getCompany_code() {
            return company_code;
        }

        public void setCompany_code(String company_code) {
            this.company_code = company_code;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getModel_code() {
            return model_code;
        }

        public void setModel_code(String model_code) {
            this.model_code = model_code;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getOpening() {
            return opening;
        }

        public void setOpening(String opening) {
            this.opening = opening;
        }

        public String getReceipt() {
            return receipt;
        }

        public void setReceipt(String receipt) {
            this.receipt = receipt;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        /**
         * sales_value and closing_value are separate from the sales and closing counts, and are
         * also unconverted strings.
         */
        public String getSales_value() {
            return sales_value;
        }

        public void setSales_value(String sales_value) {
            this.sales_value = sales_value;
        }

        public String getClosing() {
            return closing;
        }

        public void setClosing(String closing) {
            this.closing = closing;
        }

        public String getClosing_value() {
            return closing_value;
        }

        public void setClosing_value(String closing_value) {
            this.closing_value = closing_value;
        }
    }
}
