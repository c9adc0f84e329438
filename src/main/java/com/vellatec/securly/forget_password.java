/*
 * Runs a screen where the user asks Firebase Authentication to email a password reset link. The
 * button's click handler reads the email field and rejects an empty value locally. Otherwise it
 * starts an asynchronous reset request, and the completion callback reports the outcome. The
 * button reads "Wait" while a request is pending, and each outcome sets it back to "Forget
 * Password". A text watcher clears or sets the field's error as the user types. The network
 * helpers at the end show a warning dialog when no connected network is found.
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
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

public class forget_password extends AppCompatActivity {
    EditText email_forget;
    Button button_forget;
    /**
     * Wraps the email field and shows its error text, both from local validation and from a failed
     * reset request.
     */
    private TextInputLayout email_layout;
   //Firebase
   FirebaseAuth firebaseAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_activity);

        email_layout=findViewById(R.id.textInputLayout);
        email_forget=findViewById(R.id.email_editText);
        button_forget=findViewById(R.id.button_forget);
        firebaseAuth=FirebaseAuth.getInstance();


        button_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before validation, so each path below must restore the label, and each one
                // does.
                button_forget.setText("Wait");
                // Not trimmed: a value of spaces alone is not empty to TextUtils.isEmpty, so it
                // goes to Firebase and comes back through the failure branch.
                String useremail_forget=email_forget.getText().toString();
                if (TextUtils.isEmpty(useremail_forget)){
                    email_layout.setError("Please enter your Email id");
                    button_forget.setText("Forget Password");

                }
                else {
                    //Firebase
                    firebaseAuth.sendPasswordResetEmail(useremail_forget).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // Runs later, when Firebase answers, after onClick has returned.
                            if (task.isSuccessful()){
                                Toast.makeText(forget_password.this, "Password reset email sent to your " +
                                        " email account", Toast.LENGTH_SHORT).show();
                                button_forget.setText("Forget Password");
                                // Opens pre_login without finishing this activity, so it stays on
                                // the back stack.
                                startActivity(new Intent(forget_password.this,pre_login.class));

                            }
                            else {
                                // On a failed task, getException carries Firebase's reason, and
                                // the toast shows it as is; the field error below always reads
                                // "Email not found" whatever that reason is.
                                Toast.makeText(forget_password.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                button_forget.setText("Forget Password");
                                email_layout.setError("Email not found");
                            }

                        }
                    });
                }
            }
        });

        //TextLayouts
        email_forget.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after each edit, so clearing the field brings the empty-field error back at
                // once.
                validateEditText(editable);
            }
        });
    }
    //TextLayouts
    private void validateEditText(Editable editable) {
        // An empty or null Editable counts as empty, so any one character clears the error.
        if (!TextUtils.isEmpty(editable)) {
            email_layout.setError(null);
        } else {
            email_layout.setError("Please enter your Email id");
        }
    }

    /**
     * Builds and shows a warning dialog with one close button; closing it also turns off the email
     * field's error display.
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
                email_layout.setErrorEnabled(false);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Returns true only when an active network exists and reports itself connected; otherwise it
     * shows the dialog, logs, and returns false.
     */
    public boolean isNetworkConnectionAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null here means there is no active default network, which is handled the same way as a
        // network that is not connected.
        NetworkInfo info = cm.getActiveNetworkInfo();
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

}
