// Small working replacement for the sales server that the app talks to: the sales and stock
// reports, computed from the seed's invoices and stock and from the orders the app placed, and
// the CSV files of them that SalesServer serves under /api/files/.
package com.fenvidor.mahaveersales.stubserver;

import static com.fenvidor.mahaveersales.stubserver.SalesData.all;
import static com.fenvidor.mahaveersales.stubserver.SalesData.arg;
import static com.fenvidor.mahaveersales.stubserver.SalesData.date;
import static com.fenvidor.mahaveersales.stubserver.SalesData.fail;
import static com.fenvidor.mahaveersales.stubserver.SalesData.find;
import static com.fenvidor.mahaveersales.stubserver.SalesData.money;
import static com.fenvidor.mahaveersales.stubserver.SalesData.num;
import static com.fenvidor.mahaveersales.stubserver.SalesData.ok;
import static com.fenvidor.mahaveersales.stubserver.SalesData.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class Reports {

    private static final String[] SALES_KEYS = {"txt", "invoice_no", "invoice_date", "ref_no", "ref_date",
            "customer_name", "agent_code", "division_code", "company_code", "company_name", "model_code", "hsn_code",
            "prod_name", "qty_sold", "qty_free", "mrp", "basic_value", "disc_value", "vat_value", "inv_value",
            "mrp_value", "status"};
    private static final String[] STOCK_KEYS = {"division_code", "company_code", "company_name", "model_code",
            "product_name", "opening", "receipt", "sales", "sales_value", "closing", "closing_value"};

    private final SalesData data;
    private final Path dir;
    private final SalesServer server;
    private int fileNo;

    Reports(SalesData data, Path dir, SalesServer server) {
        this.data = data;
        this.dir = dir;
        this.server = server;
    }

    /** What a report asks for: a division, the ticked companies and an optional date range. */
    private class Ask {
        String division;
        Set<String> companies = new LinkedHashSet<>();
        LocalDate from, to;
        String error;

        Ask(Map<String, String> q) {
            division = arg(q, "division_code");
            if (data.division(division) == null) {
                error = "Unknown division " + division;
                return;
            }
            // The app joins the company ids with a trailing comma ("C1,C2,"); none means all.
            for (String code : arg(q, "company_code").split(",")) {
                if (code.trim().isEmpty()) {
                    continue;
                }
                JsonObject company = find(data.companies, "company_id", code.trim());
                if (company == null || !division.equals(str(company, "division_code"))) {
                    error = "Company " + code.trim() + " is not in division " + division;
                    return;
                }
                companies.add(code.trim());
            }
            if (companies.isEmpty()) {
                for (JsonObject c : all(data.companies)) {
                    if (division.equals(str(c, "division_code"))) {
                        companies.add(str(c, "company_id"));
                    }
                }
            }
            from = arg(q, "from_date").isEmpty() ? null : date(arg(q, "from_date"));
            to = arg(q, "to_date").isEmpty() ? null : date(arg(q, "to_date"));
            if ((from == null && !arg(q, "from_date").isEmpty()) || (to == null && !arg(q, "to_date").isEmpty())) {
                error = "Dates must be year-month-day";
            } else if (from != null && to != null && from.isAfter(to)) {
                error = "From date is after to date";
            }
        }

        boolean inRange(LocalDate d) {
            return d != null && (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
        }
    }

    /** One product line of a seed invoice or of a placed order. */
    private static class Line {
        String txt, no, date, refNo, refDate, customerCode, status;
        JsonObject product;
        long qty, free;
        double disc;
    }

    private List<Line> lines() {
        List<Line> lines = new ArrayList<>();
        for (JsonObject sale : all(data.sales)) {
            for (JsonObject l : all(sale.getAsJsonArray("lines"))) {
                Line line = line("Invoice", sale, "invoice_no", "invoice_date", l);
                line.refNo = str(sale, "ref_no");
                line.refDate = str(sale, "ref_date");
                line.free = (long) num(l, "free");
                line.disc = num(l, "disc");
                line.status = "true".equals(str(sale, "paid")) ? "Paid" : "Unpaid";
                lines.add(line);
            }
        }
        for (JsonObject order : all(data.orders)) {
            for (JsonObject l : all(order.getAsJsonArray("lines"))) {
                Line line = line("Order", order, "orderId", "order_date", l);
                line.refNo = "";
                line.refDate = "";
                line.status = "Ordered";
                lines.add(line);
            }
        }
        return lines;
    }

    private Line line(String txt, JsonObject head, String noKey, String dateKey, JsonObject l) {
        Line line = new Line();
        line.txt = txt;
        line.no = str(head, noKey);
        line.date = str(head, dateKey);
        line.customerCode = str(head, "customer_code");
        line.product = data.productByModel(str(l, "model_code"));
        line.qty = (long) num(l, "qty");
        return line;
    }

    private List<JsonObject> salesRows(Ask ask) {
        List<Line> lines = lines();
        lines.sort(Comparator.comparing((Line l) -> date(l.date), Comparator.nullsFirst(Comparator.naturalOrder()))
                .thenComparing(l -> l.no));
        List<JsonObject> rows = new ArrayList<>();
        for (Line l : lines) {
            if (l.product == null || !ask.companies.contains(str(l.product, "company_id")) || !ask.inRange(date(l.date))) {
                continue;
            }
            JsonObject customer = find(data.customers, "cust_code", l.customerCode);
            JsonObject company = find(data.companies, "company_id", str(l.product, "company_id"));
            double basic = l.qty * num(l.product, "Price") - l.disc;
            double vat = basic * num(l.product, "tax") / 100;
            JsonObject r = new JsonObject();
            r.addProperty("txt", l.txt);
            r.addProperty("invoice_no", l.no);
            r.addProperty("invoice_date", l.date);
            r.addProperty("ref_no", l.refNo);
            r.addProperty("ref_date", l.refDate);
            r.addProperty("customer_name", str(customer, "company_name"));
            r.addProperty("agent_code", str(customer, "agent_code"));
            r.addProperty("division_code", ask.division);
            r.addProperty("company_code", str(company, "company_id"));
            r.addProperty("company_name", str(company, "company_name"));
            r.addProperty("model_code", str(l.product, "model_code"));
            r.addProperty("hsn_code", str(l.product, "hsn_code"));
            r.addProperty("prod_name", str(l.product, "product_name"));
            r.addProperty("qty_sold", String.valueOf(l.qty));
            r.addProperty("qty_free", String.valueOf(l.free));
            r.addProperty("mrp", money(num(l.product, "mrp")));
            r.addProperty("basic_value", money(basic));
            r.addProperty("disc_value", money(l.disc));
            r.addProperty("vat_value", money(vat));
            r.addProperty("inv_value", money(basic + vat));
            r.addProperty("mrp_value", money(l.qty * num(l.product, "mrp")));
            r.addProperty("status", l.status);
            rows.add(r);
        }
        return rows;
    }

    private List<JsonObject> stockRows(Ask ask) {
        List<Line> lines = lines();
        List<JsonObject> rows = new ArrayList<>();
        for (String companyId : ask.companies) {
            JsonObject company = find(data.companies, "company_id", companyId);
            for (JsonObject p : all(data.products)) {
                if (!companyId.equals(str(p, "company_id"))) {
                    continue;
                }
                JsonObject s = find(data.stock, "model_code", str(p, "model_code"));
                long opening = (long) num(s, "opening");
                long receipt = (long) num(s, "receipt");
                long sold = 0;
                double value = 0;
                for (Line l : lines) {
                    if (l.product != null && str(l.product, "model_code").equals(str(p, "model_code")) && ask.inRange(date(l.date))) {
                        sold += l.qty + l.free;
                        value += l.qty * num(p, "Price") - l.disc;
                    }
                }
                long closing = opening + receipt - sold;
                JsonObject r = new JsonObject();
                r.addProperty("division_code", ask.division);
                r.addProperty("company_code", companyId);
                r.addProperty("company_name", str(company, "company_name"));
                r.addProperty("model_code", str(p, "model_code"));
                r.addProperty("product_name", str(p, "product_name"));
                r.addProperty("opening", String.valueOf(opening));
                r.addProperty("receipt", String.valueOf(receipt));
                r.addProperty("sales", String.valueOf(sold));
                r.addProperty("sales_value", money(value));
                r.addProperty("closing", String.valueOf(closing));
                r.addProperty("closing_value", money(closing * num(p, "Price")));
                rows.add(r);
            }
        }
        return rows;
    }

    JsonObject sales(Map<String, String> q) {
        Ask ask = new Ask(q);
        if (ask.error != null) {
            return fail(ask.error);
        }
        List<JsonObject> rows = salesRows(ask);
        if (rows.isEmpty()) {
            return fail("No sales found for the selected companies and dates");
        }
        JsonObject r = ok("Success");
        r.addProperty("last_sales_report_time", now());
        r.add("sales_report_details", array(rows));
        return r;
    }

    JsonObject stock(Map<String, String> q) {
        Ask ask = new Ask(q);
        if (ask.error != null) {
            return fail(ask.error);
        }
        List<JsonObject> rows = stockRows(ask);
        if (rows.isEmpty()) {
            return fail("No stock found for the selected companies");
        }
        JsonObject r = ok("Success");
        r.addProperty("last_os_report_time", now());
        r.add("stock_report_details", array(rows));
        return r;
    }

    JsonObject salesFile(Map<String, String> q) {
        JsonObject view = sales(q);
        if (!"1".equals(str(view, "Status"))) {
            return view;
        }
        return file("sales_report_" + arg(q, "division_code"), SALES_KEYS, view.getAsJsonArray("sales_report_details"), "sale_report_url");
    }

    JsonObject stockFile(Map<String, String> q) {
        JsonObject view = stock(q);
        if (!"1".equals(str(view, "Status"))) {
            return view;
        }
        return file("stock_report_" + arg(q, "division_code"), STOCK_KEYS, view.getAsJsonArray("stock_report_details"), "os_report_url");
    }

    private JsonObject file(String prefix, String[] keys, JsonArray rows, String urlKey) {
        StringBuilder csv = new StringBuilder(String.join(",", keys)).append("\r\n");
        for (JsonObject row : all(rows)) {
            for (int i = 0; i < keys.length; i++) {
                String value = str(row, keys[i]);
                if (value.matches(".*[,\"\r\n].*")) {
                    value = "\"" + value.replace("\"", "\"\"") + "\"";
                }
                csv.append(i > 0 ? "," : "").append(value);
            }
            csv.append("\r\n");
        }
        String name = prefix.replaceAll("[^A-Za-z0-9_]", "") + "_" + (++fileNo) + ".csv";
        try {
            Files.write(dir.resolve(name), csv.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonObject r = ok("Report file ready");
        r.addProperty(urlKey, server.baseUrl() + "/files/" + name);
        return r;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm a", Locale.ROOT));
    }
}
