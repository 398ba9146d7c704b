package standin;

/*
 * Stand-in for the car wash's REST server, which cannot be had here. A small HTTP server (the JDK's
 * com.sun.net.httpserver with Gson) that does the real work on an in-memory store seeded from the
 * classpath resource /standin.json (stubs/server/data). Path = API method name, POST with a JSON body
 * (`states` also GET), JSON keys = the app's accessor names, Status "1"/"0". Texted codes are printed
 * as "SMS to <phone>: <code>" and kept for lastCode(phone).
 *
 * Run: mvn test-compile exec:java -Dexec.mainClass=standin.StandInServer -Dexec.classpathScope=test -Dexec.args=8080
 * Tests: new StandInServer(0).start(); System.setProperty("washify.server", server.url()); ... server.stop();
 *
 * Seed: Key "local-stand-in-key"; company 12 "Sparkle Car Wash" (ServerID "3", LocationID "5") and 15 "Shine Auto Spa"
 *   (which has no AppAllowCancelUnlimited setting, so its profiles leave that flag out).
 *   (555)123-4567 Jane Doe jane@example.com, CustomerID 101 at 12: verified, valid card 4242424242424242 12/2030,
 *     120 points (100 buy a free wash), car 201 "Toyota Camry 2019" (RF0201, plan 1), wash book 301 (3 washes), invoice 401.
 *   (555)987-6543 John Smith john@example.com, 102 at 12: not verified, no card, no cars.
 *   (555)222-3333 Alex Lee alex@example.com, 103 at 12 (verified, no card, car 202 "Honda Civic 2020", invoices 402 billed
 *     to "Alex" and 403 to "Alex Lee") and 104 at 15 (not verified).
 * New ids (customers, cars, books, invoices) count up from 500.
 */

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.*;

public class StandInServer {
    private static final String[] PROFILE = {"CompanyID", "CustomerID", "FirstName", "LastName", "EmailID", "Phone", "Address1",
            "City", "State", "ZIP", "CustomerTotalPoints", "CardNumber", "ExpiryMonth", "ExpiryYear", "CardDetails", "DateOfBirth"};
    private static final String[] EDITABLE = {"FirstName", "LastName", "EmailID", "Phone", "Address1", "Address2", "State", "City",
            "ZIP", "DateOfBirth", "IsRecurringEnabled", "SendMassEmails", "SendMassText"};
    private static final String NO_CARD = "Credit card is missing or expired, please check your payment settings";

    private final int port;
    private final JsonObject db;                                // the store: seed data, changed by the calls
    private final Map<String, String> codes = new HashMap<>();  // phone digits -> last texted code
    private final Map<String, Integer> failing = new HashMap<>(); // call name -> HTTP error status it answers with
    private final Random random = new Random();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;
    private int nextId;

    public StandInServer(int port) {
        this.port = port;
        try (Reader r = new InputStreamReader(StandInServer.class.getResourceAsStream("/standin.json"), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        nextId = db.get("NextID").getAsInt();
    }

    public static void main(String[] args) {
        StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        System.out.println("Stand-in server at " + s.url());
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public void stop() { server.stop(0); }

    /** Makes the named call answer with that HTTP error status from now on, as a failing server does. */
    public synchronized void failCall(String name, int status) { failing.put(name, status); }

    /** The code last texted to that phone (compared by digits), or null. */
    public synchronized String lastCode(String phone) { return codes.get(digits(phone)); }

    /** The devices saved for that customer by saveDeviceID, as JSON {MobileUDID: MobileDeviceID}, or "". */
    public synchronized String devices(String customerId) { return s(find(db.getAsJsonArray("Customers"), "CustomerID", customerId), "Devices"); }

    /** Reads the JSON body, checks the key, runs the call named by the path and writes its reply. */
    private synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonElement out;
        try (Reader r = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement in = JsonParser.parseReader(r);
            JsonObject b = in.isJsonObject() ? in.getAsJsonObject() : new JsonObject();
            String name = ex.getRequestURI().getPath().substring(1);
            if (failing.containsKey(name)) { code = failing.get(name); out = err("Server error"); }
            else out = b.has("Key") && !s(b, "Key").equals(s(db, "Key")) ? err("Invalid key") : call(name, b);
            if (out == null) { code = 404; out = err("No such call"); }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            out = err(e.toString());
        }
        byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(bytes); }
    }

    /** Runs the named API call on the store; null for a name the server does not know. */
    private JsonElement call(String name, JsonObject b) {
        JsonObject c = customer(b);
        switch (name) {
            case "validatenumberWhiteLabel": {
                List<JsonObject> all = matches(s(b, "PhoneNumber"), "");
                JsonObject me = all.stream().filter(x -> s(x, "CompanyID").equals(s(b, "CompanyID"))).findFirst().orElse(null);
                if (me == null) return enter("0", null, "This phone number is not registered", "0", "0");
                if (all.size() > 1) return enter("1", me, "Please confirm your e-mail", "1", "0");
                if (s(me, "IsVerifiedCusotmer").equals("1")) return enter("1", me, "Welcome back", "0", "0");
                text(me);
                return enter("1", me, "A code was sent to " + s(me, "Phone"), "0", "0");
            }
            case "validatePhoneNumberAndEmailIDWhitelabel": {
                List<JsonObject> all = matches(s(b, "PhoneNumber"), s(b, "EmailID"));
                if (all.isEmpty()) return enter("0", null, "No customer with this phone number and e-mail", "0", "0");
                if (all.size() > 1) return enter("1", null, "Please choose your car wash", "0", "1");
                JsonObject me = all.get(0);
                if (s(me, "IsVerifiedCusotmer").equals("1")) return enter("1", me, "E-mail confirmed", "0", "0");
                text(me);
                return enter("1", me, "E-mail confirmed, a code was sent to " + s(me, "Phone"), "0", "0");
            }
            case "validatecode":
                if (c == null || !s(b, "Passcode").equals(s(c, "Code")) || s(c, "Code").isEmpty())
                    return enter("0", c, "Invalid code", "0", "0");
                c.remove("Code");
                c.addProperty("IsVerifiedCusotmer", "1");
                return enter("1", c, "Your phone number is verified", "0", "0");
            case "getwashifyCompanies": {
                JsonArray data = new JsonArray();
                for (JsonObject x : matches(s(b, "PhoneNumber"), s(b, "EmailID"))) {
                    JsonObject o = obj("CompanyID", s(x, "CompanyID"), "CustomerID", s(x, "CustomerID"), "ServerID", serverId(x));
                    o.addProperty("CompanyName", s(company(s(x, "CompanyID")), "CompanyName"));
                    data.add(o);
                }
                return list(data);
            }
            case "SelectCarWash_response": {
                if (c == null) return err("Customer not found");
                boolean verified = s(c, "IsVerifiedCusotmer").equals("1");
                if (!verified) text(c);
                JsonObject r = ok(verified ? "Car wash selected" : "Car wash selected, a code was sent to " + s(c, "Phone"));
                r.addProperty("IsVerifiedCusotmer", s(c, "IsVerifiedCusotmer"));
                return r;
            }
            case "saveProfile": return saveProfile(sub(b, "CustomerInformation"));
            case "states": return list(db.getAsJsonArray("States"));
            case "get_cities": return list(arr(db.getAsJsonObject("Cities"), s(b, "StateID")));
            case "editprofile": {
                JsonObject in = sub(b, "CustomerInformation");
                JsonObject me = customer(in);
                if (me == null) return err("Customer not found");
                for (String k : EDITABLE) me.addProperty(k, s(in, k));  // the form is stored as sent, a field left out as empty
                return data(ok("Your profile is updated"), profile(me));
            }
            case "getUserProfileData": return c == null ? err("Customer not found") : data(ok("Success"), profile(c));
            case "getMobileAppSettings": return data(ok("Success"), db.getAsJsonObject("Settings"));
            case "saveDeviceID": {
                if (c == null) return err("Customer not found");
                JsonObject devices = sub(c, "Devices");
                c.add("Devices", devices);
                if (s(b, "MobileDeviceID").isEmpty()) { devices.remove(s(b, "MobileUDID")); return ok("Signed out"); }
                devices.addProperty(s(b, "MobileUDID"), s(b, "MobileDeviceID"));
                return ok("Device saved");
            }
            case "getOffers": return offers(b, c);
            case "get_services": {
                String type = s(b, "ServiceType");
                JsonArray data = new JsonArray();
                data.add(obj("ServiceID", "0", "ServiceName", "Select a plan", "ServiceDescription", "", "Price", "0.00", "Tax", "0.00",
                        "TotalPrice", "0.00", "FirstMonthDiscount", "0.00", "UnlmitedDuration", "0", "ServiceType", type));
                for (JsonElement p : of(s(b, "CompanyID"), "Plans"))
                    if (type.isEmpty() || s(p.getAsJsonObject(), "ServiceType").equals(type)) data.add(p);
                return list(data);
            }
            case "get_Cars_Brand_By_Year": {
                JsonArray data = new JsonArray();
                int year = number(s(b, "Year"));
                for (JsonElement m : db.getAsJsonArray("CarMakes"))
                    if (m.getAsJsonObject().get("FromYear").getAsInt() <= year) data.add(keyValue(s(m.getAsJsonObject(), "Make")));
                return list(data);
            }
            case "get_Cars_Model_By_Brand": {
                JsonArray data = new JsonArray();
                for (JsonElement m : arr(find(db.getAsJsonArray("CarMakes"), "Make", s(b, "VehicleMake")), "Models"))
                    data.add(keyValue(m.getAsString()));
                return list(data);
            }
            case "sign_up_car": return signUpCar(sub(b, "VehicleInfo"));
            case "asign_service": return assign(sub(b, "VehicleInfo"), "RfidTag", "RFIDTag");
            case "asign_service_new": return assign(sub(b, "VehicleInfo"), "VehicleID", "VehicleID");
            case "get_unlimited_vehicle": return c == null ? err("Customer not found") : list(arr(c, "Cars"));
            case "get_Car_By_id": {
                JsonObject car = find(arr(c, "Cars"), "VehicleID", s(b, "Vehicleid"));
                if (car == null) return err("Vehicle not found");
                return ok(s(car, "Vehicle") + (s(car, "ServiceName").isEmpty() ? "" : ", plan " + s(car, "ServiceName")));
            }
            case "buyWash": return buyWash(sub(b, "WashbookDetail"));
            case "get_washbook_history_details": {
                for (JsonElement x : db.getAsJsonArray("Customers")) {
                    JsonObject inv = find(arr(x.getAsJsonObject(), "Invoices"), "InvoiceId", s(b, "InvoiceID"));
                    if (inv != null) return arr(inv, "Lines");
                }
                return new JsonArray();
            }
            case "getServices": {
                JsonObject co = find(db.getAsJsonArray("Companies"), "LocationID", s(b, "LocationID"));
                return list(arr(co != null ? co : company(s(b, "CompanyID")), "ScheduleServices"));
            }
            case "getDiscount": return list(of(s(b, "CompanyID"), "Discounts"));
            // the calls added for the screens that were missing
            case "get_history": {
                if (c == null) return err("Customer not found");
                JsonArray data = new JsonArray();
                JsonArray invoices = arr(c, "Invoices");
                for (int i = invoices.size() - 1; i >= 0; i--) {  // newest first
                    JsonObject row = invoices.get(i).getAsJsonObject().deepCopy();
                    row.remove("Lines");
                    data.add(row);
                }
                return list(data);
            }
            case "get_wash_books": return list(of(s(b, "CompanyID"), "WashBooks"));
            case "get_available_washes": {
                if (c == null) return err("Customer not found");
                JsonArray data = new JsonArray();
                for (JsonElement x : arr(c, "Books")) if (number(s(x.getAsJsonObject(), "NumberOfWashes")) > 0) data.add(x);
                return list(data);
            }
            case "save_card": {
                if (c == null) return err("Customer not found");
                if (!luhn(s(b, "CardNumber"))) return err("The card number is not valid");
                if (expired(s(b, "ExpiryMonth"), s(b, "ExpiryYear"))) return err("The card has expired");
                c.addProperty("CardNumber", digits(s(b, "CardNumber")));
                for (String k : new String[]{"ExpiryMonth", "ExpiryYear", "CardDetails"}) c.addProperty(k, s(b, k));
                return ok("Your card is saved");
            }
            case "redeem_points": {
                if (c == null) return err("Customer not found");
                int points = number(s(c, "CustomerTotalPoints")), max = number(s(db.getAsJsonObject("Settings"), "AppMaxPointsToRedeemFreeWash"));
                if (points < max) return err("Not enough points");
                c.addProperty("CustomerTotalPoints", String.valueOf(points - max));
                addBook(c, "Free wash", 1);
                invoice(c, "0.00", "", line("Free wash", "0.00", "Redeemed points"));
                return ok("A free wash was added to your washes");
            }
            case "send_washes": {
                if (c == null) return err("Customer not found");
                JsonObject book = find(arr(c, "Books"), "WashbookID", s(b, "WashbookID"));
                if (book == null) return err("Wash book not found");
                int n = number(s(b, "NumberOfWashes")), left = number(s(book, "NumberOfWashes"));
                if (n < 1 || n > left) return err("You can send between 1 and " + left + " washes");
                JsonObject to = matches(s(b, "PhoneNumber"), "").stream()
                        .filter(x -> s(x, "CompanyID").equals(s(c, "CompanyID"))).findFirst().orElse(null);
                if (to == null) return err("No customer with this phone number");
                book.addProperty("NumberOfWashes", String.valueOf(left - n));
                addBook(to, s(book, "WashbookName"), n);
                return ok(n + " washes sent to " + s(to, "Phone"));
            }
            case "get_live_camera": return list(of(s(b, "CompanyID"), "Captures"));
            case "get_appointments": return c == null ? err("Customer not found") : list(arr(c, "Appointments"));
            case "book_appointment": return book(b, c);
            case "send_feedback":
                if (c == null) return err("Customer not found");
                if (s(b, "Feedback").trim().isEmpty()) return err("Please write your feedback");
                arr(c, "Feedback").add(s(b, "Feedback"));
                return ok("Thank you for your feedback");
            default: return null;
        }
    }

    /** Creates a not yet verified customer at the company; a phone already registered there is refused. */
    private JsonObject saveProfile(JsonObject in) {
        if (company(s(in, "CompanyID")) == null) return err("Car wash not found");
        if (digits(s(in, "Phone")).isEmpty()) return err("Please enter a phone number");
        if (matches(s(in, "Phone"), "").stream().anyMatch(x -> s(x, "CompanyID").equals(s(in, "CompanyID"))))
            return err("This phone number is already registered");
        String id = newId();
        JsonObject c = obj("CustomerID", id, "CompanyID", s(in, "CompanyID"), "FirstName", s(in, "FirstName"), "LastName", s(in, "LastName"),
                "Phone", s(in, "Phone"), "EmailID", s(in, "EmailID"), "Address1", s(in, "Address"), "State", s(in, "StateID"),
                "City", s(in, "CityID"), "IsVerifiedCusotmer", "0", "CustomerTotalPoints", "0");
        db.getAsJsonArray("Customers").add(c);
        JsonObject r = ok("Your profile is saved");
        r.addProperty("Data", id);
        return r;
    }

    /** The company's offers, each with how many this customer has not seen yet; then they count as seen. */
    private JsonObject offers(JsonObject b, JsonObject c) {
        JsonArray offers = of(s(b, "CompanyID"), "Offers"), data = new JsonArray();
        if (offers.isEmpty()) return err("No offers");
        String unseen = String.valueOf(c == null ? 0 : unseen(c));
        for (JsonElement o : offers) {
            JsonObject row = o.getAsJsonObject().deepCopy();
            row.addProperty("CountNotSeen", unseen);
            data.add(row);
            if (c != null && !arr(c, "SeenOffers").contains(row.get("OfferID"))) arr(c, "SeenOffers").add(row.get("OfferID"));
        }
        return list(data);
    }

    /** Adds the car with a new RFID tag; a known plan is put on it and billed. */
    private JsonObject signUpCar(JsonObject in) {
        JsonObject c = customer(in);
        if (c == null) return err("Customer not found");
        if (s(in, "Make").isEmpty() || s(in, "Model").isEmpty()) return err("Please choose the make and model");
        String id = newId();
        JsonObject car = obj("VehicleID", id, "Vehicle", s(in, "Make") + " " + s(in, "Model") + " " + s(in, "VehicleYear"),
                "Make", s(in, "Make"), "Model", s(in, "Model"), "Year", s(in, "VehicleYear"), "RfidTag", "RF0" + id,
                "LicensePlate", s(in, "PlateNumber"), "CustomerID", s(c, "CustomerID"), "ServiceID", "", "ServiceName", "");
        arr(c, "Cars").add(car);
        JsonObject plan = find(of(s(c, "CompanyID"), "Plans"), "ServiceID", s(in, "ServiceID"));
        if (plan != null) setPlan(c, car, plan);
        return ok("Your vehicle is saved");
    }

    /** asign_service(_new): needs a valid card ("Credit ...") and the customer's car ("Object ..."), then sets and bills the plan. */
    private JsonObject assign(JsonObject in, String carKey, String inKey) {
        JsonObject c = customer(in);
        if (c != null && !validCard(c)) return err(NO_CARD);
        JsonObject car = find(arr(c, "Cars"), carKey, s(in, inKey));
        if (car == null) return err("Object reference not set: no vehicle given");
        JsonObject plan = find(of(s(c, "CompanyID"), "Plans"), "ServiceID", s(in, "ServiceID"));
        if (plan == null) return err("Please choose a plan");
        setPlan(c, car, plan);
        return ok(s(plan, "ServiceName") + " is now on your " + s(car, "Vehicle"));
    }

    private void setPlan(JsonObject c, JsonObject car, JsonObject plan) {
        car.addProperty("ServiceID", s(plan, "ServiceID"));
        car.addProperty("ServiceName", s(plan, "ServiceName"));
        invoice(c, s(plan, "TotalPrice"), s(car, "Vehicle"), line(s(plan, "ServiceName"), s(plan, "Price"), "Unlimited"),
                line("Tax", s(plan, "Tax"), "Tax"));
    }

    /** Sells one of the company's wash books to a customer with a valid card. */
    private JsonObject buyWash(JsonObject in) {
        JsonObject c = customer(in);
        if (c == null) return err("Customer not found");
        if (!validCard(c)) return err(NO_CARD);
        JsonObject book = find(of(s(c, "CompanyID"), "WashBooks"), "ServiceID", s(in, "ServiceID"));
        if (book == null) return err("Wash book not found");
        addBook(c, s(book, "ServiceName"), number(s(book, "WashNumber")));
        invoice(c, s(book, "Price"), "", line(s(book, "ServiceName"), s(book, "WithoutTaxPrice"), s(book, "WashBookType")),
                line("Tax", s(book, "Tax"), "Tax"));
        return ok("Thank you, your wash book is ready");
    }

    /** Stores an appointment with the names of the chosen schedule services. */
    private JsonObject book(JsonObject b, JsonObject c) {
        if (c == null) return err("Customer not found");
        if (s(b, "AppointmentDate").isEmpty() || s(b, "AppointmentTime").isEmpty()) return err("Please choose a date and time");
        JsonObject co = find(db.getAsJsonArray("Companies"), "LocationID", s(b, "LocationID"));
        JsonArray services = arr(co != null ? co : company(s(b, "CompanyID")), "ScheduleServices");
        StringJoiner names = new StringJoiner(", ");
        for (JsonElement id : arr(b, "ServiceIDs")) {
            JsonObject sv = find(services, "ServiceID", id.isJsonNull() ? "" : id.getAsString());
            if (sv != null) names.add(s(sv, "ServiceName"));
        }
        if (names.length() == 0) return err("Please choose a service");
        arr(c, "Appointments").add(obj("AppointmentDate", s(b, "AppointmentDate"), "AppointmentTime", s(b, "AppointmentTime"),
                "Vehicle", s(b, "Vehicle"), "CarType", s(b, "CarType"), "Services", names.toString(), "TotalPrice", s(b, "TotalPrice")));
        return ok("Your wash is booked for " + s(b, "AppointmentDate") + " at " + s(b, "AppointmentTime"));
    }

    /** Profile row (Model_UserProfile): the stored fields plus names, the company flags it has and the unseen offers. */
    private JsonObject profile(JsonObject c) {
        JsonObject p = new JsonObject(), co = company(s(c, "CompanyID"));
        for (String k : PROFILE) p.addProperty(k, s(c, k));
        for (String k : new String[]{"LocationID", "ShowPointsOnMobileApp", "AppAllowCancelUnlimited"}) if (co.has(k)) p.addProperty(k, s(co, k));
        p.addProperty("AppMaxPointsToRedeemFreeWash", s(db.getAsJsonObject("Settings"), "AppMaxPointsToRedeemFreeWash"));
        p.addProperty("StateName", s(find(db.getAsJsonArray("States"), "Key", s(c, "State")), "Value"));
        p.addProperty("CityName", "");
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("Cities").entrySet()) {
            JsonObject city = find(e.getValue().getAsJsonArray(), "Key", s(c, "City"));
            if (city != null) p.addProperty("CityName", s(city, "Value"));
        }
        p.addProperty("Numberoffersnotseen", String.valueOf(unseen(c)));
        return p;
    }

    private int unseen(JsonObject c) {
        int n = 0;
        for (JsonElement o : of(s(c, "CompanyID"), "Offers")) if (!arr(c, "SeenOffers").contains(o.getAsJsonObject().get("OfferID"))) n++;
        return n;
    }

    /** Reply of the sign-in calls (Model_EnterNumber_Response); every field is present, empty when there is no customer. */
    private JsonObject enter(String status, JsonObject c, String message, String askEmail, String showCarwashes) {
        JsonObject r = obj("Status", status, "Message", message, "CompanyID", s(c, "CompanyID"), "CustomerID", s(c, "CustomerID"),
                "ServerID", serverId(c), "IsVerifiedCusotmer", s(c, "IsVerifiedCusotmer"));
        r.addProperty("AskEmailAddress", askEmail);
        r.addProperty("ShowCarwashes", showCarwashes);
        return r;
    }

    /** "Texts" a new 4-digit code to the customer's phone. */
    private void text(JsonObject c) {
        String code = String.format("%04d", random.nextInt(10000));
        c.addProperty("Code", code);
        codes.put(digits(s(c, "Phone")), code);
        System.out.println("SMS to " + s(c, "Phone") + ": " + code);
    }

    private void addBook(JsonObject c, String name, int washes) {
        arr(c, "Books").add(obj("WashbookID", newId(), "WashbookName", name, "NumberOfWashes", String.valueOf(washes)));
    }

    private void invoice(JsonObject c, String total, String vehicle, JsonObject... lines) {
        String id = newId();
        JsonObject i = obj("InvoiceId", id, "BillNumber", "B-" + id, "WashDate", LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy")),
                "Status", "Paid", "TotalPrice", total, "VehicleName", vehicle, "CustomerName", s(c, "FirstName") + " " + s(c, "LastName"));
        JsonArray l = arr(i, "Lines");
        for (JsonObject x : lines) l.add(x);
        arr(c, "Invoices").add(i);
    }

    private static JsonObject line(String name, String price, String type) { return obj("Name", name, "Price", price, "Type", type); }

    private boolean validCard(JsonObject c) { return luhn(s(c, "CardNumber")) && !expired(s(c, "ExpiryMonth"), s(c, "ExpiryYear")); }

    private static boolean luhn(String number) {
        String n = digits(number);
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(n.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return n.length() >= 12 && sum % 10 == 0;
    }

    /** True for a past month/year or one that cannot be read; a 2-digit year counts from 2000. */
    private static boolean expired(String month, String year) {
        int m = number(month), y = number(year);
        return m < 1 || m > 12 || y < 1 || YearMonth.of(y < 100 ? y + 2000 : y, m).isBefore(YearMonth.now());
    }

    /** Customers with that phone (by digits) and, when given, that e-mail. */
    private List<JsonObject> matches(String phone, String email) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("Customers")) {
            JsonObject c = e.getAsJsonObject();
            if (!digits(phone).isEmpty() && digits(s(c, "Phone")).equals(digits(phone)) && (email.isEmpty() || s(c, "EmailID").equalsIgnoreCase(email)))
                l.add(c);
        }
        return l;
    }

    private JsonObject customer(JsonObject b) {
        JsonObject c = find(db.getAsJsonArray("Customers"), "CustomerID", s(b, "CustomerID"));
        return c != null && s(c, "CompanyID").equals(s(b, "CompanyID")) ? c : null;
    }

    private JsonObject company(String id) { return find(db.getAsJsonArray("Companies"), "CompanyID", id); }

    private JsonArray of(String companyId, String list) { return arr(company(companyId), list); }

    private String serverId(JsonObject c) { return s(company(s(c, "CompanyID")), "ServerID"); }

    private String newId() { return String.valueOf(nextId++); }

    private static JsonObject ok(String message) { return obj("Status", "1", "Message", message); }

    private static JsonObject err(String message) { return obj("Status", "0", "Message", message); }

    private static JsonObject list(JsonArray data) {
        JsonObject r = ok("Success");
        r.add("Data", data);
        return r;
    }

    private static JsonObject data(JsonObject r, JsonObject row) {
        JsonArray a = new JsonArray();
        a.add(row);
        r.add("Data", a);
        return r;
    }

    private static JsonObject keyValue(String v) { return obj("Key", v, "Value", v); }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    /** The named array of o, created when missing (an empty one when o is null). */
    private static JsonArray arr(JsonObject o, String k) {
        if (o == null) return new JsonArray();
        if (!(o.get(k) instanceof JsonArray)) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    private static JsonObject sub(JsonObject o, String k) { return o.get(k) instanceof JsonObject ? o.getAsJsonObject(k) : new JsonObject(); }

    private static JsonObject find(JsonArray a, String k, String v) {
        for (JsonElement e : a) if (!v.isEmpty() && s(e.getAsJsonObject(), k).equals(v)) return e.getAsJsonObject();
        return null;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String digits(String s) { return s.replaceAll("\\D", ""); }

    private static int number(String s) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 0; }
    }
}
