/*
 * Sign-in screen: checks that the email and password fields are not blank, signs in through
 * Firebase Auth, and on success opens home_activity and closes itself. Errors show under the
 * matching input layout. The two other buttons open account creation and password reset, and this
 * screen stays on the back stack beneath them.
 */
package com.vellatec.securly;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class pre_login extends AppCompatActivity {
    EditText login_email, login_password;
    Button login_button, create_account, forget_button;
    /**
     * Wrappers around the two inputs; errors go on these layouts, not on the EditTexts.
     */
    TextInputLayout Email_layout, Password_layout;

    //Firebase
    private FirebaseAuth firebaseAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pre_login);
        login_email = findViewById(R.id.login_email);
        login_password = findViewById(R.id.login_password);
        login_button = findViewById(R.id.login_button);
        create_account = findViewById(R.id.create_account);
        forget_button = findViewById(R.id.forget_button);
        Email_layout = findViewById(R.id.Email_text_layout);
        Password_layout = findViewById(R.id.Password_text_layout);
        firebaseAuth = FirebaseAuth.getInstance();

        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes a field of only spaces count as empty. It also means a password
                // with leading or trailing spaces is sent without them.
                String email = login_email.getText().toString().trim();
                String pass = login_password.getText().toString().trim();
                // Clears messages from an earlier attempt, so only the current problem is shown.
                Email_layout.setError(null);
                Password_layout.setError(null);

                // Email is checked first; if both fields are empty, only the email error appears
                // until the email is filled in.
                if (TextUtils.isEmpty(email)) {
                    Email_layout.setError("Please enter your email id");
                    return;
                }
                if (TextUtils.isEmpty(pass)) {
                    Password_layout.setError("Please enter your password");
                    return;
                }
                // Passing the activity scopes the listener to it, so the callback is dropped once
                // the activity stops and cannot touch a finished screen.
                firebaseAuth.signInWithEmailAndPassword(email, pass).addOnCompleteListener(pre_login.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            startActivity(new Intent(pre_login.this, home_activity.class));
                            // Finishing removes the login screen, so Back from home_activity
                            // leaves the app instead of returning here.
                            finish();
                        } else {
                            // Any sign-in failure, wrong email or wrong password alike, gets this
                            // one message under the password field.
                            Password_layout.setError("Invalid email or password");
                        }
                    }
                });
            }
        });

        create_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No finish here, so Back from account creation returns to this screen.
                startActivity(new Intent(pre_login.this, new_user_activity.class));
            }
        });

        forget_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(pre_login.this, forget_password.class));
            }
        });
    }
}
