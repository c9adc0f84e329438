/*
 * Robolectric tests of the home screen after a real login. Before each test, logIn signs a fresh
 * account in, builds home_activity from the intent the login started, and keeps the root views of
 * the password and notes fragments. Tests fill a form and press save. They then check what the
 * database holds under the signed-in uid through saved(), whose list is kept current by a live
 * listener. Other tests cover switching panes, the list rows' copy-to-clipboard, hint and
 * long-press delete, and the offline dialog.
 */
package com.vellatec.securly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Set again by logIn before every test.
     */
    private home_activity home;
    private View passwordForm, notesForm;

    @Before
    public void logIn() {
        // A new address per test puts each test's data under its own uid, so counts such as size 1
        // are not disturbed by other tests.
        String email = UUID.randomUUID() + "@securly.test";
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        pre_login login = Robolectric.buildActivity(pre_login.class).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        // Lets the sign-in complete and the login start home before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(login).getNextStartedActivity();
        // Built from the intent the login sent, so home receives whatever the login put into it.
        home = Robolectric.buildActivity(home_activity.class, next).setup().get();
        // Each form is searched from its fragment's root. Both forms use the Psave_button id, so a
        // search over the whole activity could reach the wrong one.
        passwordForm = home.getSupportFragmentManager().findFragmentById(R.id.password_fragment).getView();
        notesForm = home.getSupportFragmentManager().findFragmentById(R.id.notes_fragment).getView();
    }

    private static void fill(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private void savePassword(String type, String uname, String password) {
        fill(passwordForm, R.id.type_editText, type);
        fill(passwordForm, R.id.email_editText, uname);
        fill(passwordForm, R.id.password_editText, password);
        passwordForm.findViewById(R.id.Psave_button).performClick();
    }

    private void saveNote(String name, String note) {
        fill(notesForm, R.id.name_editText, name);
        fill(notesForm, R.id.notes_editText, note);
        notesForm.findViewById(R.id.Psave_button).performClick();
    }

    // What the database holds under the signed-in user's uid, read live.
    private <T> List<T> saved(String section, final Class<T> type) {
        // The list is returned at once and filled by the listener. onDataChange clears it first,
        // so it mirrors the latest value rather than piling up past ones. For example, two saves
        // and then one delete leave sizes 1, 2 and then 1.
        final List<T> values = new ArrayList<>();
        // Needs a signed-in user, which logIn provides; otherwise getCurrentUser gives null and
        // this line fails.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseDatabase.getInstance().getReference().child(uid).child(section).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                values.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // Each child is one saved entry, turned back into the given class.
                    values.add(child.getValue(type));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        return values;
    }

    private View row(int listId, int position) {
        ListView list = home.findViewById(listId);
        // Asks the adapter for a fresh row, with no view to reuse, so the test can click that
        // row's views and run the adapter's own handlers.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Returns the text of the clipboard's first item after the click. It fails if the click copied
     * nothing.
     */
    private String clickAndGetClip(View row, int id) {
        row.findViewById(id).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void buttonsSwitchPanes() {
        // Each button shows its own pane and hides the other one with GONE.
        home.findViewById(R.id.notes_button).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.notes_pane).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.password_pane).getVisibility());
        home.findViewById(R.id.passwords_button).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.password_pane).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.notes_pane).getVisibility());
    }

    @Test
    public void savedPasswordStandsUnderTheUser() {
        List<Users> passwords = saved("Password_Done", Users.class);
        savePassword("Mail", "ann", "pw1");
        // One save must add exactly one entry under Password_Done.
        assertEquals(1, passwords.size());
        Users users = passwords.get(0);
        assertEquals("Mail", users.getUserType());
        assertEquals("ann", users.getUserName());
        assertEquals("pw1", users.getUserPassword());
        // The form is cleared after a successful save.
        assertEquals("", ((EditText) passwordForm.findViewById(R.id.type_editText)).getText().toString());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedNoteStandsUnderTheUser() {
        List<Notes> notes = saved("Notes_Done", Notes.class);
        saveNote("Shop", "milk");
        assertEquals(1, notes.size());
        assertEquals("Shop", notes.get(0).getUserName());
        assertEquals("milk", notes.get(0).getUserNote());
        assertEquals("", ((EditText) notesForm.findViewById(R.id.notes_editText)).getText().toString());
    }

    @Test
    public void formsRefuseEmptyFieldsAndNoNetwork() {
        List<Users> passwords = saved("Password_Done", Users.class);
        List<Notes> notes = saved("Notes_Done", Notes.class);
        // A blank user name raises the error on Email_layout, the layout around the user-name
        // field.
        savePassword("Mail", "", "pw1");
        assertEquals("Please Fill The Blank", ((TextInputLayout) passwordForm.findViewById(R.id.Email_layout)).getError().toString());
        saveNote("", "milk");
        assertEquals("Please Fill The Blank", ((TextInputLayout) notesForm.findViewById(R.id.cName_layout)).getError().toString());

        // With no active network, the next save shows a dialog instead of writing.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        savePassword("Mail", "ann", "pw1");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());
        saveNote("Shop", "milk");
        // Nothing was stored: the first two saves fail validation and the last two are made
        // offline.
        assertTrue(passwords.isEmpty());
        assertTrue(notes.isEmpty());
    }

    @Test
    public void passwordListShowsCopiesAndDeletes() {
        List<Users> passwords = saved("Password_Done", Users.class);
        savePassword("Mail", "ann", "pw1");
        savePassword("Bank", "bob", "pw2");
        ListView list = home.findViewById(R.id.password_list);
        // The test expects rows in save order, so position 1 is the Bank entry.
        assertEquals(2, list.getAdapter().getCount());
        View second = row(R.id.password_list, 1);
        assertEquals("Bank", ((TextView) second.findViewById(R.id.view_type)).getText().toString());
        // Tapping the user name copies it and shows "Copied User"; tapping the password copies
        // pw2.
        assertEquals("bob", clickAndGetClip(second, R.id.view_username));
        assertEquals("Copied User", ShadowToast.getTextOfLatestToast());
        assertEquals("pw2", clickAndGetClip(second, R.id.view_password));
        // A short tap on the type only shows a hint and deletes nothing.
        second.findViewById(R.id.view_type).performClick();
        assertEquals("Long Press to Delete", ShadowToast.getTextOfLatestToast());

        // The long press deletes only the Bank entry. The list is fetched again to show that its
        // adapter has dropped to one row.
        second.findViewById(R.id.view_type).performLongClick();
        assertEquals(1, passwords.size());
        assertEquals("Mail", passwords.get(0).getUserType());
        assertEquals(1, ((ListView) home.findViewById(R.id.password_list)).getAdapter().getCount());
    }

    @Test
    public void notesListShowsCopiesAndDeletes() {
        List<Notes> notes = saved("Notes_Done", Notes.class);
        saveNote("Shop", "milk");
        saveNote("Gym", "locker 12");
        // Position 0 is the first note saved, Shop.
        View first = row(R.id.notes_list, 0);
        assertEquals("Shop", ((TextView) first.findViewById(R.id.view_name)).getText().toString());
        assertEquals("milk", clickAndGetClip(first, R.id.view_notes));
        assertEquals("Note Copied", ShadowToast.getTextOfLatestToast());
        first.findViewById(R.id.view_name).performClick();
        assertEquals("Long Press To Delete", ShadowToast.getTextOfLatestToast());

        // The long press removes Shop, leaving Gym in both the database and the list.
        first.findViewById(R.id.view_name).performLongClick();
        assertEquals(1, notes.size());
        assertEquals("Gym", notes.get(0).getUserName());
        assertEquals(1, ((ListView) home.findViewById(R.id.notes_list)).getAdapter().getCount());
    }
}
