/*
 * Runs the sign-up screen: it reads email, password and confirmation, checks them in a fixed
 * order, and creates a Firebase account. Each check that fails marks the matching field layout,
 * puts the button label back, and stops before any network call. A successful creation leads to a
 * verification email; once that is sent, the screen opens the verification activity and finishes
 * itself. Text watchers and focus-loss listeners check each field on their own, separate from the
 * submit checks. The back button is swallowed, so the only ways out are the link to the login
 * screen and a completed sign-up.
 */
package com.vellatec.securly;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class new_user_activity extends AppCompatActivity {
    Button AlreadyAccount;
    Button createAccount;
    EditText nEmail, nPass, nConfirmPass;
    /**
     * These find the same three views again by the same ids as nEmail, nPass and nConfirmPass, so
     * both sets of fields point at the same widgets.
     */
    TextInputEditText Password_editText,Email_editText,ConfirmPass_editText;
    TextInputLayout Password_layout,Email_layout,ConfirmPass_layout;

    //Firebase
    private FirebaseAuth firebaseAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_user_activity);
        AlreadyAccount = findViewById(R.id.Psave_button);
        nEmail = findViewById(R.id.new_email);
        nPass = findViewById(R.id.new_password);
        nConfirmPass = findViewById(R.id.new_confirm_password);
        createAccount = findViewById(R.id.create_account);
        Password_editText=findViewById(R.id.new_password);
        Email_editText=findViewById(R.id.new_email);
        ConfirmPass_editText=findViewById(R.id.new_confirm_password);
        Password_layout=findViewById(R.id.Password_text_layout);
        Email_layout=findViewById(R.id.Email_text_layout);
        ConfirmPass_layout=findViewById(R.id.Confirmpass_text_layout);
        //Firebase Initialize
        firebaseAuth = FirebaseAuth.getInstance();

        AlreadyAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Together, CLEAR_TASK and NEW_TASK drop the whole current task, so pre_login
                // becomes its root; CLEAR_TOP adds nothing beyond that.
                Intent nxtpage = new Intent(getApplicationContext(), pre_login.class);
                nxtpage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                nxtpage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                nxtpage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(nxtpage);
                finish();
                // Called after startActivity and finish, so it sets the animation for this switch.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
            }
        });

        createAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values are trimmed, but the emptiness checks below look at the raw field;
                // for example, "   " trims to empty while the field is not empty, which gives
                // "Please Check Your Email Id".
                String email = nEmail.getText().toString().trim();
                String pass = nPass.getText().toString().trim();
                String confirmpass = nConfirmPass.getText().toString().trim();

                createAccount.setText("Please wait...");
                // Here only the dialog it shows when offline matters; the return value is not
                // used, and the checks go on either way.
                isNetworkConnectionAvailable();

                // Each early return restores the button label, because it was changed to "Please
                // wait..." above.
                if (TextUtils.isEmpty(email)) {
                    if (Email_editText.getText().toString().isEmpty()){
                        Email_layout.setError("Please enter your email id");
                    }
                    else {
                        Email_layout.setError("Please Check Your Email Id");
                    }
                    createAccount.setText("Create Account");
                    return;
                }
                if (TextUtils.isEmpty(pass)) {
                    if (Password_editText.getText().toString().isEmpty()){
                        Password_layout.setError("Please enter your password");
                    }
                    else {
                        Password_layout.setError("Please enter your password ");
                    }
                    createAccount.setText("Create Account");
                    return;
                }
                if (TextUtils.isEmpty(confirmpass)) {
                    if (ConfirmPass_editText.getText().toString().isEmpty()){
                        ConfirmPass_layout.setError("Please confirm your password");
                    }
                    else {
                        ConfirmPass_layout.setError("Please confirm your password ");
                    }
                    createAccount.setText("Create Account");
                    return;
                }

                // EditText.length counts the field as typed, before trimming; for "abc" the length
                // is 3, under 6, so the request stops here. Both branches set the same message.
                if (nPass.length() < 6) {
                    if (Password_editText.getText().toString().isEmpty()){
                        Password_layout.setError("Password is too short");
                    }
                    else {
                        Password_layout.setError("Password is too short");
                    }
                    createAccount.setText("Create Account");
                    return;
                }
                // There is no return here, so a mismatch only shows an error; the separate
                // equality test below is what keeps creation from starting.
                if (!pass.equals(confirmpass)) {
                    if (ConfirmPass_editText.getText().toString().isEmpty()){
                        ConfirmPass_layout.setError("Please Confirm Your Password");
                    }
                    else {
                        ConfirmPass_layout.setError("Password not matched");
                    }
                    createAccount.setText("Create Account");
                }
                if (pass.equals(confirmpass)) {
                    // The listener is tied to this activity, so Play services removes it when the
                    // activity stops, and it will not fire into a stopped screen.
                    firebaseAuth.createUserWithEmailAndPassword(email, pass).addOnCompleteListener(new_user_activity.this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                // Creating the account also signs the user in, so getCurrentUser
                                // here is the new account; the verification email goes out as a
                                // second async step.
                                firebaseAuth.getCurrentUser().sendEmailVerification().addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        if (task.isSuccessful()){
                                            // Only reached once both tasks succeed; finish is
                                            // needed because onBackPressed is empty and the user
                                            // could not leave this screen otherwise.
                                            Intent nxtactivity=new Intent(new_user_activity.this,verification.class);
                                            startActivity(nxtactivity);
                                            Toast.makeText(new_user_activity.this, "Account Created Successful.Please check your Email for verification", Toast.LENGTH_LONG).show();
                                            createAccount.setText("Account Created");
                                            finish();
                                        }
                                        else {
                                            Toast.makeText(new_user_activity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                            } else {
                                // Shows an email error whatever the cause; earlier checks have
                                // already rejected an empty field at submit time.
                                if (Email_editText.getText().toString().isEmpty()){
                                    Email_layout.setError("Please Check Your Email");
                                }
                                else {
                                    Email_layout.setError("Invalid email or Already in use");
                                }
                                createAccount.setText("Create Account");
                                Toast.makeText(new_user_activity.this, "Failed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
        //TextLayouts
        Email_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                validateEditText(editable);
            }
        });
        // Keeps the password layout's message up to date after each edit, using the length rules
        // in validateEditTextPass.
        Password_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                validateEditTextPass(editable);
            }
        });
        // Only checks the confirmation for emptiness here; whether it matches is checked only on
        // submit.
        ConfirmPass_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                validateEditTextConfimPass(editable);
            }
        });
        //onFocusChangeListener
        Email_editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Checks a field again when the user leaves it, so an error appears even if the field
            // was never edited.
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    validateEditText(((EditText) view).getText());
                }
            }
        });
        Password_editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    validateEditTextPass(((EditText) view).getText());
                }
            }
        });
        ConfirmPass_editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    validateEditTextConfimPass((((EditText) view).getText()));
                }
            }
        });

    }

    //TextLayouts
    private void validateEditText(Editable editable) {
        // Any non-empty text clears the email error, with no check of its format; Firebase rejects
        // a bad address later.
        if (!TextUtils.isEmpty(editable)) {
            Email_layout.setError(null);
        } else {
            Email_layout.setError("Please enter your email id");
        }
    }
    /**
     * The three tests run in order, and a later one overrides an earlier one. Length 0 shows
     * "Please enter your password". Length 3 passes only the second test and shows "Password must
     * be greater than 5". Length 6 passes the second and third, and the third clears and disables
     * the error.
     */
    private void validateEditTextPass(Editable editable) {
        if (editable.length() == 0) {
            Password_layout.setErrorEnabled(true);
            Password_layout.setError("Please enter your password");
        }
        if (editable.length() > 0) {
            Password_layout.setError("Password must be greater than 5");
            Password_layout.setErrorEnabled(true);
        }
        if (editable.length() > 5) {
            Password_layout.setError(null);
            Password_layout.setErrorEnabled(false);
        }
    }
    /**
     * Clears the error as soon as there is any text, even if it differs from the password.
     */
    private void validateEditTextConfimPass(Editable editable) {
        if (!TextUtils.isEmpty(editable)) {
            ConfirmPass_layout.setError(null);
        } else {
            ConfirmPass_layout.setError("Please confirm your password");
        }
    }
    /**
     * Closing the dialog turns off error display on the email layout only; other field errors
     * stay.
     */
    public void checkNetworkConnection() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.warning_dialog2);
        builder.setTitle("No Internet Connection");
        builder.setMessage("Please turn on internet connection to continue");
        builder.setNegativeButton("close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Email_layout.setErrorEnabled(false);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    public boolean isNetworkConnectionAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network and a network that is not connected both show the dialog and
        // return false.
        if (info != null) {
            if (info.isConnected()) {
                Log.d("Network", "Connected");
                return true;

            } else {
                checkNetworkConnection();
                Log.d("Network", "Not Connected");
                return false;

            }
        }
        else {
            checkNetworkConnection();
            Log.d("Network", "Not Connected");
            return false;

        }

    }


    /**
     * No super call, so the system back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

}
