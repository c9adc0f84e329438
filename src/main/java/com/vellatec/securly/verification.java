/*
 * Screen with one button that opens the login screen and closes itself, so Back from login does
 * not come back here.
 */
package com.vellatec.securly;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class verification extends AppCompatActivity {
    Button back_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verification);
        back_login = findViewById(R.id.back_login);

        back_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(verification.this, pre_login.class));
                finish();
            }
        });
    }
}
