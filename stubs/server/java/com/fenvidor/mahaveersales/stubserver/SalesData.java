// Small working replacement for the sales server that the app talks to: its data, seeded from
// stubs/server/seed.json and changed by what the app sends, and the answers of the account,
// master, customer and order paths.
package com.fenvidor.mahaveersales.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class SalesData {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("u-M-d");

    final JsonObject seed;
    final JsonArray users, divisions, companies, products, customers, sales, stock;
    final JsonArray orders = new JsonArray();
    private final SalesServer server;
    private final Map<String, String> otps = new HashMap<>();
    private final Set<String> otpVerified = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private int nextOrderNo = 1001;

    SalesData(JsonObject seed, SalesServer server) {
        this.seed = seed;
        this.server = server;
        users = seed.getAsJsonArray("users");
        divisions = seed.getAsJsonArray("divisions");
        companies = seed.getAsJsonArray("companies");
        products = seed.getAsJsonArray("products");
        customers = seed.getAsJsonArray("customers");
        sales = seed.getAsJsonArray("sales");
        stock = seed.getAsJsonArray("stock");
    }

    // ---------------------------------------------------------------- accounts

    JsonObject login(Map<String, String> q) {
        JsonObject user = find(users, "mobile", arg(q, "mobile"));
        if (user == null) {
            return fail("Mobile number is not registered");
        }
        if (!str(user, "password").equals(arg(q, "password"))) {
            return fail("Invalid password");
        }
        JsonObject r = ok("Login Successful");
        copy(user, r, "empID", "mobile", "zone");
        return r;
    }

    JsonObject forgotPassword(Map<String, String> q) {
        String mobile = arg(q, "mobile");
        if (find(users, "mobile", mobile) == null) {
            return fail("Mobile number is not registered");
        }
        String otp = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        otps.put(mobile, otp);
        otpVerified.remove(mobile);
        JsonObject r = ok("OTP sent to " + mobile);
        r.addProperty("otpcode", otp);
        return r;
    }

    JsonObject verifyOtp(Map<String, String> q) {
        String mobile = arg(q, "mobile");
        if (find(users, "mobile", mobile) == null) {
            return fail("Mobile number is not registered");
        }
        if (!otps.containsKey(mobile) || !otps.get(mobile).equals(arg(q, "otp_code"))) {
            return fail("Invalid OTP");
        }
        otps.remove(mobile);
        otpVerified.add(mobile);
        return ok("OTP verified");
    }

    JsonObject changePwdFromForgot(Map<String, String> q) {
        String mobile = arg(q, "mobile");
        JsonObject user = find(users, "mobile", mobile);
        if (user == null) {
            return fail("Mobile number is not registered");
        }
        if (!otpVerified.contains(mobile)) {
            return fail("Verify the OTP first");
        }
        String problem = checkNewPassword(q);
        if (problem != null) {
            return fail(problem);
        }
        user.addProperty("password", arg(q, "new_password"));
        otpVerified.remove(mobile);
        return ok("Password changed successfully");
    }

    JsonObject changePassword(Map<String, String> q) {
        JsonObject user = find(users, "mobile", arg(q, "mobile"));
        if (user == null) {
            return fail("Mobile number is not registered");
        }
        if (!str(user, "password").equals(arg(q, "old_password"))) {
            return fail("Old password is wrong");
        }
        String problem = checkNewPassword(q);
        if (problem != null) {
            return fail(problem);
        }
        user.addProperty("password", arg(q, "new_password"));
        return ok("Password changed successfully");
    }

    private static String checkNewPassword(Map<String, String> q) {
        if (arg(q, "new_password").isEmpty()) {
            return "Enter the new password";
        }
        if (!arg(q, "new_password").equals(arg(q, "confirm_password"))) {
            return "New password and confirm password do not match";
        }
        return null;
    }

    JsonObject profile(Map<String, String> q) {
        JsonObject user = find(users, "mobile", arg(q, "mobile"));
        if (user == null) {
            return fail("Mobile number is not registered");
        }
        JsonObject r = ok("Profile details");
        copy(user, r, "Name", "email", "mobile", "Address1", "Address2", "City", "state", "pincode", "empID");
        r.addProperty("emp_id", str(user, "empID"));
        // A user seeded with "noPicture" has not set a profile picture: the reply has none.
        if (!user.has("noPicture")) {
            r.addProperty("profilePic", server.baseUrl() + "/images/" + str(user, "empID") + ".png");
        }
        return r;
    }

    /** Replaces the user's profile fields with the ones sent, so profile_details returns them. */
    JsonObject updateProfile(Map<String, String> q) {
        JsonObject user = find(users, "mobile", arg(q, "mobile"));
        if (user == null) {
            return fail("Mobile number is not registered");
        }
        for (String key : new String[] {"Name", "email", "Address1", "Address2", "City", "state", "pincode"}) {
            user.addProperty(key, arg(q, key));
        }
        return ok("Profile updated successfully");
    }

    // ---------------------------------------------------------------- masters and catalogue

    JsonObject master(String replyKey, String seedKey) {
        JsonObject r = ok("Success");
        r.add(replyKey, seed.getAsJsonArray(seedKey).deepCopy());
        return r;
    }

    /** The divisions of the zone and of the employee, each with companies, customers and tree. */
    JsonObject categories(Map<String, String> q) {
        List<String> codes = new ArrayList<>();
        if (division(arg(q, "zone")) != null) {
            codes.add(arg(q, "zone"));
        }
        JsonObject user = userByEmpId(arg(q, "empID"));
        if (user != null) {
            for (JsonElement d : user.getAsJsonArray("divisions")) {
                if (!codes.contains(d.getAsString()) && division(d.getAsString()) != null) {
                    codes.add(d.getAsString());
                }
            }
        }
        JsonArray category = new JsonArray();
        for (String code : codes) {
            category.add(divisionTree(division(code)));
        }
        JsonObject r = codes.isEmpty() ? fail("No divisions for this zone and employee") : ok("Success");
        r.add("category", category);
        return r;
    }

    private JsonObject divisionTree(JsonObject division) {
        String code = str(division, "division_code");
        JsonObject d = new JsonObject();
        d.addProperty("division_id", code);
        d.addProperty("division_name", str(division, "division_name"));
        d.addProperty("category_id", code);
        d.addProperty("category_name", str(division, "division_name"));

        JsonArray company = new JsonArray();
        for (JsonObject c : all(companies)) {
            if (code.equals(str(c, "division_code"))) {
                JsonObject co = copy(c, new JsonObject(), "company_id", "company_name");
                JsonArray list = new JsonArray();
                for (JsonObject p : all(products)) {
                    if (str(p, "company_id").equals(str(c, "company_id"))) {
                        list.add(productView(p));
                    }
                }
                co.add("products", list);
                company.add(co);
            }
        }
        d.add("company", company);

        JsonArray customer = new JsonArray();
        for (JsonObject c : all(customers)) {
            if (str(c, "division").equals(str(division, "id"))) {
                customer.add(orderCustomer(c));
            }
        }
        d.add("customer", customer);

        JsonArray subCategory = new JsonArray();
        for (JsonObject sc : all(seed.getAsJsonArray("subCategories"))) {
            JsonArray brandList = new JsonArray();
            for (JsonObject b : all(seed.getAsJsonArray("brands"))) {
                if (!str(b, "subcategory_id").equals(str(sc, "subcategory_id"))) {
                    continue;
                }
                JsonArray list = new JsonArray();
                for (JsonObject p : all(products)) {
                    if (str(p, "brandID").equals(str(b, "brandID")) && code.equals(divisionOf(p))) {
                        list.add(productView(p));
                    }
                }
                if (list.size() > 0) {
                    JsonObject bo = copy(b, new JsonObject(), "brandID", "brandName");
                    bo.add("products", list);
                    brandList.add(bo);
                }
            }
            if (brandList.size() > 0) {
                JsonObject so = copy(sc, new JsonObject(), "subcategory_id", "subcategory_name");
                so.add("brands", brandList);
                subCategory.add(so);
            }
        }
        d.add("subCategory", subCategory);
        return d;
    }

    private static JsonObject productView(JsonObject p) {
        return copy(p, new JsonObject(), "productid", "product_name", "model_code", "Price", "tax", "offer", "discount");
    }

    /** A customer with its unpaid invoices; credit_days is 1 while none is past its credit period. */
    private JsonObject orderCustomer(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("customer_code", str(c, "cust_code"));
        o.addProperty("customer_name", str(c, "company_name"));
        o.addProperty("address", str(c, "address"));
        int creditPeriod = str(c, "credit_period").isEmpty() ? 30 : Integer.parseInt(str(c, "credit_period"));
        double total = 0;
        boolean overdue = false;
        JsonArray details = new JsonArray();
        for (JsonObject sale : all(sales)) {
            if (str(sale, "customer_code").equals(str(c, "cust_code")) && !str(sale, "paid").equals("true")) {
                double amount = invoiceAmount(sale);
                total += amount;
                JsonObject i = copy(sale, new JsonObject(), "invoice_no", "invoice_date");
                i.addProperty("amount", money(amount));
                details.add(i);
                overdue |= date(str(sale, "invoice_date")).plusDays(creditPeriod).isBefore(LocalDate.now());
            }
        }
        o.addProperty("total_out_amount", money(total));
        o.addProperty("credit_days", overdue ? 0 : 1);
        o.add("outstanding_details", details);
        return o;
    }

    private double invoiceAmount(JsonObject sale) {
        double total = 0;
        for (JsonObject line : all(sale.getAsJsonArray("lines"))) {
            JsonObject p = productByModel(str(line, "model_code"));
            double basic = num(line, "qty") * num(p, "Price") - num(line, "disc");
            total += basic + basic * num(p, "tax") / 100;
        }
        return total;
    }

    // ---------------------------------------------------------------- customers

    JsonObject customerList(Map<String, String> q) {
        JsonObject division = division(arg(q, "zone"));
        if (division == null) {
            return fail("Unknown zone " + arg(q, "zone"));
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : all(customers)) {
            if (str(c, "division").equals(str(division, "id"))) {
                list.add(customerView(c));
            }
        }
        JsonObject r = list.size() == 0 ? fail("No customers found") : ok("Success");
        r.add("CustomerDetails", list);
        return r;
    }

    /** A stored customer (kept in the keys the app posts) in the keys of CustomerModel.Customer. */
    private JsonObject customerView(JsonObject c) {
        JsonObject division = find(divisions, "id", str(c, "division"));
        JsonObject v = new JsonObject();
        v.addProperty("CustId", str(c, "cust_id"));
        v.addProperty("customer_code", str(c, "cust_code"));
        v.addProperty("CompanyName", str(c, "company_name"));
        v.addProperty("contact_name", str(c, "customer_name"));
        v.addProperty("mobile", str(c, "mobile"));
        v.addProperty("email_id", str(c, "email"));
        v.addProperty("address", str(c, "address"));
        v.addProperty("address1", str(c, "address1"));
        v.addProperty("city", str(c, "city"));
        v.addProperty("state", masterName("states", str(c, "state"), "state"));
        v.addProperty("pincode", str(c, "pincode"));
        v.addProperty("AreaID", str(c, "area_name"));
        v.addProperty("AreaName", masterName("areas", str(c, "area_name"), "areaname"));
        v.addProperty("agentID", str(c, "agent_code"));
        v.addProperty("agentName", masterName("agents", str(c, "agent_code"), "agentname"));
        v.addProperty("CustomerTypeID", str(c, "cust_type"));
        v.addProperty("CustomerType", masterName("customerTypes", str(c, "cust_type"), "customer_type"));
        v.addProperty("division_id", str(c, "division"));
        v.addProperty("division_code", division == null ? "" : str(division, "division_code"));
        v.addProperty("division_name", division == null ? "" : str(division, "division_name"));
        copy(c, v, "gst_name", "dl_no", "fssai", "alert");
        return v;
    }

    JsonObject addCustomers(JsonObject body) {
        JsonArray list = array(body, "Customers");
        if (list == null) {
            return fail("No Customers sent");
        }
        for (JsonObject c : all(list)) {
            String problem = checkCustomer(c, null);
            if (problem != null) {
                return fail(problem);
            }
        }
        for (JsonObject c : all(list)) {
            JsonObject stored = c.deepCopy();
            String id = String.valueOf(nextCustomerId());
            stored.addProperty("cust_id", id);
            if (str(c, "cust_code").isEmpty()) {
                stored.addProperty("cust_code", "CU" + id);
            }
            customers.add(stored);
        }
        return ok(list.size() == 0 ? "No customers to add" : "Customer Added Successfully");
    }

    JsonObject editCustomers(JsonObject body) {
        JsonArray list = array(body, "Customers");
        if (list == null) {
            return fail("No Customers sent");
        }
        for (JsonObject c : all(list)) {
            JsonObject stored = find(customers, "cust_id", str(c, "cust_id"));
            if (stored == null) {
                return fail("Customer " + str(c, "cust_id") + " not found");
            }
            String problem = checkCustomer(c, stored);
            if (problem != null) {
                return fail(problem);
            }
        }
        for (JsonObject c : all(list)) {
            JsonObject stored = find(customers, "cust_id", str(c, "cust_id"));
            for (Map.Entry<String, JsonElement> e : c.entrySet()) {
                if (!(e.getKey().equals("cust_code") && str(c, "cust_code").isEmpty())) {
                    stored.add(e.getKey(), e.getValue());
                }
            }
        }
        return ok(list.size() == 0 ? "No customers to update" : "Customer Updated Successfully");
    }

    /** Returns what is wrong with a posted customer, or null; self is the stored one on edit. */
    private String checkCustomer(JsonObject c, JsonObject self) {
        if (str(c, "company_name").isEmpty()) {
            return "Company name is required";
        }
        if (str(c, "mobile").isEmpty()) {
            return "Mobile number is required";
        }
        if (find(divisions, "id", str(c, "division")) == null) {
            return "Unknown division " + str(c, "division");
        }
        String[][] refs = {{"cust_type", "customerTypes", "customer type"}, {"state", "states", "state"},
                {"area_name", "areas", "area"}, {"agent_code", "agents", "agent"}};
        for (String[] ref : refs) {
            if (!str(c, ref[0]).isEmpty() && find(seed.getAsJsonArray(ref[1]), "id", str(c, ref[0])) == null) {
                return "Unknown " + ref[2] + " " + str(c, ref[0]);
            }
        }
        JsonObject sameCode = find(customers, "cust_code", str(c, "cust_code"));
        if (!str(c, "cust_code").isEmpty() && sameCode != null && sameCode != self) {
            return "Customer code " + str(c, "cust_code") + " already exists";
        }
        return null;
    }

    private int nextCustomerId() {
        int max = 0;
        for (JsonObject c : all(customers)) {
            max = Math.max(max, Integer.parseInt(str(c, "cust_id")));
        }
        return max + 1;
    }

    // ---------------------------------------------------------------- orders

    JsonObject insertOrders(JsonObject body) {
        JsonArray list = array(body, "Orders");
        if (list == null || list.size() == 0) {
            return fail("No Orders sent");
        }
        for (JsonObject o : all(list)) {
            String problem = checkOrder(o);
            if (problem != null) {
                return fail(problem);
            }
        }
        for (JsonObject o : all(list)) {
            JsonObject order = new JsonObject();
            order.addProperty("orderId", "ORD" + nextOrderNo++);
            order.addProperty("userId", str(o, "userId"));
            order.addProperty("customer_code", str(o, "custName"));
            order.addProperty("division_code", str(o, "division_code"));
            order.addProperty("order_date", str(o, "orderDate"));
            order.addProperty("created_on", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            copy(o, order, "remarks", "latitude", "longitude");
            long total = 0;
            JsonArray lines = new JsonArray();
            for (JsonObject l : all(o.getAsJsonArray("products"))) {
                JsonObject p = productByModel(str(l, "id"));
                long qty = Long.parseLong(str(l, "qty"));
                // The order keeps the sub total the app computed; qty times Price when none is sent.
                long subTotal = str(l, "subTotal").isEmpty() ? qty * (long) num(p, "Price") : (long) num(l, "subTotal");
                JsonObject line = new JsonObject();
                line.addProperty("model_code", str(p, "model_code"));
                line.addProperty("qty", String.valueOf(qty));
                line.addProperty("sub_total", String.valueOf(subTotal));
                lines.add(line);
                total += subTotal;
            }
            order.addProperty("total_amount", String.valueOf(total));
            order.add("lines", lines);
            orders.add(order);
        }
        return ok("Order Placed Successfully");
    }

    private String checkOrder(JsonObject o) {
        if (find(customers, "cust_code", str(o, "custName")) == null) {
            return "Unknown customer " + str(o, "custName");
        }
        if (division(str(o, "division_code")) == null) {
            return "Unknown division " + str(o, "division_code");
        }
        if (userByEmpId(str(o, "userId")) == null) {
            return "Unknown user " + str(o, "userId");
        }
        if (date(str(o, "orderDate")) == null) {
            return "Invalid order date " + str(o, "orderDate");
        }
        JsonArray lines = array(o, "products");
        if (lines == null || lines.size() == 0) {
            return "The order for " + str(o, "custName") + " has no products";
        }
        for (JsonObject l : all(lines)) {
            if (productByModel(str(l, "id")) == null) {
                return "Unknown product " + str(l, "id");
            }
            if (!str(l, "qty").matches("0*[1-9][0-9]{0,8}")) {
                return "Invalid quantity for " + str(l, "id");
            }
        }
        return null;
    }

    /** Looks up the products of a cart by model code (or product id). */
    JsonObject placeOrder(JsonObject body) {
        if (find(customers, "cust_code", str(body, "custId")) == null) {
            return fail("Unknown customer " + str(body, "custId"));
        }
        JsonArray lines = array(body, "products");
        if (lines == null || lines.size() == 0) {
            return fail("No products sent");
        }
        JsonArray list = new JsonArray();
        for (JsonObject l : all(lines)) {
            JsonObject p = productByModel(str(l, "id"));
            if (p == null) {
                p = find(products, "productid", str(l, "id"));
            }
            if (p == null) {
                return fail("Unknown product " + str(l, "id"));
            }
            JsonObject out = new JsonObject();
            out.addProperty("id", str(p, "productid"));
            out.addProperty("name", str(p, "product_name"));
            out.addProperty("modelCode", str(p, "model_code"));
            list.add(out);
        }
        JsonObject r = ok("Success");
        r.add("products", list);
        return r;
    }

    JsonObject orderList(Map<String, String> q) {
        if (userByEmpId(arg(q, "userId")) == null) {
            return fail("Unknown user " + arg(q, "userId"));
        }
        JsonArray list = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i).getAsJsonObject();
            if (!str(o, "userId").equals(arg(q, "userId"))) {
                continue;
            }
            JsonObject c = find(customers, "cust_code", str(o, "customer_code"));
            JsonObject v = copy(o, new JsonObject(), "orderId", "created_on", "order_date", "total_amount",
                    "latitude", "longitude", "customer_code", "remarks");
            v.addProperty("company_name", str(c, "company_name"));
            v.addProperty("email_id", str(c, "email"));
            v.addProperty("city", str(c, "city"));
            v.addProperty("mobile", str(c, "mobile"));
            v.addProperty("state", masterName("states", str(c, "state"), "state"));
            list.add(v);
        }
        JsonObject r = ok(list.size() == 0 ? "No orders found" : "Success");
        r.add("OrderDetails", list);
        return r;
    }

    JsonObject productsByOrder(Map<String, String> q) {
        JsonObject order = find(orders, "orderId", arg(q, "orderID"));
        if (order == null) {
            return fail("Order " + arg(q, "orderID") + " not found");
        }
        JsonArray list = new JsonArray();
        for (JsonObject l : all(order.getAsJsonArray("lines"))) {
            JsonObject p = productByModel(str(l, "model_code"));
            JsonObject v = new JsonObject();
            v.addProperty("product_name", str(p, "product_name"));
            v.addProperty("model", str(p, "model_code"));
            v.addProperty("qty", str(l, "qty"));
            v.addProperty("price", str(p, "Price"));
            v.addProperty("tax", str(p, "tax"));
            v.addProperty("sub_total", str(l, "sub_total"));
            list.add(v);
        }
        JsonObject r = ok("Success");
        r.add("OrderProductDetails", list);
        return r;
    }

    // ---------------------------------------------------------------- lookups and helpers

    JsonObject userByEmpId(String empId) {
        return find(users, "empID", empId);
    }

    JsonObject division(String code) {
        return find(divisions, "division_code", code);
    }

    JsonObject productByModel(String modelCode) {
        return find(products, "model_code", modelCode);
    }

    String divisionOf(JsonObject product) {
        return str(find(companies, "company_id", str(product, "company_id")), "division_code");
    }

    private String masterName(String master, String id, String nameKey) {
        return str(find(seed.getAsJsonArray(master), "id", id), nameKey);
    }

    static JsonObject ok(String response) {
        JsonObject r = new JsonObject();
        r.addProperty("Status", "1");
        r.addProperty("Response", response);
        return r;
    }

    static JsonObject fail(String response) {
        JsonObject r = new JsonObject();
        r.addProperty("Status", "0");
        r.addProperty("Response", response);
        return r;
    }

    static String arg(Map<String, String> q, String key) {
        return q.getOrDefault(key, "");
    }

    /** The string at key, "" when the object or the key is missing or not a plain value. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    static double num(JsonObject o, String key) {
        return str(o, key).isEmpty() ? 0 : Double.parseDouble(str(o, key));
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** A date as the app writes it, year first and parts not always padded ("2024-3-5"). */
    static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim(), DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonObject o : all(list)) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    static List<JsonObject> all(JsonArray list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    private static JsonObject copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            to.addProperty(key, str(from, key));
        }
        return to;
    }
}
