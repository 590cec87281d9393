/*
 * Robolectric tests that run the account screens with their network calls and check three things:
 * the intents each screen starts, the alerts and toasts it shows, and what it leaves in
 * preferences. Helpers chain the screens. logIn fills LoginActivity and clicks its button, next
 * pops and checks the started intent, and build creates the following screen from that intent.
 * clickAndWait waits until an alert or a new screen appears. Alerts are read from the latest
 * SweetAlertDialog, server replies from the log tag "res : ", and stored login data through
 * PreferencesUtil.
 */
package com.fenvidor.mahaveersales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fenvidor.mahaveersales.activity.AddToCartActivity;
import com.fenvidor.mahaveersales.activity.ChangePassActivity;
import com.fenvidor.mahaveersales.activity.DivisionActivity;
import com.fenvidor.mahaveersales.activity.EditProfileActivity;
import com.fenvidor.mahaveersales.activity.ForgotPassActivity;
import com.fenvidor.mahaveersales.activity.LoginActivity;
import com.fenvidor.mahaveersales.activity.MainActivity;
import com.fenvidor.mahaveersales.activity.OtpActivity;
import com.fenvidor.mahaveersales.activity.ProfileActivity;
import com.fenvidor.mahaveersales.activity.UserChangePassActivity;
import com.fenvidor.mahaveersales.model.LoginResponse;
import com.fenvidor.mahaveersales.model.ProfileResponse;
import com.fenvidor.mahaveersales.util.DBProfileHandler;
import com.fenvidor.mahaveersales.util.PreferencesUtil;
import com.fenvidor.mahaveersales.util.Utility;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Account jobs: first screen, login, forgotten password, change password, logout, profile. */
public class AccountJobsTest extends ServerTest {

    // Each job that changes a password uses its own seed user, so the tests do not depend on order.
    private static final String RAVI = "9876543210";
    /**
     * MEENA is used only by the OTP reset, so her new password cannot break logins in other tests.
     */
    private static final String MEENA = "9123456780";
    /**
     * ARJUN's password changes in the menu test; the profile test with ARJUN reads only his
     * details.
     */
    private static final String ARJUN = "9988776655";
    /**
     * Both flags together start a fresh task with every earlier screen removed. Assertions mask an
     * intent's flags with this value, so any extra flags are ignored.
     */
    private static final int NEW_TASK_CLEARED = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    /**
     * The same application the screens use, so preferences and the profile database they write are
     * readable here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstScreenLoadsDivisionsAndOpensLogin() {
        DivisionActivity division = Robolectric.buildActivity(DivisionActivity.class).setup().get();
        Spinner spinner = division.findViewById(R.id.divSpinner);
        // The spinner's adapter is set only after the divisions reply arrives.
        idleUntil(() -> spinner.getAdapter() != null);
        assertEquals(4, spinner.getAdapter().getCount());
        assertEquals("Food Products", spinner.getAdapter().getItem(2));

        division.findViewById(R.id.button).performClick();
        // At the spinner's first selection the button warns and starts nothing.
        assertEquals("Division Required", alert());
        assertNull(shadowOf(division).getNextStartedActivity());

        spinner.setSelection(2);
        // Runs the selection callback, which Android posts to the main looper, before the button
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        division.findViewById(R.id.button).performClick();
        Intent login = next(division, LoginActivity.class);
        // Index 2, Food Products, travels to login as the id FP.
        assertEquals("FP", login.getStringExtra("division_id"));
    }

    @Test
    public void loginSavesReplyAndOpensCart() {
        LoginActivity login = logIn(RAVI, "ravi@123");
        next(login, AddToCartActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("Login Successful", ShadowToast.getTextOfLatestToast());
        // The whole login reply is stored as JSON under response, with username, password and
        // division beside it.
        LoginResponse saved = new Gson().fromJson(pref("response"), LoginResponse.class);
        assertEquals("E101", saved.getEmpID());
        assertEquals(RAVI, saved.getMobile());
        assertEquals(RAVI, pref("username"));
        // Only Utility.passwordHash of the mobile and password is stored; matching it also shows
        // the plain password is not kept.
        assertEquals(Utility.passwordHash(RAVI, "ravi@123"), pref("password"));
        // HC is the division_id that logIn passes.
        assertEquals("HC", pref("division"));
    }

    @Test
    public void forgottenPasswordIsResetThroughOtp() {
        // No division is needed, since only the forgotten-password link is used.
        LoginActivity login = build(LoginActivity.class, new Intent());
        login.findViewById(R.id.forgotPassText).performClick();
        ForgotPassActivity forgot = build(ForgotPassActivity.class, next(login, ForgotPassActivity.class));
        type(forgot, R.id.mobile, MEENA);
        clickAndWait(forgot, R.id.button);

        OtpActivity otp = build(OtpActivity.class, next(forgot, OtpActivity.class));
        // The code typed is the one the app received, read from the log.
        type(otp, R.id.pinView, lastOtpSent());
        clickAndWait(otp, R.id.button);

        ChangePassActivity change = build(ChangePassActivity.class, next(otp, ChangePassActivity.class));
        type(change, R.id.edNewPass, "meena@456");
        type(change, R.id.edConfirmPass, "meena@456");
        clickAndWait(change, R.id.button);
        // This closes the success alert with its button; the menu test uses the back key.
        confirmRestart(change, false);

        // The server's refusal text starts with six spaces, which must match exactly. The old
        // password now fails and the new one opens the cart.
        assertStays(logIn(MEENA, "meena@123"), "      Invalid password");
        next(logIn(MEENA, "meena@456"), AddToCartActivity.class);
    }

    @Test
    public void passwordChangedFromMenuIsNeededForNextLogin() {
        AddToCartActivity home = build(AddToCartActivity.class, next(logIn(ARJUN, "arjun@123"), AddToCartActivity.class));
        // item3 of the cart's menu opens the password change screen.
        shadowOf(home).clickMenuItem(R.id.item3);
        UserChangePassActivity change = build(UserChangePassActivity.class, next(home, UserChangePassActivity.class));
        type(change, R.id.edOldPass, "arjun@123");
        type(change, R.id.edNewPass, "arjun@789");
        type(change, R.id.edConfirmPass, "arjun@789");
        clickAndWait(change, R.id.button);
        confirmRestart(change, true);

        assertStays(logIn(ARJUN, "arjun@123"), "      Invalid password");
        next(logIn(ARJUN, "arjun@789"), AddToCartActivity.class);
    }

    @Test
    public void logoutFromCartAndCustomerScreensClearsLogin() {
        AddToCartActivity home = build(AddToCartActivity.class, next(logIn(RAVI, "ravi@123"), AddToCartActivity.class));
        // item4 logs out straight from the cart.
        shadowOf(home).clickMenuItem(R.id.item4);
        assertLoggedOut(next(home, LoginActivity.class));

        home = build(AddToCartActivity.class, next(logIn(RAVI, "ravi@123"), AddToCartActivity.class));
        // item0 opens MainActivity, whose own menu is a popup list.
        shadowOf(home).clickMenuItem(R.id.item0);
        MainActivity customers = build(MainActivity.class, next(home, MainActivity.class));
        customers.findViewById(R.id.imageMenu).performClick();
        // The popup's content view is searched for its ListView, because the list may be nested
        // inside other views.
        ListView menu = findList(shadowOf(app).getLatestPopupWindow().getContentView());
        // Position 4 of the popup list is logout; no row view is passed, and the id is also 4.
        menu.performItemClick(null, 4, 4);
        assertEquals("Logged Out Successfully", ShadowToast.getTextOfLatestToast());
        assertLoggedOut(next(customers, LoginActivity.class));
    }

    @Test
    public void profileShowsServerDetailsAndSavesEdits() throws Exception {
        AddToCartActivity home = build(AddToCartActivity.class, next(logIn(RAVI, "ravi@123"), AddToCartActivity.class));
        shadowOf(home).clickMenuItem(R.id.item2);
        ActivityController<ProfileActivity> screen = Robolectric.buildActivity(ProfileActivity.class, next(home, ProfileActivity.class)).setup();
        ProfileActivity profile = screen.get();
        // onCreate and onResume each ask for the profile: wait for both replies
        idleUntil(() -> ShadowLog.getLogsForTag("res : ").stream().filter(l -> l.msg.contains("Profile details")).count() == 2);
        assertEquals("Ravi Kumar", text(profile, R.id.name));
        assertEquals("12 Temple Street, Near Bus Stand", text(profile, R.id.address));
        assertEquals("Kochi", text(profile, R.id.city));
        assertEquals("Kerala", text(profile, R.id.state));
        assertEquals("682011", text(profile, R.id.pincode));
        assertEquals(RAVI, text(profile, R.id.mobile));
        // The details are also cached as exactly one row in the profile database, including the
        // email, which is checked only here.
        List<ProfileResponse> rows = new DBProfileHandler(app).getProfile();
        assertEquals(1, rows.size());
        assertEquals("ravi.kumar@mail.example", rows.get(0).getEmail());

        profile.findViewById(R.id.fab).performClick();
        EditProfileActivity edit = build(EditProfileActivity.class, next(profile, EditProfileActivity.class));
        // The address shown as one string is split back into its second line for editing.
        assertEquals("Near Bus Stand", text(edit, R.id.edAddress2));
        type(edit, R.id.edAddress2, "HAL 2nd Stage");
        // The profile screen is paused as if covered by the edit screen, so resume runs its
        // onResume reload.
        screen.pause();
        edit.findViewById(R.id.button).performClick();
        idleUntil(edit::isFinishing);
        screen.resume();
        // The reload shows the new second line joined to the unchanged first line with a comma and
        // a space.
        idleUntil(() -> text(profile, R.id.address).equals("12 Temple Street, HAL 2nd Stage"));
        assertEquals("Kochi", text(profile, R.id.city));
        // The server is read back to prove the edit was stored, not only shown.
        assertTrue(fetch("/profile_details?mobile=" + RAVI).contains("HAL 2nd Stage"));
    }

    @Test
    public void profileWithoutPictureOrSecondAddressLine() {
        // A stored reply holding only the mobile is enough for the profile screen to look up
        // ARJUN.
        PreferencesUtil.saveToPrefs(app, "response", "{\"mobile\":\"" + ARJUN + "\"}");
        ProfileActivity profile = build(ProfileActivity.class, new Intent());
        idleUntil(() -> text(profile, R.id.name).equals("Arjun Shah"));
        // With no second address line, the address is the first line alone, with no trailing
        // comma.
        assertEquals("88 Park Lane", text(profile, R.id.address));
    }

    @Test
    public void profileEditShowsRefusalAndNeedsNetwork() {
        // An unregistered number, so the update is refused.
        PreferencesUtil.saveToPrefs(app, "response", "{\"mobile\":\"9000000000\"}");
        ProfileResponse stored = new ProfileResponse();
        stored.setName("Ravi Kumar");
        // The profile comes as an extra, the same way ProfileActivity's fab passes it.
        EditProfileActivity edit = build(EditProfileActivity.class, new Intent().putExtra("profile", stored));
        clickAndWait(edit, R.id.button);
        assertEquals("Mobile number is not registered", alert());
        assertFalse(edit.isFinishing());

        // With the network off, the screen shows a toast instead of sending and stays open.
        network(false);
        edit.findViewById(R.id.button).performClick();
        assertEquals("No Network", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void loginRefusesBadInputAndStays() {
        // Five digits fail the mobile check.
        assertStays(logIn("98765", "ravi@123"), "Enter Valid Mobile Number");
        assertStays(logIn(RAVI, ""), "Enter Password");
        assertStays(logIn(RAVI, "ravi@999"), "      Invalid password");
        // Server refusals at login carry six leading spaces, unlike the local checks above.
        assertStays(logIn("9000000000", "ravi@123"), "      Mobile number is not registered");

        network(false);
        LoginActivity login = build(LoginActivity.class, new Intent());
        type(login, R.id.mobile, RAVI);
        type(login, R.id.password, "ravi@123");
        login.findViewById(R.id.button).performClick();
        // The offline notice is read from a dialog's standard message view. clickAndWait is not
        // used because it waits for a SweetAlert or a new screen.
        assertEquals("Check Internet Connection", text(ShadowDialog.getLatestDialog(), android.R.id.message));
        assertNull(shadowOf(login).getNextStartedActivity());
        // No login reply is saved.
        assertNull(pref("response"));
    }

    @Test
    public void forgottenPasswordScreensRefuseBadInput() {
        ForgotPassActivity forgot = build(ForgotPassActivity.class, new Intent());
        // Five digits are refused, an unregistered number is refused, and RAVI then reaches the
        // OTP screen.
        type(forgot, R.id.mobile, "91234");
        assertStays(clickAndWait(forgot, R.id.button), "Enter Valid Mobile Number");
        type(forgot, R.id.mobile, "9000000000");
        assertStays(clickAndWait(forgot, R.id.button), "Mobile number is not registered");
        type(forgot, R.id.mobile, RAVI);
        clickAndWait(forgot, R.id.button);

        OtpActivity otp = build(OtpActivity.class, next(forgot, OtpActivity.class));
        // Three refusals in turn: an empty pin, two digits, and a wrong five-digit code.
        assertStays(clickAndWait(otp, R.id.button), "Enter Valid OTP Number");
        type(otp, R.id.pinView, "12");
        assertStays(clickAndWait(otp, R.id.button), "Invalid OTP Entered");
        type(otp, R.id.pinView, "00000");
        assertStays(clickAndWait(otp, R.id.button), "Invalid OTP");
        otp.findViewById(R.id.resendCode).performClick();
        // The resend is confirmed by its toast, and the code read afterwards comes from that
        // latest reply.
        idleUntil(() -> "OTP Sent".equals(ShadowToast.getTextOfLatestToast()));
        type(otp, R.id.pinView, lastOtpSent());
        clickAndWait(otp, R.id.button);

        ChangePassActivity change = build(ChangePassActivity.class, next(otp, ChangePassActivity.class));
        // The flow stops at the mismatch, so RAVI's password stays ravi@123 for the other tests.
        assertStays(clickAndWait(change, R.id.button), "Enter Valid New Password");
        type(change, R.id.edNewPass, "ravi@456");
        assertStays(clickAndWait(change, R.id.button), "         Enter Valid Confirm Password");
        type(change, R.id.edConfirmPass, "ravi@457");
        assertStays(clickAndWait(change, R.id.button), "New & Confirm Password Mismatch");
    }

    @Test
    public void menuPasswordChangeRefusesBadInput() {
        // Logging in first stores a login, and the change screen is then built on its own without
        // going through the menu.
        next(logIn(RAVI, "ravi@123"), AddToCartActivity.class);
        UserChangePassActivity change = build(UserChangePassActivity.class, new Intent());
        // Fields are filled one at a time, so each click meets the next check in order: old
        // password, new password, same as old, confirm, mismatch.
        type(change, R.id.edOldPass, "ravi@000");
        assertStays(clickAndWait(change, R.id.button), "Enter Valid Old Password");
        type(change, R.id.edOldPass, "ravi@123");
        assertStays(clickAndWait(change, R.id.button), "Enter Valid New Password");
        type(change, R.id.edNewPass, "ravi@123");
        assertStays(clickAndWait(change, R.id.button), "Old & New Password Should Not Be Same");
        type(change, R.id.edNewPass, "ravi@456");
        assertStays(clickAndWait(change, R.id.button), "         Enter Valid Confirm New Password");
        type(change, R.id.edConfirmPass, "ravi@457");
        assertStays(clickAndWait(change, R.id.button), "New & Confirm Password Mismatch");
    }

    /** Drives LoginActivity as DivisionActivity opens it and waits for its answer. */
    private LoginActivity logIn(String mobile, String password) {
        // HC is passed as the division, as DivisionActivity would pass a chosen one.
        LoginActivity login = build(LoginActivity.class, new Intent().putExtra("division_id", "HC"));
        type(login, R.id.mobile, mobile);
        type(login, R.id.password, password);
        // drop what earlier screens started (e.g. AddToCartActivity's permission request)
        while (shadowOf(login).getNextStartedActivity() != null) {
            continue;
        }
        // Returns the login screen after an alert or a started screen, so callers check either.
        return clickAndWait(login, R.id.button);
    }

    private <A extends Activity> A build(Class<A> type, Intent intent) {
        // setClass points the intent at the given type, so an intent popped by next can be reused.
        // setup brings the screen to resumed and visible.
        return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
    }

    /** Clicks and idles until a new SweetAlert shows or another screen is started. */
    private static <A extends Activity> A clickAndWait(A activity, int button) {
        // The dialog showing before the click is remembered, so an older alert does not end the
        // wait.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(button).performClick();
        // The wait ends on a started screen, which is peeked and not removed so next can still
        // check it, or on a SweetAlert newer than the earlier dialog.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return activity;
    }

    private static Intent next(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity removes the intent, so each started screen is checked once and
        // the following call sees the one after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Comparing class names, with null for no intent, makes a missing screen fail with a
        // readable message.
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Closes the success alert by its button or the back key: one restart, logged out. */
    private void confirmRestart(Activity activity, boolean backKey) {
        assertEquals("Password changed successfully", alert());
        Dialog success = ShadowDialog.getLatestDialog();
        if (backKey) {
            // Pressing back on the alert must restart the app just as the confirm button does.
            success.onBackPressed();
        } else {
            success.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The first intent must be DivisionActivity with both flags. The loop then fails on any
        // further DivisionActivity start, so there is exactly one restart.
        assertEquals(NEW_TASK_CLEARED, next(activity, DivisionActivity.class).getFlags() & NEW_TASK_CLEARED);
        for (Intent other; (other = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(activity, DivisionActivity.class), other.getComponent());
        }
        // The stored password is gone after the restart.
        assertNull(pref("password"));
        assertTrue(activity.isFinishing());
    }

    private static void assertStays(Activity activity, String warning) {
        // The warning is compared whole, leading spaces included; the screen must also start
        // nothing and not finish.
        assertEquals(warning, alert());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    private void assertLoggedOut(Intent login) {
        // Logout must open login in a fresh task and clear all four login keys.
        assertEquals(NEW_TASK_CLEARED, login.getFlags() & NEW_TASK_CLEARED);
        for (String key : new String[] {"response", "username", "password", "division"}) {
            assertNull(key, pref(key));
        }
    }

    /** The code the server sent, as the app received it (the text message of a real server). */
    private static String lastOtpSent() {
        // The last reply logged under "res : " is taken as the OTP reply, so no other logged
        // request may come between sending and reading.
        List<ShadowLog.LogItem> replies = ShadowLog.getLogsForTag("res : ");
        return JsonParser.parseString(replies.get(replies.size() - 1).msg).getAsJsonObject().get("otpcode").getAsString();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // Depth-first search. The loop condition stops at views that are not groups, and null
        // comes back when no ListView is found.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String alert() {
        // The cast fails with ClassCastException when the latest dialog is not a SweetAlertDialog.
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
    }

    private String pref(String key) {
        // A null default lets tests assert that a key is absent.
        return PreferencesUtil.getFromPrefs(app, key, null);
    }
}
