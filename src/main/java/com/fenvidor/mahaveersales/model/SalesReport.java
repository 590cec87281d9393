/*
 * Holds a sales report reply: a status, a response message, the time of the last report as text,
 * and a list of SalesReportDetail rows. Each detail row is a flat set of string fields covering
 * reference and invoice identifiers, product and company codes, quantities and money values.
 * Nothing here is parsed or checked, so any arithmetic on quantities or values must convert the
 * strings first.
 */
package com.fenvidor.mahaveersales.model;

import java.util.List;

public class SalesReport {
    private String Status;
    private String Response;
    /**
     * The report time is kept as the raw string and no format is enforced, so a caller that
     * compares or displays it has to parse it first.
     */
    private String last_sales_report_time;
    /**
     * Holds the list exactly as set; the getter hands back the same reference.
     */
    private List<SalesReportDetail> sales_report_details;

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

    public String getLast_sales_report_time() {
        return last_sales_report_time;
    }

    public void setLast_sales_report_time(String last_sales_report_time) {
        this.last_sales_report_time = last_sales_report_time;
    }

    public List<SalesReportDetail> getSales_report_details() {
        return sales_report_details;
    }

    public void setSales_report_details(List<SalesReportDetail> sales_report_details) {
        this.sales_report_details = sales_report_details;
    }

    public static class SalesReportDetail {
        /**
         * All twenty-two fields share one declaration and are Strings; their lower-case snake
         * names mean a reader matching by field name needs JSON keys spelled exactly the same.
         */
        private String txt,ref_no,ref_date,inv_value,mrp_value,
        invoice_no,hsn_code,model_code,agent_code,division_code,company_code,
        status,invoice_date,prod_name,qty_sold,qty_free,basic_value,
        disc_value,vat_value,company_name,mrp,customer_name;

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

        public String getCustomer_name() {
            return customer_name;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public String getInvoice_no() {
            return invoice_no;
        }

        public void setInvoice_no(String invoice_no) {
            this.invoice_no = invoice_no;
        }

        public String getInvoice_date() {
            return invoice_date;
        }

        public void setInvoice_date(String invoice_date) {
            this.invoice_date = invoice_date;
        }

        public String getRef_no() {
            return ref_no;
        }

        public void setRef_no(String ref_no) {
            this.ref_no = ref_no;
        }

        public String getRef_date() {
            return ref_date;
        }

        public void setRef_date(String ref_date) {
            this.ref_date = ref_date;
        }

        public String getAgent_code() {
            return agent_code;
        }

        public void setAgent_code(String agent_code) {
            this.agent_code = agent_code;
        }

        public String getModel_code() {
            return model_code;
        }

        public void setModel_code(String model_code) {
            this.model_code = model_code;
        }

        public String getHsn_code() {
            return hsn_code;
        }

        public void setHsn_code(String hsn_code) {
            this.hsn_code = hsn_code;
        }

        public String getProd_name() {
            return prod_name;
        }

        public void setProd_name(String prod_name) {
            this.prod_name = prod_name;
        }

        /**
         * qty_sold and qty_free are separate strings, so a total needs both parsed: "10" and "2"
         * give 12 only after conversion, while string concatenation gives "102".
         */
        public String getQty_sold() {
            return qty_sold;
        }

        public void setQty_sold(String qty_sold) {
            this.qty_sold = qty_sold;
        }

        public String getQty_free() {
            return qty_free;
        }

        public void setQty_free(String qty_free) {
            this.qty_free = qty_free;
        }

        /**
         * basic_value, disc_value, vat_value, inv_value and mrp_value are stored as received, with
         * no rounding or currency handling here.
         */
        public String getBasic_value() {
            return basic_value;
        }

        public void setBasic_value(String basic_value) {
            this.basic_value = basic_value;
        }

        public String getDisc_value() {
            return disc_value;
        }

        public void setDisc_value(String disc_value) {
            this.disc_value = disc_value;
        }

        public String getVat_value() {
            return vat_value;
        }

        public void setVat_value(String vat_value) {
            this.vat_value = vat_value;
        }

        public String getInv_value() {
            return inv_value;
        }

        public void setInv_value(String inv_value) {
            this.inv_value = inv_value;
        }

        public String getMrp_value() {
            return mrp_value;
        }

        public void setMrp_value(String mrp_value) {
            this.mrp_value = mrp_value;
        }

        /**
         * mrp and mrp_value are distinct fields, and nothing in this class links one to the other.
         */
        public String getMrp() {
            return mrp;
        }

        public void setMrp(String mrp) {
            this.mrp = mrp;
        }

        /**
         * This row-level status is a separate field from the report's own Status; the two names
         * differ only in case.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }
    }
}
