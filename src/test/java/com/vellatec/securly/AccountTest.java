/*
 * Robolectric tests that drive the login, sign-up, verification and password-reset screens through
 * their widgets. Most tests first make an account for a random address through FirebaseAuth. Each
 * then builds the activity, types into its fields and clicks its buttons. Before asserting, a test
 * idles the main looper so that auth callbacks have set field errors, shown toasts or started the
 * next activity. The helpers read errors from TextInputLayouts and the class of the next started
 * activity.
 */
package com.vellatec.securly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own address. An account made
     * in one test cannot make another test's sign-up fail as already in use.
     */
    private final String email = UUID.randomUUID() + "@securly.test";

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Gives the error text of the layout, or null when no error is set, so assertNull can prove
     * that an earlier error was cleared.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Runs queued main-looper work after the click, such as auth completion callbacks.
     * getNextStartedActivity takes the intent off Robolectric's list, so two calls in a row see
     * two separate starts. If the click started nothing, getComponent is called on null and the
     * test fails.
     */
    private static String clickAndGetNextActivity(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loginOpensHomeAndLinksOpenAccountScreens() {
        // Makes the account that the login below signs into with the same password.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        pre_login login = Robolectric.buildActivity(pre_login.class).setup().get();
        assertEquals(new_user_activity.class.getName(), clickAndGetNextActivity(login, R.id.create_account));
        assertEquals(forget_password.class.getName(), clickAndGetNextActivity(login, R.id.forget_button));

        type(login, R.id.login_email, email);
        type(login, R.id.login_password, "secret1");
        assertEquals(home_activity.class.getName(), clickAndGetNextActivity(login, R.id.login_button));
        // A successful login must also finish pre_login, so going back does not return to it.
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginRejectsEmptyFieldsAndWrongPassword() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        pre_login login = Robolectric.buildActivity(pre_login.class).setup().get();
        // With both fields empty, only the email error is checked first. The password error is
        // checked once an email is filled in, and the email error must then be gone.
        login.findViewById(R.id.login_button).performClick();
        assertEquals("Please enter your email id", error(login, R.id.Email_text_layout));

        type(login, R.id.login_email, email);
        login.findViewById(R.id.login_button).performClick();
        assertNull(error(login, R.id.Email_text_layout));
        assertEquals("Please enter your password", error(login, R.id.Password_text_layout));

        type(login, R.id.login_password, "secret2");
        login.findViewById(R.id.login_button).performClick();
        // Idles so the failed sign-in callback has set the error before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Invalid email or password", error(login, R.id.Password_text_layout));
        // No activity started: a wrong password leaves the user on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void newAccountOpensVerificationThenLogin() {
        new_user_activity signUp = Robolectric.buildActivity(new_user_activity.class).setup().get();
        type(signUp, R.id.new_email, email);
        type(signUp, R.id.new_password, "secret1");
        type(signUp, R.id.new_confirm_password, "secret1");
        assertEquals(verification.class.getName(), clickAndGetNextActivity(signUp, R.id.create_account));
        assertEquals("Account Created Successful.Please check your Email for verification", ShadowToast.getTextOfLatestToast());
        // Signing in with the same pair proves the account was really created, not only that the
        // screen moved on.
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret1").isSuccessful());

        verification check = Robolectric.buildActivity(verification.class).setup().get();
        assertEquals(pre_login.class.getName(), clickAndGetNextActivity(check, R.id.back_login));
    }

    @Test
    public void newAccountChecksEachField() {
        // Takes the address first, so the last valid submit below fails with the in-use error.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        new_user_activity signUp = Robolectric.buildActivity(new_user_activity.class).setup().get();
        signUp.findViewById(R.id.create_account).performClick();
        assertEquals("Please enter your email id", error(signUp, R.id.Email_text_layout));

        type(signUp, R.id.new_email, email);
        signUp.findViewById(R.id.create_account).performClick();
        assertEquals("Please enter your password", error(signUp, R.id.Password_text_layout));

        // Three characters are rejected as too short, while the seven of "secret1" pass the length
        // check later.
        type(signUp, R.id.new_password, "abc");
        type(signUp, R.id.new_confirm_password, "abc");
        signUp.findViewById(R.id.create_account).performClick();
        assertEquals("Password is too short", error(signUp, R.id.Password_text_layout));

        // Both passwords pass the length check but differ, so the error lands on the confirm
        // layout, not the password layout.
        type(signUp, R.id.new_password, "secret1");
        type(signUp, R.id.new_confirm_password, "secret2");
        signUp.findViewById(R.id.create_account).performClick();
        assertEquals("Password not matched", error(signUp, R.id.Confirmpass_text_layout));

        type(signUp, R.id.new_confirm_password, "secret1");
        signUp.findViewById(R.id.create_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Every field is now valid, so this error can only come from the create call failing on
        // the address taken in the first step.
        assertEquals("Invalid email or Already in use", error(signUp, R.id.Email_text_layout));
        assertNull(shadowOf(signUp).getNextStartedActivity());

        // This button on the sign-up screen leads back to login.
        signUp.findViewById(R.id.Psave_button).performClick();
        Intent back = shadowOf(signUp).getNextStartedActivity();
        assertEquals(pre_login.class.getName(), back.getComponent().getClassName());
        // Masking keeps only the NEW_TASK bit, so the check passes whatever other flags are set.
        // For example, NEW_TASK combined with CLEAR_TOP, masked with NEW_TASK, still equals
        // NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, back.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void resetPasswordNeedsAKnownEmail() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        forget_password reset = Robolectric.buildActivity(forget_password.class).setup().get();
        reset.findViewById(R.id.button_forget).performClick();
        assertEquals("Please enter your Email id", error(reset, R.id.textInputLayout));

        // An address with no account must give an error and keep the user on this screen.
        type(reset, R.id.email_editText, "nobody@securly.test");
        reset.findViewById(R.id.button_forget).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Email not found", error(reset, R.id.textInputLayout));
        assertNull(shadowOf(reset).getNextStartedActivity());

        type(reset, R.id.email_editText, email);
        assertEquals(pre_login.class.getName(), clickAndGetNextActivity(reset, R.id.button_forget));
        // Only the start of the toast is fixed, so any text after it is allowed.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Password reset email sent"));
    }
}
